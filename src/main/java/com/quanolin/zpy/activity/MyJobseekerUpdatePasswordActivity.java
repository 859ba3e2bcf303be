/*
 * Changes the logged-in user's password. onClick reads the old password, the new one and its
 * repeat, and checks them in order. If all pass, it disables the confirm button and starts
 * updateTask on a worker thread. The task checks connectivity, sends all three values through
 * DesUtils.encrypt to changePassword, and posts code 1, 2 or 100 to handler on the main thread.
 * handler re-enables the button in each of these cases and closes the screen on code 1. The input
 * strings and result are shared between the click handler, the task and handler.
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

public class MyJobseekerUpdatePasswordActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public ClearEditText oldPasswordEdit;
    public ClearEditText newPasswordEdit;
    public ClearEditText confirmPasswordEdit;
    public TextView confirmView;
    /**
     * These three fields are filled on the main thread before updateTask starts, which then reads
     * and encrypts them.
     */
    public String oldPassword = "";
    public String newPassword = "";
    public String confirmPassword = "";
    /**
     * Set by updateTask before it sends code 1 or 2; handler reads it for code 2 to show the
     * server's message.
     */
    public CommonJsonResult result;
    public RecruitApi2 service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_update_password);

        service = new RecruitApi2();

        initViews();
        initPopupMenu();
    }

    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.update_password_titleview);
        titleView.setTitleText("修改密码");
        oldPasswordEdit = (ClearEditText) findViewById(R.id.update_password_old_passowrd);
        newPasswordEdit = (ClearEditText) findViewById(R.id.update_password_new_passowrd);
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.update_password_anew_passowrd);
        confirmView = (TextView) findViewById(R.id.update_account_confrim_tv);
        confirmView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_account_confrim_tv) {
            oldPassword = oldPasswordEdit.getText().toString().trim();
            newPassword = newPasswordEdit.getText().toString().trim();
            confirmPassword = confirmPasswordEdit.getText().toString().trim();
            // Checks run in order, and only the first failure is reported. An empty confirmation
            // with a valid new password fails the mismatch check, because the new password is
            // non-empty.
            if (oldPassword.equals("")) {
                ToastUtil.show(MyJobseekerUpdatePasswordActivity.this, "请输入旧密码");
            } else if (newPassword.equals("") || newPassword.length() < 6) {
                ToastUtil.show(MyJobseekerUpdatePasswordActivity.this, "请输入长度为6-20个字符的新密码");
            } else if (!confirmPassword.equals(newPassword)) {
                ToastUtil.show(MyJobseekerUpdatePasswordActivity.this, "确认新密码和新密码不一致，请重新输入");
            } else {
                // The button is disabled while the request runs; handler enables it again for
                // codes 1, 2 and 100.
                confirmView.setEnabled(false);
                new Thread(updateTask).start();
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    // Unlike the account change, success stores nothing in the session and just
                    // closes the screen.
                    case 1:
                        confirmView.setEnabled(true);
                        ToastUtil.show(MyJobseekerUpdatePasswordActivity.this, "修改成功");
                        finish();
                        break;
                    case 100:
                        confirmView.setEnabled(true);
                        ToastUtil.show(MyJobseekerUpdatePasswordActivity.this, "网络不可用，请检查网络连接");
                        break;
                    case 2:
                        confirmView.setEnabled(true);
                        // Shows the server's message when a response was stored, otherwise the
                        // generic failure text.
                        ToastUtil.show(MyJobseekerUpdatePasswordActivity.this, result != null ? result.getMsg() : "修改失败");
                        break;

                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a network, no request is sent and code 100 reports it.
                if (!NetUtils.isNetworkAvailable(MyJobseekerUpdatePasswordActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Each password is encrypted on its own, so only encrypted forms leave the
                    // device; the confirmation is sent along with the new password.
                    result = service.changePassword(DesUtils.encrypt(oldPassword), DesUtils.encrypt(newPassword), DesUtils.encrypt(confirmPassword));
                    if (result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }

            } catch (Exception e) {
                Log.v("修改密码", e.toString());
                // Any exception, including one from encryption or from the call, is reported as
                // code 2.
                handler.sendEmptyMessage(2);
            }
        }
    };

}
