/*
 * Shows a server-rendered VIP résumé page in a WebView, with the session token and site key in the
 * query string. A JavaScript bridge lets the page call back into the app, either to open the
 * membership screen or to show the page's text as a toast. Back presses go through the WebView
 * history first and leave the activity only once there is no earlier page.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.PopupMenuActivity;
import app.core.ApiPaths;
import app.AppSession;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * Android与JS交互
 * 
 */
public class GexinhuajianliActivity extends PopupMenuActivity {

	private WebView webView;
	private String url = "";
	private TitleView titleView;
    private String currentUrl = "";//定义全局变量，保存当前网页的url
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gexinhuajianli);
		init();
	}
	

	/**
	 * 初始化数据
	 */
	private void init() {
		titleView = (TitleView) findViewById(R.id.gexinhuajianli_titleview);
		titleView.setTitleText("VIP个性化简历");

		webView = (WebView) findViewById(R.id.gexinhuajianli_wb);
		// The literal always contains "?", so the log call below never gets -1 from indexOf and
		// logs just the part before the query.
		url = AppSession.baseUrl + "/diy/list.aspx?ptoken="+AppSession.currentUser+"&code=android&siteid="+ApiPaths.signKey;
		// 只输出地址部分，不输出登录凭证
	    Log.v("JS调用了Android的hello方法", url.substring(0, url.indexOf("?")) + "");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Page scripts reach the bridge as window.test; JavaScript is enabled first so the page
		// can run that call.
		webView.addJavascriptInterface(new JsBridge(), "test");
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// currentUrl keeps the last link followed inside the page; it is only written and
				// logged here.
				currentUrl=url;
				Log.v("shouldOding", currentUrl+"");
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	
	}


	/**
	 * 按钮 返回
	 */
	@Override
	public void onBackPressed() {
		Log.v("shouldOding", "onBackPressed");
		if (webView.canGoBack()) {
            webView.goBack();//返回上一页面
            webView.removeAllViews();
        }else{
            super.onBackPressed();
        }
	}

	public class JsBridge {

		@JavascriptInterface
		public void hello(String msg) {
			System.out.println("JS调用了Android的hello方法" + "sssssss" + msg);
			// Only the exact text 开通会员 switches screens; any other text is shown to the user
			// unchanged as a toast.
			if (msg.equals("开通会员")) {
				Intent intent = new Intent(GexinhuajianliActivity.this,JobseekerKaitonghuiyuanActivity.class);
    			startActivity(intent);
            } else {
            	ToastUtil.show(GexinhuajianliActivity.this, msg);
			}
		}
	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    Log.v("shouldOding", "onKeyDown");
	         // Returning true consumes the key, so the activity stays open while the WebView still
	         // has history.
	         if  (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
	            webView.goBack();//返回上一页面
	            webView.removeAllViews();
	            return true;
	        }
	        return  super.onKeyDown(keyCode, event);
	    }
	
	
}
