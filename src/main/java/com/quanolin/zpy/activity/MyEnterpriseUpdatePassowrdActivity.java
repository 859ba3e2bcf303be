/*
 * Lets an enterprise user change their password. The confirm button validates the three trimmed
 * inputs on the UI thread. A background thread then passes each input through DesUtils.encrypt and
 * calls changePassword2, reporting back through the handler with codes 100 (no network), 101
 * (success) and 102 (failure). The button is disabled while a request runs, and every handler
 * outcome re-enables it.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DesUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

public class MyEnterpriseUpdatePassowrdActivity extends PopupMenuActivity implements View.OnClickListener{
	public TitleView titleView;
	public ClearEditText oldPasswordEt, newPasswordEt, confirmPasswordEt;
	public TextView confirmTv;
	public String oldPassword = "", newPassword = "",confirmPassword="";
	public RecruitApi2 userApi;
	public CommonJsonResult result;
	/**
	 * Runs on the main thread, so the UI calls are made here rather than in updateRunnable. Code
	 * 102 shows the server's message when a result came back, else a generic failure text; 101
	 * also closes the screen.
	 */
	public Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			try{
				switch(msg.what){
					case 100:
						confirmTv.setEnabled(true);
						ToastUtil.show(MyEnterpriseUpdatePassowrdActivity.this, "网络不可用，请检查网络连接");
						break;
					case 102:
						confirmTv.setEnabled(true);
						ToastUtil.show(MyEnterpriseUpdatePassowrdActivity.this, result != null ? result.getMsg() : "修改失败");
						break;
					case 101:
						confirmTv.setEnabled(true);
						ToastUtil.show(MyEnterpriseUpdatePassowrdActivity.this, "修改成功");
						finish();
						break;
				}
			}catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		};
	};
	/**
	 * Reads the password fields that onClick assigned before starting the thread.
	 */
	public Runnable updateRunnable = new Runnable() {
		
		@Override
		public void run() {
			try{
				if(!NetUtils.isNetworkAvailable(MyEnterpriseUpdatePassowrdActivity.this)){
					handler.sendEmptyMessage(100);
					return;
				}
				result=userApi.changePassword2(DesUtils.encrypt(oldPassword),DesUtils.encrypt(newPassword),DesUtils.encrypt(confirmPassword));
				// Only a success flag of exactly "Y" counts; a null result, any other flag, or an
				// exception becomes code 102.
				if(result!=null && result.getSuccess().equals("Y")){
					handler.sendEmptyMessage(101);
				}else{
					handler.sendEmptyMessage(102);
				}
			}catch(Exception e){
				Log.v("我的企业信息", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_update_passowrd);
		userApi=new RecruitApi2();
		initViews106();
		initViews();
	}

	public final void initViews106() {
		titleView=(TitleView) findViewById(R.id.update_password_titleview);
		titleView.setTitleText("修改密码");
		oldPasswordEt = (ClearEditText) findViewById(R.id.update_password_old_password_et);
		newPasswordEt = (ClearEditText) findViewById(R.id.update_password_new_password_et);
		confirmPasswordEt = (ClearEditText) findViewById(R.id.update_password_confirn_new_password_et);
		confirmTv = (TextView) findViewById(R.id.update_password_confrim_tv);
		confirmTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		String msg = "";
		switch(arg0.getId()){
			case R.id.update_password_confrim_tv:
			oldPassword = oldPasswordEt.getText().toString().trim();
			newPassword = newPasswordEt.getText().toString().trim();
			confirmPassword = confirmPasswordEt.getText().toString().trim();
			// Checks run in order and the first failure sets the toast text. For example, an old
			// password "abc" with a new password "12345" stops at the length rule, since 5 < 6.
			if (oldPassword.equals("")){
				 msg = "请输入旧密码";
			}else if (newPassword.equals("") || newPassword.length() < 6){
				 msg = "请输入长度为6-20个字符的新密码";
			}else if (confirmPassword.equals("")){
				 msg = "请再次输入密码";
			}else if (!confirmPassword.equals(newPassword)){
				 msg = "确认新密码和新密码不一致，请重新输入";
			}else{
				// Disabled here to block a second concurrent request. The return skips the toast,
				// since msg is still empty.
				confirmTv.setEnabled(false);
				new Thread(updateRunnable).start();
				return;
			}
			ToastUtil.show(MyEnterpriseUpdatePassowrdActivity.this, msg);
			break;
		}	
	}
}
