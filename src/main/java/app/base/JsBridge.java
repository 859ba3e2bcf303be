/*
 * Exposes hello to WebView JavaScript; it only prints the received message to standard output.
 */
package app.base;

import android.webkit.JavascriptInterface;

public class JsBridge {
    @JavascriptInterface
    public void hello(String msg) {
        System.out.println("JS调用了Android的hello方法" + msg);
    }
}
