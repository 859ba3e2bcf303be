/*
 * 代替 okhttputils 的 com.zhy.http.okhttp.request.RequestCall：把构造好的请求交给 OkHttpClient 执行。
 */
package com.zhy.http.okhttp.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /** 所有请求共用一个 OkHttpClient */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** 同步执行请求 */
    public Response execute() throws IOException {
        return CLIENT.newCall(request).execute();
    }
}
