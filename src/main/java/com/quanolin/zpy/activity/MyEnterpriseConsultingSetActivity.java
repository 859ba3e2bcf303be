/*
 * Loads and saves a Y/N flag that says whether job consulting is open. onCreate shows the
 * inherited loadingLayout and starts loadRunnable, which fetches the setting and posts 1 or 2 to
 * handler; the reply's message text then selects the Yes or No radio button. Radio changes update
 * selectedOption, and confirm starts saveRunnable, which sends that value and posts 3 or 4. Both
 * runnables post 100 instead when no network is available.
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
 * 求职咨询设置
 */
public class MyEnterpriseConsultingSetActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public RadioGroup optionGroup;
    public RadioButton yesButton, noButton;
    public TextView confirmText;

    /**
     * Starts as "Y", so a save made before the load answers, or after a load with an unexpected
     * value, sends "Y".
     */
    public String selectedOption = "Y";

    public RecruitApi2 service;
    public CommonJsonResult queryResult, saveResult;

    /**
     * Runs on the UI thread; any exception thrown while handling a code, such as a null message in
     * queryResult, is caught and only logged.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {


                switch (msg.what) {
                    case 1:
                        Log.v("msg", queryResult.getMsg());
                        // The server puts the flag in the msg field. Any value other than "Y" or
                        // "N" keeps the current selection, but the loading layout is still hidden.
                        if (queryResult.getMsg().equals("Y")) {
                            selectedOption = "Y";
                            // setChecked also fires the group listener, which sets selectedOption
                            // again to the same value.
                            yesButton.setChecked(true);
                        } else if (queryResult.getMsg().equals("N")) {
                            selectedOption = "N";
                            noButton.setChecked(true);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        confirmText.setEnabled(true);
                        ToastUtil.showToast(MyEnterpriseConsultingSetActivity.this, "保存成功");
                        finish();
                        break;
                    case 4:
                        confirmText.setEnabled(true);
                        // Falls back to a fixed failure text when the save threw before saveResult
                        // was assigned.
                        ToastUtil.showToast(MyEnterpriseConsultingSetActivity.this, saveResult != null ? saveResult.getMsg() : "保存失败");
                        break;
                    // Shared by both runnables, so it hides the loading view and re-enables
                    // confirm whichever request was stopped.
                    case 100:
                        loadingLayout.setVisibility(View.GONE);
                        confirmText.setEnabled(true);
                        ToastUtil.showToast(MyEnterpriseConsultingSetActivity.this, "网络不可用");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }

    };


    public Runnable loadRunnable = new Runnable() {
        public void run() {
            try {
                // Connectivity is checked first so the offline case gets its own message rather
                // than the generic failure code 2.
                if (!NetUtils.isNetworkAvailable(MyEnterpriseConsultingSetActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    queryResult = service.getConsultSettings();
                    if (queryResult != null && queryResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else
                        handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取咨询设置", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };


    public Runnable saveRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseConsultingSetActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Reads selectedOption on the worker thread, so it sends whatever the radio
                    // listener last set.
                    saveResult = service.setConsultOpen(selectedOption);
                    if (saveResult != null && saveResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(3);
                    } else
                        handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("咨询设置", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    public final void initConsultingSetViews() {
        titleView = (TitleView) findViewById(R.id.consulting_set_titleview);
        titleView.setTitleText("咨询设置");
        optionGroup = (RadioGroup) findViewById(R.id.consulting_set_rg);
        yesButton = (RadioButton) findViewById(R.id.consulting_set_rb1);
        noButton = (RadioButton) findViewById(R.id.consulting_set_rb2);
        confirmText = (TextView) findViewById(R.id.consulting_set_confrim_tv);

        confirmText.setOnClickListener(this);

        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.consulting_set_rb1:
                        selectedOption = "Y";
                        break;
                    case R.id.consulting_set_rb2:
                        selectedOption = "N";
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consulting_set_confrim_tv:
                // Stays disabled until handler answers with 3, 4 or 100, so only one save runs at
                // a time.
                confirmText.setEnabled(false);
                Thread t = new Thread(saveRunnable);
                t.start();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_consulting_set);
        service = new RecruitApi2();
        initConsultingSetViews();
        initViews();
        // The loading view stays up until the load posts 1, 2 or 100.
        loadingLayout.setVisibility(View.VISIBLE);
        Thread t = new Thread(loadRunnable);
        t.start();

    }
}
