package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatEnterpriseActivitys;
import com.quanolin.zpy.activity.ChatJobseekerActivity;
import com.quanolin.zpy.activity.InfoReceivedyourResumeActivity;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsCollectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.api.RecruitApi2;
import stubserver.J;
import stubserver.Notices;

/**
 * 职位详情：求职者打开职位、收藏、申请、与企业聊天，企业收到申请与消息；未登录时去登录。
 */
public class PositionDetailsTest extends DetailsTestBase {

    /** 打开职位 1（企业 201 的 Java工程师），等详情显示出来 */
    static PositionDetailsActivity openPosition() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PositionDetailsActivity.class);
        it.putExtra("ID", "1");
        it.putExtra("title", "Java工程师");
        PositionDetailsActivity a = Robolectric.buildActivity(PositionDetailsActivity.class, it).setup().get();
        TextView name = a.findViewById(R.id.position_details_name_tv);
        waitUntil(() -> name.getText().toString().equals("Java工程师(3-5人)"));
        return a;
    }

    @Test
    public void jobseekerCollectsAndAppliesAndEnterpriseReceivesTheResume() throws Exception {
        loginJobseeker();
        PositionDetailsActivity a = openPosition();

        a.findViewById(R.id.position_details_collect_iv).performClick();
        Intent collect = nextStarted(a);
        assertEquals(PositionDetailsCollectActivity.class.getName(), collect.getComponent().getClassName());
        PositionDetailsCollectActivity c = Robolectric.buildActivity(PositionDetailsCollectActivity.class, collect).setup().get();
        ListView folders = c.findViewById(R.id.position_details_collect_lv);
        waitUntil(() -> listShows(folders, "默认收藏夹"));
        shadowOf(folders).performItemClick(0);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> listShows(folders, "1"));
        assertEquals("1", J.s(store().table("job_favs").get(0), "jid"));
        assertEquals("Y", new RecruitApi2().getPositionDetails("1", "", "").getIsfav());

        a.findViewById(R.id.position_details_apply_ll).performClick();
        waitUntil(() -> "申请成功，请耐心等待企业回复".equals(popupText(R.id.pw_know_title_tv)));
        JsonObject app = store().table("applications").get(0);
        assertEquals("101", J.s(app, "pid"));
        assertEquals("1", J.s(app, "jid"));
        List<JsonObject> notices = Notices.of(store(), store().find("companies", "201"), "收到简历");
        assertEquals("张伟 投递了 Java工程师", J.s(notices.get(0), "scontent"));

        loginEnterprise();
        InfoReceivedyourResumeActivity received = Robolectric.buildActivity(InfoReceivedyourResumeActivity.class).setup().get();
        ListView list = received.findViewById(R.id.receivedyour_resume_lv);
        waitUntil(() -> listShows(list, "收到新简历"));
    }

    @Test
    public void applyingTwiceShowsTheServersAnswer() throws Exception {
        loginJobseeker();
        PositionDetailsActivity a = openPosition();
        a.findViewById(R.id.position_details_apply_ll).performClick();
        waitUntil(() -> "申请成功，请耐心等待企业回复".equals(popupText(R.id.pw_know_title_tv)));
        a.findViewById(R.id.position_details_apply_ll).performClick();
        waitUntil(() -> "您已经申请过该职位，请耐心等待企业回复".equals(popupText(R.id.pw_know_title_tv)));
        assertEquals(1, store().table("applications").size());
    }

    @Test
    public void jobseekerAndEnterpriseChat() throws Exception {
        loginJobseeker();
        PositionDetailsActivity a = openPosition();
        a.findViewById(R.id.position_details_chat_ll).performClick();
        Intent chat = nextStarted(a);
        assertEquals(ChatJobseekerActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("201", chat.getStringExtra("id"));
        ActivityController<ChatJobseekerActivity> seeker = Robolectric.buildActivity(ChatJobseekerActivity.class, chat).setup();
        ChatJobseekerActivity s = seeker.get();
        ((TextView) s.findViewById(R.id.chat_jobseeker_et)).setText("您好，这个职位还招人吗？");
        s.findViewById(R.id.chat_jobseeker_tv).performClick();
        ListView seekerList = s.findViewById(R.id.chat_jobseeker_lv);
        waitUntil(() -> listShows(seekerList, "您好，这个职位还招人吗？"));
        seeker.pause().stop().destroy();
        assertEquals("您好，这个职位还招人吗？", J.s(store().table("chats").get(0), "scontent"));

        loginEnterprise();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatEnterpriseActivitys.class);
        it.putExtra("name", "张伟");
        it.putExtra("pid", "101");
        ActivityController<ChatEnterpriseActivitys> enterprise = Robolectric.buildActivity(ChatEnterpriseActivitys.class, it).setup();
        ChatEnterpriseActivitys e = enterprise.get();
        ListView enterpriseList = e.findViewById(R.id.chat_enterprise_lv);
        waitUntil(() -> listShows(enterpriseList, "您好，这个职位还招人吗？"));
        ((TextView) e.findViewById(R.id.chat_enterprise_et)).setText("还在招，欢迎投递简历");
        e.findViewById(R.id.chat_enterprise_tv).performClick();
        waitUntil(() -> listShows(enterpriseList, "还在招，欢迎投递简历"));
        enterprise.pause().stop().destroy();

        loginJobseeker();
        ActivityController<ChatJobseekerActivity> again = Robolectric.buildActivity(ChatJobseekerActivity.class, chat).setup();
        ListView list = again.get().findViewById(R.id.chat_jobseeker_lv);
        waitUntil(() -> listShows(list, "还在招，欢迎投递简历"));
        again.pause().stop().destroy();
    }

    @Test
    public void jobseekerNotLoggedInIsSentToLogin() {
        PositionDetailsActivity a = openPosition();
        a.findViewById(R.id.position_details_collect_iv).performClick();
        assertEquals(LoginJobseekerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.position_details_chat_ll).performClick();
        assertEquals(LoginJobseekerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(store().table("job_favs").isEmpty());
    }
}
