/*
 * Collects a company email, a position and a company name, then sends the user's resume there on a
 * background thread. onClick checks the three fields, disables the submit view and starts
 * submitRunnable. The runnable calls dataSource.forwardResume with the fields stored on the
 * activity and posts a code to handler. handler re-enables submit and shows a toast, and it
 * finishes the screen on success.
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
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

/**
 * 发送外发简历
 */
public class MyJobseekerOutgingResumeSendActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public ClearEditText etEmail, etPosition, etCompany;
    public TextView submitView;

    /**
     * onClick fills these on the main thread before the thread starts, and submitRunnable then
     * reads them; resultMessage goes the other way, from the thread to handler code 102.
     */
    public String email = "", position = "", company = "", resultMessage = "";

    public RecruitApi2 dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_outging_resume_send);

        this.dataSource = new RecruitApi2();
        initView();
        initViews();
    }

    public final void initView() {
        titleView = (TitleView) findViewById(R.id.outing_resume_send_titleview);
        titleView.setTitleText("我要外发简历");
        etEmail = (ClearEditText) findViewById(R.id.outing_resume_send_et1);
        etPosition = (ClearEditText) findViewById(R.id.outing_resume_send_et2);
        etCompany = (ClearEditText) findViewById(R.id.outing_resume_send_et3);
        submitView = (TextView) findViewById(R.id.outing_resume_send_tv);

        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String message = null;
        switch (v.getId()) {
            case R.id.outing_resume_send_tv:
                email = etEmail.getText().toString().trim();
                position = etPosition.getText().toString().trim();
                company = etCompany.getText().toString().trim();

                // Checks email, then position, then company, so only the first empty field is
                // reported.
                if (email.equals(""))
                    message = "请输入企业邮箱";
                else if (position.equals(""))
                    message = "请输入应聘职位";
                else if (company.equals(""))
                    message = "请输入应聘企业";
                else {
                    // Stays disabled until handler gets a result, so repeated taps can't start
                    // several sends; every handler case re-enables it.
                    submitView.setEnabled(false);
                    new Thread(submitRunnable).start();
                }
                break;
        }
        // message stays null when all fields were filled or another view was clicked, so no toast
        // appears.
        if (message == null) return;
        ToastUtil.show(this, message);
    }


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 100 means no network, 101 the server answered "Y", and 102 any other answer or a
                // failure.
                switch (msg.what) {
                    case 100:
                        submitView.setEnabled(true);
                        ToastUtil.show(MyJobseekerOutgingResumeSendActivity.this, "网络不可用，请检查网络连接");
                        break;
                    case 101:
                        submitView.setEnabled(true);
                        ToastUtil.show(MyJobseekerOutgingResumeSendActivity.this, "发送成功");
                        finish();
                        break;
                    case 102:
                        submitView.setEnabled(true);
                        // Shows the server's reply as the error text; after an exception it holds
                        // whatever resultMessage already had, which is initially the empty string.
                        ToastUtil.show(MyJobseekerOutgingResumeSendActivity.this, resultMessage);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable submitRunnable = new Runnable() {
        public void run() {
            try {
                //检测网络
                if (!NetUtils.isNetworkAvailable(MyJobseekerOutgingResumeSendActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    resultMessage = dataSource.forwardResume(email, position, company);
                    // Only the exact string "Y" counts as success; null or any other text goes to
                    // 102.
                    if (resultMessage != null && resultMessage.equals("Y"))
                        handler.sendEmptyMessage(101);
                    else handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("外发简历", e.toString());
                handler.sendEmptyMessage(102);
            }


        }
    };
}
