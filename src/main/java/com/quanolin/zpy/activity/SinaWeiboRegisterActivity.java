/*
 * Collects extra registration details for a user who arrived through a third-party sign-in, whose
 * avatar URL, nickname and third-party id are read from AppSession. onCreate creates the api
 * client and binds the views. onClick validates the form on the UI thread and copies the trimmed
 * inputs into instance fields. registerTask then reads those fields on a background thread, sends
 * them with both passwords passed through DesUtils.encrypt, and stores the reply in status. It
 * posts 101 or 102 to handler, which shows the outcome on the main thread. independentAccount
 * decides whether the account and password rows are shown and validated.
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
 * sina微博注册类
 */
public class SinaWeiboRegisterActivity extends PopupMenuActivity implements
        View.OnClickListener {

    public TitleView titleView;

    public CircleImageView headImage;// 用户头像
    public TextView nameText;// 用户昵称
    public ClearEditText realNameEdit;// 真实姓名
    public ClearEditText phoneEdit;// 手机号
    public ClearEditText emailEdit;// 邮箱
    public ClearEditText accountEdit;// 账号
    public ClearEditText passwordEdit;// 密码
    public ClearEditText passwordConfirmEdit;// 确认密码

    public LinearLayout accountLayout;// 账号布局
    public LinearLayout passwordLayout;// 密码布局
    public LinearLayout passwordConfirmLayout;// 确认密码布局
    public TextView toggleText;// 切换独立账号密码
    public TextView registerText;// 立即注册
    public TextView loginText;// 立即登录

    /**
     * Starts true, so the account, password and confirmation rows are visible and checked on the
     * first register click; toggleIndependentAccount flips it.
     */
    public boolean independentAccount = true;// 是否设置独立的账号密码

    public RecruitApi2 api;
    // 以下是网络请求使用
    public String realName;// 真实姓名
    public String phone;// 手机号
    public String email;// 邮箱
    public String account;// 账号
    public String password;// 密码
    public String passwordConfirm;// 确认密码
    /**
     * Raw reply from api.registerWithQq, where "Y" means success; any other value is shown to the
     * user as toast text by handler case 102.
     */
    public String status;// 注册结果

    /**
     * Must run after setContentView, since every findViewById here searches the inflated layout.
     * Also fills in the avatar and nickname from AppSession and makes this activity the click
     * listener for the toggle, register and login views.
     */
    public final void initRegisterViews() {
        titleView = (TitleView) findViewById(R.id.sina_register_title_view);
        titleView.setTitleText("\u5fae\u535a\u767b\u5f55");
        headImage = (CircleImageView) findViewById(R.id.sina_register_head_iv);
        nameText = (TextView) findViewById(R.id.sina_register_name_tv);

        GlideUtils.loadAvatar(this, AppSession.headImageUrl,headImage);
        nameText.setText(AppSession.nickname);

        realNameEdit = (ClearEditText) findViewById(R.id.sina_register_realname_et);
        phoneEdit = (ClearEditText) findViewById(R.id.sina_register_phone_et);
        emailEdit = (ClearEditText) findViewById(R.id.sina_register_email_et);
        accountEdit = (ClearEditText) findViewById(R.id.sina_register_account_et);
        passwordEdit = (ClearEditText) findViewById(R.id.sina_register_password_et);
        passwordConfirmEdit = (ClearEditText) findViewById(R.id.sina_register_passwords_et);
        toggleText = (TextView) findViewById(R.id.sina_register_ispassword_tv);

        accountLayout = (LinearLayout) findViewById(R.id.sina_register_account_ll);
        passwordLayout = (LinearLayout) findViewById(R.id.sina_register_password_ll);
        passwordConfirmLayout = (LinearLayout) findViewById(R.id.sina_register_passwords_ll);
        registerText = (TextView) findViewById(R.id.sina_register_register_tv);
        loginText = (TextView) findViewById(R.id.sina_register_login_tv);

        toggleText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

/**
 * 切换独立账号密码
 */
    public final void toggleIndependentAccount() {
        // Example: the first tap turns true into false, which hides all three rows and changes the
        // toggle text.
        independentAccount = !independentAccount;
        if (independentAccount) {
            toggleText.setText("\u6211\u4e0d\u60f3\u8bbe\u7f6e\u72ec\u7acb\u8d26\u53f7\u5bc6\u7801");
            accountLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            passwordConfirmLayout.setVisibility(View.VISIBLE);
            // 清空账号密码
            account = "";
            password = "";
            passwordConfirm = "";
        } else {
            toggleText.setText("\u6211\u60f3\u8bbe\u7f6e\u72ec\u7acb\u8d26\u53f7\u5bc6\u7801");
            // GONE removes the rows from the layout; onClick still reads these boxes but skips
            // their checks while independentAccount is false.
            accountLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            passwordConfirmLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initRegisterViews looks up views in it.
        setContentView(R.layout.activity_sina_weibo_register);
        // Created before any click can start registerTask, which calls it.
        api = new RecruitApi2();
        initRegisterViews();
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in initRegisterViews send clicks here.
        switch (view.getId()) {
            case R.id.sina_register_ispassword_tv:// 切换设置独立账号密码
                toggleIndependentAccount();
                break;
            case R.id.sina_register_register_tv:// 注册
                // Trimming makes whitespace-only input count as empty, so it fails the equals("")
                // checks below.
                realName = realNameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                account = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                passwordConfirm = passwordConfirmEdit.getText().toString()
                        .trim();

                // Checks run in order, and the first failure shows a toast and returns before the
                // thread starts. Example: account "abc", password "123", confirmation "124" passes
                // three checks and stops at the mismatch.
                if (independentAccount) {// 需要验证账号密码
                    if (account.equals("")) {
                        ToastUtil.show(this, "\u8bf7\u8f93\u5165\u7528\u6237\u540d");
                        return;
                    } else if (password.equals("")) {
                        ToastUtil.show(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
                        return;
                    } else if (passwordConfirm.equals("")) {
                        ToastUtil.show(this, "\u8bf7\u518d\u6b21\u8f93\u5165\u5bc6\u7801");
                        return;
                    } else if (!password.equals(passwordConfirm)) {
                        ToastUtil.show(this, "\u5bc6\u7801\u4e0d\u4e00\u81f4");
                        return;
                    }
                }

                // Real name, phone and email are required in both modes.
                if (realName.equals("")) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d");
                    return;
                } else if (phone.equals("")) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                    return;
                }
                Log.v("email", email + "--------------------");
                if (email.equals("")) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u7535\u5b50\u90ae\u7bb1");
                    return;
                }
                // Runs the network call off the main thread; each click that passes validation
                // starts a new thread.
                new Thread(registerTask).start();

                break;
            case R.id.sina_register_login_tv:// 立即登录
                // This activity is not finished, so it stays in the back stack under the login
                // screen.
                startActivity(new Intent(this,SinaWeiboLoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Created in a field initializer on the main thread, so it binds to the main looper and
     * handleMessage runs on the UI thread even though registerTask sends from a worker thread.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    ToastUtil.show(SinaWeiboRegisterActivity.this, "\u6ce8\u518c\u6210\u529f");
                    startActivity(
                            new Intent(SinaWeiboRegisterActivity.this, MainTabActivity.class)
                                    .putExtra("fragment_id", 1));
                    break;
                case 102:
                    // Shows the server's reply text, which registerTask stored in status before it
                    // sent 102.
                    Toast.makeText(SinaWeiboRegisterActivity.this, status,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reads the fields that onClick filled in just before it started the thread.
     */
    public Runnable registerTask = new Runnable() {
        @Override
        public void run() {
            // 密码不直接写入日志
            Log.v("weixin_head", password == null || password.isEmpty() ? "" : "******");

            // 将密码进行加密
            status = api.registerWithQq(AppSession.thirdPartyId, realName, phone, email,
                    account, DesUtils.encrypt(password), DesUtils.encrypt(passwordConfirm));

            // Only the exact value "Y" counts as success; any other reply goes to 102 so its text
            // is toasted.
            if (status.equals("Y")) {
                handler.sendEmptyMessage(101);
            } else {
                handler.sendEmptyMessage(102);
            }
        };
    };
}
