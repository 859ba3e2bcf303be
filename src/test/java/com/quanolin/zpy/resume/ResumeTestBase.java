package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.BackendTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RecruitApi2;
import app.util.DesUtils;
import java.util.HashMap;
import java.util.Map;

import stubserver.J;
import stubserver.Reply;
import stubserver.Store;

/** 求职者页面测试的底座：注册并登录一个新求职者，操作选择器对话框 */
public abstract class ResumeTestBase extends BackendTestBase {

    /** 注册一个只有姓名与手机的新求职者并以他登录，返回他在替身里的记录 */
    protected static JsonObject loginNewSeeker() {
        JsonObject p = store().insert(Store.PERSONS, J.obj("utype", Store.JOBSEEKER, "uname", "xiaoming",
                "phone", "13800001111", "email", "", "pwd", DesUtils.encrypt("abc123"), "pperson", "王小明",
                "pmb", "13800001111", "ptelphone", "13800001111", "pemail", "", "pregdate", "2024-01-02 09:00:00", "prefresh", "2024-01-02 09:00:00",
                "pjobstatus", "1", "isvip", "0"));
        assertEquals("Y", new RecruitApi2().login("xiaoming", DesUtils.encrypt("abc123")).getSuccess());
        return p;
    }

    /** 以企业 cid 的身份直接执行替身的一个操作（企业一方做的事），返回应答 */
    protected static Reply asCompany(String cid, String nid, String... kv) {
        Map<String, String> form = new HashMap<>();
        form.put("nid", nid);
        form.put("ctoken", store().newSession(store().find(Store.COMPANIES, cid)));
        for (int k = 0; k + 1 < kv.length; k += 2) form.put(kv[k], kv[k + 1]);
        Reply r = server.call(form, null);
        assertEquals(r.msg, "Y", r.success);
        return r;
    }

    /** 页面里某个列表（去掉头尾）的条目数 */
    protected static int rows(Activity a, int listId) {
        ListAdapter ad = ((ListView) a.findViewById(listId)).getAdapter();
        if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        return ad == null ? 0 : ad.getCount();
    }

    /** 在最近弹出的选择器里选第 index 项并点“确定” */
    protected static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        ListView list = findList(root);
        if (list != null) {
            shadowOf(list).populateItems();
            list.performItemClick(list.getChildAt(index), index, index);
        }
        root.findViewWithTag("submit").performClick();
        idleMainLooper();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                ListView l = findList(((ViewGroup) v).getChildAt(k));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** 点击视图并等到出现一条提示，返回提示文字 */
    protected static String clickForToast(View v) {
        ShadowToast.reset();
        v.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 等到活动启动下一个页面，返回其 Intent */
    protected static Intent nextStarted(Activity a) {
        return waitFor(() -> shadowOf(a).getNextStartedActivity());
    }

    /** 把 data 作为 a 最近一次 startActivityForResult 的结果交回 */
    protected static void answer(Activity a, Intent data) {
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
    }
}
