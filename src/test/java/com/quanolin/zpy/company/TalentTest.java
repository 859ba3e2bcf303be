package com.quanolin.zpy.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.MyEnterpriseAccResumeActivity;
import com.quanolin.zpy.activity.MyEnterpriseCollectActivity;
import com.quanolin.zpy.activity.MyEnterpriseHavaSendInterviewNoticeActivity;
import com.quanolin.zpy.activity.MyEnterpriseInformInterviewActivity;
import com.quanolin.zpy.activity.MyEnterpriseIntelligentMatchingActivity;
import com.quanolin.zpy.activity.MyEnterpriseIntelligentMatchingActivitys;
import com.quanolin.zpy.activity.MyEnterpriseResumeCollectUpdateClassifyActivity;
import com.quanolin.zpy.activity.MyEnterpriseResumeCollectionActivity;
import com.quanolin.zpy.activity.MyEnterpriseResumeCollectionListActivity;
import com.quanolin.zpy.home.HomeTestSupport;
import com.quanolin.zpy.model.InfoNoticeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppSession;
import app.api.InfoService;
import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.ops.TalentOps;

/** 企业找人才：收到申请、通知面试、收藏简历并换分类、智能匹配 */
public class TalentTest extends EnterpriseTestBase {

    /** 求职者张伟（user1）申请企业 201 的 Java工程师（职位 1），然后企业 201 登录 */
    static void applyThenLoginCompany() throws Exception {
        assertEquals("Y", new RecruitApi2().login("user1", DesUtils.encrypt("123456")).getSuccess());
        assertEquals("Y", new RecruitApi2().applyPosition("1", "201").getSuccess());
        AppSession.currentUser = null;
        loginCompany1();
    }

    static MyEnterpriseAccResumeActivity openReceived() {
        MyEnterpriseAccResumeActivity a = Robolectric.buildActivity(MyEnterpriseAccResumeActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.accresume_lv);
        waitUntil(() -> listShows(lv, "张伟"));
        return a;
    }

    @Test
    public void applicationIsSeenAndTheInterviewReachesTheJobseeker() throws Exception {
        applyThenLoginCompany();
        MyEnterpriseAccResumeActivity a = openReceived();
        ListView lv = a.findViewById(R.id.accresume_lv);
        assertTrue(listShows(lv, "应聘职位: Java工程师"));
        assertTrue(listShows(lv, "未查阅"));

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_acc_resume_interview_tv).performClick();
        Intent it = nextStarted(a);
        MyEnterpriseInformInterviewActivity b = Robolectric.buildActivity(MyEnterpriseInformInterviewActivity.class, it).setup().get();
        waitUntil(() -> b.loadingLayout.getVisibility() != View.VISIBLE);
        b.findViewById(R.id.inform_interview_confirm_tv).performClick();
        assertEquals("请选择面试日期", toast());
        b.findViewById(R.id.inform_interview_select_time_ll).performClick();
        pick(0);
        String date = text(b, R.id.inform_interview_select_time_tv);
        assertTrue(date.endsWith("日"));
        type(b, R.id.inform_interview_sconcrete_time_et, "上午10点");
        type(b, R.id.inform_interview_interview_location_et, "科技园科苑路15号3楼");
        type(b, R.id.inform_interview_content_et, "请带上简历");
        b.findViewById(R.id.inform_interview_confirm_tv).performClick();
        waitUntil(b::isFinishing);
        assertEquals("通知面试成功", toast());

        JsonObject iv = store().findBy(TalentOps.INTERVIEWS, "pid", "101");
        assertEquals(date + " 上午10点", J.s(iv, "cdate"));
        assertEquals("2", J.s(store().findBy("applications", "pid", "101"), "jisagree"));

