/*
 * Shows the screen that follows registration, with its texts and buttons chosen by the
 * "register_type" extra: "1" means jobseeker, and any other value means company. onCreate copies
 * the intent extras into fields, then findViews looks up the views and wires their clicks, then
 * bindContent fills in the texts. For jobseekers, bindContent also starts a worker thread that
 * logs in with the session credentials and, on success, rewrites the saved login preferences.
 * Clicks lead to a phone call behind the CALL_PHONE permission flow or to profile and management
 * screens, and fall back to the login screen when the session has no current user.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.DesUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

/**
 * 注册成功
 *
 */
public class RegisterSuccessActivity extends PopupMenuActivity implements View.OnClickListener{

	//标题
	public TitleView titleView;
	//提示1
	public TextView tips1Tv;
	//提示2
	public TextView tips2Tv;
	//提示3布局
	public LinearLayout tips3Layout;
	//提示4
	public TextView tips4Tv;
	//完善信息
	public TextView personTv;
	//进入管理中心
	public TextView managementCenterTv;
	//电话布局
	public LinearLayout phoneLayout;
	//电话号码
	public TextView phoneTv;
	//1 求职者  其他 企业
	public String registerType="";
	//真实姓名、企业联系人
	public String userName="";
	//职位ID
	public  String recordId="";
	//职位名称
	public String pageTitle="";
	public RecruitApi2 repository;
	public CommonJsonResult jsonResult;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		registerType = getIntent().getStringExtra("register_type");
		// A missing extra becomes an empty string, so the later equals("") checks treat an absent
		// value and an empty one the same way.
		userName=(getIntent().getStringExtra("register_useName")==null)?"":getIntent().getStringExtra("register_useName");
		recordId=(getIntent().getStringExtra("Id")==null)?"":getIntent().getStringExtra("Id");
		pageTitle=(getIntent().getStringExtra("title")==null)?"":getIntent().getStringExtra("title");
		Log.i("register_type",registerType+"");
		repository=new RecruitApi2();
		//获取组建
		findViews();
		initViews();
		// Must run after findViews, because it writes into the views that findViews assigns.
		bindContent();
	}

	/**
	 * 绑定内容
	 */
	public final void bindContent(){
		// 手机号码设置
		if(!AppSession.phone.equals(""))
		{
			// The phone number is shown only when the session holds one; otherwise the layout's
			// own text stays.
			phoneTv.setText(AppSession.phone);
		}
		if(registerType.equals("1")){//求职者注册成功
			// With no record ID the button leads to the jobseeker management center; otherwise it
			// goes back to the posting named by recordId and pageTitle (see onClick).
			if(recordId.equals("")) {
				managementCenterTv.setText("进入求职管理中心");
			}else {
				managementCenterTv.setText("返回招聘信息");
			}
			personTv.setText("完善个人信息");
			tips1Tv.setText(Html.fromHtml("恭喜您注册成功,请继续完善您的个人资料,务必填写真实信息!<br/>我们将在<font color=\"#ff8800\">1</font>个工作日内进行审核,结果将通过电子邮件的形式通知您,完善的简历才能在线应聘职位哦!"));
			tips2Tv.setText("如果你对简历注册、审核上有任何疑问,可以在工作时间内通过电话与我们的服务人员联系。");
			// The third tips block is for companies only; once it is hidden, a new thread runs
			// loginRunnable, so the network login stays off the UI thread.
			tips3Layout.setVisibility(View.GONE);

			//后台自动登录
			new Thread(loginRunnable).start();
		}else{//企业注册成功
			// Reads the site name from preferences with an empty default; String.valueOf turns the
			// stored object into text for the messages below.
			String siteName=String.valueOf(SpUtils.get(RegisterSuccessActivity.this, "sitename" ,""));
			personTv.setText("完善企业信息");
			managementCenterTv.setText("进入企业管理中心");

			// The name and company name sit inside orange font tags, and fromHtml on the next use
			// renders these tags and the <br/> break.
			String temp="欢迎<font color=\"#ff8800\">"+userName+"</font>注册成为<font color=\"#ff8800\">"+AppSession.companyName+"</font>招聘会员。贵单位的注册资料已经成功提交,本站工作人员将在一个工作日内与您联系开通正式会员。<br/>开通回合后,您在"+siteName+"注册的账号将会自动生效。";

			tips1Tv.setText(Html.fromHtml(temp));
			tips2Tv.setText("如需马上开通会员,欢迎与我们电话联系");
			tips4Tv.setText(siteName+"温馨提示");
			tips3Layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 授权登录
	 */
	public Runnable loginRunnable=new Runnable() {

		@Override
		public void run() {
			Log.i("jonseeker_accout",AppSession.pName);
			// Runs on the worker thread and stores the reply in the shared jsonResult field; a
			// null reply or a non-"Y" flag does nothing and shows nothing to the user.
			jsonResult = repository.login(AppSession.pName, AppSession.pPassword);
			if(jsonResult!=null)
			{
				// On success, each key in LoginJobseekerActivity.SAVED_LOGIN_KEYS is blanked
				// first, then the account, the password decrypted by DesUtils, and login_type "1"
				// are saved.
				if(jsonResult.getSuccess().equals("Y"))
				{
					//保存登录信息
					for (String key : LoginJobseekerActivity.SAVED_LOGIN_KEYS) SpUtils.put(RegisterSuccessActivity.this, key, "");
					SpUtils.put(RegisterSuccessActivity.this, "account", AppSession.pName);
					SpUtils.put(RegisterSuccessActivity.this, "password", DesUtils.decrypt(AppSession.pPassword));
					SpUtils.put(RegisterSuccessActivity.this, "login_type", "1");
				}
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 5 is the one passed to requestPermissions in checkCallPermission; results for other
		// codes are ignored.
		if(requestCode == 5){
			// An empty result array, as when the request is cancelled, counts as a denial.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				callPhone();
				Log.i("申请成功","申请成功");
			}else{
				ToastUtil.show(RegisterSuccessActivity.this, "您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
			}
		}
	}
	/**
	 * 检查打电话的权限
	 */
	public final void checkCallPermission() {
		// 未获得拨打电话权限
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			Log.i("当前没有权限","当前没有权限");
			// When Android says a rationale should be shown, the user gets a toast and the app's
			// settings page instead of a new request dialog.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)) {
				ToastUtil.show(RegisterSuccessActivity.this, "请先同意电话权限后才能拨打电话！");
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
			}else {
				Log.i("正在申请权限","正在申请权限");
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, 5);
			}
		} else {
			callPhone();
		}
	}

	/**
	 * 打电话的方法
	 */
	public final void callPhone() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// ACTION_CALL dials at once and needs CALL_PHONE, so this method is reached only after a
		// granted check or a granted request result.
		intent.setData(Uri.parse("tel:" + AppSession.phone));
		startActivity(intent);
	}
	//获取组建
	public final void findViews() {
		titleView = (TitleView) findViewById(R.id.register_success_titleview);
		titleView.setTitleText("注册成功");
		tips1Tv=(TextView)findViewById(R.id.register_success_tips1_tv);
		tips2Tv=(TextView)findViewById(R.id.register_success_tips2_tv);
		phoneLayout=(LinearLayout)findViewById(R.id.register_success_phone_ll);

		tips3Layout=(LinearLayout)findViewById(R.id.register_success_tips3_ll);
		tips4Tv=(TextView)findViewById(R.id.register_success_tips4);

		personTv=(TextView)findViewById(R.id.register_success_person_tv);
		managementCenterTv=(TextView)findViewById(R.id.register_success_managementcenter_tv);
		phoneTv=(TextView)findViewById(R.id.register_success_phone_tv);

		// All three clickable views share this activity as their listener, and onClick tells them
		// apart by view ID.
		phoneLayout.setOnClickListener(this);
		personTv.setOnClickListener(this);
		managementCenterTv.setOnClickListener(this);
	}

	//按钮点击事件整合
	@Override
	public void onClick(View view) {
		// Stays null for the phone click, so only the navigation cases start an activity below.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.register_success_phone_ll:
				if(!AppSession.phone.equals(""))
				{
					checkCallPermission();
				}
				break;
			case R.id.register_success_person_tv:
					// With no session user, both navigation buttons open the jobseeker login
					// screen, whatever the registration type.
					if (AppSession.currentUser==null) {
						intent=new Intent(RegisterSuccessActivity.this,LoginJobseekerActivity.class);
					}
					else {
						/**
						 * 判断是跳转到个人信息还是企业信息
						 */
						if(registerType.equals("1")){//求职者注册成功
							//跳转到个人信息
							intent=new Intent(RegisterSuccessActivity.this,MyJobseekerPersonalInformationActivity.class);
						}else{//企业注册成功
							//跳转到企业信息
							intent = new Intent(RegisterSuccessActivity.this, MyEnterpriseCompanyInfoActivity.class);
						}
					}


				break;
			case R.id.register_success_managementcenter_tv:
				if (AppSession.currentUser==null) {
					intent=new Intent(RegisterSuccessActivity.this,LoginJobseekerActivity.class);
				}
				else {
					if(registerType.equals("1")){//求职者注册成功
						if(recordId.equals("")) {
							intent = new Intent(RegisterSuccessActivity.this, MainTabActivity.class);
							// The jobseeker path passes fragment_id 4 to MainTabActivity, and the
							// company path passes 5.
							intent.putExtra("fragment_id", 4);
						}else{
							// Opens the posting's details with its title and ID, plus an empty
							// "tg" extra.
							intent = new Intent(RegisterSuccessActivity.this, PositionDetailsActivity.class);
							intent.putExtra("title",pageTitle);
							intent.putExtra("ID",recordId);
							intent.putExtra("tg","");
						}

					}else{//企业注册成功
						intent=new Intent(RegisterSuccessActivity.this,MainTabActivity.class);
						intent.putExtra("fragment_id", 5);
					}
				}

            // The management-center case has no break and falls into default, which only breaks.
            default:
                break;
        }
		if (intent!=null) {
			startActivity(intent);
		}
    }

}
