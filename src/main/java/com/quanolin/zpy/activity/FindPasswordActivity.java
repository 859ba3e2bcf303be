/*
 * Runs a password recovery screen with three tabs: recovery by phone, by email and by user
 * account. Each tab sends the chosen account type and the user's input through RecruitApi2. Every
 * network call runs on a new background Thread, stores its result in a field and posts a numeric
 * code to messageHandler, which then updates views and popups on the main thread. The phone path
 * has several steps: the get-code button opens an image captcha popup, and confirming it requests
 * an SMS code and starts a 60-second countdown. Phone confirm then looks up the accounts for the
 * number, and picking one triggers the final send. Each success sets codeSentFlag, so
 * acknowledging the result dialog closes the activity.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.ApiPaths;
import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.Utils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.IsMoreAccountInfo;
import com.quanolin.zpy.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks on its own content views itself, while the three full-screen PopupWindows
 * (common, know and captcha) each use their own listener defined below.
 */
public class FindPasswordActivity extends PopupMenuActivity implements OnClickListener {
    /**
     * Recreated on every showCaptchaDialog call, and null until the get-code button has passed
     * validation once.
     */
    public PopupWindow captchaPopup;
    /**
     * Filled from the content of a successful phone lookup in handler case 7; its order matches
     * the names shown by showAccountPicker, so a picker index selects the same entry here.
     */
    public List<IsMoreAccountInfo> accountList;
    /**
     * The two entries added in onCreate are the only options in the account type picker, and the
     * picked string is what later gets sent as the type.
     */
    public List<String> accountTypes = new ArrayList<>();
    //布局及部件
    //标题
    public LinearLayout titleLeftLayout;
    //标签
    public LinearLayout findPhoneLayout;
    public TextView findPhoneText;
    public LinearLayout findEmailLayout;
    public TextView findEmailText;
    public LinearLayout findAccountLayout;
    public TextView findAccountText;
    //手机号找回布局及部件
    public LinearLayout phoneFindLayout;
    public LinearLayout phoneAccountTypeLayout;
    public TextView phoneAccountTypeText;
    public ClearEditText phoneNumberEdit;
    public ClearEditText codeEdit;
    public TextView phoneConfirmText;
    public TextView phoneHintText;
    //邮箱找回布局及部件
    public LinearLayout findPasswordEmailLayout;
    public TextView emailTypeText;
    public ClearEditText emailEdit;
    public TextView emailConfirmText;
    public TextView emailPhoneText;
    //用户账户找回
    public LinearLayout findPasswordLayout;
    public TextView accountTypeText;
    public ClearEditText accountEdit;
    public TextView accountConfirmText;
    public TextView accountPhoneText;
    //通用提示框
    public LinearLayout commonLayout;
    //通用提示框部件
    public TextView commonDialogText;
    public TextView commonCancelText;
    public TextView commonConfirmText;
    public View commonView;
    public TextView captchaCancelText;
    public TextView captchaConfirmText;
    public ImageView captchaImage;
    //密码发送结果提示框
    public View knowView;
    public TextView knowTitleText;
    public TextView knowConfirmText;
    public LinearLayout knowLayout;
    //操作控制字段
    //选择类型，1：手机号找回密码；2：邮箱找回密码；3：用户账号找回密码
    public int findType = 1;
    //选择的账号类型
    public String selectedType = "";
    //API接口
    public RecruitApi2 api;
    /**
     * Shows and hides knowPopup, whereas commonPopup and captchaPopup are shown directly with
     * showAtLocation.
     */
    public PopupHelper popupHelper;
    /**
     * Built once in initCommonPopup and reused; the handler only changes its text before showing
     * it for unregistered numbers.
     */
    public PopupWindow commonPopup;
    /**
     * Built once in initKnowPopup; each path reports its final result here after first setting
     * knowTitleText.
     */
    public PopupWindow knowPopup;

    //手机号找回密码参数
    public String phoneNumber = "";
    /**
     * SMS code typed by the user, read on phone confirm and reused by checkAccountTask once an
     * account is picked.
     */
    public String phoneCode = "";
    /**
     * Rebuilt by handler cases 7 and 9 from phoneNumber, with the characters at positions 4 to 7
     * replaced by four asterisks.
     */
    public String maskedPhone = "";
    //邮箱找回密码所需字段
    public String emailType = "";
    /**
     * Read from emailEdit only on email confirm; emailFindTask sends it together with emailType.
     */
    public String email = "";
    //用户账号找回密码所需字段
    public String accountType = "";
    /**
     * Read from accountEdit only on account confirm; accountFindTask sends it together with
     * accountType.
     */
    public String account = "";

