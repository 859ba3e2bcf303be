package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业会员注册
 * login_type：注册完成或返回登录时的登录类型（2 企业）
 */
public class RegisterActivity extends PopupMenuActivity implements View.OnClickListener {

	public RecruitApi2 apiService;
	public CommonJsonResult registerResult;						//注册结果

	public int loginType = 2;									//登录类型
	public String account;										//用户名
	public String password;										//密码
	public String passwordAgain;								//重复密码
	public String enterpriseName;								//企业名称
	public String industryId = "";								//所属行业
	public String businessareaId = "";							//业务领域
	public String natureValues = "";							//企业性质
	public String cityId = "";									//公司所在地
	public String address;										//公司具体地址
	public String contacts;										//招聘负责人
	public String phone;										//电话号码
	public String mobilePhone;									//手机号码
	public String email;										//常用邮箱地址
	public String qq;											//QQ号码

	public TitleView titleView;
	public ClearEditText accountEditText;
	public ClearEditText passwordEditText;
	public ClearEditText passwordAgainEditText;
	public ClearEditText enterpriseNameEditText;
	public ClearEditText industryEditText;
	public ClearEditText businessareaEditText;
	public ClearEditText natureEditText;
	public ClearEditText cityEditText;
	public ClearEditText addressEditText;
	public ClearEditText contactsEditText;
	public ClearEditText phoneEditText;
	public ClearEditText mobilePhoneEditText;
	public ClearEditText emailEditText;
	public ClearEditText qqEditText;
	public TextView registerTextView;							//注册
	public TextView loginTextView;								//已有账号，立即登录

