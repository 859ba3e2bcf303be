package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyJobseekerAutomatchActivity;
import com.quanolin.zpy.activity.MyJobseekerAutomatchResultActivity;
import com.quanolin.zpy.activity.MyJobseekerCancellationActivity;
import com.quanolin.zpy.activity.MyJobseekerRecommendPositionActivity;
import com.quanolin.zpy.activity.MyJobseekerUpdatePasswordActivity;
import com.quanolin.zpy.home.HomeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;
import stubserver.Views;

/** 推荐与匹配按求职意向出职位；改过的密码才能登录；注销申请后待审核 */
public class SeekerAccountTest extends ResumeTestBase {

    @Test
    public void recommendationsAndMatchesFollowTheJobIntention() throws InterruptedException {
        JsonObject p = CreateResumeTest.seekerWithResume();
        p.addProperty("pjobtypeid", "101");
        p.addProperty("pjobcity", "4403");
        int expected = store().where(Store.POSITIONS, j -> J.eq(j, "cjobtype", "101") && Views.open(j)).size();
        assertTrue(expected > 0);

        MyJobseekerRecommendPositionActivity rec = Robolectric.buildActivity(MyJobseekerRecommendPositionActivity.class).setup().get();
        waitUntil(() -> rows(rec, R.id.recommend_position_lv) == Math.min(expected, 8));

        MyJobseekerAutomatchActivity auto = Robolectric.buildActivity(MyJobseekerAutomatchActivity.class).setup().get();
        waitUntil(() -> auto.adapter.getCount() == 1);
        auto.listView.performItemClick(null, 0, 0);
        Intent next = nextStarted(auto);
        assertEquals(J.s(p, "id"), next.getStringExtra("id"));
        MyJobseekerAutomatchResultActivity result = Robolectric.buildActivity(MyJobseekerAutomatchResultActivity.class, next).setup().get();
        waitUntil(() -> result.adapter.getMatches().size() > 0);
        assertEquals("101", J.s(store().find(Store.POSITIONS, result.adapter.getMatches().get(0).getId()), "cjobtype"));

        // 打开时的载入还没答复就下拉刷新，职位只列一次
        MyJobseekerAutomatchResultActivity again = HomeTestSupport.pullDuringFirstLoad(MyJobseekerAutomatchResultActivity.class, next, R.id.automatch_result_sw);
        assertEquals(1, again.adapter.getMatches().size());
    }

    @Test
    public void changedPasswordIsTheOneThatWorks() {
        loginNewSeeker();
        MyJobseekerUpdatePasswordActivity a = Robolectric.buildActivity(MyJobseekerUpdatePasswordActivity.class).setup().get();
        a.oldPasswordEdit.setText("wrong1");
        a.newPasswordEdit.setText("newpass1");
        a.confirmPasswordEdit.setText("newpass1");
        assertEquals("原密码错误", clickForToast(a.confirmView));
        a.oldPasswordEdit.setText("abc123");
        a.confirmPasswordEdit.setText("newpass2");
        assertEquals("确认新密码和新密码不一致，请重新输入", clickForToast(a.confirmView));
        a.confirmPasswordEdit.setText("newpass1");
        assertEquals("修改成功", clickForToast(a.confirmView));

        RecruitApi2 api = new RecruitApi2();
        assertEquals("N", api.login("xiaoming", DesUtils.encrypt("abc123")).getSuccess());
        assertEquals("Y", api.login("xiaoming", DesUtils.encrypt("newpass1")).getSuccess());
    }

    @Test
    public void cancellingTheAccountWaitsForReview() {
        JsonObject p = loginNewSeeker();
        MyJobseekerCancellationActivity a = Robolectric.buildActivity(MyJobseekerCancellationActivity.class).setup().get();
        a.cancelTextView.performClick();
        assertEquals("申请注销账号成功", clickForToast(a.confirmButton));
        assertEquals("F", J.s(p, "pcancel"));
        MyJobseekerCancellationActivity again = Robolectric.buildActivity(MyJobseekerCancellationActivity.class).setup().get();
        waitUntil(() -> again.cancelTextView.getText().toString().equals("注销审核中，请等待系统审核"));
    }
}
