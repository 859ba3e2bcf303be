/*
 * Shows one article in a WebView. It reads the title and id from the launching Intent, builds the
 * page URL from AppSession.baseUrl, ApiPaths.signKey and the id, and loads it. The WebChromeClient
 * replaces the header text with the page's own title. The WebViewClient shows the loading overlay
 * while a page loads, hides it when loading finishes, and opens followed links inside the same
 * WebView. Both the on-screen back button and the hardware back key step back through the
 * WebView's history first and close the screen only when there is nothing to go back to.
 */
package com.quanolin.zpy.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ApiPaths;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

public class CareerCounselingDetailsActivity extends PopupMenuActivity implements View.OnClickListener{

    public  LinearLayout backButton;
    public TextView titleView;
    public WebView webView;
    /**
     * All three strings start empty.
     */
    public  String pageTitle = "",articleId ="",pageUrl = "";//标题，编号，链接

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_counseling_details);
        Log.i("网页","网页");
        pageTitle = getIntent().getStringExtra("title");
        articleId = getIntent().getStringExtra("id");
        // Missing extras become empty strings, so a missing id yields a URL ending in "&id="
        // rather than "&id=null".
        if(pageTitle == null)pageTitle = "";
        if(articleId == null)articleId = "";
        pageUrl = app.AppSession.baseUrl + "/newdetail.aspx?&siteid=" + ApiPaths.signKey +"&id=" +articleId ;
        Log.i("url",pageUrl);
        initContentViews();

        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public final void initContentViews() {
        backButton = findViewById(R.id.conseling_details_left_ll);
        titleView = findViewById(R.id.conseling_details_title_tv);
        webView =  findViewById(R.id.conseling_details_correlation_wb);
        // The title passed in is shown until the page reports its own title.
        titleView.setText(pageTitle);

        // 载入网页
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                Log.i("title", title);
                titleView.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(pageUrl);

        //表示WebView是否支持JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.setVisibility(View.GONE);
                // The WebView is made visible 50 ms after loading finishes, posted through the
                // handler field below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                },50);

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  在当前WebView中打开链接
                view.loadUrl(url);
                // Returning true after loading the URL in this view keeps followed links inside
                // the screen.
                return true;
            }
        });

        backButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Only the back button is wired to this listener.
        if (view.getId() == R.id.conseling_details_left_ll) {
            // 如果浏览记录可以返回则返回
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
            // 否则就退出当前Activity
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (webView != null) {
            // After destroy the field is set to null, so nothing else may use the WebView after
            // onDestroy.
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Used only to post the delayed visibility change; it defines no message cases.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果浏览记录可以返回则返回
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // 否则就退出当前Activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
