/*
 * Shows a resume self-audit screen. When it is created, and whenever a refresh broadcast arrives,
 * a background thread fetches an AutoAuditInfo. A main-thread Handler then uses it to color the
 * status rows and to enable or grey out the submit button. Tapping an item row that is not yet met
 * opens the screen that completes it, but only after a successful load has set auditFlag to "Y".
 * The submit button opens a confirm popup whose confirm key starts a second background thread;
 * that thread calls checkResume and reports the outcome through the same Handler. Worker threads
 * hand their results over through the auditInfo and auditResult fields, and the Handler reads them
 * after the matching message arrives.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.AutoAuditInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

public class SelfhelpauditActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public LinearLayout stepLayout;//完善度步骤
    public TextView stepPercentText;//完善度百分比
    public TextView stepStatusText;//完善度状态

    public LinearLayout mobileLayout;//手机认证项
    public TextView mobileStatusText;//手机认证状态

    public LinearLayout emailLayout;//邮箱认证项
    public TextView emailStatusText;//邮箱认证状态

    public LinearLayout idCardLayout;//身份证信息项
    public TextView idCardStatusText;//身份证信息状态

    public LinearLayout wechatLayout;//微信公众号绑定项
    public TextView wechatStatusText;//微信公众号绑定状态

    public LinearLayout avatarLayout;//头像和封面项
    public TextView avatarStatusText;//头像和封面状态

    public LinearLayout jobInfoLayout;//工作经历项
    public TextView jobInfoStatusText;//工作经历状态

    public LinearLayout personInfoLayout;//个人优势项
    public TextView personInfoStatusText;//个人优势状态

    public TextView submitButton;//提交自助审核
    public TextView editResumeButton;//去修改简历

    /**
     * popupView through popupLayout form one reusable confirm dialog, built once in
     * initPopupWindow; its message text is set just before each show.
     */
    public View popupView;
    public PopupWindow popupWindow;
    public TextView popupMessageText;//弹窗消息
    public TextView popupCancelText;//弹窗取消键，用于dialog，消息提示框关闭
    public TextView popupConfirmText;//弹窗确定键，用于dialog
    public LinearLayout popupLayout;//弹窗容器父布局

    /**
     * Registered in onCreate; onDestroy unregisters it only when this field is non-null.
     */
    public RefreshReceiver refreshReceiver;

    public RecruitApi2 auditService;
    /**
     * Written by loadInfoTask on a worker thread and null until the first successful fetch, so
     * readers check that auditFlag is "Y" before touching it.
     */
    public AutoAuditInfo auditInfo = null;//自助审核信息
    /**
     * Written by submitTask just before it posts message 3, which is when the Handler reads it.
     */
    public CommonJsonResult auditResult;
    /**
     * Empty until the first load finishes; message 1 sets "Y" and message 2 sets "N". Row taps and
     * the edit button act only on "Y", so they never reach auditInfo after a failed load.
     */
    public String auditFlag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfhelpaudit);

        // Views are bound before the popup, the receiver or the first fetch, since later Handler
        // callbacks write into these fields.
        initViews();
        initPopupWindow();

        // 注册广播
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSession.REFRESH_ACTION);
        this.registerReceiver(refreshReceiver, filter);

        auditService = new RecruitApi2();
        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.create();

        // The fetch runs off the main thread; its result comes back to uiHandler as message 1 or
        // 2.
        new Thread(loadInfoTask).start();
    }

    @Override
    public void onDestroy() {
        // 广播解绑
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Builds the dialog once; onClick later only changes its message text and shows it centered.
     */
    public final void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup fills the window, takes focus and ignores outside touches, so taps land on its
        // own views.
        popupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupMessageText = popupView.findViewById(R.id.pw_common_dialog_box);
        popupCancelText = popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        popupConfirmText = popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = popupView.findViewById(R.id.pw_common_ll);

        // Cancel, confirm and the outer layout share one listener, so tapping the layout around
        // the message box closes the dialog like cancel.
        popupCancelText.setOnClickListener(dialogClickListener);
        popupConfirmText.setOnClickListener(dialogClickListener);
        popupLayout.setOnClickListener(dialogClickListener);
    }

    /**
     * 初始化视图控件
     */
    public final void initViews() {
        titleView = findViewById(R.id.selfhelpaudit_titleview);
        titleView.setTitleText("自助审核");
        stepLayout = findViewById(R.id.selfhelpaudit_ll1);
        stepPercentText = findViewById(R.id.selfhelpaudit_tv);
        stepStatusText = findViewById(R.id.selfhelpaudit_tv1);
        mobileLayout = findViewById(R.id.selfhelpaudit_ll2);
        mobileStatusText = findViewById(R.id.selfhelpaudit_tv2);
        emailLayout = findViewById(R.id.selfhelpaudit_ll3);
        emailStatusText = findViewById(R.id.selfhelpaudit_tv3);
        idCardLayout = findViewById(R.id.selfhelpaudit_ll4);
        idCardStatusText = findViewById(R.id.selfhelpaudit_tv4);
        wechatLayout = findViewById(R.id.selfhelpaudit_ll5);
        wechatStatusText = findViewById(R.id.selfhelpaudit_tv5);
        avatarLayout = findViewById(R.id.selfhelpaudit_ll6);
        avatarStatusText = findViewById(R.id.selfhelpaudit_tv6);
        jobInfoLayout = findViewById(R.id.selfhelpaudit_ll7);
        jobInfoStatusText = findViewById(R.id.selfhelpaudit_tv7);
        personInfoLayout = findViewById(R.id.selfhelpaudit_ll8);
        personInfoStatusText = findViewById(R.id.selfhelpaudit_tv8);
        submitButton = findViewById(R.id.selfhelpaudit_tv9);
        editResumeButton = findViewById(R.id.selfhelpaudit_tv10);

        stepLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        jobInfoLayout.setOnClickListener(this);
        personInfoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        editResumeButton.setOnClickListener(this);
    }

    /**
     * Called only from message 1, on the main thread, after loadInfoTask stored a non-null
     * auditInfo. Each check flag counts as met only when it equals "Y" exactly; any other value,
     * such as "N", shows grey not-met text.
     */
    public final void updateStatusViews() {
        // 简历完善度
        stepPercentText.setText("简历完善度" + auditInfo.getPstep() + "%");
        if (auditInfo.getCheck_pstep().equals("Y")) {
            stepStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            stepStatusText.setText("已达到");
        } else {
            stepStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            stepStatusText.setText("未达到");
        }

        // 移动电话通过认证状态描述
        if (auditInfo.getCheck_pmb().equals("Y")) {
            mobileStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            mobileStatusText.setText("已认证");
        } else {
            mobileStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            mobileStatusText.setText("未认证");
        }

        // 邮箱通过认证状态描述
        if (auditInfo.getCheck_pemail().equals("Y")) {
            emailStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            emailStatusText.setText("已认证");
        } else {
            emailStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            emailStatusText.setText("未认证");
        }

        // 身份证通过认证状态描述
        if (auditInfo.getCheck_pcardnum().equals("Y")) {
            idCardStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            idCardStatusText.setText("已完善");
        } else {
            idCardStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            idCardStatusText.setText("未完善");
        }

        // 微信公众号通过认证状态描述
        if (auditInfo.getCheck_wechat().equals("Y")) {
            wechatStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            wechatStatusText.setText("已绑定");
        } else {
            wechatStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            wechatStatusText.setText("未绑定");
        }

        // 头像封面通过认证状态描述
        if (auditInfo.getCheck_picon().equals("Y")) {
            avatarStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            avatarStatusText.setText("已完善");
        } else {
            avatarStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            avatarStatusText.setText("未完善");
        }

        // 工作经历通过认证状态描述
        if (auditInfo.getCheck_pjobinfo().equals("Y")) {
            jobInfoStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            jobInfoStatusText.setText("已完善");
        } else {
            jobInfoStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            jobInfoStatusText.setText("未完善");
        }

        // 个人优势通过认证状态描述
        if (auditInfo.getCheck_personinfo().equals("Y")) {
            personInfoStatusText.setTextColor(getResources().getColor(R.color.common_tone));
            personInfoStatusText.setText("已完善");
        } else {
            personInfoStatusText.setTextColor(getResources().getColor(R.color.common_nine));
            personInfoStatusText.setText("未完善");
        }

        //认证数量不少于4时提交按钮可点击，否则灰色
        int checkCount = Integer.parseInt(auditInfo.getCheck_count());
        Log.v("11111112312",checkCount+"..");
        if (checkCount >= 4) {
            submitButton.setBackgroundResource(R.drawable.common_corners_5_solid_common_tone);
            submitButton.setText("自助审核简历");
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.common_corners_5_solid_common_c);
            submitButton.setText("自助审核简历");
            submitButton.setClickable(false);
        }
        // Closes the loading overlay after the views are filled; message 2 closes it on failure,
        // so either outcome clears it.
        loadingOverlay.dismiss(loadingPopup);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The step and WeChat rows have listeners but no case here, so tapping them does nothing.
        switch (view.getId()){
            case R.id.selfhelpaudit_ll2:
                //判断是否认证手机
                if (auditFlag.equals("Y") && !auditInfo.getCheck_pmb().equals("Y")) {
                    intent = new Intent(this, AutoauditPhoneActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.selfhelpaudit_ll3:
                //判断是否认证邮箱
                if (auditFlag.equals("Y") && !auditInfo.getCheck_pemail().equals("Y")) {
                    intent = new Intent(this, AutoauditEmailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.selfhelpaudit_ll4:
                //判断是否完善身份证
                if (auditFlag.equals("Y") && !auditInfo.getCheck_pcardnum().equals("Y")) {
                    intent = new Intent(this, AutoauditIcardActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.selfhelpaudit_ll6:
                //判断是否认证上传头像和封面
                if (auditFlag.equals("Y") && !auditInfo.getCheck_picon().equals("Y")) {
                    intent = new Intent(this, AutoauditLoadPicturesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.selfhelpaudit_ll7:
                //判断是否认证工作经历
                if (auditFlag.equals("Y") && !auditInfo.getCheck_pjobinfo().equals("Y")) {
                    intent = new Intent(this, AutoauditWorkexperienceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.selfhelpaudit_ll8:
                //判断是否完善个人优势
                if (auditFlag.equals("Y") && !auditInfo.getCheck_personinfo().equals("Y")) {
                    intent = new Intent(this, AutoauditEvaluationActivity.class);
                    startActivity(intent);
                }
                break;
            // Only shows the confirm dialog; the submission itself waits for the confirm key in
            // dialogClickListener.
            case R.id.selfhelpaudit_tv9://自助审核简历
                popupMessageText.setText("确定要自助审核简历吗？");
                popupWindow.showAtLocation(view, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.selfhelpaudit_tv10:
                // Requires a loaded record with a job id; pstep is parsed to an int and passed as
                // the step count together with edit mode.
                if (auditFlag.equals("Y") && auditInfo.getJid() != null) {
                    intent = new Intent(SelfhelpauditActivity.this, MyJobseekerCreateResumeActivity.class);
                    intent.putExtra("id", auditInfo.getJid());
                    intent.putExtra("isEdit", true);
                    intent.putExtra("steps", Integer.parseInt(auditInfo.getPstep()));
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 弹窗事件
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirm has no break: it starts submitTask and then falls through to dismiss the
            // popup, so each of the three views closes it.
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(submitTask).start();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 接受广播
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            // Each matching broadcast starts a fresh fetch; results again arrive as message 1 or
            // 2, so the rows repaint with the new flags.
            new Thread(loadInfoTask).start();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and may touch views; the worker threads only post message codes.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception during the UI update is logged and swallowed, so the activity keeps
            // running.
            try {
                switch (msg.what) {
                    case 1://返回自助审核信息成功
                        auditFlag = "Y";
                        updateStatusViews();
                        break;
                    case 2://返回自助审核信息失败
                        auditFlag = "N";
                        loadingOverlay.dismiss(loadingPopup);
                        break;
                    case 3://提交自助审核返回结果，提示结果
                        // Only exactly "Y" counts as success; any other value shows the message
                        // from the result instead.
                        String success = auditResult.getSuccess();
                        switch (success) {
                            case "Y":
                                // Both branches leave the button clickable, so the user can submit
                                // again.
                                submitButton.setClickable(true);
                                ToastUtil.show(SelfhelpauditActivity.this, "自助审核成功");
                                break;
                            default:
                                submitButton.setClickable(true);
                                String error = auditResult.getMsg();
                                ToastUtil.show(SelfhelpauditActivity.this, error);
                                break;
                        }
                        break;

                    case 4://提交自助审核失败
                        // Reached when checkResume returned null; the button becomes clickable
                        // again and no toast is shown.
                        submitButton.setClickable(true);
                        break;
                }
            } catch (Exception ex) {
                Log.i("Exception", "handleMessage: " + ex.toString());
            }
        }
    };

    /**
     * 获取自助审核信息线程
     */
    public Runnable loadInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a network the fetch is skipped and code 100 is posted instead of 1 or 2.
                if (!NetUtils.isNetworkAvailable(SelfhelpauditActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                } else {
                    // auditInfo is assigned before the message is posted, so the Handler sees the
                    // new value when it handles message 1.
                    auditInfo = auditService.getResumeSelfAudit();
                    if (auditInfo != null) {
                        uiHandler.sendEmptyMessage(1);//成功，允许修改
                    } else {
                        uiHandler.sendEmptyMessage(2);//失败，不允许修改
                    }
                }
            } catch (Exception exception) {
                // A thrown fetch is treated like a null result: message 2 sets auditFlag to "N"
                // and closes the overlay.
                Log.v("获取自助审核信息", exception.toString());//失败，不允许修改
                uiHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * 提交自助审核线程
     */
    public Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            // auditResult is stored before any message is posted, so message 3 reads this call's
            // result; a null result posts 4 instead.
            auditResult = auditService.checkResume();//提交自助审核信息返回的结果状态，是否成功
            if (auditResult != null) {
                uiHandler.sendEmptyMessage(3);//返回结果，提示结果
            } else {
                uiHandler.sendEmptyMessage(4);//失败，恢复按钮可点击
            }
        }
    };
}