    //邮箱或者账号发送密码结果
    public String emailResult = "";
    /**
     * Raw reply of findPasswordByAccount; any value other than Y becomes the result dialog text in
     * case 2.
     */
    public String accountResult = "";

    //已经发送信息（找回密码信息）
    public String codeSentFlag = "";


    //结果对象
    public CommonJsonResult phoneFindResult;
    /**
     * Set from the entry picked in showAccountPicker, for logging.
     */
    public String selectedAccountName = "";
    /**
     * Set from the picked entry and sent by checkAccountTask to identify which account gets the
     * password.
     */
    public String selectedAccountId = "";
    /**
     * Reply of sendRetrievalSms: Y leads to case 9, and any other value is shown verbatim as a
     * toast in case 10.
     */
    public String checkResult = "";
    /**
     * Parses the JSON content of the phone lookup into accountList.
     */
    public Gson gson = new Gson();

    //验证码弹窗所需元素
    //验证码弹窗布局
    public View captchaView;
    //验证码
    public ClearEditText captchaEdit;
    /**
     * Trimmed captcha text from the popup, which must be non-empty before sendCodeTask runs.
     */
    public String captchaCode = "";
    //发送验证码结果
    public CommonJsonResult sendCodeResult;

    //倒计时TextView
    public TextView getCodeText;
    //倒计时定时器
    public Timer countdownTimer;
    //倒计时当前秒数
    public int countdown;

