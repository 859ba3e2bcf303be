package com.quanolin.zpy.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.BackendTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;

/** 企业页面测试的共用部分：新注册的企业登录、选择器、提示、列表里的文字 */
public abstract class EnterpriseTestBase extends BackendTestBase {

    /** 新注册的企业（只有账号与名称）登录，返回它的记录 */
    static JsonObject loginNewEnterprise() throws Exception {
        JsonObject c = store().insert(Store.COMPANIES, J.obj("utype", Store.ENTERPRISE, "uname", "xinchuang",
                "phone", "13600001111", "email", "", "pwd", DesUtils.encrypt("abc123"), "ctitle", "深圳新创科技有限公司",
                "cregdate", Store.now(), "cstatus", "1"));
        assertEquals("Y", new RecruitApi2().login2("xinchuang", DesUtils.encrypt("abc123")).getSuccess());
        return c;
    }

    /** 种子数据里的企业 1（深圳市前海云帆科技）登录 */
    static void loginCompany1() throws Exception {
        assertEquals("Y", new RecruitApi2().login2("company1", DesUtils.encrypt("123456")).getSuccess());
    }

    /** 在最近弹出的选择器（pickerview 替身）里选第 index 项（日期选择器不选，用默认日期）并确定 */
    static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        ListView list = find(root, ListView.class);
        if (list != null) list.performItemClick(list.getChildAt(0), index, index);
        root.findViewWithTag("submit").performClick();
        idleMainLooper();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                T t = find(((ViewGroup) v).getChildAt(k), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String toast() {
        idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 等到出现这条提示 */
    static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 本页启动的下一个页面 */
    static Intent nextStarted(Activity a) {
        return waitFor(() -> shadowOf(a).getNextStartedActivity());
    }

    /** 列表里某行显示着这段文字 */
    static boolean listShows(ListView lv, String text) {
        for (int k = 0; lv.getAdapter() != null && k < lv.getAdapter().getCount(); k++) {
            if (shows(lv.getAdapter().getView(k, null, lv), text)) return true;
        }
        return false;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (shows(((ViewGroup) v).getChildAt(k), text)) return true;
        }
        return false;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
