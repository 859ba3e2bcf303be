/*
 * Collects a self-evaluation and a contact address and submits both on a background thread when
 * the network is available. A main-thread handler reports the outcome, makes the save button
 * clickable again and dismisses the loading popup. A successful submission broadcasts
 * AppSession.ACTION_REFRESH and closes the screen.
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
 * 提交自我评价、联系地址Activity
 */
public class AutoauditEvaluationActivity extends PopupMenuActivity implements View.OnClickListener {
	public TitleView titleView;
	public ClearEditText contentInput, addressInput;
	public TextView saveButton;
	
	public String content = "", address = "";
	
	public RecruitApi2 api;
	/**
	 * Set by saveTask and read by the handler only after message 1, which is sent only when the
	 * result is non-null.
	 */
	public CommonJsonResult result;
	
 	/**
 	 * Codes: 1 means the server replied, 2 means no result or an exception in the task, and 100
 	 * means no network. Each branch makes the button clickable again and dismisses the popup; any
 	 * exception thrown while handling is logged and swallowed.
 	 */
 	public Handler handler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        saveButton.setClickable(true);
                        // On success the toast says 提交成功; otherwise it shows the server's message.
                        ToastUtil.show(AutoauditEvaluationActivity.this, result.getSuccess().equals("Y") ? "提交成功" : result.getMsg());
                        loadingOverlay.dismiss(loadingPopup);
                        if (result.getSuccess().equals("Y")) {
                            Intent intent = new Intent(AppSession.ACTION_REFRESH);
                            sendBroadcast(intent);
                            finish();
                        }
                        break;
                    case 2:
                        saveButton.setClickable(true);
                        loadingOverlay.dismiss(loadingPopup);
                        break;
                    case 100:
                        saveButton.setClickable(true);
                        loadingOverlay.dismiss(loadingPopup);
                        ToastUtil.show(AutoauditEvaluationActivity.this, "网络不可用，请检查网络连接");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
		}
	};
	
	/**
	 * 保存任务 
	 */
	public Runnable saveTask = new Runnable() {
		@Override
		public void run() {
            try {
                // The network check runs before the request so an offline device gets its own
                // toast through message 100 instead of the silent failure path.
                if (NetUtils.isNetworkAvailable(AutoauditEvaluationActivity.this)) {
                    // Content and address fill the last two arguments; the other text arguments
                    // are sent as empty strings.
                    result = api.submitAutoauditInfo("personinfo", "", "", "", content, address);
                    if (result != null)
                        handler.sendEmptyMessage(1);
                    else
                        handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                Log.v("提交自我评价", e.toString());
                handler.sendEmptyMessage(2);
            }
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoaudit_evaluation);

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
		titleView = (TitleView)findViewById(R.id.evaluation_titleview);
		titleView.setTitleText("自我评价、联系地址");
		
		contentInput = (ClearEditText)findViewById(R.id.evaluation_evaluation_et);
		addressInput = (ClearEditText)findViewById(R.id.workexperience_address_et);

		saveButton = (TextView)findViewById(R.id.workexperience_sava_tv);

		// 注册监听器
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.workexperience_sava_tv:
				content = contentInput.getText().toString().trim();
				address = addressInput.getText().toString().trim();

				// Both values must be non-empty after trimming; the first empty one is reported
				// and nothing is sent.
				if (content.equals("")) {
					ToastUtil.show(this, "请输入自我评价");
					break;
				}

				if (address.equals("")) {
					ToastUtil.show(this, "请输入联系地址");
					break;
				}

				// The button stays unclickable until the handler answers, which prevents a second
				// submission while the request runs.
				saveButton.setClickable(false);
				new Thread(saveTask).start();
				break;
		}		
	}
}
