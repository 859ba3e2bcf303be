package com.quanolin.zpy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.HttpUtils;
import app.prefs.SpUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.activity.EnterpriseWeixinLoginActivity;
import com.quanolin.zpy.activity.JobseekerWeixinLoginAcitvity;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.MyCommonWxPayActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 微信登录的回调：微信客户端把授权（SendAuth）的应答送到这里。
 * 凭应答的 code 向微信登录服务换 openid、unionid 和用户资料，记入会话，
 * 再按登录页的类型（state：login_type_1 求职者，login_type_2 企业）登录；
 * 成功时保存 Openid、Unionid、loginType 供主界面自动登录，尚未绑定时转到该类型的微信绑定页。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public IWXAPI wxApi;
    public RecruitApi2 apiService;
    public String code;
    public String loginType = "1";// 1 求职者 2 企业
    public CommonJsonResult loginResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = new RecruitApi2();
        wxApi = WXAPIFactory.createWXAPI(this, MyCommonWxPayActivity.APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            code = authResp.code;
            loginType = "login_type_2".equals(authResp.state) ? "2" : "1";
            new Thread(loginRunnable).start();
        } else {
            finish();
        }
    }

    /** 向微信登录服务发 GET，答 JSON */
    public final JSONObject getJson(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /**
     * 登录线程：code 换用户资料，再用微信登录
     */
    public Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                JSONObject token = getJson(HttpUtils.wxApiUrl + "/sns/oauth2/access_token?appid=" + MyCommonWxPayActivity.APP_ID
                        + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
                JSONObject user = getJson(HttpUtils.wxApiUrl + "/sns/userinfo?access_token=" + token.getString("access_token")
                        + "&openid=" + token.getString("openid"));
                AppSession.openId = user.getString("openid");
                AppSession.unionId = user.optString("unionid");
                AppSession.nickname = user.optString("nickname");
                AppSession.headImageUrl = user.optString("headimgurl");
                String sex = user.optString("sex"), province = user.optString("province");
                String city = user.optString("city"), country = user.optString("country");
                if (loginType.equals("1")) {
                    loginResult = apiService.wechatRegisterLogin(AppSession.openId, AppSession.unionId, AppSession.nickname,
                            AppSession.headImageUrl, sex, province, city, country);
                } else {
                    loginResult = apiService.wechatBindLogin(AppSession.openId, AppSession.unionId, AppSession.nickname,
                            AppSession.headImageUrl, sex, province, city, country);
                }
            } catch (Exception e) {
                Log.v("微信登录", e.toString());
                handler.sendEmptyMessage(100);
                return;
            }
            if (loginResult != null && loginResult.getSuccess().equals("Y")) {
                //保存微信标识，供主界面自动登录
                for (String key : LoginJobseekerActivity.SAVED_LOGIN_KEYS) SpUtils.put(WXEntryActivity.this, key, "");
                SpUtils.put(WXEntryActivity.this, "Openid", AppSession.openId);
                SpUtils.put(WXEntryActivity.this, "Unionid", AppSession.unionId);
                SpUtils.put(WXEntryActivity.this, "loginType", loginType);
                handler.sendEmptyMessage(101);
            } else if (loginResult != null) {
                handler.sendEmptyMessage(102);
            } else {
                handler.sendEmptyMessage(100);
            }
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case 100:// 网络失败
                    ToastUtil.show(WXEntryActivity.this, "网络连接失败，请稍后重试");
                    break;
                case 101:// 登录成功
                    ToastUtil.show(WXEntryActivity.this, "登录成功");
                    sendBroadcast(new Intent(AppSession.loginAction));
                    intent = new Intent(WXEntryActivity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);
                    break;
                case 102:// 微信尚未绑定账号：转到该类型的绑定页（可转注册）
                    if (loginType.equals("2")) {
                        intent = new Intent(WXEntryActivity.this, EnterpriseWeixinLoginActivity.class);
                    } else {
                        intent = new Intent(WXEntryActivity.this, JobseekerWeixinLoginAcitvity.class);
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            finish();
        }
    };
}
