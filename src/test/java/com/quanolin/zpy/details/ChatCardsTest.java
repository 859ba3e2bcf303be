package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatEnterpriseActivitys;
import com.quanolin.zpy.activity.ChatJobseekerActivity;
import com.quanolin.zpy.activity.ChatJobseekerSelectPositionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.J;

/**
 * 聊天里的卡片：求职者发简历、选职位发给企业，企业的聊天页列出这两张卡片。
 */
public class ChatCardsTest extends DetailsTestBase {

    @Test
    public void jobseekerSendsResumeAndPositionAndTheEnterpriseSeesThem() throws Exception {
        loginJobseeker();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatJobseekerActivity.class);
        it.putExtra("title", "深圳市前海云帆科技有限公司");
        it.putExtra("id", "201");
        it.putExtra("jid", "");
        it.putExtra("isSendPosition", "");
        ActivityController<ChatJobseekerActivity> chat = Robolectric.buildActivity(ChatJobseekerActivity.class, it).setup();
        chat.get().findViewById(R.id.chat_jobseeker_resume_send_tv).performClick();
        popupView(R.id.pw_common_dialog_box_confirm_tv).performClick();
        ListView list = chat.get().findViewById(R.id.chat_jobseeker_lv);
        waitUntil(() -> listShows(list, "张伟"));
        chat.pause().stop().destroy();

        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChatJobseekerSelectPositionActivity.class);
        pick.putExtra("cid", "201");
        ChatJobseekerSelectPositionActivity s = Robolectric.buildActivity(ChatJobseekerSelectPositionActivity.class, pick).setup().get();
        ListView positions = s.findViewById(R.id.select_position_lv);
        waitUntil(() -> listShows(positions, "Java工程师(3-5人)"));
        s.findViewById(R.id.select_position_tv).performClick();
        waitUntil(() -> "职位发送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> chats = store().table("chats");
        assertEquals("简历", J.s(chats.get(0), "scontent_type"));
        assertEquals("职位", J.s(chats.get(1), "scontent_type"));
        assertEquals(J.s(chats.get(1), "jid"), nextStarted(s).getStringExtra("jid"));

        loginEnterprise();
        Intent e = new Intent(RuntimeEnvironment.getApplication(), ChatEnterpriseActivitys.class);
        e.putExtra("name", "张伟");
        e.putExtra("pid", "101");
        ActivityController<ChatEnterpriseActivitys> enterprise = Robolectric.buildActivity(ChatEnterpriseActivitys.class, e).setup();
        ListView seen = enterprise.get().findViewById(R.id.chat_enterprise_lv);
        String job = J.s(store().find("positions", J.s(chats.get(1), "jid")), "cjob");
        waitUntil(() -> listShows(seen, "张伟") && listShows(seen, job));
        enterprise.pause().stop().destroy();
    }
}
