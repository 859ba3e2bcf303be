package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatEnterpriseActivitys;
import com.quanolin.zpy.activity.EnterpriseKaitonghuiyuanActivity;
import com.quanolin.zpy.activity.JonseekerJubaoActivity;
import com.quanolin.zpy.activity.MyEnterpriseReportActivity;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.activity.ResumeReportActivity;
import com.quanolin.zpy.home.HomeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RecruitApi2;
import stubserver.J;

/**
 * 简历详情：企业看投递来的简历能看联系方式并发起聊天；没有会员看不到别人的联系方式；
 * 企业举报简历、求职者在聊天里举报企业。
 */
public class ResumeDetailsTest extends DetailsTestBase {

    static ResumeActivity openResume(String id) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ResumeActivity.class);
        it.putExtra("id", id);
        it.putExtra("rid", "");
        return Robolectric.buildActivity(ResumeActivity.class, it).setup().get();
    }

    @Test
    public void enterpriseSeesTheApplicantsContactAndChats() throws Exception {
        loginJobseeker();
        assertEquals("Y", new RecruitApi2().applyPosition("1", "201").getSuccess());
        loginEnterprise();
        ResumeActivity a = openResume("101");
        TextView phone = a.findViewById(R.id.resume_phone_number_tv);
        waitUntil(() -> phone.getText().toString().equals("13910000001"));
        assertEquals("101", J.s(store().table("resume_views").get(0), "pid"));

        a.findViewById(R.id.resume_talk_ll).performClick();
        Intent chat = nextStarted(a);
        assertEquals(ChatEnterpriseActivitys.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("pid"));
    }

    @Test
    public void enterpriseTappingCollectOrReportBeforeTheResumeArrivesIsIgnored() throws Exception {
        loginEnterprise();
        ResumeActivity a;
        synchronized (store()) { // 替身此时答不了请求：简历还在路上
            a = openResume("102");
            a.findViewById(R.id.resume_collect_ll).performClick();
            a.findViewById(R.id.resume_report_ll).performClick();
        }
        TextView look = a.findViewById(R.id.resume_month_look_contact_tv);
        waitUntil(() -> look.getText().toString().equals("自助开通会员"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void enterpriseWithoutMembershipCannotSeeOthersContact() throws Exception {
        loginEnterprise();
        ResumeActivity a = openResume("102");
        TextView look = a.findViewById(R.id.resume_month_look_contact_tv);
        waitUntil(() -> look.getText().toString().equals("自助开通会员"));
        assertEquals("", ((TextView) a.findViewById(R.id.resume_phone_number_tv)).getText().toString());
        look.performClick();
        assertEquals(EnterpriseKaitonghuiyuanActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("N", new RecruitApi2().viewContactWay("102", "2").getSuccess());
        assertTrue(store().table("resume_contacts").isEmpty());
    }

    @Test
    public void memberEnterpriseSpendsAViewToSeeTheContact() throws Exception {
        loginEnterprise();
        JsonObject company = store().find("companies", "201");
        company.addProperty("viptype", "按量");
        company.addProperty("vipcount", "1");
        ResumeActivity a = openResume("102");
        TextView look = a.findViewById(R.id.resume_month_look_contact_tv);
        waitUntil(() -> look.getText().toString().equals("查看联系方式"));
        look.performClick();
        TextView phone = a.findViewById(R.id.resume_phone_number_tv);
        waitUntil(() -> phone.getText().toString().equals(J.s(store().find("persons", "102"), "phone")));
        assertEquals("0", J.s(company, "vipcount"));
        assertEquals("102", J.s(store().table("resume_contacts").get(0), "pid"));
    }

    @Test
    public void enterpriseReportsAResume() throws Exception {
        loginEnterprise();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ResumeReportActivity.class);
        it.putExtra("jwsns", "102");
        it.putExtra("name", "李娜");
        ResumeReportActivity a = Robolectric.buildActivity(ResumeReportActivity.class, it).setup().get();
        a.findViewById(R.id.resume_report_confirm_tv).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.resume_report_cause_ll).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        ((TextView) a.findViewById(R.id.resume_report_describe_et)).setText("简历信息是假的");
        a.findViewById(R.id.resume_report_confirm_tv).performClick();
        waitUntil(() -> "举报成功，请等待管理员审核处理！".equals(popupText(R.id.pw_know_title_tv)));
        JsonObject r = store().table("reports").get(0);
        assertEquals("诈骗", J.s(r, "cause"));
        assertEquals("102", J.s(r, "target"));

        // 我的举报：打开时的载入还没答复就下拉刷新，举报只列一次
        MyEnterpriseReportActivity mine = HomeTestSupport.pullDuringFirstLoad(MyEnterpriseReportActivity.class, new Intent(), R.id.report_sw);
        assertEquals(1, mine.adapter.getCount());
    }

    @Test
    public void jobseekerReportsTheEnterpriseFromTheChat() throws Exception {
        loginJobseeker();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), JonseekerJubaoActivity.class);
        it.putExtra("jid", "201");
        it.putExtra("pid", "");
        JonseekerJubaoActivity a = Robolectric.buildActivity(JonseekerJubaoActivity.class, it).setup().get();
        a.findViewById(R.id.jubao_tv).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.jubao_et)).setText("聊天时索要押金");
        a.findViewById(R.id.jubao_tv).performClick();
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JsonObject r = store().table("reports").get(0);
        assertEquals("企业", J.s(r, "kind"));
        assertEquals("201", J.s(r, "target"));
    }
}
