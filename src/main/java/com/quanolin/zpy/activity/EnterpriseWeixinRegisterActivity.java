/*
 * Registers a new enterprise account tied to the WeChat identity in AppSession. onCreate builds
 * the form and starts natureLoadRunnable in the background to fetch the enterprise-nature options.
 * Industry, business area and city come from other screens through startActivityForResult with
 * request codes 5, 7 and 8. onActivityResult stores the chosen ids, and for business area and city
 * it also keeps the returned lists so they can be sent back on the next visit. The register button
 * checks the fields in a fixed order, stops at the first empty or mismatched one, and otherwise
 * calls registerWeixinEnterprise on a worker thread; registerHandler turns the outcome into
 * navigation or a toast.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端微信用户注册
 *
 */
public class EnterpriseWeixinRegisterActivity extends PopupMenuActivity implements View.OnClickListener {

	public RecruitApi2 apiService;
	
	/**
	 * Reply from registerWeixinEnterprise; "Y" is success, and anything else is shown as the error
	 * text.
	 */
	public String resultMessage;									//API反馈
	public String account;											//用户名
	public String password;											//密码
	public String passwordAgain;									//重复密码
	public String enterpriseName;									//企业名称
	/**
	 * The four selection values start as "" so that the equals("") checks in onClick report them
	 * as unselected until a selection screen or the picker fills them.
	 */
	public String industryId = "";									//所属行业
	public String businessareaId = "";								//业务领域
	public String natureValues = "";								//企业性质
	public String cityId = "";										//公司所在地
	public String address;											//公司具体地址
	public String contacts;											//招聘负责人
	public String phone;											//电话号码
	public String mobilePhone;										//手机号码
	public String email;											//常用邮箱地址
	public String qq;												//QQ号码
	
	public TitleView titleView;										//标题栏标签
	public CircleImageView headImageView;							//微信头像
	public TextView nameTextView;									//微信昵称
	public ClearEditText accountEditText;							//用户账号
	public ClearEditText passwordEditText;							//密码
	public ClearEditText passwordAgainEditText;						//密码
	public ClearEditText enterpriseNameEditText;					//企业名称
	public ClearEditText industryEditText;							//所属行业
	public ClearEditText businessareaEditText;						//业务领域
	public ClearEditText natureEditText;							//企业性质
	public ClearEditText cityEditText;								//公司所在地
	public ClearEditText addressEditText;							//公司具体地址
	public ClearEditText contactsEditText;							//招聘负责人
	public ClearEditText phoneEditText;								//电话号码
	public ClearEditText mobilePhoneEditText;						//手机号码
	public ClearEditText emailEditText;								//常用邮箱地址
	public ClearEditText qqEditText;								//QQ号码
	public TextView registerTextView;								//注册
	public TextView loginTextView;									//返回登录
	
