/*
 * Collects a work-experience text and a skills text, checks that both are non-empty, and submits
 * them through the API client on a background thread. While the request runs, the save button is
 * disabled and a loading popup is shown. The worker posts message 1 when a result comes back, 2
 * when there is no result or an exception, and 100 when there is no network. The main-thread
 * handler then re-enables the button and hides the popup; on success it also broadcasts a refresh
 * and closes the page.
 */
package com.quanolin.zpy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

/**
 * 工作经验
 */
public class AutoauditWorkexperienceActivity extends PopupMenuActivity implements View.OnClickListener {
    private TitleView titleView;
    private ClearEditText workExperienceEditText, skillEditText;
    private TextView saveTextView;
    private String workExperience = "";
    private String skill = "";
    private RecruitApi2 service;
    private CommonJsonResult saveResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoaudit_workexperience);
        service = new RecruitApi2();
        initViews();
        // 初始化弹窗管理器
        loadingOverlay = new PopupHelper(this);
        // The overlay helper and its popup are built once here. onClick reuses them to show the
        // loading state and the handler reuses them to hide it.
        loadingPopup = loadingOverlay.build();      //构建弹窗
    }

    public void initViews() {
        titleView = findViewById(R.id.workexperience_titleview);
        titleView.setTitleText("工作经验、技能专长");
        workExperienceEditText = findViewById(R.id.workexperience_work_et);
        skillEditText = findViewById(R.id.workexperience_zc_et);
        saveTextView = findViewById(R.id.workexperience_sava_tv);
        saveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.workexperience_sava_tv:
                workExperience = workExperienceEditText.getText().toString().trim();
                skill = skillEditText.getText().toString().trim();
                if (workExperience.equals("")) {
                    ToastUtil.show(AutoauditWorkexperienceActivity.this, "请输入工作经验");
                } else if (skill.equals("")) {
                    ToastUtil.show(AutoauditWorkexperienceActivity.this, "请输入技能专长");
                } else {
                    // Disabling the button and showing the overlay block repeat submissions until
                    // the handler re-enables the button.
                    saveTextView.setClickable(false);
                    loadingOverlay.show(loadingPopup, v);
                    new Thread(submitRunnable).start();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Exceptions thrown while handling a message, for example a null success value, are
            // logged instead of crashing the main thread.
            try {
                switch (msg.what) {
                    case 1://提交有返回
                        saveTextView.setClickable(true);
                        // Only "Y" counts as success; any other value shows the server's message.
                        ToastUtil.show(AutoauditWorkexperienceActivity.this, saveResult.getSuccess().equals("Y") ? "提交成功" : saveResult.getMsg());
                        loadingOverlay.hide(loadingPopup);
                        if (saveResult.getSuccess().equals("Y")) {
                    Intent intent = new Intent(AppSession.ACTION_REFRESH);
                    sendBroadcast(intent);
                        finish();      //关闭页面
                        }
                        break;
                    // After the toast, this case falls through into case 2, so the button is
                    // re-enabled and the overlay hidden when offline as well.
                    case 100://网络未连接或为空
                        ToastUtil.show(AutoauditWorkexperienceActivity.this, "网络未连接");
                    case 2://提交失败
                        saveTextView.setClickable(true);
                        loadingOverlay.hide(loadingPopup);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /*
        提交
     */
    private Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
                try {
                    // Connectivity is checked first, so an offline submit ends with message 100
                    // and never calls the API. Otherwise the two trimmed texts are sent with the
                    // type "pjobinfo" and empty strings for the remaining arguments.
                    if (NetUtils.isNetworkAvailable(AutoauditWorkexperienceActivity.this) == false) {
                        handler.sendEmptyMessage(100);          //网络未连接或为空
                    } else {
                        //提交工作经验与技能专长
                        saveResult = service.askHrQuestion("pjobinfo", "", workExperience, skill, "","");
                        if (saveResult != null) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (Exception e) {
                // An exception from the connectivity check or the call is reported as failure
                // (message 2), so the button and the overlay get restored.
                Log.v("提交工作经验", e.toString());
                handler.sendEmptyMessage(2);
                }
            }
    };
}
