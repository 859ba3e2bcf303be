/*
 * Binds an entered account and password to the session's openId. onClick rejects an empty trimmed
 * account or password, otherwise it starts loginTask on a new thread. loginTask sends the
 * DES-encrypted password to bindQq, stores the returned string in loginResult and posts 101 when
 * the string is "Y", otherwise 102. The handler, on the main thread, either shows a success toast
 * and opens MainTabActivity or shows loginResult itself as the error text.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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

public class SinaWeiboLoginActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public CircleImageView headImage;
    public TextView nameText;
    public ClearEditText accountEdit;
    public ClearEditText passwordEdit;
    public TextView loginView;
    public TextView registerView;
    public TextView findPasswordView;

    public String account;
    public String password;

    public RecruitApi2 loginApi;
    /**
     * Written on the worker thread before the message is posted; on code 102 the handler shows it
     * unchanged, so any reply other than "Y" is used as the error message.
     */
    public String loginResult;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    ToastUtil.show(SinaWeiboLoginActivity.this, "登录成功");
                    Intent intent = new Intent(SinaWeiboLoginActivity.this, MainTabActivity.class);
                    // Opens MainTabActivity with fragment_id 1; this activity is not finished, so
                    // it stays on the back stack.
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);
                    break;

                case 102:
                    Toast.makeText(SinaWeiboLoginActivity.this, loginResult, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public Runnable loginTask = new Runnable() {
        @Override
        public void run() {
            Log.v("userName", account);
            // The account is sent as entered and only the password is encrypted; openId comes from
            // AppSession.
            loginResult = loginApi.bindQq(AppSession.openId, account, DesUtils.encrypt(password));
            // The comparison is exact and case-sensitive; anything else, such as "y", counts as
            // failure.
            if (loginResult.equals("Y")) {
                handler.sendEmptyMessage(101);
            } else {
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_weibo_login);

        loginApi = new RecruitApi2();

        initLayout();
        initViews();
    }


    /**
     * 初始化布局
     */
    public final void initLayout() {
        titleView = (TitleView) findViewById(R.id.sina_login_title_view);
        titleView.setTitleText("微博登录");

        headImage = (CircleImageView) findViewById(R.id.sina_login_head_iv);
        nameText = (TextView) findViewById(R.id.sina_login_name_tv);
        // Avatar and nickname are read from AppSession once, when the layout is set up.
        GlideUtils.loadAvatar(SinaWeiboLoginActivity.this, AppSession.headImageUrl, headImage);
        nameText.setText(AppSession.nickname);

        accountEdit = (ClearEditText) findViewById(R.id.sina_login_account_et);
        passwordEdit = (ClearEditText) findViewById(R.id.sina_login_password_et);
        loginView = (TextView) findViewById(R.id.sina_login_login_tv);
        registerView = (TextView) findViewById(R.id.sina_login_register_tv);
        findPasswordView = (TextView) findViewById(R.id.sina_login_findpassword_tv);

        // One listener serves all three views, and onClick tells them apart by view id.
        loginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        findPasswordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sina_login_login_tv: // 登录
                // Input is trimmed, so a whitespace-only entry counts as empty and gets the
                // prompt.
                account = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if (account.equals("")) {
                    ToastUtil.show(SinaWeiboLoginActivity.this, "请输入用户名");
                } else if (password.equals("")) {
                    ToastUtil.show(SinaWeiboLoginActivity.this, "请输入密码");
                } else {
                    // Each valid tap starts its own thread running the shared loginTask, which
                    // reads account and password when it runs.
                    new Thread(loginTask).start();
                }
                break;
            case R.id.sina_login_register_tv: // 注册
                startActivity(new Intent(SinaWeiboLoginActivity.this, SinaWeiboRegisterActivity.class));
                break;
            case R.id.sina_login_findpassword_tv: // 找回密码
                startActivity(new Intent(SinaWeiboLoginActivity.this, FindPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
