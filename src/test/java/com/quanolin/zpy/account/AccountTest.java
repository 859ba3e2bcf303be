package com.quanolin.zpy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.CreateWeiResumeActivity;
import com.quanolin.zpy.activity.EnterpriseWeixinLoginActivity;
import com.quanolin.zpy.activity.JobseekerWeixinLoginAcitvity;
import com.quanolin.zpy.activity.JobseekerWeixinRegisterAcitvity;
import com.quanolin.zpy.activity.MyCommonWxPayActivity;
import com.quanolin.zpy.activity.SinaWeiboLoginActivity;
import com.quanolin.zpy.activity.SinaWeiboRegisterActivity;
import com.quanolin.zpy.activity.FindPasswordActivity;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.MyFeedbackActivity;
import com.quanolin.zpy.activity.MyHelpCenterActivity;
import com.quanolin.zpy.activity.MyHelpCenterDetailsActivitys;
import com.quanolin.zpy.activity.MySettingActivity;
import com.quanolin.zpy.activity.RegisterActivity;
import com.quanolin.zpy.activity.RegisterSuccessActivity;
import com.quanolin.zpy.activity.SelectIndustryActivity;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.AppSession;
import app.home.HomeFragment;
import app.prefs.SpUtils;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;

/**
 * 账号：企业注册、退出、从首页登录弹框进入的登录页再登录；微信、QQ、微博登录的绑定、注册与下次启动的自动登录；
 * 空的或错的字段给出代码自己的提示。
 */
