package com.quanolin.zpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.activity.MyEnterpriseCheckpendingActivity;
import com.quanolin.zpy.activity.MyEnterpriseHavaPositionActivity;
import com.quanolin.zpy.activity.MyEnterprisePositionDetailsActivity;
import com.quanolin.zpy.activity.MyEnterprisePositionManagementActivity;
import com.quanolin.zpy.activity.MyEnterprisePostaPositionActivity;
import com.quanolin.zpy.activity.MyEnterpriseRecyclebinActivity;
import com.quanolin.zpy.activity.MyEnterpriseShenheSBnActivity;
import com.quanolin.zpy.activity.MyEnterpriseShieldActivity;
import com.quanolin.zpy.activity.MyEnterpriseRecruitmentStatisticsActivity;
import com.quanolin.zpy.activity.MyEnterpriseUpdatePositionActivity;
import com.quanolin.zpy.home.HomeTestSupport;
import com.quanolin.zpy.model.PositionSearchInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;
import stubserver.ops.AccountOps;

/** 企业职位：发布、修改、暂停、删除与恢复、统计 */
public class PositionsTest extends BackendTestBase {

    JsonObject company;

    /** 一家刚注册的企业（带一个招聘部门）登录 */
    @Before
    public void newEnterprise() {
        company = store().insert(Store.COMPANIES, J.obj("utype", "2", "uname", "newco", "phone", "13900001111",
                "pwd", DesUtils.encrypt("123456"), "ctitle", "新开科技有限公司", "ccity", "4403",
                "cperson", "赵经理", "cpersontelphone", "0755-88880000", "cemail", "hr@newco.example",
                "caddress", "深圳市福田区深南大道1号"));
        store().insert("departments", J.obj("ccid", J.s(company, "id"), "cname", "研发部"));
        assertEquals("Y", new RecruitApi2().login2("newco", DesUtils.encrypt("123456")).getSuccess());
    }

