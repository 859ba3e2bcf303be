package com.quanolin.zpy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.MySettingActivity;
import com.quanolin.zpy.activity.RegisterActivity;
import com.quanolin.zpy.activity.RegisterSuccessActivity;
import com.quanolin.zpy.activity.SelectIndustryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppSession;
import app.prefs.SpUtils;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;

/**
 * 账号（issue 5）：企业注册、退出、从首页登录弹框进入的登录页再登录；空的或错的字段给出代码自己的提示。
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
        logIn(2, "acme", "secret1");
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, AppSession.userType);
        assertEquals(J.s(c, "id"), AppSession.userId);
        assertEquals("acme", SpUtils.get(setting, "account", ""));
        assertEquals("2", SpUtils.get(setting, "login_type", ""));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> AppSession.loginAction.equals(b.getAction())));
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