	/**
	 * Cached from a selection screen's result and passed back into that screen on the next visit,
	 * but only when the list is non-empty.
	 */
	public ArrayList<CityInfo> cityList;							//城市列表
	public ArrayList<RegisterOptionBusinessareaInfo> businessareaList;				//业务领域列表
	/**
	 * Written by natureLoadRunnable on a worker thread and read by showNaturePicker on the UI
	 * thread; it stays null until the first load returns.
	 */
	public List<RegisterOptionCommonInfo> natureList;								//企业性质列表
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_weixin_register);
		
		apiService = new RecruitApi2();
		
		initViews();										//控件初始化
		initBaseViews();										//菜单栏初始化
		
		// Loading starts at once so the options are usually ready before the user taps the nature
		// field; showNaturePicker starts another load if they are not.
		new Thread(natureLoadRunnable).start();				//加载企业性质
	}
	
	/**
	 * 控件初始化
	 */
	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.jopseeker_weixin_register_title_view);
		titleView.setTitleText("微信登录");
		headImageView = (CircleImageView) findViewById(R.id.jopseeker_weixin_register_head_iv);
		nameTextView = (TextView) findViewById(R.id.jopseeker_weixin_register_name_tv);
		GlideUtils.loadAvatar(this, AppSession.headImageUrl, headImageView);
		nameTextView.setText(AppSession.nickname);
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
		registerTextView = (TextView) findViewById(R.id.enterprise_weixin_register_register_tv);
		loginTextView = (TextView) findViewById(R.id.enterprise_weixin_register_login_tv);
		// These four fields cannot take focus, so no keyboard opens and nothing can be typed; a
		// tap goes to onClick, which opens a selection screen or the picker instead.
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
		Intent intent;															//页面跳转的意图
		switch(v.getId()) {
		case R.id.register_enterprise_industry_et:
			intent = new Intent(EnterpriseWeixinRegisterActivity.this, SelectIndustryActivity.class);
			// Request code 5 identifies the industry result in onActivityResult; codes 7 and 8 do
			// the same for business area and city.
			startActivityForResult(intent, 5);									//跳转到选择行业页面，并带回所选行业
			break;
		case R.id.register_enterprise_businessarea_et:
			intent  = new Intent(EnterpriseWeixinRegisterActivity.this, SelectBusinessareaActivity.class);
			// The list extra is added only when a non-empty list was cached from an earlier
			// result, so on the first visit the selection screen gets no list.
			if (businessareaList != null && businessareaList.size() != 0) {
				intent.putExtra("businessarea_list", businessareaList);			//将业务领域列表传递到选择业务领域页面
			}
			startActivityForResult(intent, 7);
			break;
		case R.id.register_enterprise_nature_et:
			showNaturePicker();
			break;
		case R.id.register_enterprise_city_et:
			intent = new Intent(EnterpriseWeixinRegisterActivity.this, SelectCityActivity.class);
			if (cityList != null && cityList.size() != 0) {
				intent.putExtra("city_list", cityList);						//将城市列表传递到选择城市页面
			}
			startActivityForResult(intent, 8);
			break;
		case R.id.enterprise_weixin_register_register_tv:						//注册
			// Unlike the login screen, these values are not trimmed, so a field holding only
			// spaces passes the empty checks.
			account = accountEditText.getText().toString();						//获取用户名
			password = passwordEditText.getText().toString();					//获取密码
			passwordAgain = passwordAgainEditText.getText().toString();			//获取第二次密码
			enterpriseName = enterpriseNameEditText.getText().toString();		//获取企业名称
			address = addressEditText.getText().toString();						//获取公司具体地址
			contacts = contactsEditText.getText().toString();					//获取招聘负责人
			phone = phoneEditText.getText().toString();							//获取电话号码
			mobilePhone = mobilePhoneEditText.getText().toString();				//获取手机号码
			email = emailEditText.getText().toString();							//获取邮箱地址
			qq = qqEditText.getText().toString();								//获取QQ号码
			// Checks run top to bottom and only the first failing one is reported. For example, a
			// filled account with password "abc" and repeat "abd" stops at the mismatch message,
			// even if every later field is empty.
			if (account.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入用户账号");
			} else if (password.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入密码");
			} else if (passwordAgain.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请再次输入密码");
			} else if (!password.equals(passwordAgain)) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "密码不一致");
			} else if (enterpriseName.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入企业名称");
			} else if (industryId.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请选择所属行业");
			}  else if (businessareaId.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请选择业务领域");
			}  else if (natureValues.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请选择企业性质");
			}  else if (cityId.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请选择公司所在地");
			} else if (address.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入公司具体地址");
			}  else if (contacts.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入招聘负责人");
			}  else if (phone.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入电话号码");
			}  else if (mobilePhone.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入手机号码");
			}  else if (email.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入常用邮箱地址");
			}  else if (qq.equals("")) {
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "请输入QQ号码");		} else {
				// Each tap that passes all checks starts a new thread; the outcome arrives in
				// registerHandler as 101 or 102.
				new Thread(registerRunnable).start();							//开启注册线程
			}
			break;
		case R.id.enterprise_weixin_login_findpassword_tv:							//忘记密码
			intent = new Intent(EnterpriseWeixinRegisterActivity.this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.enterprise_weixin_register_login_tv:								//立即登录
			intent = new Intent(EnterpriseWeixinRegisterActivity.this, EnterpriseWeixinLoginActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("result", "result");
		switch (requestCode) {
		case 5:																		//跳转到行业列表
			// If the selection screen finishes without result data, the earlier choice is kept;
			// resultCode is not consulted, so any non-null data is applied.
			if (data == null) {
				return;
			}
			// The extras keys "industry" and "industryid" must match the keys the industry screen
			// puts into its result.
			String industryText = data.getExtras().getString("industry");			//获取行业文本
			industryId = data.getExtras().getString("industryid");					//获取行业id值
			industryEditText.setText(industryText);									//显示文本
			Log.v("result", data.getExtras().getString("industryid"));
			break;
		case 7:																		//跳转到业务领域列表
			if (data == null) {
				return;
			}
			String businessareaText = data.getExtras().getString("businessarea");			//获取业务领域文本
			businessareaId = data.getExtras().getString("businessareaId");					//获取业务领域id值
			// The returned list replaces the cached one, so the next visit to the business area
			// screen receives it.
			businessareaList = (ArrayList<RegisterOptionBusinessareaInfo>) data.getSerializableExtra("businessarea_list");
			businessareaEditText.setText(businessareaText);									//显示文本
			Log.v("result", businessareaText);
			break;
		case 8:																		//跳转到城市列表
			if (data == null) {
				return;
			}
			// The key here is "cityId", while the industry case uses "industryid"; each key must
			// match the one its selection screen sets.
			cityId = data.getExtras().getString("cityId");							//获取城市id值
			String cityName = data.getExtras().getString("city");					//获取城市名称
			cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");//获取城市列表
			cityEditText.setText(cityName);											//显示城市名称
			Log.v("result", cityName);
			break;
		}
	}
	
	/**
	 * 注册线程
	 */
	public Runnable registerRunnable = new Runnable() {
		@Override
		public void run() {
			
			Log.v("weixin_openid", AppSession.openId);
			Log.v("weixin_unionid", AppSession.unionId);
			Log.v("weixin_nickname", AppSession.nickname);
			Log.v("weixin_head", AppSession.headImageUrl);
			
			// The password and its repeat are both encrypted with DesUtils before sending; every
			// other field goes as entered or selected.
			resultMessage = apiService.registerWeixinEnterprise(AppSession.openId, AppSession.unionId, AppSession.nickname, 							//注册
					enterpriseName, industryId, businessareaId, natureValues, cityId, address, contacts, phone, mobilePhone, 										
					email, qq, account, DesUtils.encrypt(password), DesUtils.encrypt(passwordAgain));
			// The match on "Y" is exact; any other reply, including an empty string, takes the
			// failure branch and is shown to the user.
			if (resultMessage.equals("Y")) {
				registerHandler.sendEmptyMessage(101);								//发送注册成功的标记
			} else {																
				registerHandler.sendEmptyMessage(102);								//发送注册失败的标记
			}
		}
	};
	
	/**
	 * 显示企业性质选择器
	 */
	public final void showNaturePicker() {
		// If the options are not loaded yet, the tap starts another load instead of opening the
		// picker, and the user taps again later. A failed load is reported through message 4.
		if (natureList == null || natureList.isEmpty()) {
			ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "正在加载企业性质，请稍后再试");
			new Thread(natureLoadRunnable).start();								//重新加载企业性质
			return;																//企业性质尚未加载
		}
		
		com.bigkoo.pickerview.OptionsPickerView.Builder builder = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View view) {			//选择企业性质后的回调方法
				
				// options1 is the selected wheel position, and the wheel is built from natureList
				// in the same order, so picking the third entry gives options1 = 2 and
				// natureList.get(2). The name is shown in the field, while getValues goes into
				// natureValues for the server.
				String natureText = natureList.get(options1).getName();
				natureValues = natureList.get(options1).getValues();
				natureEditText.setText(natureText);
			}
		});
		
		builder.setSubmitText("确定");																				//确定按钮文字
		builder.setCancelText("取消");																				//取消按钮文字
		builder.setSubCalSize(16);																					//按钮文字大小
		builder.setSubmitColor(Color.parseColor("#ff8800"));														//确定按钮文字颜色
		builder.setCancelColor(Color.parseColor("#999999"));														//取消按钮文字颜色
		builder.setTitleBgColor(Color.parseColor("#f8f8f8"));														//滚轮背景颜色
		builder.setBgColor(Color.parseColor("#ffffff"));														//标题背景颜色
		builder.setContentTextSize(20);																					//滚轮文字大小
		builder.setTextColorCenter(Color.parseColor("#333333"));														//滚轮文字颜色
		builder.setLineSpacingMultiplier(2.0f);																				//行间距
		com.bigkoo.pickerview.OptionsPickerView pickerView = builder.build();
		// Names are copied in natureList order so that each wheel position matches its list index.
		List<String> list = new ArrayList<String>();												//数据列表
		for (int i = 0; i < natureList.size(); i++) {
			list.add(natureList.get(i).getName());
		}
		pickerView.setPicker(list);
		
		pickerView.setPicker(list);
		pickerView.show();																	//显示选择器
	}
	
	/**
	 * 刷新UI
	 */
	public Handler registerHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:																	//注册成功
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "注册成功");
				Intent mainIntent = new Intent(EnterpriseWeixinRegisterActivity.this, MainTabActivity.class); 
				mainIntent.putExtra("fragment_id", 1);
				startActivity(mainIntent);
				break;
			case 102:																	//注册失败
				Toast.makeText(EnterpriseWeixinRegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
				break;
			// Shown both when the loaded list is null or empty and when loading throws.
			case 4:																		//获取企业性质失败
				ToastUtil.showToast(EnterpriseWeixinRegisterActivity.this, "获取企业性质失败，请点击企业性质重试");
				break;
			}
		}
	};
	
	/**
	 * 获取企业性质
	 */
	public Runnable natureLoadRunnable = new Runnable() {
		public void run() {
			try {
				// natureList is overwritten even with a null or empty result, and showNaturePicker
				// then treats it as not loaded.
				natureList = apiService.listEnterpriseNatures();
				if (natureList != null && !natureList.isEmpty()) {
					Log.v("nature_list", natureList.size() + "-----------------------------");
					// Success sends 3, which registerHandler's switch ignores; the options are
					// used only when the user next opens the picker.
					registerHandler.sendEmptyMessage(3);
				} else {
					registerHandler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				Log.v("获取企业性质", e.toString());
				registerHandler.sendEmptyMessage(4);
			}
		}
	};
}