	public ArrayList<CityInfo> cityList;						//已选城市
	public ArrayList<RegisterOptionBusinessareaInfo> businessareaList;	//已选业务领域
	public List<RegisterOptionCommonInfo> natureList;			//企业性质列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		loginType = getIntent().getIntExtra("login_type", 2);
		apiService = new RecruitApi2();
		initRegisterViews();
		initBaseViews();
		new Thread(natureLoadRunnable).start();					//加载企业性质
	}

	/**
	 * 控件初始化
	 */
	public final void initRegisterViews() {
		titleView = (TitleView) findViewById(R.id.register_titleview);
		titleView.setTitleText("企业注册");
		accountEditText = (ClearEditText) findViewById(R.id.register_enterprise_account_et);
		passwordEditText = (ClearEditText) findViewById(R.id.register_enterprise_password_et);
		passwordAgainEditText = (ClearEditText) findViewById(R.id.register_enterprise_passwordagain_et);
		enterpriseNameEditText = (ClearEditText) findViewById(R.id.register_enterprise_enterprisename_et);
		industryEditText = (ClearEditText) findViewById(R.id.register_enterprise_industry_et);
		businessareaEditText = (ClearEditText) findViewById(R.id.register_enterprise_businessarea_et);
		natureEditText = (ClearEditText) findViewById(R.id.register_enterprise_nature_et);
		cityEditText = (ClearEditText) findViewById(R.id.register_enterprise_city_et);
		addressEditText = (ClearEditText) findViewById(R.id.register_enterprise_address_et);
		contactsEditText = (ClearEditText) findViewById(R.id.register_enterprise_contacts_et);
		phoneEditText = (ClearEditText) findViewById(R.id.register_enterprise_phone_et);
		mobilePhoneEditText = (ClearEditText) findViewById(R.id.register_enterprise_mobilephone_et);
		emailEditText = (ClearEditText) findViewById(R.id.register_enterprise_email_et);
		qqEditText = (ClearEditText) findViewById(R.id.register_enterprise_qq_et);
		registerTextView = (TextView) findViewById(R.id.register_enterprise_register_tv);
		loginTextView = (TextView) findViewById(R.id.register_enterprise_login_tv);
		industryEditText.setFocusable(false);
		businessareaEditText.setFocusable(false);
		natureEditText.setFocusable(false);
		cityEditText.setFocusable(false);
		industryEditText.setOnClickListener(this);
		businessareaEditText.setOnClickListener(this);
		natureEditText.setOnClickListener(this);
		cityEditText.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		loginTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.register_enterprise_industry_et:							//选择行业
				intent = new Intent(RegisterActivity.this, SelectIndustryActivity.class);
				startActivityForResult(intent, 5);
				break;
			case R.id.register_enterprise_businessarea_et:						//选择业务领域
				intent = new Intent(RegisterActivity.this, SelectBusinessareaActivity.class);
				if (businessareaList != null && businessareaList.size() != 0) {
					intent.putExtra("businessarea_list", businessareaList);
				}
				startActivityForResult(intent, 7);
				break;
			case R.id.register_enterprise_nature_et:							//企业性质
				showNaturePicker();
				break;
			case R.id.register_enterprise_city_et:								//公司所在地
				intent = new Intent(RegisterActivity.this, SelectCityActivity.class);
				intent.putExtra("num", 1);
				if (cityList != null && cityList.size() != 0) {
					intent.putExtra("city_list", cityList);
				}
				startActivityForResult(intent, 8);
				break;
			case R.id.register_enterprise_register_tv:							//注册
				account = accountEditText.getText().toString().trim();
				password = passwordEditText.getText().toString().trim();
				passwordAgain = passwordAgainEditText.getText().toString().trim();
				enterpriseName = enterpriseNameEditText.getText().toString().trim();
				address = addressEditText.getText().toString().trim();
				contacts = contactsEditText.getText().toString().trim();
				phone = phoneEditText.getText().toString().trim();
				mobilePhone = mobilePhoneEditText.getText().toString().trim();
				email = emailEditText.getText().toString().trim();
				qq = qqEditText.getText().toString().trim();
				if (account.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入用户账号");
				} else if (password.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入密码");
				} else if (passwordAgain.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请再次输入密码");
				} else if (!password.equals(passwordAgain)) {
					ToastUtil.show(RegisterActivity.this, "密码不一致");
				} else if (enterpriseName.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入企业名称");
				} else if (industryId.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请选择所属行业");
				} else if (businessareaId.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请选择业务领域");
				} else if (natureValues.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请选择企业性质");
				} else if (cityId.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请选择公司所在地");
				} else if (address.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入公司具体地址");
				} else if (contacts.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入招聘负责人");
				} else if (phone.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入电话号码");
				} else if (mobilePhone.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入手机号码");
				} else if (email.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入常用邮箱地址");
				} else if (qq.equals("")) {
					ToastUtil.show(RegisterActivity.this, "请输入QQ号码");
				} else {
					registerTextView.setEnabled(false);
					new Thread(registerRunnable).start();
				}
				break;
			case R.id.register_enterprise_login_tv:								//立即登录
				intent = new Intent(RegisterActivity.this, LoginJobseekerActivity.class);
				intent.putExtra("register_type", loginType);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case 5:																//所属行业
				industryId = data.getStringExtra("industryid");
				industryEditText.setText(data.getStringExtra("industry"));
				break;
			case 7:																//业务领域
				businessareaId = data.getStringExtra("businessareaId");
				businessareaList = (ArrayList<RegisterOptionBusinessareaInfo>) data.getSerializableExtra("businessarea_list");
				businessareaEditText.setText(data.getStringExtra("businessarea"));
				break;
			case 8:																//公司所在地
				cityId = data.getStringExtra("cityId");
				cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
				cityEditText.setText(data.getStringExtra("city"));
				break;
			default:
				break;
		}
	}

	/**
	 * 显示企业性质选择器
	 */
	public final void showNaturePicker() {
		if (natureList == null) {
			return;																//企业性质尚未加载
		}
		com.bigkoo.pickerview.OptionsPickerView.Builder builder = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View view) {
				natureValues = natureList.get(options1).getValues();
				natureEditText.setText(natureList.get(options1).getName());
			}
		});
		builder.setSubmitText("确定");
		builder.setCancelText("取消");
		builder.setSubmitColor(Color.parseColor("#ff8800"));
		builder.setCancelColor(Color.parseColor("#999999"));
		com.bigkoo.pickerview.OptionsPickerView pickerView = builder.build();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < natureList.size(); i++) {
			list.add(natureList.get(i).getName());
		}
		pickerView.setPicker(list);
		pickerView.show();
	}

	/**
	 * 注册线程
	 */
	public Runnable registerRunnable = new Runnable() {
		@Override
		public void run() {
			registerResult = apiService.registerEnterprise(enterpriseName, industryId, businessareaId, natureValues,
					cityId, address, contacts, phone, mobilePhone, email, qq, account,
					DesUtils.encrypt(password), DesUtils.encrypt(passwordAgain));
			if (registerResult != null && registerResult.getSuccess().equals("Y")) {
				AppSession.companyName = enterpriseName;
				//保存登录信息，供主界面自动登录
				for (String key : LoginJobseekerActivity.SAVED_LOGIN_KEYS) SpUtils.put(RegisterActivity.this, key, "");
				SpUtils.put(RegisterActivity.this, "account", account);
				SpUtils.put(RegisterActivity.this, "password", password);
				SpUtils.put(RegisterActivity.this, "login_type", "2");
				registerHandler.sendEmptyMessage(101);
			} else {
				registerHandler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * 获取企业性质
	 */
	public Runnable natureLoadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				natureList = apiService.listEnterpriseNatures();
			} catch (Exception e) {
				Log.v("获取企业性质", e.toString());
			}
		}
	};

	public Handler registerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			registerTextView.setEnabled(true);
			switch (msg.what) {
				case 101:														//注册成功
					sendBroadcast(new Intent(AppSession.loginAction));
					Intent intent = new Intent(RegisterActivity.this, RegisterSuccessActivity.class);
					intent.putExtra("register_type", "2");
					intent.putExtra("register_useName", contacts);
					startActivity(intent);
					finish();
					break;
				case 102:														//注册失败
					if (registerResult == null) {
						ToastUtil.show(RegisterActivity.this, "网络连接失败，请稍后重试");
					} else {
						ToastUtil.show(RegisterActivity.this, registerResult.getMsg());
					}
					break;
				default:
					break;
			}
		}
	};
}
