package com.quanolin.zpy.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.InfoAgreedActivity;
import com.quanolin.zpy.activity.InfoConsultingReplyActivity;
import com.quanolin.zpy.activity.InfoEnquiriesActivity;
import com.quanolin.zpy.activity.InfoInterviewNoticeActivity;
import com.quanolin.zpy.activity.InfoInvitedActivity;
import com.quanolin.zpy.activity.InfoJobAssistantActivity;
import com.quanolin.zpy.activity.InfoJobAssistantDetailsActivity;
import com.quanolin.zpy.activity.InfoReceivedyourResumeActivity;
import com.quanolin.zpy.activity.InfoRecommendCVActivity;
import com.quanolin.zpy.activity.InfoRecruitAssistantActivity;
import com.quanolin.zpy.activity.InfoRefusedtoNoticeActivity;
import com.quanolin.zpy.activity.JobseekerInfoSystemInfoActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.adapter.EnterpriseInfoSystemActivity;
import com.quanolin.zpy.home.HomeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.AppSession;
import app.api.RecruitApi2;
import app.home.HomeFragment;
import app.home.InfoFragment;
import app.prefs.SpUtils;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Notices;
import stubserver.Store;

/**
 * 消息：一方做的事在另一方的消息页成为通知并带角标，打开即已读，清空后列表为空。
 */
public class MessagesTest extends BackendTestBase {

    @Before
    public void freshStart() {
        AppSession.intentionPosition = "";
        AppSession.cid = "";
    }

    /** 以某个账号（种子账号的密码都是 123456）经 App 自己的接口做一件事，再退出 */
    static void as(int userType, String account, java.util.function.Consumer<RecruitApi2> action) {
        RecruitApi2 api = new RecruitApi2();
        if (userType == 1) api.login(account, DesUtils.encrypt("123456"));
        else api.login2(account, DesUtils.encrypt("123456"));
        action.accept(api);
        AppSession.currentUser = null;
        AppSession.userType = 0;
        AppSession.userId = null;
    }

    /** 以上次登录过的账号启动主界面，等自动登录，切到消息页，返回消息页 */
    static InfoFragment openMessagesTab(MainTabActivity[] main, String account, String loginType, String badge) {
        Context c = RuntimeEnvironment.getApplication();
        SpUtils.put(c, "account", account);
        SpUtils.put(c, "password", "123456");
        SpUtils.put(c, "login_type", loginType);
        SpUtils.put(c, "city", "深圳");
        SpUtils.put(c, "sitecode", "SZ");
        SpUtils.put(c, "sitename", "深圳站");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main[0] = a;
        waitUntil(() -> HomeFragment.instance.indexAdapter != null && AppSession.currentUser != null);
        waitUntil(() -> badge.equals(MainTabActivity.badgeTextView.getText().toString())
                && MainTabActivity.badgeTextView.getVisibility() == View.VISIBLE);
        a.infoTabLayout.performClick();
        idleMainLooper();
        InfoFragment info = (InfoFragment) a.currentFragment;
        waitUntil(() -> info.adapter.getCount() > 0);
        return info;
    }

    /** 消息页里某类通知那一行：检查未读数，点开，返回打开的页面的 Intent */
    static Intent openRow(MainTabActivity a, InfoFragment info, String stype, String unread) {
        ListView list = info.listView;
        for (int i = 0; i < info.adapter.getCount(); i++) {
            if (!stype.equals(info.infoList.get(i).getStype())) continue;
            View row = info.adapter.getView(i, null, list);
            assertEquals(unread, ((TextView) row.findViewById(R.id.item_info_number_tv)).getText().toString());
            row.findViewById(R.id.item_info_llsss).performClick();
            return shadowOf(a).getNextStartedActivity();
        }
        throw new AssertionError("消息页没有“" + stype + "”");
    }

    static int notices(String utype, String uid, String stype) {
        return Notices.of(store(), store().find(Store.userTable(utype), uid), stype).size();
    }

