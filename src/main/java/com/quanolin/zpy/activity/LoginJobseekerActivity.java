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
import app.prefs.SpUtils;
import app.util.DesUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * 登录（求职者、企业）
 * register_type：1 求职者登录（默认），2 企业登录
 * QQ、微博登录凭第三方标识登录求职账号；标识尚未绑定时转到 SinaWeiboLoginActivity 绑定或注册
 */
public class LoginJobseekerActivity extends PopupMenuActivity implements View.OnClickListener {

	public TitleView titleView;										//标题栏
	public TextView jobseekerTabTv;									//求职者登录
	public TextView enterpriseTabTv;								//企业登录
	public ClearEditText accountEt;									//用户账号
	public ClearEditText passwordEt;								//密码
	public TextView loginTv;										//登录
	public TextView registerTv;										//注册
	public TextView findPasswordTv;									//忘记密码
	public TextView weixinTv;										//微信登录
	public TextView qqTv;											//QQ登录
	public TextView weiboTv;										//微博登录

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	//各种登录方式为主界面自动登录记下的键；保存一种时先清空，免得自动登录换回别的账号
	public static final String[] SAVED_LOGIN_KEYS = {"account", "password", "login_type", "openid", "Uid", "Openid", "Unionid", "loginType"};

	public int registerType = 1;									//1 求职者 2 企业
	public String account = "";
	public String password = "";
	public RecruitApi2 apiService;
	public CommonJsonResult loginResult;
	public String thirdPartyKey = "";								//保存标识的键：openid（QQ）或 Uid（微博）
	public String thirdPartyId = "";								//QQ 的 openid 或微博的 uid

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_jobseeker);
		registerType = getIntent().getIntExtra("register_type", 1);
		apiService = new RecruitApi2();
		initLoginViews();
		initBaseViews();
	}

	/**
	 * 控件初始化
	 */
	public final void initLoginViews() {
		titleView = (TitleView) findViewById(R.id.login_jobseeker_titleview);
		jobseekerTabTv = (TextView) findViewById(R.id.login_jobseeker_tab_tv);
		enterpriseTabTv = (TextView) findViewById(R.id.login_enterprise_tab_tv);
		accountEt = (ClearEditText) findViewById(R.id.login_account_et);
		passwordEt = (ClearEditText) findViewById(R.id.login_password_et);
		loginTv = (TextView) findViewById(R.id.login_login_tv);
		registerTv = (TextView) findViewById(R.id.login_register_tv);
		findPasswordTv = (TextView) findViewById(R.id.login_findpassword_tv);
		weixinTv = (TextView) findViewById(R.id.login_weixin_tv);
		qqTv = (TextView) findViewById(R.id.login_qq_tv);
		weiboTv = (TextView) findViewById(R.id.login_weibo_tv);

		jobseekerTabTv.setOnClickListener(this);
		enterpriseTabTv.setOnClickListener(this);
		loginTv.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		findPasswordTv.setOnClickListener(this);
		weixinTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		weiboTv.setOnClickListener(this);
		showType();
	}

	/**
	 * 按登录类型显示标题
	 */
	public final void showType() {
		if (registerType == 2) {
			titleView.setTitleText("企业登录");
			accountEt.setHint("请输入企业用户名");
			registerTv.setText("免费注册企业会员");
		} else {
			titleView.setTitleText("求职者登录");
			accountEt.setHint("请输入用户名");
			registerTv.setText("免费注册个人会员");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.login_jobseeker_tab_tv:								//求职者登录
				registerType = 1;
				showType();
				break;
			case R.id.login_enterprise_tab_tv:								//企业登录
				registerType = 2;
				showType();
				break;
			case R.id.login_login_tv:										//登录
				account = accountEt.getText().toString().trim();
				password = passwordEt.getText().toString().trim();
				if (account.equals("")) {
					ToastUtil.show(LoginJobseekerActivity.this, "请输入用户名");
				} else if (password.equals("")) {
					ToastUtil.show(LoginJobseekerActivity.this, "请输入密码");
				} else {
					loginTv.setEnabled(false);
					new Thread(loginRunnable).start();
				}
				break;
			case R.id.login_register_tv:									//注册
				if (registerType == 2) {
					intent = new Intent(LoginJobseekerActivity.this, RegisterActivity.class);
					intent.putExtra("login_type", 2);
				} else {
					intent = new Intent(LoginJobseekerActivity.this, CreateWeiResumeActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.login_findpassword_tv:								//忘记密码
				startActivity(new Intent(LoginJobseekerActivity.this, FindPasswordActivity.class));
				break;
			case R.id.login_weixin_tv:										//微信登录：向微信请求授权
				IWXAPI wxApi = WXAPIFactory.createWXAPI(this, MyCommonWxPayActivity.APP_ID, true);
				wxApi.registerApp(MyCommonWxPayActivity.APP_ID);
				if (!wxApi.isWXAppInstalled()) {
					ToastUtil.show(LoginJobseekerActivity.this, "您还未安装微信客户端");
					break;
				}
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "login_type_" + registerType;
				wxApi.sendReq(req);
				break;
			case R.id.login_qq_tv:											//QQ登录：向QQ请求授权，凭 openid 登录
				Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", new IUiListener() {
					@Override
					public void onComplete(Object response) {
						thirdPartyLogin("openid", ((JSONObject) response).optString("openid"));
					}

					@Override
					public void onCancel() {
						ToastUtil.show(LoginJobseekerActivity.this, "已取消登录");
					}
				});
				break;
			case R.id.login_weibo_tv:										//微博登录：向微博请求授权，凭 uid 登录
				WBAPIFactory.createWBAPI(this).authorize(this, new WbAuthListener() {
					@Override
					public void onComplete(Oauth2AccessToken token) {
						thirdPartyLogin("Uid", token.getUid());
					}

					@Override
					public void onCancel() {
						ToastUtil.show(LoginJobseekerActivity.this, "已取消登录");
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * 登录线程
	 */
	public Runnable loginRunnable = new Runnable() {
		@Override
		public void run() {
			Log.v("login_account", account);
			if (registerType == 2) {
				loginResult = apiService.login2(account, DesUtils.encrypt(password));
			} else {
				loginResult = apiService.login(account, DesUtils.encrypt(password));
			}
			if (loginResult != null && loginResult.getSuccess().equals("Y")) {
				//保存登录信息，供主界面自动登录
				for (String key : SAVED_LOGIN_KEYS) SpUtils.put(LoginJobseekerActivity.this, key, "");
				SpUtils.put(LoginJobseekerActivity.this, "account", account);
				SpUtils.put(LoginJobseekerActivity.this, "password", password);
				SpUtils.put(LoginJobseekerActivity.this, "login_type", registerType + "");
				handler.sendEmptyMessage(101);
			} else {
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * 第三方登录：key 为保存标识的键（openid 即 QQ，Uid 即微博），id 为授权得到的标识
	 */
	public final void thirdPartyLogin(String key, String id) {
		thirdPartyKey = key;
		thirdPartyId = id;
		new Thread(thirdPartyLoginRunnable).start();
	}

	/**
	 * 第三方登录线程：成功时保存标识，供主界面自动登录
	 */
	public Runnable thirdPartyLoginRunnable = new Runnable() {
		@Override
		public void run() {
			if (thirdPartyKey.equals("openid")) {
				loginResult = apiService.qqLogin(thirdPartyId);
			} else {
				loginResult = apiService.loginByOpenId(thirdPartyId);
			}
			if (loginResult != null && loginResult.getSuccess().equals("Y")) {
				for (String key : SAVED_LOGIN_KEYS) SpUtils.put(LoginJobseekerActivity.this, key, "");
				SpUtils.put(LoginJobseekerActivity.this, thirdPartyKey, thirdPartyId);
				handler.sendEmptyMessage(101);
			} else if (loginResult != null) {
				handler.sendEmptyMessage(103);
			} else {
				handler.sendEmptyMessage(102);
			}
		}
	};

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loginTv.setEnabled(true);
			switch (msg.what) {
				case 101:													//登录成功
					ToastUtil.show(LoginJobseekerActivity.this, "登录成功");
					sendBroadcast(new Intent(AppSession.loginAction));
					finish();
					break;
				case 102:													//登录失败
					if (loginResult == null) {
						ToastUtil.show(LoginJobseekerActivity.this, "网络连接失败，请稍后重试");
					} else {
						ToastUtil.show(LoginJobseekerActivity.this, loginResult.getMsg());
					}
					break;
				case 103:													//第三方标识尚未绑定：QQ 绑定已有账号，微博可转注册
					boolean qq = thirdPartyKey.equals("openid");		//只留本次这一种标识
					AppSession.openId = qq ? thirdPartyId : "";
					AppSession.thirdPartyId = qq ? "" : thirdPartyId;
					startActivity(new Intent(LoginJobseekerActivity.this, SinaWeiboLoginActivity.class));
					break;
				default:
					break;
			}
		}
	};
}
