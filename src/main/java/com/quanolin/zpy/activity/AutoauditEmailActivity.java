/*
 * Lets the user verify an email address. A code request and a save request each run on a new
 * background thread, store their result in a shared field and post a numbered message to one
 * main-thread handler, which updates the buttons and shows toasts. After a successful code
 * request, a Timer posts a message every second to drive a resend countdown on the code button. A
 * successful save broadcasts AppSession.ACTION_REFRESH and closes the screen.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 认证常用邮箱
 */
public class AutoauditEmailActivity extends PopupMenuActivity implements View.OnClickListener {
	public TitleView titleView;
	public ClearEditText emailInput;
	public TextView codeButton;
	public ClearEditText codeInput;
	public TextView saveButton;
	
	/**
	 * Trimmed input is copied from the fields in onClick just before a task starts, so the
	 * background tasks read these strings instead of touching the views.
	 */
	public String email = "", code = "";
	
	public RecruitApi2 api;
	/**
	 * Written by the background tasks and read by the handler only after message 1 or 5, which are
	 * sent only when the result is non-null.
	 */
	public CommonJsonResult codeResult, saveResult;
	
	public Timer timer;
	/**
	 * Seconds left on the resend label, set by startCountdown and decremented by the handler on
	 * each message 4.
	 */
	public int countdown;
 	/**
 	 * Created while the activity is constructed, so its messages run on the main thread where the
 	 * views may be changed. Codes: 1 or 2 mean the code request was answered or failed, 3 means
 	 * the countdown finished, 4 is one countdown tick, and 5 or 6 mean the save was answered or
 	 * failed.
 	 */
 	public Handler handler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
			switch (msg.what) {
				case 1:
					switch (codeResult.getSuccess()) {
						case "Y":
							ToastUtil.show(AutoauditEmailActivity.this, "获取验证码成功");
							// On success the code button stays unclickable, and only message 3 at
							// the end of the countdown makes it clickable again.
							startCountdown(60);
							break;
						default:
							codeButton.setClickable(true);
							ToastUtil.show(AutoauditEmailActivity.this, codeResult.getMsg());
					}
					break;
				case 2:
					codeButton.setClickable(true);
					ToastUtil.show(AutoauditEmailActivity.this, "网络连接失败");
					break;
				case 3:
					codeButton.setClickable(true);
					// Restores the normal colour, background and text that message 4 replaced with
					// the grey countdown style.
					codeButton.setTextColor(getResources().getColor(R.color.common_tone));
					codeButton.setBackgroundResource(R.drawable.common_corners_20_solid_white_stroke_common_tone_1);
					codeButton.setText("获取验证码");
					break;
				case 4:
					// Example: after startCountdown(60) the first tick shows 59秒后重发 and the
					// sixtieth shows 0秒后重发; the next timer tick then sees zero and posts 3.
					countdown --;
					codeButton.setTextColor(getResources().getColor(R.color.common_nine));
					codeButton.setBackgroundResource(R.drawable.common_corners_20_solid_common_b);
					codeButton.setText(countdown + "秒后重发");
					break;
				case 5:
					switch (saveResult.getSuccess()) {
						case "Y":
							ToastUtil.show(AutoauditEmailActivity.this, "保存成功");
							saveButton.setClickable(true);
							// The refresh broadcast is sent before finish so that receivers
							// listening for that action can reload.
							Intent intent = new Intent(AppSession.ACTION_REFRESH);
                            sendBroadcast(intent);
							finish();
							break;
						default:
							saveButton.setClickable(true);
							ToastUtil.show(AutoauditEmailActivity.this, saveResult.getMsg());
					}
					break;
				case 6:
					saveButton.setClickable(true);
					ToastUtil.show(AutoauditEmailActivity.this, "网络连接失败");
					break;
			}
		}
	};
	/**
	 * 获取验证码任务 
	 */
	public Runnable getCodeTask = new Runnable() {
		@Override
		public void run() {
			codeResult = api.fetchEmail(email);
			// A null result is handled like a network failure (message 2), which makes the code
			// button clickable again.
			if (codeResult != null)
				handler.sendEmptyMessage(1);
			else
				handler.sendEmptyMessage(2);
		}
	};
	
	/**
	 * 保存任务 
	 */
	public Runnable saveTask = new Runnable() {
		@Override
		public void run() {
			saveResult = api.submitEmailCode(email, code);
			if (saveResult != null)
				handler.sendEmptyMessage(5);
			else
				handler.sendEmptyMessage(6);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoaudit_email);
        
        api = new RecruitApi2();
        
        initViews();
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
		// Cancelling the timer stops further ticks from posting messages after the activity is
		// destroyed.
		if (timer != null)
			timer.cancel();
    }
	
	/**
	 * 初始化视图 
	 */
	public final void initViews() {
		// 标题
		titleView = (TitleView)findViewById(R.id.autoaudit_email_titleview);
		titleView.setTitleText("常用邮箱");
		
		emailInput = (ClearEditText)findViewById(R.id.autoaudit_email_email_et);
		codeButton = (TextView)findViewById(R.id.autoaudit_get_email_tv);
		codeInput = (ClearEditText)findViewById(R.id.autoaudit_email_code_et);
		saveButton = (TextView)findViewById(R.id.autoaudit_email_sava_tv);
		
		// 注册监听器
		codeButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	public final void startCountdown(int countdown) {
		// Any earlier countdown is cancelled first so that two timers never drive the same
		// counter.
		if (timer != null)
			timer.cancel();
		this.countdown = countdown;
		timer = new Timer();
		// The first run comes at once (delay 0) and then every 1000 ms; the timer thread only
		// reads the counter and the handler does the decrementing.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (AutoauditEmailActivity.this.countdown == 0) {
					timer.cancel();
					handler.sendEmptyMessage(3);
				}
				else
					handler.sendEmptyMessage(4);
			}
		}, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autoaudit_get_email_tv:
			// 获取验证码
			email = emailInput.getText().toString().trim();
			if (email.equals("")) {
				ToastUtil.show(this, "请输入常用邮箱");
				break;
			}
			
			// 发起网络请求
			codeButton.setClickable(false);
			new Thread(getCodeTask).start();
			break;
		case R.id.autoaudit_email_sava_tv:
			// 提交
			email = emailInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();
			// Both values must be non-empty after trimming; the first empty one is reported and no
			// request is sent.
			if (email.equals("")) {
				ToastUtil.show(this, "请输入常用邮箱");
				break;
			}
			
			if (code.equals("")) {
				ToastUtil.show(this, "请输入验证码");
				break;
			}
			
			// 发起网络请求
			saveButton.setClickable(false);
			new Thread(saveTask).start();
			break;
		}		
	}

}
