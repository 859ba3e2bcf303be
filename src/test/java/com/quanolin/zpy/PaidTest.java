package com.quanolin.zpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.quanolin.zpy.activity.EnterpriseKaitonghuiyuanActivity;
import com.quanolin.zpy.activity.JobseekerKaitonghuiyuanActivity;
import com.quanolin.zpy.activity.KaitonghuiyuanJiluActivity;
import com.quanolin.zpy.activity.KaitonghuiyuanJiluActivitys;
import com.quanolin.zpy.activity.MyCommonWxPayActivity;
import com.quanolin.zpy.activity.MyEnterpriseClickOnTheDetailActivity;
import com.quanolin.zpy.activity.MyEnterpriseBuySuccessActivity;
import com.quanolin.zpy.activity.MyEnterprisePromotionSetActivity;
import com.quanolin.zpy.activity.MyEnterpriseRechargeActivity;
import com.quanolin.zpy.activity.MyEnterpriseTopPromotionActivity;
import com.quanolin.zpy.activity.MyEnterpriseTopPromotionSetActivity;
import com.quanolin.zpy.activity.MyEnterpriseUsageRecordActivity;
import com.quanolin.zpy.activity.MyEnterpriseViewReportActivity;
import com.quanolin.zpy.activity.MyEnterpriseXpenseTrackerActivity;
import com.quanolin.zpy.home.HomeTestSupport;
import com.quanolin.zpy.model.PositionInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;
import stubserver.ops.PaidOps;

/** 付费服务：下单总是停在未支付；只有测试自己记到账后才开通服务、记录里显示已支付 */
public class PaidTest extends BackendTestBase {

    JsonObject company;

    @Before
    public void newEnterprise() {
        company = store().insert(Store.COMPANIES, J.obj("utype", "2", "uname", "newco", "pwd", DesUtils.encrypt("123456"),
                "ctitle", "新开科技有限公司", "ccity", "4403"));
        assertEquals("Y", new RecruitApi2().login2("newco", DesUtils.encrypt("123456")).getSuccess());
    }