    /**
     * Confirm sends the typed captcha with the code request, and cancel just closes the popup.
     */
    public View.OnClickListener captchaClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //验证码弹窗
                case R.id.pw_yanzhengma_confirm_tv:
                    captchaCode = captchaEdit.getText().toString().trim();
                    // An empty captcha only shows a toast and keeps the popup open for another
                    // try.
                    if (captchaCode.equals("")) {
                        ToastUtil.show( FindPasswordActivity.this, "请输入验证码");
                        return;
                    }
                    // The thread reads the captchaCode field set just above, so dismissing the
                    // popup afterwards does not affect the request.
                    new Thread(sendCodeTask).start();
                    captchaPopup.dismiss();
                    break;
                case R.id.pw_yanzhengma_cancel_tv:
                    captchaPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * A null result from requestWeChatBindCode is reported as failure through code 12, while any
     * other result is examined by its success code in case 11.
     */
    public Runnable sendCodeTask = new Runnable() {
        @Override
        public void run() {
            sendCodeResult = api.requestWeChatBindCode(phoneNumber, selectedType, captchaCode);
            if (sendCodeResult != null) {
                messageHandler.sendEmptyMessage(11);
            } else {
                messageHandler.sendEmptyMessage(12);
            }
        }
    };
    /**
     * Acknowledgement dialog for every recovery result; only the confirm button can close the
     * screen.
     */
    public View.OnClickListener knowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_know_confirm_tv:
                    popupHelper.hide(knowPopup);
                    // codeSentFlag becomes Y only after a successful send (cases 101, 1 and 9), so
                    // acknowledging a failure message keeps the user on this screen.
                    if (codeSentFlag.equals("Y")) {
                        FindPasswordActivity.this.finish();
                    }
                    break;
                // Tapping pw_know_ll dismisses the dialog directly and never finishes the
                // activity, even after a success.
                case R.id.pw_know_ll:
                    knowPopup.dismiss();
                    break;
            }
        }
    };
    /**
     * Handles the unregistered-number dialog: cancel or a tap on pw_common_ll closes it, and
     * confirm closes it and opens CreateWeiResumeActivity.
     */
    public View.OnClickListener commonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    commonPopup.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    commonPopup.dismiss();
                    intent = new Intent(FindPasswordActivity.this, CreateWeiResumeActivity.class);
                    intent.putExtra("Id", "");
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Success code and message read by handler cases 3 and 4.
     */
    public CommonJsonResult codeResult;
    /**
     * Email recovery runs off the main thread, and the reply string decides between code 101
     * (sent) and 102 (failed).
     */
    public Runnable emailFindTask = new Runnable() {
        @Override
        public void run() {
            int type;
            emailResult = api.findPasswordByEmail(emailType, email);
            // A null reply goes to 102 just like any reply other than Y.
            if (emailResult != null && emailResult.equals("Y")) {
                type = 101;
            } else {
                type = 102;
            }
            messageHandler.sendEmptyMessage(type);
        }
    };
    /**
     * Same shape as emailFindTask, but for account recovery it posts 1 for Y and 2 otherwise.
     */
    public Runnable accountFindTask = new Runnable() {
        @Override
        public void run() {
            int type;
            accountResult = api.findPasswordByAccount(accountType, account);
            if (accountResult != null && accountResult.equals("Y")) {
                type = 1;
            } else {
                type = 2;
            }
            messageHandler.sendEmptyMessage(type);
        }
    };
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; background code talks to it only through the fields it sets before posting a code.
     * Codes: 101/102 email, 1/2 account, 3/4 code reply, 5/6 countdown, 7/8 phone lookup, 9/10
     * final send, 11/12 captcha-gated code request.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    codeSentFlag = "Y";
                    // The same success text is reused for account recovery in case 1.
                    knowTitleText.setText("账号密码已发送到您的邮箱!请登录您的邮箱进行查收!");
                    popupHelper.show(knowPopup, titleLeftLayout);
                    break;
                case 102:
                    // On failure, the server's reply string itself becomes the dialog text.
                    knowTitleText.setText(emailResult);
                    popupHelper.show(knowPopup, titleLeftLayout);
                    break;
                case 1:
                    codeSentFlag = "Y";
                    knowTitleText.setText("账号密码已发送到您的邮箱!请登录您的邮箱进行查收!");
                    popupHelper.show(knowPopup, titleLeftLayout);
                    break;
                case 2:
                    knowTitleText.setText(accountResult);
                    popupHelper.show(knowPopup, titleLeftLayout);
                    break;
                case 3:
                    // Y starts the resend countdown, N shows the server message and re-enables the
                    // button, and New offers registration; any other value does nothing.
                    switch (codeResult.getSuccess()) {
                        case "Y":
                            ToastUtil.show( FindPasswordActivity.this, "获取验证码成功");
                            startCountdown(60);
                            break;
                        case "N":
                            ToastUtil.show(FindPasswordActivity.this,  codeResult.getMsg());
                            getCodeText.setClickable(true);
                            break;
                        case "New":
                            commonDialogText.setText("手机号:" + phoneNumber + ",尚未注册，请确认号码是否正确，现在为您转到免费注册页面！");
                            commonPopup.showAtLocation(findPhoneLayout, Gravity.CENTER, -2, -2);
                            getCodeText.setClickable(true);
                            break;
                    }
                    break;
                // Re-enables the get-code button and shows the message held in codeResult.
                case 4:
                    getCodeText.setClickable(true);
                    ToastUtil.show(FindPasswordActivity.this,  codeResult.getMsg());
                    break;
                // Final timer tick: once countdown reaches 0, it restores the get-code button's
                // colour, background and label.
                case 5:
                    getCodeText.setClickable(true);
                    getCodeText.setTextColor(getResources().getColor(R.color.common_tone));
                    getCodeText.setBackgroundResource(R.drawable.common_corners_20_solid_white_stroke_common_tone_1);
                    getCodeText.setText("获取验证码");
                    break;
                // The decrement happens here on the main thread rather than in the timer task,
                // which only reads countdown. With startCountdown(60), the first tick shows 59,
                // the 60th shows 0, and the next tick sees 0 and posts 5, about 60 seconds in.
                case 6:
                    countdown--;
                    getCodeText.setTextColor(getResources().getColor(R.color.common_nine));
                    getCodeText.setBackgroundResource(R.drawable.common_corners_20_solid_common_b);
                    getCodeText.setText( countdown + "秒后重发");
                    break;
                // Result of the account lookup for a phone number; the confirm button is
                // re-enabled whatever the success code.
                case 7:
                    phoneConfirmText.setClickable(true);
                    switch (phoneFindResult.getSuccess()) {
                        case "Y":
                            // The reply content is a JSON array that is turned into
                            // IsMoreAccountInfo entries for the picker.
                            accountList = gson.fromJson(phoneFindResult.getContent(), new TypeToken<List<IsMoreAccountInfo>>() {
                            }.getType());
                            // A null or empty list shows nothing, and the loading layout is still
                            // hidden below.
                            if (accountList != null && accountList.size() != 0) {
                                showAccountPicker();
                            }
                            break;
                        case "N":
                        // N and YY are treated the same: the server message is shown as a toast.
                        case "YY":
                            ToastUtil.show(FindPasswordActivity.this,  phoneFindResult.getMsg());
                            break;
                        case "New":
                            // For example, 12345678901 becomes 123****8901; the 11-character
                            // minimum enforced on confirm keeps both substring indexes in range.
                            maskedPhone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
                            Log.i("passPhone", maskedPhone);
                            commonDialogText.setText(maskedPhone + "尚未注册，请确认号码是否正确，现在为您转到免费注册页面！");
                            commonPopup.showAtLocation(findPhoneLayout, Gravity.CENTER, -2, -2);
                            break;
                    }
                    // Runs for every success code and undoes the VISIBLE state set when confirm
                    // started the lookup.
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Final success of the phone path: the message names the masked number, and
                // codeSentFlag makes acknowledging it close the screen.
                case 9:
                    codeSentFlag = "Y";
                    maskedPhone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
                    Log.i("passPhone", maskedPhone);
                    knowTitleText.setText("密码已经发送到您手机" + maskedPhone + "，请尽快查看并且妥善保管!");
                    popupHelper.show(knowPopup, titleLeftLayout);
                    break;
                // Shows the raw reply of sendRetrievalSms when it is not Y.
                case 10:
                    ToastUtil.show(FindPasswordActivity.this,  checkResult);
                    break;
                // Same handling as case 3 but for the captcha-gated code request; C is treated
                // like N.
                case 11:
                    switch (sendCodeResult.getSuccess()) {
                        case "Y":
                            ToastUtil.show(FindPasswordActivity.this, "获取验证码成功");
                            startCountdown(60);
                            break;
                        case "N":
                        case "C":
                            ToastUtil.show(FindPasswordActivity.this,  sendCodeResult.getMsg());
                            break;
                        case "New":
                            commonDialogText.setText("手机号:" + phoneNumber + ",尚未注册，请确认号码是否正确，现在为您转到免费注册页面！");
                            commonPopup.showAtLocation(findPhoneLayout, Gravity.CENTER, -2, -2);
                            getCodeText.setClickable(true);
                            break;
                    }
                    break;
                // Reached when requestWeChatBindCode returned null.
                case 12:
                    ToastUtil.show(FindPasswordActivity.this,  "获取验证码失败");
                    break;
                // Network failure of the phone lookup undoes the loading state and re-enables
                // confirm, just as case 7 does.
                case 8:
                    phoneConfirmText.setClickable(true);
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtil.show(FindPasswordActivity.this,  "网络异常，请稍后重试");
                    break;
            }
        }
    };
    /**
     * Looks up the accounts bound to phoneNumber for selectedType using the SMS code; a null reply
     * maps to 8 and any other reply to 7.
     */
    public Runnable phoneFindTask = new Runnable() {
        @Override
        public void run() {
            phoneFindResult = api.getSubAccountInfo(phoneNumber, selectedType, phoneCode);
            if (phoneFindResult != null) {
                messageHandler.sendEmptyMessage(7);
            } else {
                messageHandler.sendEmptyMessage(8);
            }
        }
    };
    /**
     * Final step of the phone path, started from the account picker, which sends the picked
     * account id along with the number, type and code from the last confirm.
     */
    public Runnable checkAccountTask = new Runnable() {
        @Override
        public void run() {
            checkResult = api.sendRetrievalSms(phoneNumber, selectedType, phoneCode, selectedAccountId);
            if (checkResult.equals("Y")) {
                messageHandler.sendEmptyMessage(9);
            } else {
                messageHandler.sendEmptyMessage(10);
            }
        }
    };

    /**
     * Builds the reusable full-screen dialog for unregistered numbers and routes its cancel,
     * confirm and pw_common_ll taps to commonClickListener.
     */
    public final void initCommonPopup() {
        commonView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        commonPopup = new PopupWindow(commonView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        commonPopup.setFocusable(true);
        commonPopup.setOutsideTouchable(false);
        commonPopup.setBackgroundDrawable(new BitmapDrawable());
        commonDialogText = commonView.findViewById(R.id.pw_common_dialog_box);
        commonCancelText = commonView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        commonConfirmText = commonView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        commonLayout = commonView.findViewById(R.id.pw_common_ll);
        commonLayout.setOnClickListener(commonClickListener);
        commonCancelText.setOnClickListener(commonClickListener);
        commonConfirmText.setOnClickListener(commonClickListener);
    }

    /**
     * Builds a fresh captcha popup on each call, loads the captcha image for the current
     * phoneNumber and shows it centred.
     */
    public final void showCaptchaDialog() {
        captchaView = getLayoutInflater().inflate(R.layout.pw_yanzhengma, null, false);
        captchaPopup = new PopupWindow(captchaView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        captchaPopup.setFocusable(true);
        captchaPopup.setOutsideTouchable(false);
        captchaPopup.setBackgroundDrawable(new BitmapDrawable());
        captchaEdit = captchaView.findViewById(R.id.pw_yanzhengma_et);
        captchaImage = captchaView.findViewById(R.id.pw_yanzhengma_iv);
        captchaCancelText = captchaView.findViewById(R.id.pw_yanzhengma_cancel_tv);
        captchaConfirmText = captchaView.findViewById(R.id.pw_yanzhengma_confirm_tv);
        // Tapping the image reloads the captcha.
        captchaImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // r ranges from 0 to 99; appending it changes the URL, so Glide, which caches by
                // URL, usually fetches a new image.
                int r = (int)(Math.random()*100);
                String captchaURL = AppSession.baseUrl + "/ValidCode.aspx?sphone="+phoneNumber+"&siteid="+ ApiPaths.signKey+"&stype="+"手机找回"+"&r="+r;
                Glide.with(FindPasswordActivity.this).load(captchaURL).into(captchaImage);
            }
        });
        // The first load has no r parameter, and since the query carries phoneNumber, that field
        // must be set before this method runs, as the get-code click does.
        String captchaURL = AppSession.baseUrl + "/ValidCode.aspx?sphone="+phoneNumber+"&siteid="+ ApiPaths.signKey+"&stype="+"手机找回";
        Glide.with(this).load(captchaURL).into(captchaImage);
        captchaCancelText.setOnClickListener(captchaClickListener);
        captchaConfirmText.setOnClickListener(captchaClickListener);
        captchaPopup.showAtLocation(captchaView, Gravity.CENTER, -2, -2);
    }

    /**
     * Builds the reusable result dialog once, with a fixed confirm label, and routes its confirm
     * and pw_know_ll taps to knowClickListener.
     */
    public final void initKnowPopup() {
        knowView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
        knowPopup = new PopupWindow(knowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        knowPopup.setFocusable(true);
        knowPopup.setOutsideTouchable(false);
        knowPopup.setBackgroundDrawable(new BitmapDrawable());
        knowTitleText = knowView.findViewById(R.id.pw_know_title_tv);
        knowConfirmText = knowView.findViewById(R.id.pw_know_confirm_tv);
        knowLayout = knowView.findViewById(R.id.pw_know_ll);
        knowConfirmText.setText("好的，我知道了");
        knowConfirmText.setOnClickListener(knowClickListener);
        knowLayout.setOnClickListener(knowClickListener);
    }

    /**
     * Must run after setContentView, since every lookup here searches the activity layout; all
     * clickable views route to onClick in this class.
     */
    public final void initContentViews() {
        titleLeftLayout = findViewById(R.id.title_left_ll);
        findPhoneLayout = findViewById(R.id.find_phone_ll);
        findPhoneText = findViewById(R.id.find_phone_tv);
        findEmailLayout = findViewById(R.id.find_email_ll);
        findEmailText = findViewById(R.id.find_email_tv);
        findAccountLayout = findViewById(R.id.find_account_ll);
        findAccountText = findViewById(R.id.find_account_tv);
        phoneFindLayout = findViewById(R.id.phone_find_ll);
        phoneAccountTypeLayout = findViewById(R.id.phone_account_type_ll);
        phoneAccountTypeText = findViewById(R.id.phone_account_type_tv);
        phoneNumberEdit = findViewById(R.id.phone_number_et);
        getCodeText = findViewById(R.id.phone_get_code_tv);
        codeEdit = findViewById(R.id.phone_code_message_et);
        phoneConfirmText = findViewById(R.id.phone_confirm_tv);
        phoneHintText = findViewById(R.id.phone_hint_tv);
        findPasswordEmailLayout = findViewById(R.id.find_password_email_ll);
        emailTypeText = findViewById(R.id.find_password_email_type_tv);
        emailEdit = findViewById(R.id.find_password_email_email_et);
        emailConfirmText = findViewById(R.id.find_password_email_confirm_tv);
        emailPhoneText = findViewById(R.id.find_password_email_phone_tv);
        findPasswordLayout = findViewById(R.id.find_password_ll);
        accountTypeText = findViewById(R.id.find_password_type_tv);
        accountEdit = findViewById(R.id.find_password_account_et);
        accountConfirmText = findViewById(R.id.find_password_cofirm_tv);
        accountPhoneText = findViewById(R.id.find_password_account_phone_tv);

        titleLeftLayout.setOnClickListener(this);
        findPhoneLayout.setOnClickListener(this);
        findEmailLayout.setOnClickListener(this);
        findAccountLayout.setOnClickListener(this);
        phoneAccountTypeLayout.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        phoneConfirmText.setOnClickListener(this);
        emailTypeText.setOnClickListener(this);
        emailConfirmText.setOnClickListener(this);
        accountConfirmText.setOnClickListener(this);
        accountTypeText.setOnClickListener(this);

        // An empty servicePhone leaves the layout's own hint texts in place.
        if (!AppSession.servicePhone.equals("")) {
            phoneHintText.setText( AppSession.servicePhone);
            emailPhoneText.setText( AppSession.servicePhone);
            accountPhoneText.setText( AppSession.servicePhone);
        }
    }

    /**
     * Shows the account type options, and the choice is both stored in selectedType and written to
     * the current tab's label.
     */
    public final void showAccountTypePicker() {
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1,int options2,int options3, View view) {
                selectedType = accountTypes.get(options1);
                // findType decides which tab's label shows the choice; the submit handlers re-read
                // those labels, so the label text is what gets sent.
                switch (findType) {
                    case 1:
                        phoneAccountTypeText.setText(selectedType);
                        break;
                    case 2:
                        emailTypeText.setText(selectedType);
                        break;
                    case 3:
                        accountTypeText.setText(selectedType);
                        break;
                }
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2);
        OptionsPickerView picker  = pickerBuilder.build();
        picker.setPicker(accountTypes);
        picker.show();

    }

    /**
     * Lists the names of the accounts found for the phone number, and picking one immediately
     * starts the final send without a further confirm.
     */
    public final void showAccountPicker() {
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect( int options1,int options2,int options3, View view) {
                // options1 indexes accountList directly because accountNames below is built in the
                // same order.
                selectedAccountName = accountList.get(options1).getName().toString();
                selectedAccountId = accountList.get(options1).getId().toString();
                Log.i("ismore_msg_name", selectedAccountName);
                Log.i("ismore_msg_id", selectedAccountId);
                new Thread(checkAccountTask).start();
            }
        });
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2);
        OptionsPickerView  picker = pickerBuilder.build();
        // Parallel list of names only, so that picker index i matches accountList entry i.
        List<String> accountNames = new ArrayList<>();
        for (int i = 0; i < accountList.size(); i++) {
            accountNames.add(accountList.get(i).getName());
        }
        picker.setPicker(accountNames);
        picker.show();
    }

    /**
     * Cancels any running timer first, so a second success restarts from startNumber instead of
     * running two timers that would both post decrements.
     */
    public final void startCountdown(int startNumber) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdown = startNumber;
        countdownTimer = new Timer();

        // The first tick fires at once and then every 1000 ms on the timer's own thread; it only
        // posts codes and leaves all view changes to messageHandler.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdown == 0) {
                    // The timer stops itself once 0 is reached, so code 5 is posted once per
                    // countdown.
                    countdownTimer.cancel();
                    messageHandler.sendEmptyMessage(5);
                } else {
                    messageHandler.sendEmptyMessage(6);
                }
            }
        }, 0, 1000);
    }

    /**
     * Resets all three tabs and panels, then highlights and shows the one for type; any type other
     * than 1 to 3 returns early, leaving every panel hidden and findType unchanged.
     */
    public final void selectTab(int type) {
        findPhoneLayout.setBackgroundResource(0);
        findEmailLayout.setBackgroundResource(0);
        findAccountLayout.setBackgroundResource(0);
        findPhoneText.setTextColor(getResources().getColor(R.color.common_three));
        findEmailText.setTextColor(getResources().getColor(R.color.common_three));
        findAccountText.setTextColor(getResources().getColor(R.color.common_three));
        phoneFindLayout.setVisibility(View.GONE);
        findPasswordEmailLayout.setVisibility(View.GONE);
        findPasswordLayout.setVisibility(View.GONE);
        TextView tagTextView = null;
        switch (type) {
            case 1:
                findType = 1;
                phoneFindLayout.setVisibility(View.VISIBLE);
                findPhoneLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tagTextView = findPhoneText;
                break;
            case 2:
                findType = 2;
                findPasswordEmailLayout.setVisibility(View.VISIBLE);
                findEmailLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tagTextView = findEmailText;
                break;
            case 3:
                findType = 3;
                findPasswordLayout.setVisibility(View.VISIBLE);
                findAccountLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tagTextView = findAccountText;
                break;
            default:
                return;
        }
        // tagTextView is non-null here because the default branch has already returned.
        tagTextView.setTextColor(getResources().getColor(R.color.common_tone));
    }

    /**
     * Main click dispatcher: it validates input in a fixed order and shows a toast naming the
     * first missing field before any network call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题部分
            case R.id.title_left_ll:
                FindPasswordActivity.this.finish();
                break;

            //选择标签
            case R.id.find_phone_ll:
                selectTab(1);
                break;
            case R.id.find_email_ll:
                selectTab(2);
                break;
            case R.id.find_account_ll:
                selectTab(3);
                break;

            //选择账号类型
            case R.id.phone_account_type_ll:
            case R.id.find_password_email_type_tv:
            case R.id.find_password_type_tv:
                showAccountTypePicker();
                break;
            // Requesting an SMS code goes through the image captcha first, so no request is sent
            // from here directly.
            case R.id.phone_get_code_tv:
                // The type comes from the label text, so an empty label, meaning no type has been
                // chosen, stops here.
                selectedType = phoneAccountTypeText.getText().toString();
                phoneNumber = phoneNumberEdit.getText().toString();
                if (selectedType.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请选择账号类型");
                    return;
                }
                if (phoneNumber.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入手机号码");
                    return;
                }
                // Only the length is checked, so fewer than 11 characters is rejected.
                if (phoneNumber.length() < 11) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入11位数字手机号码");
                    return;
                }
                showCaptchaDialog();
                break;
            case R.id.phone_confirm_tv:
                //手机号找回
                selectedType = phoneAccountTypeText.getText().toString();
                phoneNumber = phoneNumberEdit.getText().toString();
                phoneCode = codeEdit.getText().toString();
                if (selectedType.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请选择账号类型");
                    return;
                }
                if (phoneNumber.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入手机号码");
                    return;
                }
                if (phoneNumber.length() < 11) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入11位数字手机号码");
                    return;
                }
                if (phoneCode.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入短信验证码");
                    return;
                }
                // The loading layout and the disabled confirm stay until handler case 7 or 8
                // undoes both, which blocks a second lookup while one is running.
                loadingLayout.setVisibility(View.VISIBLE);
                phoneConfirmText.setClickable(false);
                Thread phoneFindThread = new Thread(phoneFindTask);
                phoneFindThread.start();
                break;
            case R.id.find_password_email_confirm_tv:
                emailType = emailTypeText.getText().toString();
                email = emailEdit.getText().toString();
                if (emailType.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请选择账号类型");
                    return;
                }
                if (email.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入电子邮箱");
                    return;
                }
                // The email path shows no loading state, and its result arrives as 101 or 102.
                Thread emailFindThread = new Thread(emailFindTask);
                emailFindThread.start();
                break;
            case R.id.find_password_cofirm_tv:
                accountType = accountTypeText.getText().toString();
                account = accountEdit.getText().toString();
                if (accountType.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请选择账号类型");
                    return;
                }
                if (account.equals("")) {
                    ToastUtil.show( FindPasswordActivity.this, "请输入用户账号");
                    return;
                }
                // The account path also shows no loading state, and its result arrives as 1 or 2.
                Thread accountFindThread = new Thread(accountFindTask);
                accountFindThread.start();
                break;
        }
    }

    /**
     * accountTypes must be filled before the picker can open, and the popups are built here so the
     * handler's dialogs exist before any click can start a task.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        api = new RecruitApi2();
        popupHelper = new PopupHelper(this);
        accountTypes.add("求职会员");
        accountTypes.add("企业会员");
        initViews();
        initCommonPopup();
        initContentViews();
        initKnowPopup();
        // Initialises the utilcode library with the application context.
        Utils.init(getApplication());
    }

    /**
     * Stops the countdown timer so no more tick messages are posted after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
