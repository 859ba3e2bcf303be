/*
 * Binds the Weixin identity held in AppSession (openId, unionId, nickname and avatar URL) to an
 * existing account that the user names by username and password. onCreate shows the session's
 * avatar and nickname and wires three buttons. A login click trims and checks both inputs, stores
 * them in fields and runs loginRunnable on a new thread. That thread calls bindWeixinNew with the
 * DES-encrypted password, keeps the returned string in resultMessage and posts 101 or 102 to
 * handler. The handler runs on the main thread and either opens MainTabActivity or shows the
 * returned text.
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

/**
 * 求职者登录
 */
public class JobseekerWeixinLoginAcitvity extends PopupMenuActivity implements View.OnClickListener{

    private TitleView titleView;//标题栏
    private CircleImageView headImage;//头像
    private TextView nameText;//用户名
    private ClearEditText accountInput;//登录账号
    private ClearEditText passwordInput;//登录密码
    private TextView loginButton;//登录
    private TextView registerButton;//注册
    private TextView findPasswordButton;//找回密码

    private RecruitApi2 api;
    /**
     * Raw reply of bindWeixinNew: "Y" means success, and any other text is shown to the user as
     * the error. It is written on the worker thread before the message is posted.
     */
    private String resultMessage;//返回信息

    /**
     * Set by onClick just before the worker thread starts, then read by loginRunnable on that
     * thread.
     */
    private String userName;//用户名
    private String password;//密码

    //获取请求返回值
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built without a Looper argument during construction, so this runs on
            // the main thread. Codes 101 and 102 come only from loginRunnable, and other codes are
            // ignored.
            switch (msg.what) {
                case 101:
                    ToastUtil.showToast(JobseekerWeixinLoginAcitvity.this, "登录成功");

                    Intent intent = new Intent(JobseekerWeixinLoginAcitvity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);

                    break;
                case 102:
                    Toast.makeText(JobseekerWeixinLoginAcitvity.this, resultMessage, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //登录
    Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("weixin_openid",AppSession.openId);
            Log.v("weixin_unionid",AppSession.unionId);
            Log.v("weixin_nickname",AppSession.nickname);
            Log.v("weixin_head",AppSession.headImageUrl);
            Log.v("userName",userName);

            // Only the password is encrypted with DesUtils before sending. The username goes as
            // trimmed text, and the Weixin values come straight from AppSession.
            resultMessage = api.bindWeixinNew(AppSession.openId, AppSession.unionId, AppSession.nickname, AppSession.headImageUrl, userName, DesUtils.encrypt(password));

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
        setContentView(R.layout.activity_jobseeker_weixin_login);
        api = new RecruitApi2();

        initLoginViews();
        // initViews is inherited from PopupMenuActivity and runs after this screen's own views are
        // bound.
        initViews();
    }

    private void initLoginViews() {

        titleView = (TitleView) findViewById(R.id.jopseeker_weixin_login_title_view);
        titleView.setTitleText("微信登录");

        headImage = (CircleImageView) findViewById(R.id.jopseeker_weixin_login_head_iv);
        nameText = (TextView) findViewById(R.id.jopseeker_weixin_login_name_tv);
        // Shows the session's avatar and nickname so the user sees which Weixin profile the login
        // will bind.
        GlideUtils.loadAvatar(this, AppSession.headImageUrl, headImage);
        nameText.setText(AppSession.nickname);

        accountInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_login_account_et);
        passwordInput = (ClearEditText) findViewById(R.id.jopseeker_weixin_login_password_et);

        loginButton = (TextView) findViewById(R.id.jopseeker_weixin_login_login_tv);
        registerButton = (TextView) findViewById(R.id.jopseeker_weixin_login_register_tv);
        findPasswordButton = (TextView) findViewById(R.id.jopseeker_weixin_login_findpassword_tv);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        findPasswordButton.setOnClickListener(this);

    }

    /**
     * 各种点击事件
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jopseeker_weixin_login_login_tv://登录
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and
                // triggers the prompt below.
                userName = accountInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // The username is checked before the password, so only one prompt shows per click.
                if (userName.equals("")) {
                    ToastUtil.showToast(JobseekerWeixinLoginAcitvity.this,"请输入用户名");
                } else if (password.equals("")) {
                    ToastUtil.showToast(JobseekerWeixinLoginAcitvity.this,"请输入密码");
                } else {
                    // Each valid click starts a fresh thread with the same runnable, which keeps
                    // the api call off the UI thread.
                    new Thread(loginRunnable).start();
                }
                break;
            case R.id.jopseeker_weixin_login_register_tv://注册
                startActivity(new Intent(JobseekerWeixinLoginAcitvity.this, JobseekerWeixinRegisterAcitvity.class));
                break;
            case R.id.jopseeker_weixin_login_findpassword_tv://找回密码
                startActivity(new Intent(JobseekerWeixinLoginAcitvity.this, FindPasswordActivity.class));
                break;
        }
    }

}
