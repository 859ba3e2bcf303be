package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;


import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.BarChartActivity;
import com.quanolin.zpy.activity.MyJobseekerOutgingResumeRecordActivity;
import com.quanolin.zpy.activity.MyJobseekerOutgingResumeSendActivity;
import com.quanolin.zpy.activity.MyJobseekerPayinggigsActivity;
import com.quanolin.zpy.home.HomeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.J;
import stubserver.Store;
import stubserver.ops.SeekerOps;

/** 外发简历与薪酬查询 */
public class SeekerServicesTest extends ResumeTestBase {

    @Test
    public void sentResumeShowsInTheOutgoingRecords() throws InterruptedException {
        JsonObject p = CreateResumeTest.seekerWithResume();
        MyJobseekerOutgingResumeSendActivity send = Robolectric.buildActivity(MyJobseekerOutgingResumeSendActivity.class).setup().get();
        send.etEmail.setText("hr@company.example");
        assertEquals("请输入应聘职位", clickForToast(send.submitView));
        send.etPosition.setText("Java工程师");
        send.etCompany.setText("云帆科技");
        assertEquals("发送成功", clickForToast(send.submitView));
        assertEquals("hr@company.example", J.s(store().whereEq(SeekerOps.SENDS, "pid", J.s(p, "id")).get(0), "email"));

        MyJobseekerOutgingResumeRecordActivity records = Robolectric.buildActivity(MyJobseekerOutgingResumeRecordActivity.class).setup().get();
        waitUntil(() -> records.adapter.getCount() == 1);
        // 打开时的载入还没答复就下拉刷新，记录只列一次
        MyJobseekerOutgingResumeRecordActivity again = HomeTestSupport.pullDuringFirstLoad(MyJobseekerOutgingResumeRecordActivity.class, new Intent(), R.id.outing_resume_record_sw);
        assertEquals(1, again.adapter.getCount());
    }

    @Test
    public void emptyOutgoingRecordsCanBePulledToRefreshAgain() {
        JsonObject p = loginNewSeeker();
        MyJobseekerOutgingResumeRecordActivity records = Robolectric.buildActivity(MyJobseekerOutgingResumeRecordActivity.class).setup().get();
        waitUntil(() -> records.noHintLayout.getVisibility() == View.VISIBLE);
        // 下拉刷新：仍然没有记录
        records.swipeRefresh.setRefreshing(true);
        HomeTestSupport.pullToRefresh(records.swipeRefresh);
        waitUntil(() -> !records.swipeRefresh.isRefreshing());
        // 发出一份简历后再下拉：列出它
        store().insert(SeekerOps.SENDS, J.obj("pid", J.s(p, "id"), "email", "hr@company.example", "jjob", "Java工程师",
                "jcompany", "云帆科技", "jsenddate", Store.now()));
        records.swipeRefresh.setRefreshing(true);
        HomeTestSupport.pullToRefresh(records.swipeRefresh);
        waitUntil(() -> records.adapter.getCount() == 1);
        assertFalse(records.swipeRefresh.isRefreshing());
    }

    @Test
    public void salarySurveyCountsOpenPositionsBySalary() {
        loginNewSeeker();
        MyJobseekerPayinggigsActivity a = Robolectric.buildActivity(MyJobseekerPayinggigsActivity.class).setup().get();
        a.positionLayout.performClick();
        answer(a, new Intent().putExtra("position", "Java工程师").putExtra("positionId", "101"));
        a.cityLayout.performClick();
        answer(a, new Intent().putExtra("city", "深圳市").putExtra("cityId", "4403"));
        a.businessareaText.setText("互联网");
        a.updateText.performClick();
        Intent chart = nextStarted(a);
        assertEquals(BarChartActivity.class.getName(), chart.getComponent().getClassName());
        int total = 0;
        for (String n : chart.getStringExtra("data").split(",")) total += Integer.parseInt(n);
        int open = store().where("positions", j -> J.eq(j, "cjobtype", "101") && J.eq(j, "ccity", "4403")
                && stubserver.Views.open(j) && SeekerOps.lowSalary(J.s(j, "cjobmoney")) >= 0).size();
        assertEquals(open, total);
    }
}
