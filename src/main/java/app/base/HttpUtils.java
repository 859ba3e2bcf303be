/*
 * Holds base service addresses and sends asynchronous GET requests through OkHttp, handing the
 * response or the failure to the caller's Callback.
 */
package app.base;

import okhttp3.Callback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 请求工具类
 */
public class HttpUtils {

    /** 百度地图 Web 服务地址（逆地理编码），运行与测试时指向本机的替身 */
    public static String mapApiUrl = "http://api.map.baidu.com";

    /** 微信登录服务地址（以授权码换 openid、用户资料），运行与测试时指向本机的替身 */
    public static String wxApiUrl = "https://api.weixin.qq.com";

    public static void sendGet(String url, Callback callback) {
        // A new client is built on every call, so separate requests share no connection pool.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once; the callback runs later on an OkHttp worker thread, not on the
        // UI thread.
        client.newCall(request).enqueue(callback);
    }
}
