/*
 * Lets a job seeker view and change an email subscription setting. onCreate starts queryTask on a
 * worker thread to fetch the current state. Tapping confirm disables the button and starts
 * saveTask with the value in subscribeState. Both tasks check the network first, store the service
 * response in a field, and post a numeric code to handler, which updates the radios, loading
 * layout, button and toasts on the UI thread. Codes 1 and 2 mean query success or failure, 3 and 4
 * mean save success or failure, and 100 means no network.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

/**
 * 功能描述：求职者服务 --> 邮件订阅
 */

public class MyJobseekerMaillActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public RadioGroup radioGroup;
    public RadioButton radioYes;
    public RadioButton radioNo;
    public TextView confirmView;
    public RecruitApi2 service;
    public CommonJsonResult queryResult;
    public CommonJsonResult saveResult;
    /**
     * Holds "Y" or "N", written by the radio listener or by a successful query. It stays "" until
     * one of those happens, and saveTask sends whatever it holds.
     */
    public String subscribeState = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_maill);
        service = new RecruitApi2();
        initControls();
        initViews();
        /**
         * 功能描述：发送访问网络请求
         */
        new Thread(queryTask).start();
    }

    /**
     * 功能描述：设置view及监听器
     */
    public final void initControls() {
//        标题
        titleView = (TitleView) findViewById(R.id.maill_titleview);
        titleView.setTitleText("邮件订阅");
        radioGroup = (RadioGroup) findViewById(R.id.maill_rg1);
        radioYes = (RadioButton) findViewById(R.id.maill_rg1_rb1);
        radioNo = (RadioButton) findViewById(R.id.maill_rg1_rb2);
        confirmView = (TextView) findViewById(R.id.maill_confirm_tv);
        confirmView.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the state unchanged.
                switch (checkedId) {
                    case R.id.maill_rg1_rb1:
                        subscribeState = "Y";
                        break;
                    case R.id.maill_rg1_rb2:
                        subscribeState = "N";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.maill_confirm_tv) {
            // Disabling the button blocks a second save until the handler re-enables it on code 3,
            // 4 or 100.
            confirmView.setEnabled(false);
            /**
             * 功能描述：发送访问网络请求
             */
            new Thread(saveTask).start();
        }
    }

    /**
     * 功能描述：Handler
     */
    public Handler handler = new Handler() {
        // The Handler is built during field initialisation without a Looper argument, so it binds
        // to the thread creating the activity and handleMessage runs there.
        @Override
        public void handleMessage(Message msg) {
            // An exception in any branch is logged and swallowed, and the rest of that branch is
            // skipped.
            try {
                switch (msg.what) {
                    case 1:
                        // Any msg other than "Y" selects No. Checking a radio also fires the
                        // listener, which writes the same value again.
                        if (queryResult.getMsg().equals("Y")) {
//                            判断获取的订阅状态是Y还是N
                            subscribeState = "Y";
                            radioYes.setChecked(true);
                        } else {
                            subscribeState = "N";
                            radioNo.setChecked(true);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        loadingLayout.setVisibility(View.GONE);// 隐藏加载图片
                        break;
                    case 3:
                        confirmView.setEnabled(true);
                        ToastUtil.showToast(MyJobseekerMaillActivity.this, "保存成功");
                        // A successful save closes the screen.
                        finish();
                        break;
                    case 4:
                        confirmView.setEnabled(true);
                        // 保存失败，通过toast提示返回的错误msg
                        ToastUtil.showToast(MyJobseekerMaillActivity.this, saveResult != null ? saveResult.getMsg() : "保存失败");
                        break;
                    case 100:
                        // Either task can post code 100, so this branch both re-enables the button
                        // and hides the loading layout.
                        confirmView.setEnabled(true);
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtil.showToast(MyJobseekerMaillActivity.this, "网络不可用，请检查网络连接");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * 功能描述：访问网络
     */
    public Runnable queryTask = new Runnable() {
        public void run() {
            try {
                // The response field is assigned before the message is posted, so the handler
                // reads the new value.
                if (!NetUtils.isNetworkAvailable(MyJobseekerMaillActivity.this))
                    handler.sendEmptyMessage(100);
                else {
                    queryResult = service.fetchSubscriptionStatus();
                    // The success field decides between codes 1 and 2, while the msg field carries
                    // the subscription state itself.
                    if (queryResult.getSuccess().equals("Y"))
                        handler.sendEmptyMessage(1);
                    else
                        handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取邮箱订阅", e.toString());
                // Any exception maps to code 2, which only hides the loading layout and leaves the
                // radios untouched.
                handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * 功能描述：访问网络
     */
    public Runnable saveTask = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerMaillActivity.this))
                    handler.sendEmptyMessage(100);
                else {
                    // If no radio was ever checked and the query failed, this sends "".
                    saveResult = service.updateEmailSubscription(subscribeState);
                    if (saveResult.getSuccess().equals("Y"))
                        handler.sendEmptyMessage(3);
                    else
                        handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("修改邮箱订阅", e.toString());
                // Failures map to code 4 so the confirm button becomes usable again.
                handler.sendEmptyMessage(4);
            }
        }
    };
}
