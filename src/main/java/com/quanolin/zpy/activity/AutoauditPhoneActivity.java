/*
 * Verifies a phone number in two stages. A captcha popup gates the SMS code request, and the save
 * button submits the phone with the SMS code the user received. Each network call runs on a plain
 * background thread, stores its result in a field and posts a message number to the main-thread
 * handler, which reads that field and updates the views. Messages 1 and 2 come from the resend
 * countdown timer, 3 and 4 from the SMS request, and 5 and 6 from the save request. The phone and
 * code fields are shared across these steps: code holds the captcha answer during the SMS request
 * and the SMS code during the save.
 */
package com.quanolin.zpy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.ApiPaths;
import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机验证
 */
public class AutoauditPhoneActivity extends PopupMenuActivity implements View.OnClickListener {
    private TitleView titleView;
    private ClearEditText phoneEditText, codeEditText, captchaEditText;
    private TextView getCodeTextView, saveTextView, cancelTextView, confirmTextView;
    private ImageView captchaImage;
    private String phone = "";
    private String code = "";
    private RecruitApi2 service;
    private CommonJsonResult sendCodeResult, saveResult;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Seconds left before a new code can be requested. Message 2 decrements it on the main thread,
     * while the timer thread reads it to decide when to stop.
     */
    private int countdown;
    /**
     * Current countdown timer. Each startCountdown call replaces it, and onDestroy cancels it so
     * no tick messages arrive after the page is gone.
     */
    private Timer timer;

