/*
 * 代替 okhttputils (com.zhy.http.okhttp.OkHttpUtils) 的小型实现：在 okhttp3 之上发表单请求。
 * 只有代码里调用到的成员。
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    /** POST 表单请求 */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
