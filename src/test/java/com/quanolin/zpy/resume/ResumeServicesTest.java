package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyJobseekerAutoRefreshActivity;
import com.quanolin.zpy.activity.MyJobseekerRefreshActivity;
import com.quanolin.zpy.activity.MyJobseekerZhidingActivity;
import com.quanolin.zpy.activity.MyJobseekerZhidingRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.J;
import stubserver.Store;
import stubserver.ops.ResumeOps;

/** 刷新简历与简历置顶（付费：停在支付） */
public class ResumeServicesTest extends ResumeTestBase {

    @Test
    public void refreshingChangesTheRefreshTimeAndContacts() {
        JsonObject p = CreateResumeTest.seekerWithResume();
        MyJobseekerRefreshActivity a = Robolectric.buildActivity(MyJobseekerRefreshActivity.class).setup().get();
        a.emailEditText.setText("");
        assertEquals("邮箱不能为空，请先设置", clickForToast(a.confirmTextView));
        a.emailEditText.setText("new@mail.example");
        a.telephoneEditText.setText("0755-86001234");
        assertEquals("刷新成功", clickForToast(a.confirmTextView));
        assertEquals(Store.today(), J.s(p, "prefresh").substring(0, 10));
        assertEquals("new@mail.example", J.s(p, "pemail"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void askingForTopPlacementStopsAtPayment() {
        JsonObject p = CreateResumeTest.seekerWithResume();
        MyJobseekerZhidingActivity a = Robolectric.buildActivity(MyJobseekerZhidingActivity.class).setup().get();
        waitUntil(() -> a.adapter.getCount() == 3);
        a.listView.performItemClick(null, 1, 1);
        assertEquals("请安装支付宝app", clickForToast(a.confirmTv));
        List<JsonObject> orders = store().whereEq(ResumeOps.TOP_ORDERS, "pid", J.s(p, "id"));
        assertEquals(1, orders.size());
        assertEquals("简历置顶15天", J.s(orders.get(0), "stitle"));
        assertEquals("N", J.s(orders.get(0), "sstatus"));
        assertEquals("", J.s(p, "ptopend"));

        MyJobseekerZhidingRecordActivity records = Robolectric.buildActivity(MyJobseekerZhidingRecordActivity.class).setup().get();
        waitUntil(() -> records.adapter.getCount() == 1);
        View row = records.adapter.getView(0, null, records.listView);
        assertEquals("未支付，点击支付", ((TextView) row.findViewById(R.id.item_xpense_tracker_state_tv)).getText().toString());
    }

    @Test
    public void withoutAResumeTopPlacementAsksToCreateOne() {
        loginNewSeeker().remove("pperson");
        MyJobseekerZhidingActivity a = Robolectric.buildActivity(MyJobseekerZhidingActivity.class).setup().get();
        waitUntil(() -> a.noHintLayout.getVisibility() == View.VISIBLE);
        assertTrue(a.tipsText.getText().toString().startsWith("您还没有创建简历"));
        assertFalse(store().table(ResumeOps.TOP_ORDERS).size() > 0);
    }

    @Test
    public void autoRefreshOfAPositionStopsAtPayment() {
        JsonObject c = store().find(Store.COMPANIES, "201");
        app.AppSession.currentUser = store().newSession(c);
        app.AppSession.userType = 2;
        android.content.Intent it = new android.content.Intent().putExtra("name", "Java工程师").putExtra("cjobId", "1");
        MyJobseekerAutoRefreshActivity a = Robolectric.buildActivity(MyJobseekerAutoRefreshActivity.class, it).setup().get();
        waitUntil(() -> a.priceTv.getText().toString().equals("14元"));
        assertEquals("请安装支付宝app", clickForToast(a.submitTv));
        JsonObject order = store().table(ResumeOps.REFRESH_ORDERS).get(0);
        assertEquals("N", J.s(order, "sstatus"));
        assertEquals("", J.s(store().find(Store.POSITIONS, "1"), "autorefreshend"));
    }

    @Test
    public void personalResumePageSendsANonMemberToMembership() {
        loginNewSeeker();
        com.quanolin.zpy.activity.GexinhuajianliActivity a =
                Robolectric.buildActivity(com.quanolin.zpy.activity.GexinhuajianliActivity.class).setup().get();
        android.webkit.WebView web = a.findViewById(R.id.gexinhuajianli_wb);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(serverUrl() + "/diy/list.aspx?ptoken=" + app.AppSession.currentUser));
        a.new JsBridge().hello("开通会员");
        assertEquals(com.quanolin.zpy.activity.JobseekerKaitonghuiyuanActivity.class.getName(),
                nextStarted(a).getComponent().getClassName());
    }
}
