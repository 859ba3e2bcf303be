/*
 * Shows a screen that refreshes the job seeker's résumé using an email, mobile number and
 * landline. The three fields are filled from the session's user info. On confirm, the fields are
 * checked to be non-empty, the button is disabled, and a worker thread sends the request. That
 * thread shares the input strings and `result` with a main-thread handler. On success the handler
 * copies the values into the session and closes the screen; on failure it re-enables the button.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerRefreshActivity extends PopupMenuActivity implements
        View.OnClickListener {
    public TitleView titleView;// 头部导航
    public ClearEditText emailEditText, phoneEditText, telephoneEditText;
    public TextView confirmTextView;// 完成刷新信息
    /**
     * Set in onClick before the worker starts, then read by the worker and, on success, written
     * into the session by the handler.
     */
    public String email = "", mobile = "", telephone = "";// 上传参数
    public RecruitApi2 resumeService;// 刷新简历
    /**
     * Assigned on the worker thread and read by the handler; if the request throws, it keeps its
     * earlier value.
     */
    public CommonJsonResult result;// 刷新结果

    /**
     * Message codes are 100 for no network, 101 for success and 102 for failure, all sent by
     * requestRunnable.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:// 刷新简历成功

                        // The session is updated only on success, so reopening this screen
                        // prefills the values the server accepted.
                        AppSession.userInfo.setPemail(email);
                        AppSession.userInfo.setPmb(mobile);
                        AppSession.userInfo.setPtelphone(telephone);

                        ToastUtil.show(MyJobseekerRefreshActivity.this,
                                result.getMsg());
                        finish();
                        break;
                    case 100:// 无网络
                        ToastUtil.show(MyJobseekerRefreshActivity.this, "网络不可用，请检查网络设置");
                        // Re-enabling the button lets the user retry, since onClick disabled it
                        // before starting the request.
                        confirmTextView.setEnabled(true);
                        break;
                    case 102:// 刷新简历失败
                        // Here result is null when the service returned nothing, so no server
                        // message is shown.
                        if (result != null) {
                            ToastUtil.show(MyJobseekerRefreshActivity.this,
                                    result.getMsg());
                        }

                        confirmTextView.setEnabled(true);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    // 线程
    public Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs on a separate thread so the blocking network check and request stay off the
                // UI thread.
                if (!NetUtils.isNetworkAvailable(MyJobseekerRefreshActivity.this)) {
                    // 无网络
                    handler.sendEmptyMessage(100);
                } else {
                    // 刷新简历
                    result = resumeService.refreshResume(email, mobile, telephone);
                    // Only the exact flag "Y" counts as success; a null flag throws, which the
                    // catch turns into a failure message.
                    if (result != null && result.getSuccess().equals("Y")) {

                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }

                }
            } catch (Exception e) {
                Log.v("刷新简历", e.toString());
                // Any exception is reported as code 102, so the button is always re-enabled after
                // an error.
                handler.sendEmptyMessage(102);
            }
        }
    };


    public final void initView() {
        titleView = (TitleView) findViewById(R.id.jobseeker_refresh_titleview);
        titleView.setTitleText("刷新简历");

        emailEditText = (ClearEditText) findViewById(R.id.jobseeker_refresh_email_et);
        phoneEditText = (ClearEditText) findViewById(R.id.jobseeker_refresh_phone_et);
        telephoneEditText = (ClearEditText) findViewById(R.id.jobseeker_refresh_telephone_et);
        confirmTextView = (TextView) findViewById(R.id.jobseeker_refresh_confirm_tv);
        confirmTextView.setOnClickListener(this);


        // Only non-empty session values are copied into the fields, leaving the others blank.
        if (!AppSession.userInfo.getPemail().equals("")) {
            emailEditText.setText(AppSession.userInfo.getPemail());
        }
        if (!AppSession.userInfo.getPmb().equals("")) {
            phoneEditText.setText(AppSession.userInfo.getPmb());
        }
        if (!AppSession.userInfo.getPtelphone().equals("")) {
            telephoneEditText.setText(AppSession.userInfo.getPtelphone());
        }

        // Hides the loading layout that onCreate made visible just before calling this method.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jobseeker_refresh_confirm_tv:// 刷新简历
                email = emailEditText.getText().toString().trim();
                mobile = phoneEditText.getText().toString().trim();
                telephone = telephoneEditText.getText().toString().trim();

                // The fields are checked in order and the first empty one stops the request;
                // because of trim, whitespace-only input counts as empty.
                if (email.equals("")) {
                    ToastUtil.show(MyJobseekerRefreshActivity.this, "邮箱不能为空，请先设置");
                } else if (mobile.equals("")) {
                    ToastUtil.show(MyJobseekerRefreshActivity.this, "请输入手机号码");
                } else if (telephone.equals("")) {
                    ToastUtil.show(MyJobseekerRefreshActivity.this, "请输入固定电话");

                } else {
                    // Disabling the button prevents starting duplicate requests; it is re-enabled
                    // by codes 100 and 102, while 101 closes the screen.
                    confirmTextView.setEnabled(false);
                    new Thread(requestRunnable).start();// 开始刷新简历
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_refresh);

        // Created before the views are set up, so it exists before any click can run
        // requestRunnable.
        resumeService = new RecruitApi2();// 刷新简历

        initViews();
        loadingLayout.setVisibility(View.VISIBLE);

        initView();
        Utils.init(getApplication());
    }// end onCreate


}
