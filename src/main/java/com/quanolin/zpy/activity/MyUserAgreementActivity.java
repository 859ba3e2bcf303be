/*
 * Shows either the privacy policy or a user agreement page in a WebView, chosen by the "type"
 * intent extra. The base loading overlay stays up while a page loads, and the WebView is revealed
 * shortly after each page finishes.
 */
package com.quanolin.zpy.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.PopupMenuActivity;
import app.core.ApiPaths;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * 用户协议界面
 */
public class MyUserAgreementActivity extends PopupMenuActivity{
    public WebView webView;
    public String url = "" ;
    public TitleView titleView;
    /**
     * Replaced in onCreate by the "type" extra; it must be non-null before initViews, which calls
     * equals on it.
     */
    public String agreementType = "";
    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.user_agreement_titleview);
        // "YSZC" selects the privacy title and a fixed query; any other value is sent as the type
        // parameter, with ApiPaths.signKey as siteid.
        if(agreementType.equals("YSZC")){
            titleView.setTitleText("隐私权政策");
           url = app.AppSession.baseUrl + "/aboutsdetail.aspx?type=YSZC&siteid=YOUR_SITE_ID";
        }else{
            titleView.setTitleText("用户协议");
            url = app.AppSession.baseUrl + "/aboutsdetail.aspx?siteid=" + ApiPaths.signKey + "&type=" + agreementType;
        }
        Log.i("url",url);
        webView = (WebView)findViewById(R.id.user_agreement_wb);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.setVisibility(View.GONE);
                // The WebView is made visible 50 ms after the overlay hides.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView, and returning true stops the system from handing
                // them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Serves only as a main-thread poster for the delayed reveal above; no messages are sent to
     * it.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_agreement);
        agreementType = getIntent().getStringExtra("type");
        initViews();
        initBaseViews();
        // The overlay is shown once initBaseViews has run, before the first onPageStarted.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, emptied and destroyed, and the field is cleared so the destroyed
        // view is not used again.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
