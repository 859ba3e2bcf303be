package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ChatEnterpriseActivitys;
import com.quanolin.zpy.activity.ChatJobseekerActivity;
import com.quanolin.zpy.activity.TRTCVideoActivity;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.lang.reflect.Field;

import app.AppSession;

import stubserver.J;

/**
 * 视频面试：求职者在聊天里向企业（或企业向求职者）发起视频，取得签名进房间，对方接通后挂断，
 * 通话时长作为视频消息记进双方的聊天。
 */
public class VideoInterviewTest extends DetailsTestBase {

    @Test
    public void jobseekerCallsTheEnterpriseAndTheCallIsLoggedInTheChat() throws Exception {
        loginJobseeker();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatJobseekerActivity.class);
        it.putExtra("title", "深圳市前海云帆科技有限公司");
        it.putExtra("id", "201");
        it.putExtra("jid", "");
        it.putExtra("isSendPosition", "");
        ActivityController<ChatJobseekerActivity> chat = Robolectric.buildActivity(ChatJobseekerActivity.class, it).setup();
        chat.get().findViewById(R.id.chat_jobseeker_shipin_ll).performClick();
        Intent call = nextStarted(chat.get());
        assertEquals(TRTCVideoActivity.class.getName(), call.getComponent().getClassName());
        chat.pause().stop().destroy();
        JsonObject m = talk(call, "persons", "101", "201");
        assertEquals("201", J.s(m, "cid"));
        assertEquals("P", J.s(m, "sender"));
    }

    @Test
    public void enterpriseCallsTheJobseekerAndTheCallIsLoggedInTheChat() throws Exception {
        loginEnterprise();
        // 存储权限还没给：视频页先问，给了才响铃亮屏
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatEnterpriseActivitys.class).putExtra("name", "张伟").putExtra("pid", "101");
        ActivityController<ChatEnterpriseActivitys> chat = Robolectric.buildActivity(ChatEnterpriseActivitys.class, it).setup();
        chat.get().findViewById(R.id.chat_enterprise_iv).performClick();
        chat.get().findViewById(R.id.chat_jobseeker_shipin_ll).performClick();
        Intent call = nextStarted(chat.get());
        chat.pause().stop().destroy();
        JsonObject m = talk(call, "companies", "201", "101");
        assertEquals("101", J.s(m, "pid"));
        assertEquals("C", J.s(m, "sender"));
    }

    /** 打开视频页：以 me（表 table 里的编号）取得签名进房间，对方 peer 接通后挂断；返回记进聊天的消息 */
    static JsonObject talk(Intent call, String table, String me, String peer) throws ReflectiveOperationException {
        ActivityController<TRTCVideoActivity> screen = Robolectric.buildActivity(TRTCVideoActivity.class, call).setup();
        TRTCVideoActivity v = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(v).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            v.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Field lock = TRTCVideoActivity.class.getDeclaredField("keyguardLock");
        lock.setAccessible(true);
        assertNotNull(lock.get(v)); // 来电时亮屏
        ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(lock.get(v));
        assertFalse(keyguard.isEnabled()); // 来电亮屏时解开锁屏
        TRTCCloud cloud = TRTCCloud.sharedInstance(v);
        waitUntil(() -> cloud.getStandInRoomParams() != null);
        assertEquals(me, cloud.getStandInRoomParams().userId);
        assertEquals(J.s(store().find(table, me), "videosign"), cloud.getStandInRoomParams().userSig);

        cloud.standInRemoteUserVideo(peer, true);
        TextView hangup = v.findViewById(R.id.dengdaiyaoqing_bottom_tvs);
        waitUntil(() -> hangup.getText().toString().equals("挂断"));
        v.findViewById(R.id.dengdaiyaoqing_bottom_lls).performClick();
        waitUntil(() -> !store().table("chats").isEmpty());
        JsonObject m = store().table("chats").get(0);
        assertEquals("视频", J.s(m, "scontent_type"));
        assertTrue(J.s(m, "scontent").matches("通话时长 \\d\\d:\\d\\d:\\d\\d")); // 接通不到一秒就挂断也记下时长
        assertTrue(v.isFinishing());
        // 关掉视频页：锁屏恢复，挂断广播不再找它
        screen.pause().stop().destroy();
        assertTrue(keyguard.isEnabled());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(AppSession.hangupReceiveAction)).isEmpty());
        return m;
    }
}