    /** 在最近弹出的选择器（pickerview 替身）里选第 index 项并确定 */
    static void pick(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root);
        list.performItemClick(list.getChildAt(0), index, index);
        root.findViewWithTag("submit").performClick();
        idleMainLooper();
    }

    static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                ListView l = find(((ViewGroup) v).getChildAt(k));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** 列表第 row 行里的全部文字 */
    static String row(Activity a, int listId, int row) {
        ListView lv = a.findViewById(listId);
        StringBuilder b = new StringBuilder();
        collect(lv.getAdapter().getView(row, null, lv), b);
        return b.toString();
    }

    static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), b);
    }

    static int count(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    JsonObject lastOrder() {
        return store().table("orders").get(store().table("orders").size() - 1);
    }

    /** 在充值页选 100 元、微信支付，到微信支付页点支付；返回订单号 */
    String rechargeWithWeChat() {
        MyEnterpriseRechargeActivity a = Robolectric.buildActivity(MyEnterpriseRechargeActivity.class).setup().get();
        waitUntil(() -> a.balanceText.getText().length() > 0);
        assertEquals("0.00", a.balanceText.getText().toString());
        a.creditText.performClick();
        pick(0);
        a.payTypeText.performClick();
        pick(1);
        a.confirmText.performClick();
        Intent next = waitFor(() -> shadowOf(a).getNextStartedActivity());
        MyCommonWxPayActivity w = Robolectric.buildActivity(MyCommonWxPayActivity.class, next).setup().get();
        assertEquals("¥100", w.priceText.getText().toString());
        w.payText.performClick();
        assertEquals("请安装微信app", ShadowToast.getTextOfLatestToast());
        return w.orderNumber;
    }

    @Test
    public void rechargeStaysUnpaidUntilThePaymentArrives() {
        String order = rechargeWithWeChat();
        assertEquals("N", J.s(store().findBy("orders", "orderno", order), "status"));
        assertEquals("", J.s(company, "balance"));

        assertTrue(PaidOps.markPaid(store(), order));
        MyEnterpriseRechargeActivity a = Robolectric.buildActivity(MyEnterpriseRechargeActivity.class).setup().get();
        waitUntil(() -> a.balanceText.getText().length() > 0);
        assertEquals("100.00", a.balanceText.getText().toString());
        MyEnterpriseXpenseTrackerActivity t = Robolectric.buildActivity(MyEnterpriseXpenseTrackerActivity.class).setup().get();
        waitUntil(() -> count(t, R.id.xpense_tracker_lv) == 1);
        assertTrue(row(t, R.id.xpense_tracker_lv, 0).contains("已支付"));
    }

    @Test
    public void topPromotionNeedsPaidBalance() {
        String jid = J.s(store().insert(Store.POSITIONS, J.obj("ccid", J.s(company, "id"), "cjob", "Java工程师",
                "cjobtype", "101", "ccity", "4403", "rstatus", "1", "cendday", Store.dateAfter(30), "crefresh", Store.now())), "id");
        MyEnterpriseTopPromotionSetActivity s = Robolectric.buildActivity(MyEnterpriseTopPromotionSetActivity.class,
                new Intent().putExtra("id", jid)).setup().get();
        waitUntil(() -> s.priceAdapter.getCount() == 3 && s.balanceText.getText().length() > 0);
        s.priceListView.performItemClick(null, 0, 0);
        s.confirmText.performClick();
        waitUntil(() -> "推广账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().table("promotions").isEmpty());

        PaidOps.markPaid(store(), rechargeWithWeChat());
        s.confirmText.performClick();
        Intent done = waitFor(() -> shadowOf(s).getNextStartedActivity());
        assertEquals(MyEnterpriseBuySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("56", done.getStringExtra("payMoney"));
        assertEquals("44.00", J.s(store().find(Store.COMPANIES, J.s(company, "id")), "balance"));

        MyEnterpriseTopPromotionActivity list = Robolectric.buildActivity(MyEnterpriseTopPromotionActivity.class).setup().get();
        waitUntil(() -> count(list, R.id.top_promotion_lv) == 1);
        assertTrue(row(list, R.id.top_promotion_lv, 0).contains("Java工程师"));
        MyEnterpriseUsageRecordActivity u = Robolectric.buildActivity(MyEnterpriseUsageRecordActivity.class).setup().get();
        waitUntil(() -> count(u, R.id.usage_record_lv) == 2);
        assertTrue(row(u, R.id.usage_record_lv, 0).contains("置顶推广"));
    }

    @Test
    public void emptyUsageRecordsCanBePulledToRefreshAgain() throws Exception {
        MyEnterpriseUsageRecordActivity u = Robolectric.buildActivity(MyEnterpriseUsageRecordActivity.class).setup().get();
        waitUntil(() -> u.noHintLayout.getVisibility() == View.VISIBLE);
        // 下拉刷新：仍然没有记录
        u.refreshLayout.setRefreshing(true);
        HomeTestSupport.pullToRefresh(u.refreshLayout);
        waitUntil(() -> !u.refreshLayout.isRefreshing());
        // 有了一条使用记录后再下拉：列出它
        store().insert("usage", J.obj("ccid", J.s(company, "id"), "ctype", "账户充值", "cremark", "充值 100 元已到账", "cdate", Store.now()));
        u.refreshLayout.setRefreshing(true);
        HomeTestSupport.pullToRefresh(u.refreshLayout);
        waitUntil(() -> count(u, R.id.usage_record_lv) == 1);
        assertFalse(u.refreshLayout.isRefreshing());
        assertTrue(row(u, R.id.usage_record_lv, 0).contains("账户充值"));
        // 打开时的载入还没答复就下拉刷新，记录只列一次
        MyEnterpriseUsageRecordActivity pulled = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseUsageRecordActivity.class, new Intent(), R.id.usage_record_sw);
        assertEquals(1, count(pulled, R.id.usage_record_lv));
    }

    @Test
    public void membershipOrderStopsUnpaidUntilThePaymentArrives() {
        EnterpriseKaitonghuiyuanActivity a = Robolectric.buildActivity(EnterpriseKaitonghuiyuanActivity.class).setup().get();
        a.memberTypeLayout.performClick();
        a.memberTypeListView.performItemClick(null, 1, 1);
        waitUntil(() -> a.packageAdapter.getCount() == 3);
        assertEquals("300", a.packageAdapter.getItems().get(0).getNprice());
        a.packageListView.performItemClick(null, 0, 0);
        a.payLayout.performClick();
        a.payListView.performItemClick(null, 0, 0);
        a.kaitongButton.performClick();
        waitUntil(() -> "请安装支付宝app".equals(ShadowToast.getTextOfLatestToast()));

        // 装了支付宝时走 PayHelper，替身答未支付
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, info);
        a.kaitongButton.performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String order = J.s(lastOrder(), "orderno");
        assertEquals("N", J.s(lastOrder(), "status"));
        assertEquals("请尽快申请为正式会员", new RecruitApi2().getEnterpriseNumbers().get(0).getStype());

        assertTrue(PaidOps.markPaid(store(), order));
        assertFalse(PaidOps.markPaid(store(), order));
        assertEquals("按月会员", new RecruitApi2().getEnterpriseNumbers().get(0).getStype());
        KaitonghuiyuanJiluActivitys r = Robolectric.buildActivity(KaitonghuiyuanJiluActivitys.class).setup().get();
        waitUntil(() -> count(r, R.id.kaitonghuiyuan_jilu_lv) == 2);
        assertTrue(row(r, R.id.kaitonghuiyuan_jilu_lv, 0).contains("已支付"));
        assertTrue(row(r, R.id.kaitonghuiyuan_jilu_lv, 1).contains("未支付"));
    }

    @Test
    public void jobseekerMembershipStaysUnpaidUntilThePaymentArrives() {
        assertEquals("Y", new RecruitApi2().login("user1", DesUtils.encrypt("123456")).getSuccess());
        JobseekerKaitonghuiyuanActivity a = Robolectric.buildActivity(JobseekerKaitonghuiyuanActivity.class).setup().get();
        waitUntil(() -> a.kaitongAdapter.getCount() == 3 && a.payTypes.size() == 2);
        a.memberListView.performItemClick(null, 1, 1);
        a.payLayout.performClick();
        a.payTypeListView.performItemClick(null, 1, 1);
        a.payButton.performClick();
        Intent next = waitFor(() -> shadowOf(a).getNextStartedActivity());
        MyCommonWxPayActivity w = Robolectric.buildActivity(MyCommonWxPayActivity.class, next).setup().get();
        assertEquals("¥80", w.priceText.getText().toString());
        w.payText.performClick();
        assertEquals("请安装微信app", ShadowToast.getTextOfLatestToast());
        JsonObject me = store().find(Store.PERSONS, "101");
        assertEquals("0", J.s(me, "isvip"));

        assertTrue(PaidOps.markPaid(store(), w.orderNumber));
        assertEquals("1", J.s(me, "isvip"));
        KaitonghuiyuanJiluActivity r = Robolectric.buildActivity(KaitonghuiyuanJiluActivity.class).setup().get();
        waitUntil(() -> count(r, R.id.kaitonghuiyuan_jilu_lv) == 1);
        assertTrue(row(r, R.id.kaitonghuiyuan_jilu_lv, 0).contains("已支付"));
    }

    @Test
    public void promotionCategoryPickerReopensWithTheChosenPositions() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyEnterprisePromotionSetActivity.class).putExtra("types", "新建");
        MyEnterprisePromotionSetActivity set = Robolectric.buildActivity(MyEnterprisePromotionSetActivity.class, i).setup().get();
        set.findViewById(R.id.promotion_set_category_ll).performClick();
        ArrayList<PositionInfo> chosen = new ArrayList<>();
        chosen.add(new PositionInfo());
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("position", "Java工程师").putExtra("positionId", "101").putExtra("position_list", chosen));
        set.findViewById(R.id.promotion_set_category_ll).performClick();
        assertEquals(chosen, shadowOf(set).getNextStartedActivity().getSerializableExtra("position_list"));
    }

    @Test
    public void promotionOpenedToModifyKeepsItsConfirmButton() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyEnterprisePromotionSetActivity.class).putExtra("types", "修改")
                .putExtra("address", "深圳市").putExtra("bid", "0.50").putExtra("budget", "80.00");
        MyEnterprisePromotionSetActivity set = Robolectric.buildActivity(MyEnterprisePromotionSetActivity.class, i).setup().get();
        ((TextView) set.findViewById(R.id.promotion_set_type_tv)).setText("智能");
        View confirm = set.findViewById(R.id.promotion_set_confrim_tv);
        confirm.performClick();
        assertTrue(confirm.isEnabled()); // 修改没有提交，按钮不因此停用
    }

    @Test
    public void clickDetailsPulledDuringTheFirstLoadListEachClickOnce() throws InterruptedException {
        // 点击明细：打开时的载入还没答复就下拉刷新，点击只列一次
        String ppid = J.s(store().insert("promotions", J.obj("ccid", J.s(company, "id"), "kind", "精准")), "id");
        for (int k = 0; k < 3; k++) store().insert("precision_clicks", J.obj("ppid", ppid, "ddate", Store.now(), "price", "0.50"));
        MyEnterpriseClickOnTheDetailActivity d = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseClickOnTheDetailActivity.class,
                new Intent().putExtra("id", ppid).putExtra("date", Store.now()), R.id.clickonthe_details_sw);
        assertEquals(3, count(d, R.id.clickonthe_details_lv));
    }

    @Test
    public void promotionReportListsEachDayOnce() throws Exception {
        // 推广明细：打开时的载入还没答复就下拉刷新，每天只列一次
        store().insert("precision_clicks", J.obj("cid", J.s(company, "id"), "ppid", "1", "ddate", Store.now(), "price", "0.50"));
        MyEnterpriseViewReportActivity v = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseViewReportActivity.class, new Intent().putExtra("id", "1"), R.id.viewreport_sw);
        assertEquals(1, count(v, R.id.viewreport_lv));
    }
}
