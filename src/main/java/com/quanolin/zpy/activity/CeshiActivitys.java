/*
 * Loads a bundled HTML page from the app's assets into a WebView with JavaScript enabled, and
 * exposes a JsBridge object to that page's scripts under the name "test".
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.base.JsBridge;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

public class CeshiActivitys extends PopupMenuActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi_activitys);

        webView = findViewById(R.id.ceshi_wb);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl so the page's scripts can reach the bridge from its first load.
        webView.addJavascriptInterface(new JsBridge(), "test");
        //Load html file from assets folder
        webView.loadUrl("file:///android_asset/javascript.html");

    }
}
