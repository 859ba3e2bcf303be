/*
 * Changes the logged-in user's account name. onClick checks the new name and its repeat, then
 * disables the confirm button and starts updateTask on a worker thread. The task checks
 * connectivity, calls changeAccountName with both entries and posts code 1, 2 or 100 to handler on
 * the main thread. Every handler case re-enables the button. Code 1 also stores the new name in
 * AppSession.userInfo and closes the screen. newAccount, confirmAccount and result are shared
 * across the two threads. Each is written before the step that reads it is started or sent a
 * message.
 */
package com.quanolin.zpy.activity;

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
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerUpdateAccountActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public TextView oldAccountView;
    public ClearEditText newAccountEdit;
    public ClearEditText confirmAccountEdit;
    public TextView confirmView;
    /**
     * Captured from the inputs on the main thread before updateTask starts, and read by that task.
     */
    public String newAccount = "";
    public String confirmAccount = "";
    /**
     * Set by updateTask just before it sends code 1 or 2, and read by handler for code 2 to show
     * the server's message.
     */
    public CommonJsonResult result;
    public RecruitApi2 service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_update_account);

        service = new RecruitApi2();

        initViews();
        initPopupMenu();
    }

    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.update_account_titleview);
        titleView.setTitleText("修改账号");
        oldAccountView = (TextView) findViewById(R.id.update_account_old_tv);
        newAccountEdit = (ClearEditText) findViewById(R.id.update_account_new_et);
        confirmAccountEdit = (ClearEditText) findViewById(R.id.update_account_anew_et);
        confirmView = (TextView) findViewById(R.id.update_account_confrim_tv);
        confirmView.setOnClickListener(this);
        // The current name is shown only when it is non-empty; otherwise the view keeps its layout
        // text.
        if (!AppSession.userInfo.getPname().equals("")) {
            oldAccountView.setText(AppSession.userInfo.getPname());
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_account_confrim_tv) {
            newAccount = newAccountEdit.getText().toString().trim();
            confirmAccount = confirmAccountEdit.getText().toString().trim();
            // Only the minimum length is checked here. "abc12" (5 characters) is rejected, while
            // "abcdef" (6) passes. Checks run in order, and only the first failure is shown.
            if (newAccount.equals("") || newAccount.length() < 6) {
                ToastUtil.show(MyJobseekerUpdateAccountActivity.this, "请输入长度为6-20个字符的新账号");
            } else if (confirmAccount.equals("")) {
                ToastUtil.show(MyJobseekerUpdateAccountActivity.this, "请再次输入账号");
            } else if (!confirmAccount.equals(newAccount)) {
                ToastUtil.show(MyJobseekerUpdateAccountActivity.this, "确认新账号和新账号不一致，请重新输入");
            } else {
                // The button is disabled so a second tap cannot start a parallel request; every
                // handler case enables it again.
                confirmView.setEnabled(false);
                new Thread(updateTask).start();
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Any exception while updating the UI is logged, and the message is dropped.
            try {
                switch (msg.what) {
                    case 1:
                        confirmView.setEnabled(true);
                        // confirmAccount equals newAccount by the time the request is sent, so
                        // either value gives the new name.
                        AppSession.userInfo.setPname(confirmAccount);
                        ToastUtil.show(MyJobseekerUpdateAccountActivity.this, "修改成功");
                        finish();
                        break;
                    case 2:
                        confirmView.setEnabled(true);
                        // Uses the server's message when a response was stored, and falls back to
                        // the generic failure text when none was.
                        ToastUtil.show(MyJobseekerUpdateAccountActivity.this, result != null ? result.getMsg() : "修改失败");
                        break;
                    case 100:
                        confirmView.setEnabled(true);
                        ToastUtil.show(MyJobseekerUpdateAccountActivity.this, "网络不可用，请检查网络连接");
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
                // When the network is unavailable, no request is made and code 100 is shown
                // instead.
                if (!NetUtils.isNetworkAvailable(MyJobseekerUpdateAccountActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = service.changeAccountName(newAccount, confirmAccount);
                    // Only the success flag "Y" counts as success; any other value reports failure
                    // with the server's message.
                    if (result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }

            } catch (Exception e) {
                Log.v("修改账号", e.toString());
                // Exceptions from the network check, the call or the flag check all end as code 2.
                handler.sendEmptyMessage(2);
            }
        }
    };

}
