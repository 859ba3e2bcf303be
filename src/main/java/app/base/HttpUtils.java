package app.base;

import okhttp3.Callback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 请求工具类
 */
public class HttpUtils {

    public static void sendGet(String url, Callback callback) {
        w client = new w();
        z request = new z.b_2()
                .n(url)
                .f();

        client.r(request).a(callback);
    }
}