        // 已发面试通知：打开时的载入还没答复就下拉刷新，通知只列一次
        MyEnterpriseHavaSendInterviewNoticeActivity sent = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseHavaSendInterviewNoticeActivity.class,
                new Intent().putExtra("title", "已发面试通知"), R.id.havasend_interview_notice_sw);
        ListView sl = sent.findViewById(R.id.havasend_interview_notice_lv);
        assertEquals(1, HomeTestSupport.rows(sl));

        // 求职者的消息里有这条面试通知
        AppSession.currentUser = null;
        assertEquals("Y", new RecruitApi2().login("user1", DesUtils.encrypt("123456")).getSuccess());
        List<InfoNoticeInfo> notes = new InfoService().getJobNotices("", "面试通知", 1, 10);
        assertEquals(1, notes.size());
        assertTrue(notes.get(0).getScontent().endsWith("|Java工程师"));
        assertEquals("科技园科苑路15号3楼", J.s(iv, "ivaddr"));
    }

    @Test
    public void resumeIsCollectedIntoAClassAndMovedToAnother() throws Exception {
        applyThenLoginCompany();
        // 收藏夹页：添加分类“待面试”
        MyEnterpriseResumeCollectionActivity c = Robolectric.buildActivity(MyEnterpriseResumeCollectionActivity.class).setup().get();
        waitUntil(() -> text(c, R.id.item_position_collect_name_tvs).equals("默认收藏夹"));
        ((com.quanolin.zpy.view.TitleView) c.findViewById(R.id.resume_collection_titleview)).rightIv.performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) w.getContentView().findViewById(R.id.pw_add_classify_et)).setText("待面试");
        w.getContentView().findViewById(R.id.pw_add_classify_confrim_tv).performClick();
        ListView classes = c.findViewById(R.id.resume_collection_lv);
        waitUntil(() -> listShows(classes, "待面试"));

        // 简历页的“收藏”：选默认收藏夹
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyEnterpriseCollectActivity.class)
                .putExtra("jwsns", "101").putExtra("ressns", "101");
        MyEnterpriseCollectActivity k = Robolectric.buildActivity(MyEnterpriseCollectActivity.class, it).setup().get();
        ListView kl = k.findViewById(R.id.enterprise_collect_lv);
        waitUntil(() -> kl.getAdapter().getCount() == 2);
        kl.performItemClick(null, 0, 0);
        waitUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != w && "收藏成功".equals(((TextView) p.getContentView().findViewById(R.id.pw_know_title_tv)).getText().toString());
        });

        // 打开默认收藏夹：有张伟；编辑、勾选、移动到“待面试”
        c.findViewById(R.id.item_position_collect_item_lls).performClick();
        MyEnterpriseResumeCollectionListActivity l = Robolectric.buildActivity(MyEnterpriseResumeCollectionListActivity.class, nextStarted(c)).setup().get();
        waitUntil(() -> listShows(l.listView, "张伟"));
        assertEquals("默认收藏夹", l.titleView.titleTv.getText().toString());
        l.findViewById(R.id.resume_collection_list_move_tv).performClick();
        assertEquals("请至少选择一条记录", toast());
        l.titleView.rightTv.performClick();
        ((CheckBox) l.adapter.getView(0, null, l.listView).findViewById(R.id.item_collection_list_cb)).setChecked(true);
        l.findViewById(R.id.resume_collection_list_move_tv).performClick();
        MyEnterpriseResumeCollectUpdateClassifyActivity u = Robolectric.buildActivity(MyEnterpriseResumeCollectUpdateClassifyActivity.class, nextStarted(l)).setup().get();
        waitUntil(() -> listShows(u.listView, "待面试"));
        u.listView.performItemClick(null, 1, 1);
        waitToast("更改成功");

        MyEnterpriseResumeCollectionListActivity again = Robolectric.buildActivity(MyEnterpriseResumeCollectionListActivity.class,
                new Intent().putExtra("id", J.s(store().findBy(TalentOps.CLASSES, "jtypename", "待面试"), "id")).putExtra("title", "待面试")).setup().get();
        waitUntil(() -> listShows(again.listView, "张伟"));
        MyEnterpriseResumeCollectionListActivity old = Robolectric.buildActivity(MyEnterpriseResumeCollectionListActivity.class,
                new Intent().putExtra("id", J.s(store().findBy(TalentOps.CLASSES, "jtypename", "默认收藏夹"), "id")).putExtra("title", "默认收藏夹")).setup().get();
        waitUntil(() -> old.noHintLayout.getVisibility() == View.VISIBLE);
        assertFalse(listShows(old.listView, "张伟"));

        // 打开时的载入还没答复就下拉刷新，简历只列一次
        MyEnterpriseResumeCollectionListActivity pulled = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseResumeCollectionListActivity.class,
                new Intent().putExtra("id", J.s(store().findBy(TalentOps.CLASSES, "jtypename", "待面试"), "id")), R.id.resume_collection_list_sw);
        assertEquals(1, pulled.adapter.getCount());
    }

    @Test
    public void matchingRanksStoredResumesForThePosition() throws Exception {
        loginCompany1();
        MyEnterpriseIntelligentMatchingActivity m = Robolectric.buildActivity(MyEnterpriseIntelligentMatchingActivity.class).setup().get();
        ListView lv = m.findViewById(R.id.intelligent_matching_lv);
        waitUntil(() -> listShows(lv, "Java工程师"));
        int row = 0;
        while (!shows(lv.getAdapter().getView(row, null, lv), "Java工程师")) row++;
        lv.performItemClick(null, row, row);
        MyEnterpriseIntelligentMatchingActivitys s = Robolectric.buildActivity(MyEnterpriseIntelligentMatchingActivitys.class, nextStarted(m)).setup().get();
        ListView sl = s.findViewById(R.id.intelligent_matchings_lv);
        waitUntil(() -> listShows(sl, "张伟"));
        assertTrue(shows(sl.getAdapter().getView(0, null, sl), "张伟"));
        assertFalse(listShows(sl, "吴昊")); // 意向 Android开发，类别不符
        assertFalse(listShows(sl, "刘洋")); // 大专、应届，低于本科、3-5年的要求

        // 智能匹配：打开时的载入还没答复就下拉刷新，人才只列一次
        MyEnterpriseIntelligentMatchingActivitys again = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseIntelligentMatchingActivitys.class, s.getIntent(), R.id.intelligent_matchings_sw);
        assertEquals(1, again.adapter.getCount());
    }

    @Test
    public void notLoggedInIsSentToTheMainTab() {
        MyEnterpriseAccResumeActivity a = Robolectric.buildActivity(MyEnterpriseAccResumeActivity.class).setup().get();
        Intent it = nextStarted(a);
        while (it != null && !MainTabActivity.class.getName().equals(it.getComponent().getClassName())) {
            it = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(100, it.getIntExtra("fragment_id", 0));
    }
}
