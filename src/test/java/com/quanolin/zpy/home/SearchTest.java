package com.quanolin.zpy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
import com.quanolin.zpy.activity.JobSearchInfoSettingActivity;
import com.quanolin.zpy.activity.PositionSearchActivity;
import com.quanolin.zpy.activity.ResumeSearchActivity;
import com.quanolin.zpy.activity.SelectIndustryActivitys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.AppSession;

import stubserver.J;
import stubserver.Store;
import stubserver.ops.HomeOps;

/** 搜索：高级搜索的两种身份、职位与人才的关键字和组合筛选、翻页、空结果提示、求职消息设置 */
public class SearchTest extends HomeTestSupport {

    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent it = nextStarted(from);
        assertEquals(c.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    /** 在选项弹窗（pickerview 替身）里点名为 name 的一项并确定 */
    private static void pick(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) clickItem(list, i);
        }
        d.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    private static <V extends View> V find(View v, Class<V> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<JsonObject> openPositions(java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> list = HomeOps.openPositions(store());
        list.removeIf(p.negate());
        return list;
    }

    private static void waitLoaded(ListView list, int n) {
        waitRows(list, n);
        idleMainLooper();
        assertEquals(n, rows(list));
    }

    @Test
    public void positionKeywordSearchFromAdvancedSearch() {
        AdvancedSearch a = launch(AdvancedSearch.class, "isjobseeker", true);
        View search = a.pager.findViewById(R.id.search_search_tv);
        search.performClick();
        assertEquals("请输入关键字", lastToast());
        a.keywordEdit.setText("工程师");
        search.performClick();
        PositionSearchActivity s = follow(a, PositionSearchActivity.class);
        ListView list = view(s, R.id.position_search_lv);
        List<JsonObject> hits = openPositions(p -> J.s(p, "cjob").contains("工程师") || J.s(p, "cjobinf").contains("工程师"));
        waitLoaded(list, Math.min(8, hits.size()));
        for (int i = 0; i < rows(list); i++) assertTrue(rowText(list, i).startsWith(J.s(hits.get(i), "cjob") + "|"));
        clickItem(list, 0);
        assertEquals(J.s(hits.get(0), "id"), nextStarted(s).getStringExtra("ID"));
    }

    @Test
    public void positionCombinedFilterKeywordEducationIndustry() {
        AdvancedSearch a = launch(AdvancedSearch.class, "isjobseeker", true);
        a.keywordEdit.setText("工程师");
        waitUntil(() -> !a.educationOptions.isEmpty());
        a.pager.findViewById(R.id.search_education_ll).performClick();
        pick("本科");
        a.pager.findViewById(R.id.search_industry_ll).performClick();
        SelectIndustryActivitys industries = follow(a, SelectIndustryActivitys.class);
        ListView industryList = view(industries, R.id.select_city_lvs);
        waitRows(industryList, 1);
        clickItem(industryList, 0); // 计算机/互联网
        org.robolectric.Shadows.shadowOf(a).receiveResult(new Intent(a, SelectIndustryActivitys.class), Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(industries).getResultIntent());
        assertEquals("计算机/互联网", ((TextView) a.pager.findViewById(R.id.search_industry_tv)).getText().toString());

        a.pager.findViewById(R.id.search_search_tv).performClick();
        PositionSearchActivity s = follow(a, PositionSearchActivity.class);
        ListView list = view(s, R.id.position_search_lv);
        List<JsonObject> hits = openPositions(p -> J.s(p, "cjob").contains("工程师") && J.eq(p, "ceducation", "本科")
                && J.eq(store().find(Store.COMPANIES, J.s(p, "ccid")), "chy", "1"));
        assertTrue(hits.size() > 0 && hits.size() < openPositions(p -> J.s(p, "cjob").contains("工程师")).size());
        waitLoaded(list, hits.size());
        for (int i = 0; i < rows(list); i++) assertTrue(rowText(list, i).contains("|本科|"));
    }

    @Test
    public void positionSearchPagesAndDrawerFilterNarrows() {
        PositionSearchActivity s = launch(PositionSearchActivity.class);
        ListView list = view(s, R.id.position_search_lv);
        waitLoaded(list, 8);
        scrollToBottom(list);
        waitRows(list, 16);

        waitUntil(() -> s.experienceAdapter.getCount() > 0);
        s.findViewById(R.id.position_search_experience_ll).performClick();
        ListView right = view(s, R.id.position_search_right_lv);
        int k = 0;
        while (!s.experienceOptions.get(k).getName().equals("3-5年")) k++;
        clickItem(right, k);
        List<JsonObject> hits = openPositions(p -> J.eq(p, "cexpryear", "3-5年"));
        waitUntil(() -> rows(list) == Math.min(8, hits.size()) && rowText(list, 0).startsWith(J.s(hits.get(0), "cjob") + "|"));
        for (int i = 0; i < rows(list); i++) assertTrue(rowText(list, i).contains("|3-5年|"));
    }

    @Test
    public void positionSearchWithoutResultShowsHint() {
        PositionSearchActivity s = launch(PositionSearchActivity.class, "search_title", "潜水艇驾驶员");
        waitUntil(() -> s.noHintLayout.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关职位哦~", s.wTipsText.getText().toString());
        assertEquals(0, rows(view(s, R.id.position_search_lv)));
    }

    @Test
    public void personalizedResumeNeedsJobseekerLogin() {
        PositionSearchActivity s = launch(PositionSearchActivity.class);
        s.findViewById(R.id.position_search_gexinhua_tv).performClick();
        assertEquals("LoginJobseekerActivity", nextScreen(s));
        loginAs(Store.COMPANIES, "201");
        s.findViewById(R.id.position_search_gexinhua_tv).performClick();
        assertEquals("企业无法开通", lastToast());
    }

    @Test
    public void talentKeywordSearchPagesAndOpensResume() {
        AdvancedSearch a = launch(AdvancedSearch.class, "isjobseeker", false);
        a.enterpriseKeywordEdit.setText("开发");
        a.pager.findViewById(R.id.search_searchs_tv).performClick();
        ResumeSearchActivity s = follow(a, ResumeSearchActivity.class);
        ListView list = view(s, R.id.resume_search_lv);
        List<JsonObject> hits = HomeOps.newestPersons(store());
        hits.removeIf(p -> !(J.s(p, "pjoboffice") + J.s(p, "pselfview")).contains("开发"));
        waitLoaded(list, hits.size());
        // 未登录时只显示编号，不显示姓名
        assertTrue(rowText(list, 0).startsWith(J.s(hits.get(0), "id") + "|"));
        clickItem(list, 0);
        assertEquals(J.s(hits.get(0), "id"), nextStarted(s).getStringExtra("id"));

        ResumeSearchActivity all = launch(ResumeSearchActivity.class);
        ListView allList = view(all, R.id.resume_search_lv);
        waitLoaded(allList, 8);
        scrollToBottom(allList);
        waitRows(allList, HomeOps.newestPersons(store()).size());
    }

    @Test
    public void talentSearchSecondScreenFiltersByIndustryAndKeyword() {
        com.quanolin.zpy.activity.ResumeSearchActivityS s = launch(com.quanolin.zpy.activity.ResumeSearchActivityS.class,
                "search_title", "工程师", "phy", "1");
        ListView list = view(s, R.id.resume_search_lv);
        List<JsonObject> hits = HomeOps.newestPersons(store());
        hits.removeIf(p -> !J.eq(p, "phy", "1") || !(J.s(p, "pjoboffice") + J.s(p, "pselfview")).contains("工程师"));
        assertTrue(hits.size() > 0);
        waitLoaded(list, hits.size());
        assertTrue(rowText(list, 0).endsWith("|" + J.s(hits.get(0), "pjoboffice") + "|"));
    }

    @Test
    public void talentCombinedFilterSalaryAndEducation() {
        loginAs(Store.COMPANIES, "201");
        AdvancedSearch a = launch(AdvancedSearch.class, "isjobseeker", false);
        waitUntil(() -> !a.salaryOptions.isEmpty() && !a.enterpriseEducationOptions.isEmpty());
        a.pager.findViewById(R.id.search_salarys_tv).performClick();
        pick("5000-8000");
        a.pager.findViewById(R.id.search_educations_ll).performClick();
        pick("大专");
        a.pager.findViewById(R.id.search_searchs_tv).performClick();
        ResumeSearchActivity s = follow(a, ResumeSearchActivity.class);
        ListView list = view(s, R.id.resume_search_lv);
        List<String> degrees = java.util.Arrays.asList("大专", "本科", "硕士", "博士");
        List<JsonObject> hits = HomeOps.newestPersons(store());
        hits.removeIf(p -> !J.eq(p, "pjobmoney", "5000-8000") || !degrees.contains(J.s(p, "pdegree")));
        assertTrue(hits.size() > 0);
        waitLoaded(list, hits.size());
        // 登录的企业看得到姓名
        for (int i = 0; i < hits.size(); i++) assertTrue(rowText(list, i).startsWith(J.s(hits.get(i), "pperson") + "|5000-8000|"));
    }

    @Test
    public void jobMessageSettingsLoadAndSave() {
        loginAs(Store.PERSONS, "102");
        store().find(Store.PERSONS, "102").addProperty("msgset", "A|C");
        JobSearchInfoSettingActivity a = launch(JobSearchInfoSettingActivity.class);
        waitUntil(() -> !a.chatOn);
        assertTrue(!a.invitedInterviewOn && a.systemInfoOn);
        a.chatImage.performClick();
        waitUntil(() -> J.eq(store().find(Store.PERSONS, "102"), "msgset", "|C"));
        a.systemInfoImage.performClick();
        waitUntil(() -> J.eq(store().find(Store.PERSONS, "102"), "msgset", "|C|H"));

        JobSearchInfoSettingActivity again = launch(JobSearchInfoSettingActivity.class);
        waitUntil(() -> !again.systemInfoOn);
        assertTrue(again.chatOn && !again.invitedInterviewOn);
        // 会话失效时保存不成：提示服务器的话，不当作已保存
        AppSession.currentUser = "expired";
        again.chatImage.performClick();
        waitUntil(() -> "登录超时".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(J.eq(store().find(Store.PERSONS, "102"), "msgset", "|C|H"));
    }
}