    /*
        获取图形验证码弹窗
     */
    private void showCaptchaPopup() {
        // A fresh popup and fresh views are created on every call, so the captcha input starts
        // empty each time the popup opens.
        popupView = getLayoutInflater().inflate(R.layout.pw_yanzhengma, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        captchaEditText = popupView.findViewById(R.id.pw_yanzhengma_et);
        captchaImage = popupView.findViewById(R.id.pw_yanzhengma_iv);
        cancelTextView = popupView.findViewById(R.id.pw_yanzhengma_cancel_tv);
        confirmTextView = popupView.findViewById(R.id.pw_yanzhengma_confirm_tv);
        // Tapping the captcha image reloads it. The random suffix from 0 to 99 usually changes the
        // URL, so Glide requests a new image instead of reusing the one it cached for the same
        // URL.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int random = (int)(Math.random() * 100);
                String captchaUrl = AppSession.baseUrl + "/ValidCode.aspx?sphone=" + phone + "&siteid=" + ApiPaths.signKey + "&stype=求职认证&r="+random;
                Glide.with(AutoauditPhoneActivity.this).load(captchaUrl).into(captchaImage);
            }
        });
        // The first load uses phone, which onClick has already checked and stored before opening
        // this popup.
        String captchaUrl = AppSession.baseUrl + "/ValidCode.aspx?sphone=" + phone + "&siteid=" + ApiPaths.signKey + "&stype=求职认证";
        Glide.with(AutoauditPhoneActivity.this).load(captchaUrl).into(captchaImage);
        cancelTextView.setOnClickListener(popupClickListener);
        confirmTextView.setOnClickListener(popupClickListener);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /*
        弹窗按钮的点击监听事件
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_yanzhengma_cancel_tv:
                    popupWindow.dismiss();
                    break;
                case R.id.pw_yanzhengma_confirm_tv:
                    // The captcha answer is kept in code, which sendCodeRunnable sends together
                    // with phone.
                    code = captchaEditText.getText().toString().trim();
                    if (code.equals("")) {
                        ToastUtil.show(AutoauditPhoneActivity.this, "请输入验证码");
                    } else {
                        // The request runs off the main thread, and its outcome arrives later as
                        // message 3 or 4. The popup closes right away without waiting for it.
                        new Thread(sendCodeRunnable).start();
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    /*
        发送短信验证码
     */
    private Runnable sendCodeRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a background thread. A null result is reported as message 4, a network
            // failure; any other result is examined on the main thread under message 3.
            sendCodeResult = service.sendSmsCode(phone, code);
            if (sendCodeResult != null) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    };

    /*
        倒计时与请求结果处理
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message numbers: 1 means the countdown finished, 2 is a countdown tick, 3 and 4 mean
            // the SMS request answered or returned nothing, 5 and 6 mean the same for the save
            // request.
            switch (msg.what) {
                case 1://60秒倒计时完毕
                    getCodeTextView.setClickable(true);
                    getCodeTextView.setTextColor(getResources().getColor(R.color.common_tone));
                    getCodeTextView.setBackgroundResource(R.drawable.common_corners_20_solid_white_stroke_common_tone_1);
                    getCodeTextView.setText("获取验证码");
                    break;
                case 2://倒计时中
                    // The value is decremented before it is shown. Starting from 60, the first
                    // tick displays 59, and the label counts down to 0 before message 1 restores
                    // it.
                    countdown--;
                    getCodeTextView.setTextColor(getResources().getColor(R.color.common_nine));
                    getCodeTextView.setBackgroundResource(R.drawable.common_corners_20_solid_common_b);
                    getCodeTextView.setText(countdown + "秒后重发");
                    break;
                case 3://发送短信有返回
                case 5://保存手机号码有返回
                    if (msg.what == 3) {
                        // Only "Y" counts as success. Any other value shows the server's message
                        // and makes the label clickable again so the user can retry.
                        switch (sendCodeResult.getSuccess()) {
                            case "Y":
                                ToastUtil.show(AutoauditPhoneActivity.this, "获取验证码成功");
                                // Success starts a 60-second countdown, and the label keeps its
                                // grey waiting style until message 1 restores it.
                                startCountdown(60);
                                break;
                            default:
                                getCodeTextView.setClickable(true);
                                ToastUtil.show(AutoauditPhoneActivity.this, sendCodeResult.getMsg());
                                break;
                        }
                    } else {
                        switch (saveResult.getSuccess()) {
                            case "Y":
                                ToastUtil.show(AutoauditPhoneActivity.this, "保存成功");
                                saveTextView.setClickable(true);
                                // On success a refresh broadcast is sent before finishing, so
                                // receivers of ACTION_REFRESH can reload before this page closes.
                                Intent intent = new Intent(AppSession.ACTION_REFRESH);
                                sendBroadcast(intent);
                                finish();
                                break;
                            default:
                                saveTextView.setClickable(true);
                                ToastUtil.show(AutoauditPhoneActivity.this, saveResult.getMsg());
                                break;
                        }
                    }
                    break;
                case 4://发送短信失败
                case 6://提交失败
                    if (msg.what == 4) {
                        getCodeTextView.setClickable(true);
                        ToastUtil.show(AutoauditPhoneActivity.this, "获取验证码失败，请检查网络");
                    } else {
                        saveTextView.setClickable(true);
                        ToastUtil.show(AutoauditPhoneActivity.this, "提交失败，请检查网络");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /*
        保存手机号码
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Submits phone together with the SMS code the user typed. A non-null result is
            // reported as message 5, null as message 6.
            saveResult = service.submitPhoneCode(phone, code);
            if (saveResult != null) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(6);
            }
        }
    };

    public void initViews() {
        titleView = findViewById(R.id.autoaudit_phone_titleview);
        titleView.setTitleText("手机号码");
        phoneEditText = findViewById(R.id.autoaudit_phone_et);
        getCodeTextView = findViewById(R.id.autoaudit_phone_tv);
        codeEditText = findViewById(R.id.autoaudit_code_et);
        saveTextView = findViewById(R.id.autoaudit_sava_tv);
        getCodeTextView.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoaudit_phone_tv:
                phone = phoneEditText.getText().toString().trim();
                // Empty input, or input shorter than 11 characters, is rejected with a toast.
                // Otherwise the captcha popup opens for this phone.
                if (phone.equals("")) {
                    ToastUtil.show(AutoauditPhoneActivity.this, "请输入手机号码");
                } else if(phone.length()<11){
                    ToastUtil.show(AutoauditPhoneActivity.this, "请输入11位数字手机号码");
                }else{
                    showCaptchaPopup();
                }
                break;
            case R.id.autoaudit_sava_tv:
                // Both fields are read again here, so the save uses the current text even if the
                // phone was edited after the SMS was requested. code is overwritten with the SMS
                // code.
                phone = phoneEditText.getText().toString().trim();
                code = codeEditText.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtil.show(AutoauditPhoneActivity.this, "请输入手机号码");
                } else if (code.equals("")) {
                    ToastUtil.show(AutoauditPhoneActivity.this, "请输入短信验证码");
                } else {
                    // The save button stays disabled until message 5 or 6 re-enables it, which
                    // blocks duplicate submissions while a request is running.
                    saveTextView.setClickable(false);
                    new Thread(saveRunnable).start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoaudit_phone);
        // The API client must exist before any click can start a request thread.
        service = new RecruitApi2();
        initViews();
    }

    /*
        开启倒计时
     */
    private void startCountdown(int seconds) {
        // Cancelling the earlier timer prevents two timers from posting ticks against the same
        // countdown.
        if (timer != null) {
            timer.cancel();
        }
        countdown = seconds;
        timer = new Timer();
        // The first tick fires immediately and then every 1000 ms. When countdown reaches 0 the
        // timer stops itself and posts message 1 instead of 2. Example with 60 seconds: message 2
        // is posted 60 times, bringing countdown to 0, and the tick at about 60 seconds posts
        // message 1.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdown == 0) {
                    timer.cancel();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the handler receives no more ticks after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
