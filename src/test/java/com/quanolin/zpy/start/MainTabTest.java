package com.quanolin.zpy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.MyJobseekerCreateResumeActivity;
import com.quanolin.zpy.model.HomePositionInfo;
import com.quanolin.zpy.model.InfoListInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import app.AppSession;
import app.home.HomeFragment;
import app.home.InfoFragment;
import app.home.MyEnterpriseFragment;
import app.home.MyJobseekerFragment;
import app.home.NearbyFragment;
import app.prefs.SpUtils;
import stubserver.J;
import stubserver.Notices;
import stubserver.Store;
import stubserver.ops.HomeOps;

/** 主界面：启动时的首页、切换 TAB、已保存账号的自动登录与我的页面、消息角标、企业刷新 */
public class MainTabTest extends BackendTestBase {

    @Before
    public void freshStart() {
        AppSession.intentionPosition = "";
        AppSession.cid = "";
    }

    /** 启动主界面，等首页从替身取到数据 */
    static MainTabActivity start() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> HomeFragment.instance.indexAdapter != null);
        return a;
    }

    /** 像用户上次登录过一样保存账号与所选站点 */
    static void saveAccount(String account, String password, String loginType) {
        Context c = RuntimeEnvironment.getApplication();
        SpUtils.put(c, "account", account);
        SpUtils.put(c, "password", password);
        SpUtils.put(c, "login_type", loginType);
        SpUtils.put(c, "city", "深圳");
        SpUtils.put(c, "sitecode", "SZ");
        SpUtils.put(c, "sitename", "深圳站");
    }

    @Test
    public void firstScreenShowsHomeFilledFromServer() {
        MainTabActivity a = start();
        HomeFragment home = HomeFragment.instance;
        waitUntil(() -> home.recommendAdapter != null && home.recommendAdapter.getCount() > 0);
        // 为您推荐：替身里最新刷新的在招职位
        JsonObject newest = HomeOps.openPositions(store()).get(0);
        HomePositionInfo first = home.recommendAdapter.getList().get(0);
        assertEquals(J.s(newest, "cjob"), first.getCjob());
        assertEquals(J.s(newest, "cjobmoney"), ((TextView) home.recommendList.getAdapter()
                .getView(0, null, home.recommendList).findViewById(com.quanolin.zpy.R.id.item_home_recommend_wages_tv)).getText().toString());
        // 职位导航：替身的职位大类；滚动公告：网站公告
        waitUntil(() -> home.navigationList.getAdapter() != null);
        assertEquals(store().ref("positionCategories").size(), home.navigationList.getAdapter().getCount());
        assertEquals("关于规范招聘信息发布的公告",
                ((TextView) home.newFlipper.getChildAt(0).findViewById(com.quanolin.zpy.R.id.home_notice_one_tv)).getText().toString());
        assertEquals("找工作", home.searchTypeText.getText().toString());
        assertEquals(View.VISIBLE, home.titleRightText.getVisibility());
        assertEquals(1, a.currentTabIndex);
    }

    @Test
    public void savedSiteShowsOnlyItsCitysPositions() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "sitecode", "HZ"); // 杭州站
        start();
        HomeFragment home = HomeFragment.instance;
        waitUntil(() -> home.recommendAdapter != null && home.recommendAdapter.getCount() > 0);
        assertEquals(store().whereEq(Store.POSITIONS, "ccity", "3301").size(), home.recommendAdapter.getCount());
    }

    @Test
    public void enterpriseHomeAsksForLocationAndListsNearbyTalent() {
        AppSession.currentUser = store().newSession(store().find(Store.COMPANIES, "201"));
        AppSession.userType = 2;
        AppSession.userId = "201";
        SpUtils.put(RuntimeEnvironment.getApplication(), "getuiquanxian", "on"); // 推送权限已答复过
        com.baidu.location.LocationClient.setStandInLocation(39.915119, 116.403963, "北京市", "北京市", "东城区", "东长安街", "中国北京市东城区东长安街");
        MainTabActivity a = start();
        HomeFragment home = HomeFragment.instance;
        // 首页申请定位权限（28），允许后定位（替身在北京）并载入附近人才
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(28, asked.requestCode & 0xffff);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        waitUntil(() -> home.personnelAdapter != null && !home.nearbyPersonnelList.isEmpty());
        home.nearbyPersonnelLayout.performClick();
        assertEquals("徐丽", ((TextView) home.personnelAdapter.getView(0, null, home.recommendList)
                .findViewById(com.quanolin.zpy.R.id.item_home_enterprise_name_tv)).getText().toString());
    }

    @Test
    public void laterStartLocatesOnceLocationIsAllowedInSettings() {
        AppSession.currentUser = store().newSession(store().find(Store.COMPANIES, "201"));
        AppSession.userType = 2;
        AppSession.userId = "201";
        SpUtils.put(RuntimeEnvironment.getApplication(), "getuiquanxian", "on");
        SpUtils.put(RuntimeEnvironment.getApplication(), "weizhiquanxian", "on"); // 以前问过，被拒绝
        com.baidu.location.LocationClient.setStandInLocation(39.915119, 116.403963, "北京市", "北京市", "东城区", "东长安街", "中国北京市东城区东长安街");
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(() -> HomeFragment.instance.indexAdapter != null);
        HomeFragment home = HomeFragment.instance;
        assertNull(shadowOf(main.get()).getLastRequestedPermission());
        assertNull(home.locationClient);
        // 在系统设置里允许定位后回到应用：首页定位并载入附近人才
        shadowOf(main.get().getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        main.pause().resume();
        waitUntil(() -> home.personnelAdapter != null && !home.nearbyPersonnelList.isEmpty());
    }

    @Test
    public void switchingTabsShowsEachTabAndAsksForLoginWhereNeeded() {
        MainTabActivity a = start();
        a.nearbyTabLayout.performClick();
        idleMainLooper();
        assertTrue(a.currentFragment instanceof NearbyFragment);
        assertTrue(a.homeFragment.isHidden());
        assertEquals(2, a.currentTabIndex);
        a.homeTabLayout.performClick();
        idleMainLooper();
        assertFalse(a.homeFragment.isHidden());
        assertTrue(a.nearbyFragment.isHidden());
        // 消息与我的：未登录时去登录，TAB 不变
        a.infoTabLayout.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginJobseekerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, a.currentTabIndex);
    }

    @Test
    public void menuTabsSwitchTheRunningMainScreen() throws Exception {
        saveAccount("user1", "123456", "1");
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(() -> AppSession.currentUser != null);
        // 别的页面的菜单打开主界面：主界面只有一个（singleTask），以 fragment_id 切换它的 TAB
        LoginJobseekerActivity other = Robolectric.buildActivity(LoginJobseekerActivity.class).setup().get();
        other.menuButton.performClick();
        other.nearLayout.performClick();
        Intent near = shadowOf(other).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, other.getPackageManager().getActivityInfo(near.getComponent(), 0).launchMode);
        main.newIntent(near);
        idleMainLooper();
        assertTrue(main.get().currentFragment instanceof NearbyFragment);
        other.myLayout.performClick();
        main.newIntent(shadowOf(other).getNextStartedActivity());
        idleMainLooper();
        assertTrue(main.get().currentFragment instanceof MyJobseekerFragment);
    }

    @Test
    public void savedJobseekerAccountLogsInAndMyPageShowsThatUser() {
        JsonObject user = store().find(Store.PERSONS, "101");
        Notices.send(store(), Store.JOBSEEKER, "101", "邀请面试", "面试邀请", "请来面试", null);
        saveAccount("user1", "123456", "1");
        MainTabActivity a = start();
        waitUntil(() -> AppSession.currentUser != null);
        assertEquals(1, AppSession.userType);
        assertEquals(J.s(user, "token"), AppSession.currentUser);
        // 未读消息角标
        waitUntil(() -> "1".equals(MainTabActivity.badgeTextView.getText().toString()));
        // 我的：该求职者的信息
        a.myTabLayout.performClick();
        idleMainLooper();
        assertTrue(a.currentFragment instanceof MyJobseekerFragment);
        MyJobseekerFragment my = (MyJobseekerFragment) a.currentFragment;
        waitUntil(() -> my.nameTv.getText().toString().equals("Hi, 张伟"));
        assertEquals("求职编号:101", my.numberTv.getText().toString());
        assertEquals("1", my.whoHasSeenMeTv.getText().toString());
        assertEquals(View.VISIBLE, my.stickyInformationGv.getVisibility());
    }

    @Test
    public void loggedInJobseekerCreatesAResumeFromTheHomeScreen() {
        saveAccount("user1", "123456", "1");
        MainTabActivity a = start();
        waitUntil(() -> AppSession.currentUser != null);
        shadowOf(a).clearNextStartedActivities();
        ArrayList<View> found = new ArrayList<>();
        HomeFragment.instance.getView().findViewsWithText(found, "创建简历", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyJobseekerCreateResumeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isEdit", true));
    }

    @Test
    public void wrongSavedPasswordStaysLoggedOut() {
        saveAccount("user1", "654321", "1");
        MainTabActivity a = start();
        idleFor(Duration.ofSeconds(1));
        assertNull(AppSession.currentUser);
        a.myTabLayout.performClick();
        assertEquals(LoginJobseekerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushClientIsBoundToTheLoggedInUser() {
        com.igexin.sdk.PushManager.setStandInClientId("cid-test-1");
        saveAccount("user1", "123456", "1");
        MainTabActivity a = start();
        // 用户允许推送权限，个推启动应用的推送服务并交来 clientid
        a.onRequestPermissionsResult(9, new String[]{"a", "b"}, new int[]{0, 0});
        Intent service = shadowOf(a.getApplication()).getNextStartedService();
        Robolectric.buildService(com.quanolin.zpy.DemoPushService.class, service).create().startCommand(0, 1);
        assertEquals("cid-test-1", AppSession.cid);
        waitUntil(() -> AppSession.currentUser != null);
        idleFor(Duration.ofSeconds(16));
        waitUntil(() -> "cid-test-1".equals(J.s(store().find(Store.PERSONS, "101"), "clientid")));
    }

    @Test
    public void enterpriseMyPageRefreshesItsPositions() {
        saveAccount("company1", "123456", "2");
        MainTabActivity a = start();
        waitUntil(() -> AppSession.currentUser != null);
        a.myTabLayout.performClick();
        idleMainLooper();
        assertTrue(a.currentFragment instanceof MyEnterpriseFragment);
        MyEnterpriseFragment my = (MyEnterpriseFragment) a.currentFragment;
        waitUntil(() -> my.nameText.getText().toString().equals("深圳市前海云帆科技有限公司"));
        JsonObject job = store().find(Store.POSITIONS, "2");
        String before = J.s(job, "crefresh");
        my.refreshText.performClick();
        waitUntil(() -> my.popupWindow.isShowing());
        assertTrue(my.popupMessageText.getText().toString().startsWith("刷新成功"));
        assertFalse(before.equals(J.s(job, "crefresh")));
    }

    @Test
    public void messagesTabListsNoticesAndChatsAndDeletesAChat() {
        Notices.send(store(), Store.JOBSEEKER, "101", "邀请面试", "面试邀请", "请来面试", null);
        store().insert("chats", J.obj("pid", "101", "cid", "201", "sender", "C", "scontent", "你好，方便聊聊吗", "dcreate_date", Store.now(), "isread", "0"));
        saveAccount("user1", "123456", "1");
        MainTabActivity a = start();
        waitUntil(() -> AppSession.currentUser != null);
        a.infoTabLayout.performClick();
        idleMainLooper();
        InfoFragment info = (InfoFragment) a.currentFragment;
        waitUntil(() -> info.adapter.getCount() == 2);
        int chat = "用户私聊".equals(((InfoListInfo) info.adapter.getItem(0)).getStype()) ? 0 : 1;
        assertEquals("你好，方便聊聊吗", ((InfoListInfo) info.adapter.getItem(chat)).getStitle());
        // 左滑删除这条私聊
        info.adapter.getView(chat, null, info.listView).findViewById(com.quanolin.zpy.R.id.item_info_delect_tv).performClick();
        waitUntil(() -> info.adapter.getCount() == 1);
        assertEquals("邀请面试", ((InfoListInfo) info.adapter.getItem(0)).getStype());
        assertTrue(store().table("chats").isEmpty());
    }

    @Test
    public void newerServerVersionAsksToUpdateAndDownloadsIt() throws Exception {
        byte[] apk = "new version package".getBytes("UTF-8");
        JsonObject config = store().refObject("config");
        config.addProperty("versionCode", "2");
        config.addProperty("downloadUrl", serverUrl() + store().saveFile(apk, "zpy.apk"));
        MainTabActivity a = start();
        idleFor(Duration.ofSeconds(3));
        waitUntil(() -> a.updatePopup != null && a.updatePopup.isShowing());
        assertEquals("发现了新版本，是否立即升级？", a.updateMessageText.getText().toString());
        // 升级：允许存储权限，再允许安装未知应用后开始下载
        a.updateConfirmText.performClick();
        a.onRequestPermissionsResult(3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        Intent download = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(com.quanolin.zpy.service.DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(com.quanolin.zpy.service.DownloadService.class, download).create().startCommand(0, 1);
        java.io.File file = new java.io.File(a.getExternalFilesDir("files"), "zpy.apk");
        waitUntil(() -> file.length() == apk.length && a.downloadProgressText.getText().toString().endsWith("100%"));
    }

    @Test
    public void jsBridgeTestPageLoadsItsAsset() throws Exception {
        com.quanolin.zpy.activity.CeshiActivitys c = Robolectric.buildActivity(com.quanolin.zpy.activity.CeshiActivitys.class).setup().get();
        String url = shadowOf(c.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/javascript.html", url);
        String page = new String(c.getAssets().open(url.substring("file:///android_asset/".length())).readAllBytes(), "UTF-8");
        assertTrue(page.contains("test.hello("));
    }

    static void idleFor(Duration d) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(d.dividedBy(10));
            waitUntil(() -> true);
        }
    }
}
