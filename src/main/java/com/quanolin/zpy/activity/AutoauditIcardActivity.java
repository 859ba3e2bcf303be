/*
 * Submits an identity card number. onClick checks the trimmed input, disables the button, shows a
 * loading popup anchored to it and starts a background task. A main-thread handler turns the
 * task's result into a toast, and a successful submission broadcasts AppSession.ACTION_REFRESH and
 * closes the screen.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

/**
 * 提交身份证号码Activity
 */
public class AutoauditIcardActivity extends PopupMenuActivity implements View.OnClickListener {
	public TitleView titleView;
	public ClearEditText cardInput;
	public TextView queryButton;
	
	public String cardNumber = "";
	
	public RecruitApi2 api;
	/**
	 * Set by submitTask and read by the handler only after message 1, which is sent only when it
	 * is non-null.
	 */
	public CommonJsonResult result;
	
 	/**
 	 * Codes: 1 means the server replied; 2 means no result, no network or an exception in the
 	 * task. Both make the button clickable again and dismiss the popup, and message 2 shows no
 	 * toast.
 	 */
 	public Handler handler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        queryButton.setClickable(true);
                        // Shows the fixed success text when getSuccess() is Y, otherwise the
                        // server's message.
                        ToastUtil.show(AutoauditIcardActivity.this, result.getSuccess().equals("Y") ? "提交身份证号码成功"
                                : result.getMsg());
                        loadingOverlay.dismiss(loadingPopup);
                        if (result.getSuccess().equals("Y")) {
                            Intent intent = new Intent(AppSession.ACTION_REFRESH);
                            sendBroadcast(intent);
                            finish();
                        }
                        break;
                    case 2:
                        queryButton.setClickable(true);
                        loadingOverlay.dismiss(loadingPopup);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
		}
	};
	
	/**
	 * 提交任务 
	 */
	public Runnable submitTask = new Runnable() {
		@Override
		public void run() {
            try {
                if (NetUtils.isNetworkAvailable(AutoauditIcardActivity.this)) {
                    // The card number goes in the second argument, and the remaining text
                    // arguments are empty.
                    result = api.submitAutoauditInfo("pcardnum", cardNumber, "", "", "", "");
                    if (result != null)
                        handler.sendEmptyMessage(1);
                    else
                        handler.sendEmptyMessage(2);
                } else {
                    // An unavailable network is reported with the same code as a null result, so
                    // the user sees no message for it.
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("提交身份证信息", e.toString());
                handler.sendEmptyMessage(2);
            }
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoaudit_icard);

        api = new RecruitApi2();

        initViews();
        // 加载进度对话框
        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.createPopup();
	}
	
	/**
	 * 初始化视图 
	 */
	public final void initViews() {
		// 标题
		titleView = (TitleView)findViewById(R.id.icard_titlevew);
		titleView.setTitleText("身份证号码");
		
		cardInput = (ClearEditText)findViewById(R.id.icard_et);
		queryButton = (TextView)findViewById(R.id.icard_tv);
		
		// 注册监听器
		queryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icard_tv:
				cardNumber = cardInput.getText().toString().trim();
				if (cardNumber.equals("")) {
					ToastUtil.show(this, "请输入身份证号码");
					break;
				}

				// Input shorter than 18 characters is stopped here before any request is made.
				if (cardNumber.length() < 18) {
					ToastUtil.show(this, "请输入18位数字身份证号码");
					break;
				}

				// The button stays disabled and the popup stays visible until the handler answers,
				// which blocks a second tap while the request runs.
				queryButton.setClickable(false);
				loadingOverlay.show(loadingPopup, v);
				new Thread(submitTask).start();
				break;
		}		
	}
}
