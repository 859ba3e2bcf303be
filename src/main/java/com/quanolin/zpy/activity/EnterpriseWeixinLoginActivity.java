/*
 * Binds the WeChat identity held in AppSession to an existing enterprise account. initViews shows
 * the WeChat avatar and nickname and wires the login and register buttons. onClick checks the
 * trimmed account and password and then runs loginRunnable on a new thread. That runnable sends
 * the WeChat fields, the account and the DES-encrypted password to bindWeixinExisting and posts
 * 101 when the reply is exactly "Y", otherwise 102. loginHandler, on the main thread, then opens
 * the main tab screen or shows the reply; resultMessage carries that reply from the worker thread
 * to the handler.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DesUtils;
import app.util.GlideUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

/**
 * 企业端微信用户登录
 *
 */
public class EnterpriseWeixinLoginActivity extends PopupMenuActivity implements View.OnClickListener {

	/**
	 * Created in onCreate and used only from loginRunnable's worker thread.
	 */
	public RecruitApi2 apiService;
	
	/**
	 * Raw reply from bindWeixinExisting; "Y" means success, and any other text is shown to the
	 * user as the failure reason.
	 */
	public String resultMessage;									//API返回标记
	public String account;											//用户名
	public String password;											//密码
	
	public TitleView titleView;										//标题栏标签
	public CircleImageView headImageView;							//微信头像
	public TextView nameTextView;									//微信昵称
	public ClearEditText accountEditText;							//用户名输入框
	public ClearEditText passwordEditText;							//密码输入框
	public TextView loginTextView;									//登录
	public TextView registerTextView;								//立即注册
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_weixin_login);
		
		apiService = new RecruitApi2();
		
		// initViews has to run after setContentView, because findViewById only finds views once
		// the layout is set.
		initViews();										//初始化控件
		initBaseViews();										//初始化菜单栏
	}
	
	/**
	 * 初始化控件
	 */
	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.enterprise_weixin_login_title_view);
		titleView.setTitleText("微信登录");
		headImageView = (CircleImageView) findViewById(R.id.enterprise_weixin_login_head_iv);
		nameTextView = (TextView) findViewById(R.id.enterprise_weixin_login_name_tv);
		// Avatar and nickname are read from AppSession as they stand when the screen is created;
		// this screen never sets them.
		GlideUtils.loadAvatar(this, AppSession.headImageUrl, headImageView);
		nameTextView.setText(AppSession.nickname);
		accountEditText = (ClearEditText) findViewById(R.id.enterprise_weixin_login_account_et);
		passwordEditText = (ClearEditText) findViewById(R.id.enterprise_weixin_login_password_et);
		loginTextView = (TextView) findViewById(R.id.enterprise_weixin_login_login_tv);
		registerTextView = (TextView) findViewById(R.id.enterprise_weixin_login_register_tv);
		loginTextView.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.enterprise_weixin_login_login_tv:						//登录
			// Both values are trimmed, so input made only of spaces counts as empty and is
			// rejected below.
			account = accountEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
			if (account.equals("")) {
				ToastUtil.showToast(this, "请输入用户名");
			} else if (password.equals("")) {
				ToastUtil.showToast(this, "请输入密码");
			} else {
				// Keeps the network call off the main thread; each valid tap starts a new thread,
				// and the result comes back through loginHandler.
				new Thread(loginRunnable).start();
			}
			break;
		case R.id.enterprise_weixin_login_register_tv:
			Intent registerIntent= new Intent(this, EnterpriseWeixinRegisterActivity.class);
			startActivity(registerIntent);
			break;
		}
	}
	
	/**
	 * Created while the activity object is built on the main thread, so it uses the main looper
	 * and its cases run on the UI thread.
	 */
	public Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:																	//登录成功
				ToastUtil.showToast(EnterpriseWeixinLoginActivity.this, "登录成功");
				Intent mainIntent = new Intent(EnterpriseWeixinLoginActivity.this, MainTabActivity.class); 
				mainIntent.putExtra("fragment_id", 1);
				startActivity(mainIntent);
				break;
			case 102:																	//登录失败
				// resultMessage holds the server's text, so any reply other than "Y" is shown
				// exactly as returned.
				Toast.makeText(EnterpriseWeixinLoginActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	public Runnable loginRunnable = new Runnable() {
		@Override
		public void run() {
			Log.v("weixin_openid", AppSession.openId);
			Log.v("weixin_unionid", AppSession.unionId);
			Log.v("weixin_nickname", AppSession.nickname);
			Log.v("weixin_head", AppSession.headImageUrl);
			Log.v("userName",account);
			
			// Only the password goes through DesUtils before sending; the WeChat openId, unionId,
			// nickname and avatar URL are sent as stored in AppSession.
			resultMessage = apiService.bindWeixinExisting(AppSession.openId, AppSession.unionId, AppSession.nickname, 
					AppSession.headImageUrl, account, DesUtils.encrypt(password));
			// The comparison is exact and case-sensitive, so a reply of "y" or " Y" takes the
			// failure branch.
			if (resultMessage.equals("Y")) {
				loginHandler.sendEmptyMessage(101);
			} else {
				loginHandler.sendEmptyMessage(102);
			}
		}
	};
}
