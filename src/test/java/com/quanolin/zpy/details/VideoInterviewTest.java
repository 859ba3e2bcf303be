package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatJobseekerActivity;
import com.quanolin.zpy.activity.TRTCVideoActivity;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;

/**
 * 视频面试（issue 8）：求职者在聊天里向企业发起视频，取得签名进房间，对方接通后挂断，
 * 通话时长作为视频消息记进双方的聊天。
 */
public class VideoInterviewTest extends DetailsTestBase {

    @Test
    public void jobseekerCallsTheEnterpriseAndTheCallIsLoggedInTheChat() throws Exception {
        assertEquals("Y", new RecruitApi2().login("user10", DesUtils.encrypt("123456")).getSuccess());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatJobseekerActivity.class);
        it.putExtra("title", "深圳市前海云帆科技有限公司");
        it.putExtra("id", "1");
        it.putExtra("jid", "");
        it.putExtra("isSendPosition", "");
        ActivityController<ChatJobseekerActivity> chat = Robolectric.buildActivity(ChatJobseekerActivity.class, it).setup();
        chat.get().findViewById(R.id.chat_jobseeker_shipin_ll).performClick();
        Intent call = nextStarted(chat.get());
        assertEquals(TRTCVideoActivity.class.getName(), call.getComponent().getClassName());
        chat.pause().stop().destroy();

        TRTCVideoActivity v = Robolectric.buildActivity(TRTCVideoActivity.class, call).setup().get();
        TRTCCloud cloud = TRTCCloud.sharedInstance(v);
        waitUntil(() -> cloud.getStandInRoomParams() != null);
        assertEquals("10", cloud.getStandInRoomParams().userId);
        assertEquals(J.s(store().find("persons", "10"), "videosign"), cloud.getStandInRoomParams().userSig);

        cloud.standInRemoteUserVideo("1", true);
        TextView hangup = v.findViewById(R.id.dengdaiyaoqing_bottom_tvs);
        waitUntil(() -> hangup.getText().toString().equals("挂断"));
        v.findViewById(R.id.dengdaiyaoqing_bottom_lls).performClick();
        waitUntil(() -> !store().table("chats").isEmpty());
        JsonObject m = store().table("chats").get(0);
        assertEquals("视频", J.s(m, "scontent_type"));
        assertTrue(J.s(m, "scontent").startsWith("通话时长 "));
        assertEquals("1", J.s(m, "cid"));
        assertTrue(v.isFinishing());
    }
}
