/*
 * Lets a job seeker apply to close their account, or open the privacy settings screen. On start, a
 * thread asks the server for the current application status, and a status of F locks the cancel
 * button behind a pending notice. Tapping the cancel button shows a full-screen confirm popup.
 * Confirming shows a loading popup and runs cancelRunnable on a new thread. Both threads store
 * their results in fields and post codes to one main-thread handler, which hides the loading popup
 * and then updates or closes the screen.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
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

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerCancellationActivity extends PopupMenuActivity implements View.OnClickListener {
    //标题
    public TitleView titleView;
    //隐私设置
    public TextView settingsTextView;
    //注销
    public TextView cancelTextView;

    /**
     * Built once in initPopup and shown by onClick, so initPopup must run before the cancel button
     * can be tapped.
     */
    public PopupWindow popupWindow;

    //弹窗布局
    public View popupView;
    //对话框布局
    public TextView dialogTextView, cancelButton, confirmButton;
    public LinearLayout popupLayout;

    public RecruitApi2 client;
    //注销申请结果
    public CommonJsonResult cancelResult;
    //注销申请状态
    public CommonJsonResult statusResult;

    //弹窗
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup fills the whole window, so the tappable pw_common_ll layout covers the screen
        // around the dialog box.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Outside touches are off because the full-size popup leaves no outside area. Taps on the
        // surrounding layout reach dialogClickListener instead.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //提示内容
        dialogTextView = popupView.findViewById(R.id.pw_common_dialog_box);
        dialogTextView.setText("账号注销后，所有记录将被清空及无法恢复，请谨慎操作！");
        //返回按钮
        cancelButton = popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        //确定按钮
        confirmButton = popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        //设置文本
        cancelButton.setText("暂不注销");
        confirmButton.setText("确定申请注销");
        //点击事件
        popupLayout = popupView.findViewById(R.id.pw_common_ll);
        //点击关闭
        popupLayout.setOnClickListener(dialogClickListener);
        //返回
        cancelButton.setOnClickListener(dialogClickListener);
        //确定
        confirmButton.setOnClickListener(dialogClickListener);
    }

    /**
     * Shared by the background layout and both buttons. Tapping the background or the cancel
     * button only closes the popup.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ll://空点
                case R.id.pw_common_dialog_box_cancel_tv:
                    popupWindow.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv://确定
                    // The confirm popup closes first. The loading popup is then shown on the
                    // tapped button before the request thread starts, and handler cases 100, 101
                    // and 102 dismiss it.
                    popupWindow.dismiss();
                    loadingOverlay.showLoading(loadingPopup, v);
                    new Thread(cancelRunnable).start();
                    break;
            }
        }
    };

    //初始化View
    public final void initViews() {
        titleView = findViewById(R.id.cancellation_titlevlew);
        titleView.setTitleText("隐藏与注销账号");

        settingsTextView = findViewById(R.id.cancellation_settting_tv);
        cancelTextView = findViewById(R.id.cancellation_cancellation_tv);
        cancelTextView.setOnClickListener(this);
        settingsTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancellation_cancellation_tv://注销账号
                // Centres the confirm popup in the window of the tapped view.
                popupWindow.showAtLocation(v, Gravity.CENTER, -2, -2);
                break;
            case R.id.cancellation_settting_tv://隐私设置
                startActivity(new Intent(this, MyJobseekerDataPrivacyActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_cancellation);
        client = new RecruitApi2();
        initViews();
        initPopup();
        // The loading helper is created before the status thread starts, because every handler
        // case dismisses loadingPopup.
        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.createLoadingPopup();
        //申请注销状态
        new Thread(statusRunnable).start();
    }

    public Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerCancellationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Any non-null response counts as a reply, whatever its message. That message
                    // is read in handler case 101.
                    cancelResult = client.applyCancellation();
                    if (null != cancelResult) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("求职注销用户申请", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    //申请注销用户状态
    public Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerCancellationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    statusResult = client.getCancellationStatus();
                    if (null != statusResult) {
                        // The status check uses codes 1 and 2, apart from the application's 101
                        // and 102, so the handler can tell which request finished. Both requests
                        // share 100 for no network.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("获取求职注销用户申请状态", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Only N and F are matched, so any other message leaves the button as it is.
                    case 1://N未申请,F审核中
                        switch (statusResult.getMsg()) {
                            case "N"://未申请
                                break;
                            case "F"://注销审核中
                                // Status F makes the cancel button unclickable and restyles it as
                                // a notice, so no second application can be sent from this screen.
                                cancelTextView.setClickable(false);
                                cancelTextView.setText("注销审核中，请等待系统审核");
                                cancelTextView.setTextColor(getResources().getColor(R.color.white));
                                cancelTextView.setBackgroundResource(R.drawable.common_corners_5_solid_common_c);
                                break;
                        }
                        // The loading popup is dismissed here even though the status check never
                        // showed it.
                        loadingOverlay.dismissLoading(loadingPopup);
                        break;
                    case 2:
                        loadingOverlay.dismissLoading(loadingPopup);
                        break;

                    case 100://无网络
                        loadingOverlay.dismissLoading(loadingPopup);
                        ToastUtil.show(MyJobseekerCancellationActivity.this, "网络不可用，请检查网络连接");
                        break;
                    case 101://申请注销成功
                        loadingOverlay.dismissLoading(loadingPopup);
                        // A message of Y shows the fixed success text, and any other message is
                        // shown as the server sent it. The screen closes in both cases. A null
                        // message throws here instead, the catch below logs it, and finish is
                        // skipped.
                        ToastUtil.show(MyJobseekerCancellationActivity.this,cancelResult.getMsg().equals("Y")?"申请注销账号成功":cancelResult.getMsg());
                        finish();
                        break;
                    // A null reply or a failed request only hides the loading popup and shows the
                    // user no message.
                    case 102:
                        loadingOverlay.dismissLoading(loadingPopup);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
}
