package com.quanolin.zpy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.CareerCounselingActivity;
import com.quanolin.zpy.activity.CareerCounselingDetailsActivity;
import com.quanolin.zpy.activity.ClassificationOfIndustryActivity;
import com.quanolin.zpy.activity.ClassificationOfIndustryResumeActivity;
import com.quanolin.zpy.activity.LatestRecruitmentActivity;
import com.quanolin.zpy.activity.RecentRecruitmentActivity;
import com.quanolin.zpy.activity.RecentRecruitmentActivityS;
import com.quanolin.zpy.view.GestateViewPager;
import com.quanolin.zpy.activity.SewingWorkerZoneActivity;
import com.quanolin.zpy.model.RecentRecruitmentInfo;

import org.junit.Test;

import java.util.Iterator;
import java.util.List;

import stubserver.J;
import stubserver.Store;
import stubserver.ops.HomeOps;

/** 首页打开的列表页：列出替身里的数据、滑到底加载下一页、下拉刷新、行打开它所指的职位/简历/企业 */
public class HomeListsTest extends HomeTestSupport {

    /** 行里文字为 text 的那个视图 */
    private static View child(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = child(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void latestRecruitmentPagesAndOpensPosition() {
        List<JsonObject> open = HomeOps.openPositions(store());
        LatestRecruitmentActivity a = launch(LatestRecruitmentActivity.class);
        ListView list = view(a, R.id.latest_recruitment_lv);
        waitRows(list, 8);
        assertEquals(8, rows(list));
        assertTrue(rowText(list, 0).startsWith(J.s(open.get(0), "cjob") + "|"));

        scrollToBottom(list);
        waitRows(list, 16);
        assertTrue(rowText(list, 8).startsWith(J.s(open.get(8), "cjob") + "|"));

        clickItem(list, 1 + 8); // 第一行是头部
        Intent it = nextStarted(a);
        assertEquals("PositionDetailsActivity", it.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(J.s(open.get(8), "id"), it.getStringExtra("ID"));
    }

    @Test
    public void recentRecruitmentListsCompaniesAndPagesLatestResumes() {
        RecentRecruitmentActivity a = launch(RecentRecruitmentActivity.class);
        ListView companies = (ListView) a.pageViews.get(0).findViewById(R.id.recent_recruitment_lv);
        waitRows(companies, 1);
        JsonObject firstCompany = store().find(Store.COMPANIES, J.s(HomeOps.openPositions(store()).get(0), "ccid"));
        assertTrue(rowText(companies, 0).startsWith(J.s(firstCompany, "ctitle") + "|"));
        // 企业行里的职位标签打开那个职位
        JsonObject job = HomeOps.openPositions(store()).get(0);
        View row = rowsOf(companies).getView(0, null, companies);
        child(row, J.s(job, "cjob")).performClick();
        assertEquals(J.s(job, "id"), nextStarted(a).getStringExtra("ID"));
        // 这一行换给没有在招职位的企业时，不留上一家的职位标签
        RecentRecruitmentInfo noJobs = new RecentRecruitmentInfo();
        noJobs.setCtitle("新开的企业");
        noJobs.setDatas("");
        a.recentPositionAdapter.addItems(java.util.Collections.singletonList(noJobs));
        a.recentPositionAdapter.getView(a.recentPositionAdapter.getCount() - 1, row, companies);
        assertNull(child(row, J.s(job, "cjob")));

        // 最新简历：第一页 8 份，滑到底再载入其余的
        a.findViewById(R.id.new_recruitment_ll).performClick();
        ListView resumes = (ListView) a.pageViews.get(1).findViewById(R.id.recent_recruitment_new_lv);
        waitRows(resumes, 8);
        ScrollView scroll = view(a, R.id.recent_recruitment_sc);
        scroll.scrollTo(0, 100000);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        int all = HomeOps.newestPersons(store()).size();
        waitRows(resumes, all);
        clickItem(resumes, all - 1);
        assertEquals(J.s(HomeOps.newestPersons(store()).get(all - 1), "id"), nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void industryInfoScreenShowsIndustryNamesAndTalents() {
        RecentRecruitmentActivityS a = launch(RecentRecruitmentActivityS.class);
        GestateViewPager pager = view(a, R.id.recent_recruitment_vp);
        GridView industries = (GridView) pager.pageViews.get(0).findViewById(R.id.recent_recruitment_gv);
        waitRows(industries, 8);
        JsonObject first = store().ref("industries").get(0).getAsJsonObject();
        assertEquals(J.s(first, "iname") + "|", rowText(industries, 0));
        clickItem(industries, 0); // 打开这个行业的企业
        Intent it = nextStarted(a);
        assertEquals(ClassificationOfIndustryActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(J.s(first, "inumber"), it.getStringExtra("id"));
        assertEquals(J.s(first, "iname"), it.getStringExtra("title"));

        a.findViewById(R.id.new_recruitment_ll).performClick();
        ListView talents = (ListView) pager.pageViews.get(1).findViewById(R.id.recent_recruitment_new_lv);
        waitRows(talents, 8);
        idleMainLooper();
        assertEquals(8, rows(talents));
        clickItem(talents, 0);
        assertEquals(J.s(HomeOps.newestPersons(store()).get(0), "id"), nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void careerCounselingTabFiltersAndRowOpensArticle() {
        CareerCounselingActivity a = launch(CareerCounselingActivity.class);
        ListView list = view(a, R.id.career_counseling_lv);
        waitRows(list, 1);
        TabLayout tabs = view(a, R.id.career_counseling_tablayoutsss);
        tabs.getTabAt(2).select(); // 职场指南
        waitUntil(() -> rows(list) == 3 && rowText(list, 0).endsWith("|职场指南|"));
        for (int i = 0; i < 3; i++) assertTrue(rowText(list, i).endsWith("|职场指南|"));

        clickItem(list, 0);
        Intent it = nextStarted(a);
        CareerCounselingDetailsActivity d = org.robolectric.Robolectric.buildActivity(CareerCounselingDetailsActivity.class, it).setup().get();
        WebView web = view(d, R.id.conseling_details_correlation_wb);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/newdetail.aspx?&siteid=" + app.core.ApiPaths.signKey + "&id=" + it.getStringExtra("id")));
    }

    @Test
    public void careerCounselingEmptyColumnShowsHint() {
        loginAs(Store.PERSONS, "101");
        for (Iterator<JsonElement> i = store().ref("articles").iterator(); i.hasNext(); ) {
            if (J.eq(i.next().getAsJsonObject(), "nitem", "公务员专栏")) i.remove();
        }
        CareerCounselingActivity a = launch(CareerCounselingActivity.class);
        waitRows(view(a, R.id.career_counseling_lv), 1);
        ((TabLayout) view(a, R.id.career_counseling_tablayoutsss)).getTabAt(1).select();
        waitUntil(() -> a.noHintLayout.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关的资讯哦~", a.tipsText.getText().toString());
    }

    @Test
    public void industryClassificationListsEveryIndustryAndOpensCompanyAndPosition() throws InterruptedException {
        ClassificationOfIndustryActivity a = launch(ClassificationOfIndustryActivity.class);
        ListView list = view(a, R.id.classification_of_industry_info_lv);
        waitRows(list, 1);
        JsonObject job = HomeOps.openPositions(store()).get(0);
        JsonObject company = store().find(Store.COMPANIES, J.s(job, "ccid"));
        View row = rowsOf(list).getView(0, null, list);
        child(row, J.s(job, "cjob")).performClick();
        assertEquals(J.s(job, "id"), nextStarted(a).getStringExtra("ID"));
        child(row, J.s(company, "ctitle")).performClick();
        Intent it = nextStarted(a);
        assertEquals("EnterpriseDetailsActivity", it.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(J.s(company, "id"), it.getStringExtra("ID"));

        // 打开时的载入还没答复就下拉刷新，每家企业只列一次
        ClassificationOfIndustryActivity b = pullDuringFirstLoad(ClassificationOfIndustryActivity.class, new Intent(), R.id.classification_of_industry_info_sw);
        assertEquals(8, rows(view(b, R.id.classification_of_industry_info_lv)));
    }

    @Test
    public void industryClassificationLoadsTheNextPageOnlyAtTheEnd() throws InterruptedException {
        for (int i = 0; i < 9; i++) { // 多于一页（8 家）的在招企业
            JsonObject c = store().find(Store.COMPANIES, "201").deepCopy();
            c.remove("id");
            store().insert(Store.COMPANIES, c);
            JsonObject job = store().find(Store.POSITIONS, "1").deepCopy();
            job.remove("id");
            job.addProperty("ccid", J.s(c, "id"));
            store().insert(Store.POSITIONS, job);
        }
        ClassificationOfIndustryActivity a = launch(ClassificationOfIndustryActivity.class);
        ListView list = view(a, R.id.classification_of_industry_info_lv);
        waitRows(list, 8);
        stopScrollAt(list, 3); // 停在中间：不载入
        waitForWorkers();
        assertEquals(8, rows(list));
        scrollToBottom(list);
        waitRows(list, 9);
    }

    @Test
    public void industryTalentShowsOnlyThatIndustry() throws InterruptedException {
        ClassificationOfIndustryResumeActivity a = launch(ClassificationOfIndustryResumeActivity.class, "id", "1", "title", "计算机/互联网");
        ListView list = view(a, R.id.classification_of_industry_resume_lv);
        List<JsonObject> inIndustry = store().where(Store.PERSONS, p -> J.eq(p, "phy", "1"));
        waitRows(list, inIndustry.size());
        idleMainLooper();
        assertEquals(inIndustry.size(), rows(list));
        clickItem(list, 1);
        assertEquals(J.s(HomeOps.newestPersons(store()).stream().filter(p -> J.eq(p, "phy", "1")).findFirst().get(), "id"),
                nextStarted(a).getStringExtra("id"));

        // 打开时的载入还没答复就下拉刷新，每份简历只列一次
        Intent it = new Intent().putExtra("id", "1").putExtra("title", "计算机/互联网");
        ClassificationOfIndustryResumeActivity b = pullDuringFirstLoad(ClassificationOfIndustryResumeActivity.class, it, R.id.classification_of_industry_resume_sw);
        assertEquals(inIndustry.size(), rows(view(b, R.id.classification_of_industry_resume_lv)));
    }

    @Test
    public void sewingZonePagesRefreshesAndOpensResume() {
        SewingWorkerZoneActivity a = launch(SewingWorkerZoneActivity.class);
        ListView list = view(a, R.id.worker_zone_lv);
        waitRows(list, 8);
        scrollToBottom(list);
        int all = HomeOps.newestPersons(store()).size();
        waitRows(list, all);

        // 新登记的简历下拉刷新后排在最前
        JsonObject p = store().find(Store.PERSONS, "105");
        p.addProperty("prefresh", J.s(store().find(Store.PERSONS, "101"), "prefresh").substring(0, 10) + " 23:59:59");
        pullToRefresh(view(a, R.id.worker_zone_sw));
        waitUntil(() -> rows(list) > 0 && rowText(list, 0).startsWith(J.s(p, "pperson") + "|"));
        clickItem(list, 1);
        assertEquals("105", nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void sewingZoneStoppedAboveTheEndLoadsNoMore() throws Exception {
        SewingWorkerZoneActivity a = launch(SewingWorkerZoneActivity.class);
        ListView list = view(a, R.id.worker_zone_lv);
        waitRows(list, 8);
        stopScrollAt(list, 3);
        waitForWorkers();
        assertEquals(8, rows(list));
    }
}