public class AccountTest extends BackendTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleMainLooper();
    }

    static String toast() {
        idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 首页登录弹框的“企业登录”“个人登录”打开的登录页 */
    static LoginJobseekerActivity loginScreen(int registerType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginJobseekerActivity.class).putExtra("register_type", registerType);
        return Robolectric.buildActivity(LoginJobseekerActivity.class, i).setup().get();
    }

    /** 首页标题栏“登录/注册”弹出的登录框里点 popupItem，返回它打开的登录页 */
    static LoginJobseekerActivity loginFromHomePopup(int popupItem) {
        AppSession.intentionPosition = "";
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> HomeFragment.instance.indexAdapter != null);
        main.findViewById(R.id.title_right_tv).performClick();
        idleMainLooper();
        assertTrue(HomeFragment.instance.loginPopup.isShowing());
        HomeFragment.instance.loginPopupView.findViewById(popupItem).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginJobseekerActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(LoginJobseekerActivity.class, i).setup().get();
    }

    /** 在登录页输入账号密码并登录，返回登录页 */
    static LoginJobseekerActivity logIn(int registerType, String account, String password) {
        LoginJobseekerActivity login = loginScreen(registerType);
        type(login, R.id.login_account_et, account);
        type(login, R.id.login_password_et, password);
        click(login, R.id.login_login_tv);
        return login;
    }

    /** 选择器里点“确定”（选第一项） */
    static void submitPicker() {
        Dialog d = waitFor(ShadowDialog::getLatestDialog);
        d.getWindow().getDecorView().findViewWithTag("submit").performClick();
        idleMainLooper();
    }

    @Test
    public void enterpriseRegistersLogsOutAndLogsInAgain() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("login_type", 2);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        type(reg, R.id.register_enterprise_account_et, "acme");
        type(reg, R.id.register_enterprise_password_et, "secret1");
        type(reg, R.id.register_enterprise_passwordagain_et, "secret1");
        type(reg, R.id.register_enterprise_enterprisename_et, "艾克米科技有限公司");
        // 所属行业：在选择行业页里点第一项，把结果交回注册页
        click(reg, R.id.register_enterprise_industry_et);
        Intent pick = shadowOf(reg).getNextStartedActivity();
        assertEquals(SelectIndustryActivity.class.getName(), pick.getComponent().getClassName());
        SelectIndustryActivity industry = Robolectric.buildActivity(SelectIndustryActivity.class, pick).setup().get();
        ListView list = industry.findViewById(R.id.select_city_lv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, shadowOf(industry).getResultIntent());
        assertEquals("计算机/互联网", ((TextView) reg.findViewById(R.id.register_enterprise_industry_et)).getText().toString());
        // 业务领域、公司所在地：选择页交回的结果
        click(reg, R.id.register_enterprise_businessarea_et);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("businessarea", "软件").putExtra("businessareaId", "1"));
        click(reg, R.id.register_enterprise_city_et);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city", "北京市").putExtra("cityId", "1101"));
        // 企业性质：选择器
        waitUntil(() -> reg.natureList != null);
        click(reg, R.id.register_enterprise_nature_et);
        submitPicker();
        type(reg, R.id.register_enterprise_address_et, "中关村大街1号");
        type(reg, R.id.register_enterprise_contacts_et, "王经理");
        type(reg, R.id.register_enterprise_phone_et, "010-12345678");
        type(reg, R.id.register_enterprise_mobilephone_et, "13900001111");
        type(reg, R.id.register_enterprise_email_et, "hr@acme.example");
        type(reg, R.id.register_enterprise_qq_et, "12345");
        click(reg, R.id.register_enterprise_register_tv);

        Intent success = waitFor(() -> shadowOf(reg).getNextStartedActivity());
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject c = store().findBy(Store.COMPANIES, "uname", "acme");
        assertEquals("艾克米科技有限公司", J.s(c, "ctitle"));
        assertEquals("民营企业", J.s(c, "copen"));
        assertEquals(2, AppSession.userType);
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        assertEquals("进入企业管理中心", ((TextView) done.findViewById(R.id.register_success_managementcenter_tv)).getText().toString());

        // 退出登录：设置页确认退出
        MainTabActivity.badgeTextView = new TextView(done);
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        click(setting, R.id.setting_exit_tv);
        setting.exitConfirmTv.performClick();
        waitUntil(() -> AppSession.currentUser == null);
        assertNull(AppSession.userId);
        assertEquals("", SpUtils.get(setting, "account", ""));

        // 首页登录弹框 → 企业登录
        LoginJobseekerActivity login = loginFromHomePopup(R.id.pw_enterprise_login_ll);
        assertEquals(2, login.registerType);
        type(login, R.id.login_account_et, "acme");
        type(login, R.id.login_password_et, "secret1");
        long sessions = store().sessionsOf(c);
        click(login, R.id.login_login_tv);
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // 主界面收到登录广播，以保存的账号重新登录（新的会话令牌）
        waitUntil(() -> store().sessionsOf(c) == sessions + 2 && J.eq(c, "token", AppSession.currentUser));
        idleMainLooper();
        assertEquals(2, AppSession.userType);
        assertEquals(J.s(c, "id"), AppSession.userId);
        assertEquals("acme", SpUtils.get(setting, "account", ""));
        assertEquals("2", SpUtils.get(setting, "login_type", ""));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> AppSession.loginAction.equals(b.getAction())));
    }

    @Test
    public void jobseekerRegistersFromTheHomePopupAndLogsInAgain() throws Exception {
        // 首页登录弹框“个人注册”打开创建微简历
        CreateWeiResumeActivity cv = Robolectric.buildActivity(CreateWeiResumeActivity.class).setup().get();
        waitForWorkers(); // 本页打开时的载入先做完：晚到的已填资料（新用户为空）会清空已经填好的栏
        type(cv, R.id.wei_resume_position_et, "Java工程师");
        click(cv, R.id.wei_resume_ptype_tv);
        ArrayList<PositionInfo> chosen = new ArrayList<>();
        chosen.add(new PositionInfo());
        shadowOf(cv).receiveResult(shadowOf(cv).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("position", "Java工程师").putExtra("positionId", "101").putExtra("position_list", chosen));
        // 再打开职位选择：带着已选的职位
        click(cv, R.id.wei_resume_ptype_tv);
        assertEquals(chosen, shadowOf(cv).getNextStartedActivity().getSerializableExtra("position_list"));
        click(cv, R.id.wei_resume_work_address_tv);
        shadowOf(cv).receiveResult(shadowOf(cv).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city", "北京市").putExtra("cityId", "1101"));
        waitUntil(() -> cv.jobIntensionList != null && cv.salaryList != null && cv.educationList != null && cv.workExperienceList != null);
        for (int id : new int[]{R.id.wei_resume_expected_salary_tv, R.id.wei_resume_education_tv, R.id.wei_resume_work_experience_tv,
                R.id.wei_resume_work_state_tv, R.id.wei_resume_sex_tv, R.id.wei_resume_birthdate_tv}) {
            click(cv, id);
            submitPicker();
        }
        type(cv, R.id.wei_resume_rname_et, "李明");
        String phone = "13700002222";
        type(cv, R.id.wei_resume_cphone_et, phone);
        click(cv, R.id.wei_resume_ccode_tv);
        cv.captchaEt.setText(waitFor(() -> store().captcha(Store.captchaKey(phone, "求职注册"))));
        cv.captchaConfirmTv.performClick();
        type(cv, R.id.wei_resume_ccode_et, waitFor(() -> store().lastSms(phone)));
        type(cv, R.id.wei_resume2_account_et, "liming");
        type(cv, R.id.wei_resume_password_et, "secret1");
        ((CheckBox) cv.findViewById(R.id.qy_register_agreement_cb)).setChecked(true);
        click(cv, R.id.wei_resume_confirm_tv);

        Intent success = waitFor(() -> shadowOf(cv).getNextStartedActivity());
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("李明", J.s(store().findBy(Store.PERSONS, "uname", "liming"), "pperson"));
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        assertEquals("完善个人信息", ((TextView) done.findViewById(R.id.register_success_person_tv)).getText().toString());
        // 注册成功页在后台登录并记下账号，供主界面自动登录
        waitUntil(() -> "1".equals(SpUtils.get(done, "login_type", "")));
        assertEquals("liming", SpUtils.get(done, "account", ""));
        assertEquals("secret1", SpUtils.get(done, "password", ""));

        MainTabActivity.badgeTextView = new TextView(done);
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        click(setting, R.id.setting_exit_tv);
        setting.exitConfirmTv.performClick();
        waitUntil(() -> AppSession.currentUser == null);

        logIn(1, "liming", "secret1");
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppSession.userType);
    }

    @Test
    public void jobseekerRegisteringFromAPositionSendsItsSalary() throws Exception {
        // 从职位进来创建微简历：职位资料晚于月薪选项到达，填上的月薪和要提交的月薪编号一致
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CreateWeiResumeActivity.class).putExtra("Id", "1");
        CreateWeiResumeActivity cv = Robolectric.buildActivity(CreateWeiResumeActivity.class, it).setup().get();
        waitForWorkers();
        cv.handler.sendEmptyMessage(5);
        idleMainLooper();
        assertEquals("12000-20000", cv.salaryTv.getText().toString());
        assertEquals(store().optionCode("月薪要求", "12000-20000"), cv.salaryExpectationId);
    }

    @Test
    public void jobseekerRecoversPasswordByPhoneAndTheNewOneWorks() {
        String phone = "13800001111";
        store().insert(Store.PERSONS, J.obj("utype", Store.JOBSEEKER, "uname", "liming", "phone", phone, "pwd", DesUtils.encrypt("oldpass")));
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        click(find, R.id.phone_account_type_ll);
        submitPicker();
        assertEquals("求职会员", ((TextView) find.findViewById(R.id.phone_account_type_tv)).getText().toString());
        type(find, R.id.phone_number_et, phone);
        click(find, R.id.phone_get_code_tv);
        // 验证码图片：ValidCode.aspx?sphone=手机&stype=手机找回，服务器为它记下验证码
        String key = Store.captchaKey(phone, "手机找回");
        String captcha = waitFor(() -> store().captcha(key));
        find.captchaEdit.setText(captcha);
        find.captchaConfirmText.performClick();
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.phone_code_message_et, "000000".equals(store().lastSms(phone)) ? "111111" : "000000");
        click(find, R.id.phone_confirm_tv);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.phone_code_message_et, store().lastSms(phone));
        click(find, R.id.phone_confirm_tv);
        waitUntil(() -> find.accountList != null);
        submitPicker();
        waitUntil(() -> "Y".equals(find.codeSentFlag));
        assertEquals("密码已经发送到您手机138****1111，请尽快查看并且妥善保管!", find.knowTitleText.getText().toString());

        String newPassword = store().lastSms(phone);
        logIn(1, "liming", "oldpass");
        waitUntil(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        logIn(1, "liming", newPassword);
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppSession.userType);
    }

    @Test
    public void settingsHelpCenterAndFeedback() {
        MyHelpCenterActivity help = Robolectric.buildActivity(MyHelpCenterActivity.class).setup().get();
        waitUntil(() -> help.adapter.getCount() == store().ref("helpCenter").size());
        help.listView.performItemClick(null, 1, 1);
        Intent open = shadowOf(help).getNextStartedActivity();
        MyHelpCenterDetailsActivitys details = Robolectric.buildActivity(MyHelpCenterDetailsActivitys.class, open).setup().get();
        waitUntil(() -> details.contentTv.getText().toString().startsWith("在登录页点击忘记密码"));

        MyFeedbackActivity feedback = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        click(feedback, R.id.feedback_confirm_tv);
        assertEquals("请选择您要反馈的类型", toast());
        click(feedback, R.id.feedback_select_ll);
        submitPicker();
        type(feedback, R.id.feedback_name_et, "李明");
        type(feedback, R.id.feedback_email_et, "liming@example.com");
        type(feedback, R.id.feedback_phone_et, "13700002222");
        type(feedback, R.id.feedback_tone_et, "登录");
        type(feedback, R.id.feedback_content_et, "希望支持指纹登录");
        click(feedback, R.id.feedback_confirm_tv);
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望支持指纹登录", J.s(store().table("feedbacks").get(0), "content"));
    }

    /** 像微信客户端那样把登录授权的应答（授权码，state 为登录页的类型）送到 WXEntryActivity */
    static WXEntryActivity weixinAnswers(String code, int registerType) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "login_type_" + registerType;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + MyCommonWxPayActivity.APP_ID;
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
    }

    /** 下次启动（已选过站点）：主界面凭保存的账号或第三方标识自动登录 user */
    static void nextStartLogsIn(JsonObject user) {
        AppSession.currentUser = null;
        Context c = RuntimeEnvironment.getApplication();
        SpUtils.put(c, "city", "深圳");
        SpUtils.put(c, "sitecode", "SZ");
        SpUtils.put(c, "sitename", "深圳站");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(() -> AppSession.currentUser != null && J.eq(user, "token", AppSession.currentUser));
    }

    @Test
    public void weixinSignInRegistersAnUnboundJobseekerAndLogsInOnTheNextStart() {
        // 没有微信客户端时，微信登录的请求发不出去
        click(loginScreen(1), R.id.login_weixin_tv);
        assertEquals("您还未安装微信客户端", toast());

        // 微信答来授权码，该微信尚未绑定：转到求职者微信绑定页，再转注册（不设独立账号）
        WXEntryActivity wx = weixinAnswers("c1", 1);
        Intent bind = waitFor(() -> shadowOf(wx).getNextStartedActivity());
        assertEquals(JobseekerWeixinLoginAcitvity.class.getName(), bind.getComponent().getClassName());
        assertEquals("微信用户c1", AppSession.nickname);
        JobseekerWeixinLoginAcitvity login = Robolectric.buildActivity(JobseekerWeixinLoginAcitvity.class, bind).setup().get();
        click(login, R.id.jopseeker_weixin_login_register_tv);
        JobseekerWeixinRegisterAcitvity reg = Robolectric.buildActivity(JobseekerWeixinRegisterAcitvity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        click(reg, R.id.jopseeker_weixin_register_ispassword_tv);
        type(reg, R.id.jopseeker_weixin_register_realname_et, "赵六");
        type(reg, R.id.jopseeker_weixin_register_phone_et, "13600003333");
        type(reg, R.id.jopseeker_weixin_register_email_et, "zhao@example.com");
        click(reg, R.id.jopseeker_weixin_register_register_tv);
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject p = store().findBy(Store.PERSONS, "wx_openid", "wx_c1");
        assertEquals("赵六", J.s(p, "pperson"));

        // 再用微信登录：已绑定，登录并保存微信标识；下次启动凭它自动登录
        AppSession.currentUser = null;
        WXEntryActivity again = weixinAnswers("c1", 1);
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", SpUtils.get(again, "loginType", ""));
        assertEquals(1, shadowOf(again).getNextStartedActivity().getIntExtra("fragment_id", 0));
        nextStartLogsIn(p);
        assertEquals(1, AppSession.userType);
    }

    @Test
    public void weixinSignInBindsAnEnterpriseAndLogsItIn() {
        WXEntryActivity wx = weixinAnswers("e1", 2);
        Intent bind = waitFor(() -> shadowOf(wx).getNextStartedActivity());
        assertEquals(EnterpriseWeixinLoginActivity.class.getName(), bind.getComponent().getClassName());
        EnterpriseWeixinLoginActivity login = Robolectric.buildActivity(EnterpriseWeixinLoginActivity.class, bind).setup().get();
        type(login, R.id.enterprise_weixin_login_account_et, "company1");
        type(login, R.id.enterprise_weixin_login_password_et, "654321");
        click(login, R.id.enterprise_weixin_login_login_tv);
        waitUntil(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.enterprise_weixin_login_password_et, "123456");
        click(login, R.id.enterprise_weixin_login_login_tv);
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject c = store().findBy(Store.COMPANIES, "uname", "company1");
        assertEquals("wx_e1", J.s(c, "wx_openid"));

        AppSession.currentUser = null;
        WXEntryActivity again = weixinAnswers("e1", 2);
        waitUntil(() -> "2".equals(SpUtils.get(again, "loginType", "")));
        nextStartLogsIn(c);
        assertEquals(2, AppSession.userType);
    }

    /** 在登录页点 QQ 或微博（entry），该标识尚未绑定：返回转到的绑定页 */
    static SinaWeiboLoginActivity unboundSignIn(LoginJobseekerActivity screen, int entry) {
        click(screen, entry);
        Intent bind = waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(SinaWeiboLoginActivity.class.getName(), bind.getComponent().getClassName());
        return Robolectric.buildActivity(SinaWeiboLoginActivity.class, bind).setup().get();
    }

    /** 在绑定页以已有求职账号（密码 123456）绑定，等到登录成功、转到主界面 */
    static void bindOnSina(SinaWeiboLoginActivity sina, String account) {
        type(sina, R.id.sina_login_account_et, account);
        type(sina, R.id.sina_login_password_et, "123456");
        click(sina, R.id.sina_login_login_tv);
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainTabActivity.class.getName(), shadowOf(sina).getNextStartedActivity().getComponent().getClassName());
    }

    /** 从绑定页转到注册页 */
    static SinaWeiboRegisterActivity registerScreen(SinaWeiboLoginActivity sina) {
        click(sina, R.id.sina_login_register_tv);
        return Robolectric.buildActivity(SinaWeiboRegisterActivity.class, shadowOf(sina).getNextStartedActivity()).setup().get();
    }

    /** 在注册页填姓名、手机、邮箱注册（不设独立账号），等到注册成功、转到主界面 */
    static void registerOnSina(SinaWeiboRegisterActivity reg, String name, String phone, String email) {
        click(reg, R.id.sina_register_ispassword_tv);
        type(reg, R.id.sina_register_realname_et, name);
        type(reg, R.id.sina_register_phone_et, phone);
        type(reg, R.id.sina_register_email_et, email);
        click(reg, R.id.sina_register_register_tv);
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainTabActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqSignInBindsAnExistingAccount() throws Exception {
        Tencent.setStandInOpenId("qq-1");
        LoginJobseekerActivity screen = loginScreen(1);
        // 该 openid 尚未绑定：转到绑定页，以已有的求职账号绑定
        bindOnSina(unboundSignIn(screen, R.id.login_qq_tv), "user1");
        JsonObject user = store().findBy(Store.PERSONS, "uname", "user1");
        assertEquals("qq-1", J.s(user, "qq_openid"));

        // 再用 QQ 登录：凭 openid 登录并保存；下次启动凭它自动登录
        AppSession.currentUser = null;
        click(screen, R.id.login_qq_tv);
        waitUntil(() -> "qq-1".equals(SpUtils.get(screen, "openid", "")));
        nextStartLogsIn(user);
        // 没有退出就以企业账号登录：主界面随后的自动登录仍是这家企业，不换回 QQ 的账号
        JsonObject company = store().findBy(Store.COMPANIES, "uname", "company1");
        logIn(2, "company1", "123456");
        waitUntil(() -> "登录成功".equals(toast()));
        waitForWorkers();
        assertTrue(J.eq(company, "token", AppSession.currentUser));
        Tencent.setStandInOpenId(null);
        click(loginScreen(1), R.id.login_qq_tv);
        assertEquals("已取消登录", toast());
    }

    @Test
    public void weiboSignInRegistersWithoutOwnAccount() {
        WBAPIFactory.setStandInUid("wb-9001");
        LoginJobseekerActivity screen = loginScreen(1);
        // 该 uid 尚未绑定：经绑定页转注册（不设独立账号）
        SinaWeiboRegisterActivity weibo = registerScreen(unboundSignIn(screen, R.id.login_weibo_tv));
        click(weibo, R.id.sina_register_register_tv);
        assertEquals("请输入用户名", toast());
        registerOnSina(weibo, "赵六", "13600003333", "zhao@example.com");
        JsonObject p = store().findBy(Store.PERSONS, "wb_uid", "wb-9001");
        assertEquals("赵六", J.s(p, "pperson"));

        AppSession.currentUser = null;
        click(screen, R.id.login_weibo_tv);
        waitUntil(() -> "wb-9001".equals(SpUtils.get(screen, "Uid", "")));
        nextStartLogsIn(p);
        WBAPIFactory.setStandInUid(null);
    }

    @Test
    public void qqRegistersAndWeiboBindsUnderTheirOwnKind() {
        // QQ 尚未绑定：经绑定页转注册，新账号带 QQ 的 openid
        Tencent.setStandInOpenId("qq-8842");
        LoginJobseekerActivity screen = loginScreen(1);
        registerOnSina(registerScreen(unboundSignIn(screen, R.id.login_qq_tv)), "钱七", "13600004444", "qian@example.com");
        assertEquals("钱七", J.s(store().findBy(Store.PERSONS, "qq_openid", "qq-8842"), "pperson"));

        // 随后微博尚未绑定：以 user8 绑定，记下的是微博 uid，不是刚才的 QQ openid
        AppSession.currentUser = null;
        WBAPIFactory.setStandInUid("wb-6631");
        bindOnSina(unboundSignIn(screen, R.id.login_weibo_tv), "user8");
        JsonObject user8 = store().findBy(Store.PERSONS, "uname", "user8");
        assertEquals("wb-6631", J.s(user8, "wb_uid"));
        assertEquals("", J.s(user8, "qq_openid"));
        AppSession.currentUser = null;
        click(screen, R.id.login_weibo_tv);
        waitUntil(() -> "wb-6631".equals(SpUtils.get(screen, "Uid", "")));
        nextStartLogsIn(user8);
        Tencent.setStandInOpenId(null);
        WBAPIFactory.setStandInUid(null);
    }

    @Test
    public void emptyOrWrongFieldsShowTheCodesOwnMessages() {
        LoginJobseekerActivity login = logIn(1, "", "");
        assertEquals("请输入用户名", toast());
        type(login, R.id.login_account_et, "zhangwei");
        click(login, R.id.login_login_tv);
        assertEquals("请输入密码", toast());
        store().insert(Store.PERSONS, J.obj("utype", Store.JOBSEEKER, "uname", "zhangwei", "pwd", DesUtils.encrypt("right1")));
        type(login, R.id.login_password_et, "wrong1");
        click(login, R.id.login_login_tv);
        waitUntil(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppSession.currentUser);

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.register_enterprise_account_et, "acme");
        type(reg, R.id.register_enterprise_password_et, "secret1");
        type(reg, R.id.register_enterprise_passwordagain_et, "secret2");
        click(reg, R.id.register_enterprise_register_tv);
        assertEquals("密码不一致", toast());
    }
}