    @Test
    public void jobseekerSeesTheInvitationReadsItAndClearsIt() throws Exception {
        as(2, "company1", api -> api.replyInterviewInvite("1", "101", "请于周一上午来面试"));
        MainTabActivity[] main = new MainTabActivity[1];
        InfoFragment info = openMessagesTab(main, "user1", "1", "1");
        // 标题栏只占一条，消息列表在它下面露出来
        idleMainLooper();
        assertTrue(info.listView.getHeight() > info.titleView.getHeight());
        Intent open = openRow(main[0], info, "邀请面试", "1");
        assertEquals(InfoInvitedActivity.class.getName(), open.getComponent().getClassName());

        InfoInvitedActivity invited = Robolectric.buildActivity(InfoInvitedActivity.class, open).setup().get();
        ListView list = invited.findViewById(R.id.invited_lv);
        waitUntil(() -> invited.adapter.getCount() == 1);
        View row = invited.adapter.getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.item_invited_title_tv)).getText().toString().contains("邀请您面试 Java工程师"));
        assertEquals("Java工程师", ((TextView) row.findViewById(R.id.item_invited_type_tv)).getText().toString());
        // 打开即已读：未读数归零
        assertEquals("0", new RecruitApi2().getMessageCount2().getMsg());

        invited.titleView.rightTv.performClick();
        invited.confirmText.performClick();
        waitUntil(() -> notices(Store.JOBSEEKER, "101", "邀请面试") == 0);
        waitUntil(() -> invited.adapter.getCount() == 0);

        // 打开时的载入还没答复就下拉刷新，邀请只列一次
        Notices.send(store(), Store.JOBSEEKER, "101", "邀请面试", "深圳市前海云帆科技有限公司 邀请您面试 Java工程师", "请于周二上午来面试",
                J.obj("cid", "201", "cname", "深圳市前海云帆科技有限公司", "jid", "1", "cjob", "Java工程师"));
        InfoInvitedActivity again = HomeTestSupport.pullDuringFirstLoad(InfoInvitedActivity.class, open, R.id.invited_sw);
        assertEquals(1, again.adapter.getCount());
    }

    @Test
    public void jobseekerNoticeListsPulledDuringTheFirstLoadListEachNoticeOnce() throws Exception {
        new RecruitApi2().login("user1", DesUtils.encrypt("123456"));
        // 打开时的载入还没答复就下拉刷新，面试通知只列一次
        Notices.send(store(), Store.JOBSEEKER, "101", "面试通知", "深圳市前海云帆科技有限公司 通知您面试 Java工程师", "请带上简历",
                J.obj("cid", "201", "cname", "深圳市前海云帆科技有限公司", "jid", "1", "cjob", "Java工程师"));
        InfoInterviewNoticeActivity a = HomeTestSupport.pullDuringFirstLoad(InfoInterviewNoticeActivity.class, new Intent(), R.id.inteview_notice_sw);
        assertEquals(1, a.adapter.getCount());
        // 咨询回复同样只列一次
        Notices.send(store(), Store.JOBSEEKER, "101", "咨询回复", "深圳市前海云帆科技有限公司 回复了您的咨询", "欢迎来面试",
                J.obj("cid", "201", "cname", "深圳市前海云帆科技有限公司"));
        InfoConsultingReplyActivity r = HomeTestSupport.pullDuringFirstLoad(InfoConsultingReplyActivity.class, new Intent(), R.id.consulting_reply_sw);
        assertEquals(1, r.adapter.getCount());
    }

    @Test
    public void jobseekersPrivateChatRowShowsTheCompanysName() {
        as(2, "company1", api -> api.sendJobApplication("101", "你好，方便聊聊吗", ""));
        MainTabActivity[] main = new MainTabActivity[1];
        InfoFragment info = openMessagesTab(main, "user1", "1", "1");
        int row = 0;
        while (!"用户私聊".equals(info.infoList.get(row).getStype())) row++;
        View v = info.adapter.getView(row, null, info.listView);
        // 名字长于十个字时截断
        assertEquals(J.s(store().find(Store.COMPANIES, "201"), "ctitle").substring(0, 10) + "...",
                ((TextView) v.findViewById(R.id.item_info_name_tv)).getText().toString());
    }

    @Test
    public void enterpriseSeesTheApplicationReadsItAndClearsIt() throws Exception {
        as(1, "user2", api -> api.applyPosition("1", "201"));
        MainTabActivity[] main = new MainTabActivity[1];
        InfoFragment info = openMessagesTab(main, "company1", "2", "1");
        Intent open = openRow(main[0], info, "收到简历", "1");
        assertEquals(InfoReceivedyourResumeActivity.class.getName(), open.getComponent().getClassName());

        InfoReceivedyourResumeActivity received = Robolectric.buildActivity(InfoReceivedyourResumeActivity.class, open).setup().get();
        waitUntil(() -> received.adapter.getCount() == 1);
        assertEquals("0", new RecruitApi2().getMessageCount().getMsg());

        received.titleView.rightTv.performClick();
        received.confirmTv.performClick();
        waitUntil(() -> notices(Store.ENTERPRISE, "201", "收到简历") == 0);
        waitUntil(() -> received.adapter.getCount() == 0);

        // 打开时的载入还没答复就下拉刷新，简历只列一次
        Notices.send(store(), Store.ENTERPRISE, "201", "收到简历", "收到新简历", "李娜 投递了 Android开发",
                J.obj("pid", "102", "pname", "李娜", "psex", "女", "jid", "2", "cjob", "Android开发", "cid", "201"));
        InfoReceivedyourResumeActivity again = HomeTestSupport.pullDuringFirstLoad(InfoReceivedyourResumeActivity.class, open, R.id.receivedyour_resume_sw);
        assertEquals(1, again.adapter.getCount());
    }

    @Test
    public void enterpriseNoticeListsPulledDuringTheFirstLoadListEachNoticeOnce() throws Exception {
        new RecruitApi2().login2("company1", DesUtils.encrypt("123456"));
        // 打开时的载入还没答复就下拉刷新，每条通知只列一次
        Notices.send(store(), Store.ENTERPRISE, "201", "同意通知", "张伟 同意了您的面试邀请", "Java工程师",
                J.obj("pid", "101", "pname", "张伟", "jid", "1", "cjob", "Java工程师"));
        ListView agreed = HomeTestSupport.pullDuringFirstLoad(InfoAgreedActivity.class, new Intent(), R.id.refusedto_notice_sw).findViewById(R.id.refusedto_notice_lv);
        assertEquals(1, HomeTestSupport.rows(agreed));
        Notices.send(store(), Store.ENTERPRISE, "201", "求职咨询", "收到求职咨询", "请问加班多吗？",
                J.obj("pid", "101", "pname", "张伟", "psex", "男", "cid", "201"));
        ListView enquiries = HomeTestSupport.pullDuringFirstLoad(InfoEnquiriesActivity.class, new Intent(), R.id.enquiries_sw).findViewById(R.id.enquiries_lv);
        assertEquals(1, HomeTestSupport.rows(enquiries));
        Notices.send(store(), Store.ENTERPRISE, "201", "推荐简历", "为您推荐简历", "",
                J.obj("pid", "102", "pname", "李娜", "psex", "女"));
        ListView cvs = HomeTestSupport.pullDuringFirstLoad(InfoRecommendCVActivity.class, new Intent(), R.id.recommend_cv_sw).findViewById(R.id.recommend_cv_lv);
        assertEquals(1, HomeTestSupport.rows(cvs));
        Notices.send(store(), Store.ENTERPRISE, "201", "拒绝通知", "张伟 拒绝了您的面试邀请", "时间不合适",
                J.obj("pid", "101", "pname", "张伟", "jid", "1", "cjob", "Java工程师"));
        ListView refused = HomeTestSupport.pullDuringFirstLoad(InfoRefusedtoNoticeActivity.class, new Intent().putExtra("type", "企业"), R.id.refusedto_notice_sw).findViewById(R.id.refusedto_notice_lv);
        assertEquals(1, HomeTestSupport.rows(refused));
        Notices.send(store(), Store.ENTERPRISE, "201", "系统消息", "审核通过", "您的企业资料已审核通过", null);
        EnterpriseInfoSystemActivity system = HomeTestSupport.pullDuringFirstLoad(EnterpriseInfoSystemActivity.class, new Intent(), R.id.recommend_cv_sw);
        assertEquals(1, system.adapter.getCount());
    }
    @Test
    public void jobAssistantNoticeOpensItsDetailsAndIsRead() throws Exception {
        Notices.send(store(), Store.JOBSEEKER, "101", "求职小助手", "简历完善提醒", "完善的简历更容易获得面试机会", null);
        new RecruitApi2().login("user1", DesUtils.encrypt("123456"));
        InfoJobAssistantActivity list = Robolectric.buildActivity(InfoJobAssistantActivity.class).setup().get();
        waitUntil(() -> list.adapter.getItems().size() == 1);
        list.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("简历完善提醒", open.getStringExtra("title"));
        InfoJobAssistantDetailsActivity details = Robolectric.buildActivity(InfoJobAssistantDetailsActivity.class, open).setup().get();
        waitUntil(() -> "完善的简历更容易获得面试机会".equals(details.contentTv.getText().toString()));
        assertEquals("简历完善提醒", details.titleTv.getText().toString());
        assertEquals("1", J.s(Notices.of(store(), store().find(Store.PERSONS, "101"), "求职小助手").get(0), "isread"));

        // 打开时的载入还没答复就下拉刷新，通知只列一次
        InfoJobAssistantActivity again = HomeTestSupport.pullDuringFirstLoad(InfoJobAssistantActivity.class, new Intent(), R.id.infojob_assistant_sw);
        assertEquals(1, again.adapter.getItems().size());
    }

    @Test
    public void systemMessagesScrolledToTheEndLoadTheNextPage() throws Exception {
        for (int i = 1; i <= 10; i++) Notices.send(store(), Store.JOBSEEKER, "101", "系统消息", "通知" + i, "第" + i + "条", null);
        new RecruitApi2().login("user1", DesUtils.encrypt("123456"));
        JobseekerInfoSystemInfoActivity a = Robolectric.buildActivity(JobseekerInfoSystemInfoActivity.class).setup().get();
        waitUntil(() -> a.adapter.getCount() == 8);
        // 滑到底：接着最后一条往下取，不再取回第一页
        HomeTestSupport.scrollToBottom(a.listView);
        waitUntil(() -> a.isEndOfList);
        assertEquals(10, a.adapter.getCount());
        assertEquals(10, a.adapter.items.stream().map(m -> m.getPkid()).distinct().count());

        // 打开时的载入还没答复就下拉刷新：只有第一页
        JobseekerInfoSystemInfoActivity again = HomeTestSupport.pullDuringFirstLoad(JobseekerInfoSystemInfoActivity.class, new Intent(), R.id.recommend_cv_sw);
        assertEquals(8, again.adapter.getCount());
    }

    @Test
    public void recruitAssistantScrolledToTheEndLoadsMoreWithoutCrashing() throws Exception {
        new RecruitApi2().login2("company1", DesUtils.encrypt("123456"));
        InfoRecruitAssistantActivity a = Robolectric.buildActivity(InfoRecruitAssistantActivity.class).setup().get();
        waitUntil(() -> a.noHintLayout.getVisibility() == View.VISIBLE); // 还没有招聘小助手的消息
        Notices.send(store(), Store.ENTERPRISE, "201", "招聘小助手", "职位即将到期", "您的职位Java工程师将于3天后到期", null);
        // 滑到列表底部停下：加载下一页
        HomeTestSupport.scrollToBottom(a.listView);
        waitUntil(() -> a.adapter.getCount() == 1);
        assertEquals(0, a.listView.getFooterViewsCount());

        // 打开时的载入还没答复就下拉刷新，通知只列一次
        InfoRecruitAssistantActivity again = HomeTestSupport.pullDuringFirstLoad(InfoRecruitAssistantActivity.class, new Intent(), R.id.recruit_assistant_sw);
        assertEquals(1, again.adapter.getCount());
    }
}