    /** 在发布职位页选岗位类别、工作地点、福利，填显示顺序与要求，提交；返回弹窗里的提示 */
    static String post(String categoryId, String categoryName, String require) {
        MyEnterprisePostaPositionActivity a = Robolectric.buildActivity(MyEnterprisePostaPositionActivity.class).setup().get();
        waitUntil(() -> a.fateText.getText().length() > 0 && a.contactInput.getText().length() > 0);
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.ppostapasition_jobcategory_ll).performClick();
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("position", categoryName).putExtra("positionId", categoryId));
        a.findViewById(R.id.ppostapasition_workplace_ll).performClick();
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("city", "深圳市").putExtra("cityId", "4403"));
        a.findViewById(R.id.ppostapasition_welfare_ll).performClick();
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("selectNmae", "五险一金").putExtra("selectId", "1"));
        a.drawOrderInput.setText("1");
        a.requireInput.setText(require);
        a.confirmText.performClick();
        waitUntil(() -> a.popupWindow.isShowing() || ShadowToast.getLatestToast() != null);
        return a.popupWindow.isShowing() ? a.popupDialogBox.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    List<JsonObject> mine() {
        return store().whereEq(Store.POSITIONS, "ccid", J.s(company, "id"));
    }

    @Test
    public void enterprisePostsTwoPositions() {
        assertEquals("职位发布成功，是否继续发布职位？", post("101", "Java工程师", "熟悉Spring"));
        assertEquals("职位发布成功，是否继续发布职位？", post("102", "Android工程师", "熟悉Kotlin"));
        List<JsonObject> list = mine();
        assertEquals(2, list.size());
        JsonObject p = list.get(0);
        assertEquals("Java工程师", J.s(p, "cjob"));
        assertEquals("研发部", J.s(p, "cdept"));
        assertEquals("五险一金", J.s(p, "cfls"));
        assertEquals("1", J.s(p, "rstatus"));
    }

    @Test
    public void missingRequirementShowsTheCodesMessage() {
        assertEquals("请输入其他要求", post("101", "Java工程师", ""));
        assertTrue(mine().isEmpty());
    }

    /** 经 App 的接口发布一个职位（管理类测试的前提），返回它的编号 */
    String publish(String name) {
        assertEquals("Y", new RecruitApi2().publishJob(name, "101", "全职", "5", "1人", "4403", "0", "不限", "不限", "0",
                "30天", "研发部", "1", "0", "0", "1", "赵经理", "0755-88880000", "", "hr@newco.example", "福田区",
                "", "要求", "0", "Y", "N", "N", "", "", "", "", "N").getSuccess());
        List<JsonObject> list = mine();
        return J.s(list.get(list.size() - 1), "id");
    }

    /** 求职者按企业名搜索到的职位名 */
    static List<String> search() {
        List<String> names = new ArrayList<>();
        List<PositionSearchInfo> list = new RecruitApi().searchPositions(1, 20, "新开科技", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "");
        if (list != null) for (PositionSearchInfo p : list) names.add(p.getCjob());
        return names;
    }

    @Test
    public void editShowsInDetails() {
        String id = publish("Java工程师");
        MyEnterpriseUpdatePositionActivity u = Robolectric.buildActivity(MyEnterpriseUpdatePositionActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitUntil(() -> u.requireEdit.getText().toString().equals("要求") && u.fateText.getText().length() > 0);
        u.requireEdit.setText("三年以上Java经验");
        u.confirmText.performClick();
        waitUntil(u::isFinishing);
        assertEquals("修改职位成功", ShadowToast.getTextOfLatestToast());

        MyEnterprisePositionDetailsActivity d = Robolectric.buildActivity(MyEnterprisePositionDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView describe = d.findViewById(R.id.position_details_describe_tv);
        waitUntil(() -> describe.getText().length() > 0);
        assertEquals("三年以上Java经验", describe.getText().toString());
        assertEquals("研发部", ((TextView) d.findViewById(R.id.position_details_department_tv)).getText().toString());
    }

    @Test
    public void pauseDeleteAndRestore() throws Exception {
        publish("Java工程师");
        publish("测试工程师");
        assertEquals(2, search().size());

        MyEnterpriseHavaPositionActivity h = Robolectric.buildActivity(MyEnterpriseHavaPositionActivity.class).setup().get();
        waitUntil(() -> h.adapter.getCount() == 2);
        h.titleView.rightTv.performClick();
        ((android.widget.CheckBox) h.adapter.getView(0, null, h.listView).findViewById(R.id.item_havaposition_cb)).setChecked(true);
        h.findViewById(R.id.havaposition_shield_tv).performClick();
        h.confirmText.performClick();
        waitUntil(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()) && h.adapter.getCount() == 1);
        assertEquals(1, search().size());

        h.titleView.rightTv.performClick();
        ((android.widget.CheckBox) h.adapter.getView(0, null, h.listView).findViewById(R.id.item_havaposition_cb)).setChecked(true);
        String deleted = h.adapter.getPositions().get(0).getCjob();
        h.findViewById(R.id.havaposition_delect_tv).performClick();
        h.confirmText.performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && h.adapter.getCount() == 0);
        assertTrue(search().isEmpty());

        MyEnterpriseRecyclebinActivity b = Robolectric.buildActivity(MyEnterpriseRecyclebinActivity.class).setup().get();
        waitUntil(() -> b.adapter.getCount() == 1);
        b.titleView.rightTv.performClick();
        ((android.widget.CheckBox) b.adapter.getView(0, null, b.listView).findViewById(R.id.item_havaposition_cb)).setChecked(true);
        b.findViewById(R.id.recyclebin_recover_tv).performClick();
        b.confirmText.performClick();
        waitUntil(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()) && b.adapter.getCount() == 0);
        assertEquals(List.of(deleted), search());

        // 回收站：打开时的载入还没答复就下拉刷新，职位只列一次
        new RecruitApi2().deleteCompanyJobs(publish("前端工程师"));
        MyEnterpriseRecyclebinActivity bin = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseRecyclebinActivity.class, new Intent(), R.id.recyclebin_sw);
        assertEquals(1, bin.adapter.getCount());
    }

    /** 列表第一行的部门与阅读次数 */
    static String row(android.widget.BaseAdapter adapter, android.widget.ListView list) {
        View v = adapter.getView(0, null, list);
        return ((TextView) v.findViewById(R.id.item_havaposition_department_tv)).getText() + " "
                + ((TextView) v.findViewById(R.id.item_havaposition_number_tv)).getText();
    }

    @Test
    public void liveAndPausedListsShowDepartmentAndAllViews() throws Exception {
        String paused = publish("测试工程师");
        String live = publish("Java工程师");
        for (String id : List.of(paused, live)) {
            store().find(Store.POSITIONS, id).addProperty("cfocus", "2");
            store().insert("job_views", J.obj("pid", "101", "jid", id, "vdate", Store.now()));
        }
        new RecruitApi2().blockPositions(paused);
        MyEnterpriseHavaPositionActivity h = Robolectric.buildActivity(MyEnterpriseHavaPositionActivity.class).setup().get();
        waitUntil(() -> h.adapter.getCount() == 1);
        assertEquals("研发部 阅读次数: 3", row(h.adapter, h.listView));
        MyEnterpriseShieldActivity s = Robolectric.buildActivity(MyEnterpriseShieldActivity.class).setup().get();
        waitUntil(() -> s.adapter.getCount() == 1);
        assertEquals("研发部 阅读次数: 3", row(s.adapter, s.listView));

        // 已屏蔽：打开时的载入还没答复就下拉刷新，职位只列一次
        MyEnterpriseShieldActivity again = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseShieldActivity.class, new Intent(), R.id.shield_sw);
        assertEquals(1, again.adapter.getCount());

        // 待审核职位：打开时的载入还没答复就下拉刷新，职位只列一次
        store().find(Store.POSITIONS, publish("前端工程师")).addProperty("rstatus", "0");
        MyEnterpriseCheckpendingActivity c = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseCheckpendingActivity.class, new Intent(), R.id.checkpending_sw);
        assertEquals(1, c.adapter.getCount());
    }

    @Test
    public void failedReviewListShowsEachPositionOnce() throws Exception {
        // 审核失败：打开时的载入还没答复就下拉刷新，职位只列一次
        store().find(Store.POSITIONS, publish("Java工程师")).addProperty("rstatus", "3");
        MyEnterpriseShenheSBnActivity f = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseShenheSBnActivity.class, new Intent(), R.id.sb_sw);
        ListView lv = f.findViewById(R.id.sb_lv);
        assertEquals(1, HomeTestSupport.rows(lv));
    }

    @Test
    public void statisticsCountWhatHappened() {
        RecruitApi2 api = new RecruitApi2();
        String live = publish("Java工程师");
        api.blockPositions(publish("测试工程师"));
        api.deleteCompanyJobs(publish("前端工程师"));
        AccountOps.apply(store(), store().find(Store.PERSONS, "101"), store().find(Store.POSITIONS, live));
        store().insert("job_views", J.obj("pid", "101", "jid", live, "vdate", Store.now())); // 求职者看过一次

        MyEnterprisePositionManagementActivity m = Robolectric.buildActivity(MyEnterprisePositionManagementActivity.class).setup().get();
        waitUntil(() -> m.havePositionText.getText().length() > 0);
        assertEquals("1", m.havePositionText.getText().toString());
        assertEquals("1", m.shieldText.getText().toString());
        assertEquals("1", m.recycleBinText.getText().toString());

        MyEnterpriseRecruitmentStatisticsActivity s = Robolectric.buildActivity(MyEnterpriseRecruitmentStatisticsActivity.class).setup().get();
        waitUntil(() -> s.adapter.getCount() == 2);
        assertEquals("1", s.stat1View.getText().toString());
        assertEquals("1", s.stat2View.getText().toString());
        assertEquals("Java工程师", s.adapter.items.get(1).getCjob());
        assertEquals("1", s.adapter.items.get(1).getAcount());
        assertEquals("1", s.adapter.items.get(1).getLcount());
    }
}
