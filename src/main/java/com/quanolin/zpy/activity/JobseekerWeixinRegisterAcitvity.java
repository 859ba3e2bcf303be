/*
 * Registers a new account for the Weixin identity held in AppSession. It collects real name, phone
 * and email, plus an optional separate account and password. The separateAccount flag, flipped by
 * toggleSeparateAccount, shows or hides the three account rows and decides whether onClick
 * validates them. A register click reads all six inputs into fields, validates them and runs
 * registerRunnable on a new thread. That thread calls registerWeixinUser with both passwords
 * DES-encrypted, stores the reply in resultMessage and posts 101 or 102 to handler, which opens
 * MainTabActivity or shows the reply.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DesUtils;
import app.util.GlideUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

/**
 * 求职者注册
 */
public class JobseekerWeixinRegisterAcitvity extends PopupMenuActivity implements View.OnClickListener{

    private TitleView titleView;//标题栏
    private CircleImageView headImage;//头像
    private TextView nameText;//用户名
    private ClearEditText realNameInput;//真实姓名
    private ClearEditText phoneInput;//手机号码
    private ClearEditText emailInput;//电子邮箱
    private ClearEditText accountInput;//独立账号
    private ClearEditText passwordInput;//独立密码
    private ClearEditText confirmPasswordInput;//独立密码确认
    /**
     * The three row layouts are shown or hidden together by toggleSeparateAccount, and the inputs
     * inside keep their text while hidden.
     */
    private LinearLayout accountLayout;//账号布局
    private LinearLayout passwordLayout;//密码布局
    private LinearLayout confirmPasswordLayout;//密码确认布局
    private TextView toggleAccountButton;//设置账号密码开关
    private TextView loginButton;//已有账号，登录
    private TextView registerButton;//注册

    private RecruitApi2 api;
    /**
     * Reply of registerWeixinUser: "Y" is success, and any other text is displayed as the failure
     * message.
     */
    private String resultMessage;//返回信息

    /**
     * These six are filled from the inputs on every register click, then read by registerRunnable
     * on its own thread.
     */
    private String realName;//真实姓名
    private String email;//电子邮箱
    private String phone;//手机号码
    private String account;//独立账号
    private String password;//独立密码
    private String confirmPassword;//独立密码确认

    /**
     * Starts true, so account, password and confirmation are required until the user taps the
     * toggle.
     */
    private boolean separateAccount = true; //独立账号开关

    //获取请求返回值
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread because the Handler is built during construction. Codes
            // 101 and 102 come only from registerRunnable.
            switch (msg.what) {
                case 101:
                    ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"注册成功");

                    Intent intent = new Intent(JobseekerWeixinRegisterAcitvity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);

                    break;
                case 102:
                    Toast.makeText(JobseekerWeixinRegisterAcitvity.this, resultMessage, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //注册
    Runnable registerRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("weixin_openid",AppSession.openId);
            Log.v("weixin_unionid",AppSession.unionId);
            Log.v("weixin_nickname",AppSession.nickname);
            Log.v("weixin_head",AppSession.headImageUrl);

            // The password and its confirmation are each encrypted with DesUtils. Account and
            // password are read from their inputs even when the rows are hidden, so any text left
            // there is still sent.
            resultMessage = api.registerWeixinUser(AppSession.openId, AppSession.unionId, AppSession.nickname, realName, phone,
                    email, AppSession.headImageUrl, account, DesUtils.encrypt(password), DesUtils.encrypt(confirmPassword));

            // Only an exact "Y" counts as success. Any other reply takes the failure path and is
            // toasted as-is.
            if (resultMessage.equals("Y")) {
                handler.sendEmptyMessage(101);
            } else {
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobseeker_weixin_register);
        api = new RecruitApi2();

        initRegisterViews();
        initViews();
    }

    private void initRegisterViews() {

        titleView = (TitleView) findViewById(R.id.jopseeker_weixin_register_title_view);
        titleView.setTitleText("微信登录");

        headImage = (CircleImageView) findViewById(R.id.jopseeker_weixin_register_head_iv);
        nameText = (TextView) findViewById(R.id.jopseeker_weixin_register_name_tv);
        GlideUtils.loadAvatar(this, AppSession.headImageUrl, headImage);
        nameText.setText(AppSession.nickname);

        realNameInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_register_realname_et);
        phoneInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_register_phone_et);
        emailInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_register_email_et);
        accountInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_register_account_et);
        passwordInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_register_password_et);
        confirmPasswordInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_register_passwords_et);

        toggleAccountButton = (TextView) findViewById(R.id.jopseeker_weixin_register_ispassword_tv);
        accountLayout = (LinearLayout) findViewById(R.id.jopseeker_weixin_register_account_ll);
        passwordLayout = (LinearLayout) findViewById(R.id.jopseeker_weixin_register_password_ll);
        confirmPasswordLayout = (LinearLayout) findViewById(R.id.jopseeker_weixin_register_passwords_ll);

        registerButton = (TextView) findViewById(R.id.jopseeker_weixin_register_register_tv);
        loginButton = (TextView) findViewById(R.id.jopseeker_weixin_register_login_tv);

        toggleAccountButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * 开关事件
     */
    private void toggleSeparateAccount() {
        // Flips the flag first, then sets the label to offer the opposite choice: visible rows
        // offer to skip them, and hidden rows offer to add them.
        separateAccount = !separateAccount;
        if (separateAccount) {
            toggleAccountButton.setText("我不想设置独立账号密码");
            accountLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            confirmPasswordLayout.setVisibility(View.VISIBLE);
            // Turning the rows back on resets only the cached strings. The input boxes keep their
            // text, which the next register click reads again.
            account="";
            password="";
            confirmPassword="";
        } else {
            toggleAccountButton.setText("我想设置独立账号密码");
            // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
            accountLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            confirmPasswordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 各种点击事件
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jopseeker_weixin_register_ispassword_tv: //独立密码
                toggleSeparateAccount();
                break;
            case R.id.jopseeker_weixin_register_register_tv://注册
                // All six inputs are read and trimmed before any check, so whitespace-only entries
                // count as empty.
                realName = realNameInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();
                account = accountInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();

                // Account checks run only with separateAccount on, in this order: account,
                // password, confirmation, then equality. Each failure returns at once, so only one
                // prompt shows. Example: password "abc" with confirmation "abd" passes the empty
                // checks and stops at the mismatch.
                if (separateAccount) {
                    if (account.equals("")) {
                        ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"请输入用户名");
                        return;
                    }
                    if(password.equals("")) {
                        ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"请输入密码");
                        return;
                    }
                    if (confirmPassword.equals("")) {
                        ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"请再次输入密码");
                        return;
                    }
                    if (!password.equals(confirmPassword)) {
                        ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"密码不一致");
                        return;
                    }
                }

                // The common fields are checked after the account ones and only for emptiness, in
                // the order name, phone, email. The thread starts only when all of them pass.
                if (realName.equals("")) {
                    ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"请输入真实姓名");
                } else if(phone.equals("")) {
                    ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"请输入手机号码");
                } else if(email .equals("")) {
                    ToastUtil.showToast(JobseekerWeixinRegisterAcitvity.this,"请输入电子邮箱");
                } else {
                    new Thread(registerRunnable).start();
                }

                break;

            case R.id.jopseeker_weixin_register_login_tv://已有账号，请登录
                // Opens the login screen, which binds this Weixin identity to an existing account
                // instead.
                startActivity(new Intent(JobseekerWeixinRegisterAcitvity.this, JobseekerWeixinLoginAcitvity.class));
                break;
        }
    }

}
