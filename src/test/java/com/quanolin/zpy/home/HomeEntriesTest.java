package com.quanolin.zpy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.CommonAccordingtothePositionActivity;
import com.quanolin.zpy.activity.CommonAccordingtotheindustryActivity;
import com.quanolin.zpy.activity.LookingForworkActivity;
import com.quanolin.zpy.activity.PositionNavigationActivity;
import com.quanolin.zpy.activity.PositionSearchActivity;
import com.quanolin.zpy.activity.RecruitmentActivity;
import com.quanolin.zpy.activity.RemunerationActivity;
import com.quanolin.zpy.activity.ResumeSearchActivity;
import com.quanolin.zpy.activity.SwitchingAreaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import app.core.ApiPaths;
import stubserver.J;
import stubserver.Store;
import stubserver.ops.HomeOps;

/** 首页格子打开的入口页：招人才、找工作、薪资福利、职位导航、按职位/行业、切换站点 */
public class HomeEntriesTest extends HomeTestSupport {

    /** 把页面打开的下一个页面真的打开 */
    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent it = nextStarted(from);
        assertEquals(c.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    @Test
    public void recruitmentListsTalentNearbyAndGraduates() throws Exception {
        LocationClient.setStandInLocation(22.556867, 114.045176, "广东省", "深圳市", "福田区", "深南大道", "广东省深圳市福田区深南大道");
        try {
            RecruitmentActivity a = launch(RecruitmentActivity.class);
            ListView latest = view(a, R.id.recruitment_new_lv);
            waitRows(latest, 10);
            clickItem(latest, 0);
            assertEquals(J.s(HomeOps.newestPersons(store()).get(0), "id"), nextStarted(a).getStringExtra("id"));

            // 附近：定到位置后载入，离得最近的在前
            a.findViewById(R.id.recruitment_tab6_ll).performClick();
            waitUntil(() -> {
                a.findViewById(R.id.recruitment_tab6_ll).performClick();
                return rows(a.nearbyList) > 0;
            });
            assertTrue(rowText(a.nearbyList, 0).startsWith(J.s(store().find(Store.PERSONS, "101"), "pperson") + "|"));
            for (int i = 0; i < rows(a.nearbyList); i++) assertTrue(rowText(a.nearbyList, i).contains("深圳市"));

            // 应届生：打开本页时载入，切到这页只显示已载入的，所以先等本页的载入做完
            waitForWorkers();
            a.findViewById(R.id.recruitment_tab7_ll).performClick();
            List<JsonObject> graduates = store().where(Store.PERSONS, p -> J.eq(p, "pexpryears", "应届毕业生"));
            assertEquals(graduates.size(), rows(a.graduatesList));

            // 热门职位打开简历搜索
            GridView hot = view(a, R.id.recruitment_gv);
            waitRows(hot, 1);
            clickItem(hot, 0);
            Intent it = nextStarted(a);
            assertEquals(ResumeSearchActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(a.hotJobsAdapter.getItems().get(0).getSkeyword(), it.getStringExtra("search_title"));
        } finally {
            LocationClient.setStandInLocation(39.915119, 116.403963, "北京市", "北京市", "东城区", "东长安街", "中国北京市东城区东长安街");
        }
    }

    @Test
    public void talentByPositionCategoryShowsOnlyThatCategory() {
        CommonAccordingtothePositionActivity a = launch(CommonAccordingtothePositionActivity.class, "type", "招人才");
        GridView grid = view(a, R.id.accordingtotheposition_gv);
        waitRows(grid, 1);
        assertEquals("Java工程师|", rowText(grid, 0));
        clickItem(grid, 0);
        ResumeSearchActivity s = follow(a, ResumeSearchActivity.class);
        ListView list = view(s, R.id.resume_search_lv);
        List<JsonObject> java = store().where(Store.PERSONS, p -> J.s(p, "pjobtypeid").equals("101"));
        waitRows(list, java.size());
        idleMainLooper();
        assertEquals(java.size(), rows(list));
        assertTrue(rowText(list, 0).endsWith("|Java工程师|"));
    }

    @Test
    public void jobsByIndustryShowOnlyThatIndustrysCompanies() {
        CommonAccordingtotheindustryActivity a = launch(CommonAccordingtotheindustryActivity.class, "type", "找工作");
        GridView grid = view(a, R.id.accordingtotheindustry_gv);
        waitRows(grid, 1);
        clickItem(grid, 0); // 计算机/互联网
        PositionSearchActivity s = follow(a, PositionSearchActivity.class);
        ListView list = view(s, R.id.position_search_lv);
        List<JsonObject> inIndustry = store().where(Store.POSITIONS,
                p -> stubserver.Views.open(p) && J.eq(store().find(Store.COMPANIES, J.s(p, "ccid")), "chy", "1"));
        waitRows(list, inIndustry.size());
        idleMainLooper();
        assertEquals(inIndustry.size(), rows(list));
    }

    @Test
    public void lookingForWorkRegistersIntentionAndShowsMatchingPositions() {
        LookingForworkActivity a = launch(LookingForworkActivity.class);
        waitRows(a.listView, 1);
        a.settingText.performClick();
        a.confirmText.performClick();
        assertEquals("请输入您的手机号码", lastToast());
        a.phoneEdit.setText("13700000001");
        a.positionEdit.setText("会计");
        a.confirmText.performClick();
        waitRows(a.desiredPositionListView, 1);
        for (int i = 0; i < rows(a.desiredPositionListView); i++) {
            assertTrue(rowText(a.desiredPositionListView, i).startsWith("会计|"));
        }
        assertEquals("13700000001", J.s(store().table("intentions").get(0), "phone"));
        clickItem(a.desiredPositionListView, 0);
        assertEquals("会计", nextStarted(a).getStringExtra("title"));
    }

    @Test
    public void lookingForWorkLatestTabShowsPositionsAfterAnIntention() throws Exception {
        LookingForworkActivity a = launch(LookingForworkActivity.class);
        waitRows(a.listView, 1);
        a.settingText.performClick();
        a.phoneEdit.setText("13700000001");
        a.positionEdit.setText("会计");
        a.confirmText.performClick();
        waitRows(a.desiredPositionListView, 1);
        a.tab6Layout.performClick(); // 最新职位
        waitForWorkers();
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        assertEquals(View.GONE, a.desiredPositionListView.getVisibility());
        assertTrue(rowText(a.listView, 0).startsWith(J.s(HomeOps.openPositions(store()).get(0), "cjob") + "|"));
    }

    @Test
    public void remunerationTabsOpenSearchByWelfareAndSalary() {
        RemunerationActivity a = launch(RemunerationActivity.class);
        GridView welfare = a.welfareGrid;
        waitRows(welfare, 1);
        assertEquals("五险一金|", rowText(welfare, 0));
        clickItem(welfare, 0);
        PositionSearchActivity s = follow(a, PositionSearchActivity.class);
        ListView list = view(s, R.id.position_search_lv);
        waitRows(list, 1);
        idleMainLooper();
        List<JsonObject> withWelfare = store().where(Store.POSITIONS, p -> stubserver.Views.open(p) && J.s(p, "cfls").contains("五险一金"));
        assertEquals(Math.min(8, withWelfare.size()), rows(list));

        a.findViewById(R.id.ramueration_monthly_ll).performClick();
        waitRows(a.monthlyGrid, 1);
        clickItem(a.monthlyGrid, 5); // 8000-12000
        assertEquals("5", nextStarted(a).getStringExtra("salary"));
    }

    @Test
    public void positionNavigationByRegionNarrowsSearch() {
        loginAs(Store.PERSONS, "101");
        PositionNavigationActivity a = launch(PositionNavigationActivity.class);
        waitRows(a.positionGrid, 1);
        a.findViewById(R.id.navigation_region_ll).performClick();
        waitRows(a.regionGrid, 1);
        int shenzhen = -1;
        for (int i = 0; i < rows(a.regionGrid); i++) if (rowText(a.regionGrid, i).equals("深圳市|")) shenzhen = i;
        clickItem(a.regionGrid, shenzhen);
        PositionSearchActivity s = follow(a, PositionSearchActivity.class);
        assertEquals("4403", s.getIntent().getStringExtra("place"));
        ListView list = view(s, R.id.position_search_lv);
        List<JsonObject> inCity = store().where(Store.POSITIONS, p -> stubserver.Views.open(p) && J.eq(p, "ccity", "4403"));
        waitRows(list, Math.min(8, inCity.size()));
        idleMainLooper();
        for (int i = 0; i < rows(list); i++) assertTrue(rowText(list, i).contains("|深圳"));
    }

    @Test
    public void switchingAreaNeedsAgreementThenSwitchesSite() {
        String before = ApiPaths.signKey;
        try {
            SwitchingAreaActivity a = launch(SwitchingAreaActivity.class);
            GridView grid = view(a, R.id.switching_area_gv);
            waitRows(grid, 5);
            assertEquals("深圳|", rowText(grid, 1));
            clickItem(grid, 1);
            assertEquals("请阅读并同意《用户协议》和《隐私权政策》", lastToast());
            ((CheckBox) view(a, R.id.register_agreement_cb)).setChecked(true);
            clickItem(grid, 1);
            assertTrue(a.isFinishing());
            assertEquals("SZ", ApiPaths.signKey);
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
            assertEquals("深圳", Shadows.shadowOf(a).getResultIntent().getStringExtra("city"));
        } finally {
            ApiPaths.signKey = before;
        }
    }
}
