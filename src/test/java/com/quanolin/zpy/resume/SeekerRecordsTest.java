package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyJobseekerACKActivity;
import com.quanolin.zpy.activity.MyJobseekerApplicationRecordActivity;
import com.quanolin.zpy.activity.MyJobseekerBrowsinghistoryActivity;
import com.quanolin.zpy.activity.MyJobseekerLetterfromtheManagerActivity;
import com.quanolin.zpy.activity.MyJobseekerRefuseNoticeActivity;
import com.quanolin.zpy.activity.MyJobseekerWhohasSeenmeActivity;
import com.quanolin.zpy.home.HomeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.adapter.JobApplicationAdapter;
import stubserver.J;
import stubserver.Notices;
import stubserver.Store;
import stubserver.ops.AccountOps;
import stubserver.ops.TalentOps;

/** 记录：投递、被查看、面试通知、拒绝通知出现在求职者的列表里；删除与答复面试邀请改动替身 */
public class SeekerRecordsTest extends ResumeTestBase {

    @Test
    public void whatEnterprisesDidShowsInTheRecords() throws InterruptedException {
        JsonObject p = CreateResumeTest.seekerWithResume();
        String pid = J.s(p, "id");
        JsonObject invited = AccountOps.apply(store(), p, store().find(Store.POSITIONS, "1"));
        JsonObject refused = AccountOps.apply(store(), p, store().find(Store.POSITIONS, "2"));
        asCompany("201", "ID-R8024", "id", J.s(invited, "id"), "date", "2099-03-01", "time", "10:00",
                "address", "前海大厦8楼", "content", "请带简历");
        asCompany("201", "ID-R8003", "id", J.s(refused, "id"), "content", "岗位已招满");
        asCompany("201", "ID-R8004", "id", pid);

        MyJobseekerApplicationRecordActivity apps = Robolectric.buildActivity(MyJobseekerApplicationRecordActivity.class).setup().get();
        waitUntil(() -> apps.adapter.getItems().size() == 2);
        assertEquals("4", apps.adapter.getItems().get(0).getJisagree());
        assertEquals("2", apps.adapter.getItems().get(1).getJisagree());

        MyJobseekerACKActivity ack = Robolectric.buildActivity(MyJobseekerACKActivity.class).setup().get();
        waitUntil(() -> ack.adapter.getJobs().size() == 1);
        assertEquals("前海大厦8楼", ack.adapter.getJobs().get(0).getCaddress());

        MyJobseekerRefuseNoticeActivity refuse = Robolectric.buildActivity(MyJobseekerRefuseNoticeActivity.class).setup().get();
        waitUntil(() -> rows(refuse, R.id.refuse_notice_lv) == 1);
        MyJobseekerWhohasSeenmeActivity seen = Robolectric.buildActivity(MyJobseekerWhohasSeenmeActivity.class).setup().get();
        waitUntil(() -> rows(seen, R.id.whohas_seenme_lv) == 1);

        // 面试通知：打开时的载入还没答复就下拉刷新，通知只列一次
        MyJobseekerACKActivity ack2 = HomeTestSupport.pullDuringFirstLoad(MyJobseekerACKActivity.class, new Intent(), R.id.ack_sw);
        assertEquals(1, ack2.adapter.getJobs().size());
        // 拒绝通知：同样只列一次
        MyJobseekerRefuseNoticeActivity refuse2 = HomeTestSupport.pullDuringFirstLoad(MyJobseekerRefuseNoticeActivity.class, new Intent(), R.id.refuse_notice_sw);
        assertEquals(1, rows(refuse2, R.id.refuse_notice_lv));
    }

    @Test
    public void interviewNoticesLoadTheNextPageOnlyAtTheEnd() throws InterruptedException {
        JsonObject p = CreateResumeTest.seekerWithResume();
        for (int i = 0; i < 9; i++) {
            store().insert(TalentOps.INTERVIEWS, J.obj("pid", J.s(p, "id"), "cjob", "职位" + i, "cnotice", "请带简历", "ccreatedate", Store.now()));
        }
        MyJobseekerACKActivity ack = Robolectric.buildActivity(MyJobseekerACKActivity.class).setup().get();
        waitUntil(() -> ack.adapter.getJobs().size() == 8);
        HomeTestSupport.stopScrollAt(ack.listView, 3); // 停在中间：不载入
        waitForWorkers();
        assertEquals(8, ack.adapter.getJobs().size());
        HomeTestSupport.scrollToBottom(ack.listView);
        waitUntil(() -> ack.adapter.getJobs().size() == 9);
    }

    @Test
    public void browsedPositionsListOnceWhenPulledDuringTheFirstLoad() throws InterruptedException {
        JsonObject p = loginNewSeeker();
        store().insert("job_views", J.obj("pid", J.s(p, "id"), "jid", "1", "vdate", Store.now()));
        store().insert("job_views", J.obj("pid", J.s(p, "id"), "jid", "2", "vdate", Store.now()));
        // 浏览记录：打开时的载入还没答复就下拉刷新，两个职位各列一次
        MyJobseekerBrowsinghistoryActivity b = HomeTestSupport.pullDuringFirstLoad(MyJobseekerBrowsinghistoryActivity.class, new Intent(), R.id.browsing_history_sw);
        assertEquals(2, rows(b, R.id.browsing_history_lv));
    }

    @Test
    public void deletingAnApplicationRecordHidesItOnlyForTheSeeker() {
        JsonObject p = CreateResumeTest.seekerWithResume();
        JsonObject a = AccountOps.apply(store(), p, store().find(Store.POSITIONS, "1"));
        MyJobseekerApplicationRecordActivity apps = Robolectric.buildActivity(MyJobseekerApplicationRecordActivity.class).setup().get();
        waitUntil(() -> apps.adapter.getItems().size() == 1);
        assertEquals("请至少选择一条记录", clickForToast(apps.deleteText));
        JobApplicationAdapter.getSelectionFlags().set(0, true);
        apps.deleteText.performClick();
        apps.popupConfirmText.performClick();
        waitUntil(() -> J.eq(a, "phidden", "1") && apps.adapter.getItems().isEmpty());
        assertEquals(1, store().whereEq("applications", "ccid", "201").size());
    }

    @Test
    public void agreeingToAManagersLetterSendsTheResume() {
        JsonObject p = CreateResumeTest.seekerWithResume();
        asCompany("201", "ID-R8022", "jid", "3", "pid", J.s(p, "id"), "content", "欢迎来面试测试工程师");
        MyJobseekerLetterfromtheManagerActivity letters = Robolectric.buildActivity(MyJobseekerLetterfromtheManagerActivity.class).setup().get();
        waitUntil(() -> letters.adapter.getLetters().size() == 1);
        assertEquals("未查阅", letters.adapter.getLetters().get(0).getStatuss());
        android.view.View row = letters.adapter.getView(0, null, letters.listView);
        row.findViewById(R.id.item_letterforthe_manager_consent_tv).performClick();
        assertEquals("同意成功", clickForToast(letters.adapter.confirmOkTv));
        JsonObject invite = store().whereEq(TalentOps.INVITES, "pid", J.s(p, "id")).get(0);
        assertEquals("2", J.s(invite, "status"));
        List<JsonObject> sent = store().whereEq("applications", "pid", J.s(p, "id"));
        assertEquals("3", J.s(sent.get(0), "jid"));
        assertEquals(1, Notices.of(store(), store().find(Store.COMPANIES, "201"), "同意通知").size());
    }
}
