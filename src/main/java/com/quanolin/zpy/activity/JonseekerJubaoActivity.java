/*
 * Lets the user type a report and submit it against the ids passed in the intent extras "jid" and
 * "pid". A click checks that the text is non-empty, disables the button and starts one worker
 * thread for each non-empty id. Each worker checks connectivity, calls the api, keeps the reply in
 * the shared result field and posts 1, 2 or 100 to handler. The handler runs on the main thread,
 * re-enables the button and shows a toast, closing the screen on success.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

public class JonseekerJubaoActivity extends PopupMenuActivity {

    private TitleView titleView;
    private EditText reportInput;
    private TextView reportButton;

    private RecruitApi2 api;
    /**
     * Written by whichever worker finishes its call. When both run, each overwrites it, and case 2
     * shows whatever reply is stored when it runs.
     */
    private CommonJsonResult result;

    /**
     * The ids' initial values are replaced in onCreate by the intent extras.
     */
    private String reportContent = "";
    private String jobId = "";
    private String companyId = "";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown while handling a message is logged and swallowed.
            try {
                switch (msg.what) {
                    // Every outcome re-enables the button that the click handler disabled. Success
                    // also calls finish(), so with two requests the first success closes the
                    // screen.
                    case 1:
                        reportButton.setEnabled(true);
                        ToastUtil.showToast(JonseekerJubaoActivity.this, "举报成功");
                        finish();
                        break;
                    case 2:
                        reportButton.setEnabled(true);
                        ToastUtil.showToast(JonseekerJubaoActivity.this, result != null ? result.getMsg() : "举报失败");
                        break;
                    case 100:
                        reportButton.setEnabled(true);
                        ToastUtil.showToast(JonseekerJubaoActivity.this, "网络不可用，请检查网络");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * Sends jobId and the report text through api.reportCompany.
     */
    Runnable reportJobRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, the api is not called and code 100 is posted.
                if (!NetUtils.isNetworkAvailable(JonseekerJubaoActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = api.reportCompany(jobId, reportContent);
                    // Success needs a non-null result whose getSuccess() equals "Y". Anything
                    // else, or any exception below, posts 2.
                    if (result != null && result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送给企业", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    Runnable reportCompanyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(JonseekerJubaoActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Sends companyId and the report text through api.reportPosition, and
                    // otherwise matches reportJobRunnable.
                    result = api.reportPosition(companyId, reportContent);
                    if (result != null && result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送给企业", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jonseeker_jubao);

        jobId = getIntent().getStringExtra("jid");
        companyId = getIntent().getStringExtra("pid");
        Log.i("onCreate", jobId + " ...");
        Log.i("onCreate", companyId + " ..");
        api = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.jubao_titleview);
        titleView.setTitleText("举报");

        reportInput = (EditText) findViewById(R.id.jubao_et);
        reportButton = (TextView) findViewById(R.id.jubao_tv);

        reportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportContent = reportInput.getText().toString().trim();
                if (reportContent.equals("")) {
                    ToastUtil.showToast(JonseekerJubaoActivity.this,"请输入举报内容");
                } else {
                    // Disabled before the threads start, so further taps cannot launch more
                    // requests until a handler message re-enables it.
                    reportButton.setEnabled(false);
                    // When both ids are non-empty, two threads run and two handler messages
                    // arrive, each of which shows a toast.
                    if (!jobId.equals("")) {
                        new Thread(reportJobRunnable).start();
                    }
                    if (!companyId.equals("")) {
                        new Thread(reportCompanyRunnable).start();
                    }
                }
            }
        });
    }


}
