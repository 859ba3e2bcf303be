package app.base;

import okhttp3.Callback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 请求工具类
 */
public class HttpUtils {

    public static void sendGet(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(callback);
    }
}
