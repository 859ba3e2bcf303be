/*
 * Collects a new password twice from the form, checks it on the UI thread, then runs the change
 * request on a background thread and reports the outcome through a Handler. onClick reads and
 * validates both fields, disables the confirm button and starts loadRunnable. The runnable stores
 * the server reply in the shared result field and posts code 100, 101 or 102. handleMessage
 * re-enables the button, shows a toast, and on 101 closes the screen. result is written on the
 * worker thread and read on the main thread after the message is posted.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.DesUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

/**
 * 修改密码
 */
public class MyJobseekerUpdatepasswordsActivity extends PopupMenuActivity implements
        OnClickListener {
    // 获取标题view
    private TitleView titleView;

    private RecruitApi2 apiClient;
    private TextView confirmTv;
    /**
     * Holds the first field's text; set in onClick before the worker thread starts and only read
     * by validation.
     */
    private String newPassword = "";
    /**
     * Holds the second field's text; the worker thread reads it when it builds the request.
     */
    private String oldPassword = "";
    private ClearEditText newPasswordEt;
    private ClearEditText oldPasswordEt;

    /**
     * Shared between the worker thread, which assigns it, and handleMessage, which reads its
     * message.
     */
    private CommonJsonResult result;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        // Every branch re-enables the button that onClick disabled before starting
                        // the thread, so the user can retry.
                        confirmTv.setClickable(true);
                        // Code 101 is only sent after result was checked non-null with success
                        // "Y", so getMsg is safe to call here.
                        ToastUtil.show(MyJobseekerUpdatepasswordsActivity.this, result.getMsg());
                        MyJobseekerUpdatepasswordsActivity.this.finish();
                        break;
                    case 102:
                        confirmTv.setClickable(true);
                        // result may still be null if the request threw before returning, so a
                        // fixed failure text is used instead.
                        ToastUtil.show(MyJobseekerUpdatepasswordsActivity.this, result != null ? result.getMsg() : "修改失败");
                        break;
                    case 100:
                        confirmTv.setClickable(true);
                        ToastUtil.show(MyJobseekerUpdatepasswordsActivity.this, "网络不可用，请检查网络后重试");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // 先判断网络是否可用
                if (NetUtils.isNetworkAvailable(MyJobseekerUpdatepasswordsActivity.this) == false) {
                    // 网络不可用
                    // 发空消息 类型消息为100
                    handler.sendEmptyMessage(100);
                } else {
                    // onClick only starts this runnable when both fields are equal, so oldPassword
                    // here equals the entered new password, and DesUtils.encrypt is applied to it
                    // before sending.
                    result = apiClient.changeJobSeekerPassword(DesUtils.encrypt(oldPassword));
                    // If getSuccess returns null, equals throws, and the catch below reports code
                    // 102.
                    if (result != null && result.getSuccess().equals("Y")) {
                        // 发空消息 类型消息为101
                        handler.sendEmptyMessage(101);
                    } else {
                        // 修改失败 类型消息为102
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("获取短信设置", e.toString());
                // Any exception, including a network error inside the API call, is shown to the
                // user as a failed change.
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_updatepasswords);
        apiClient = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.update_password_titleview);

        titleView.setTitleText("修改密码");

        newPasswordEt = (ClearEditText) findViewById(R.id.update_password_new_passowrd);
        oldPasswordEt = (ClearEditText) findViewById(R.id.update_password_old_passowrd);
        confirmTv = (TextView) findViewById(R.id.update_account_confrim_tv);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tips = "";
        switch (v.getId()) {
            case R.id.update_account_confrim_tv:        //确认
                // Both values are trimmed, so leading or trailing spaces never count toward the
                // length check.
                newPassword = newPasswordEt.getText().toString().trim();
                oldPassword = oldPasswordEt.getText().toString().trim();
                if (newPassword.equals("")) {
                    tips = "请输入新密码";
                    ToastUtil.show(MyJobseekerUpdatepasswordsActivity.this, tips);
                } else if (newPassword.length() < 6) {
                    tips = "请输入长度为6至20个字符新密码";
                    ToastUtil.show(MyJobseekerUpdatepasswordsActivity.this, tips);
                } else if (!newPassword.equals(oldPassword)) {
                    tips = "新密码和确认密码不一致，请重新输入";
                    ToastUtil.show(MyJobseekerUpdatepasswordsActivity.this, tips);
                } else {
                    // Disabled until handleMessage runs, which prevents a second request from
                    // starting while one is in flight.
                    confirmTv.setClickable(false);
                    //修改密码
                    new Thread(loadRunnable).start();
                }
                break;
            default:
                break;
        }
    }
}
