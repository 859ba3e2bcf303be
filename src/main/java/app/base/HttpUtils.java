package app.base;

import d.w;
import d.z;

/**
 * 请求工具类
 */
public class HttpUtils {

    public static void sendGet(String url, d.f callback) {
        w client = new w();
        z request = new z.b_2()
                .n(url)
                .f();

        client.r(request).a(callback);
    }
}
