package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.BackendTestBase;

import org.robolectric.RuntimeEnvironment;

import app.api.RecruitApi2;
import app.util.DesUtils;

/** 详情区测试的共用步骤：以种子账号登录、等下一个页面、读弹框与列表上显示的文字 */
public abstract class DetailsTestBase extends BackendTestBase {

    static void loginJobseeker() throws Exception {
        assertEquals("Y", new RecruitApi2().login("user1", DesUtils.encrypt("123456")).getSuccess());
    }

    static void loginEnterprise() throws Exception {
        assertEquals("Y", new RecruitApi2().login2("company1", DesUtils.encrypt("123456")).getSuccess());
    }

    /** 等本页启动下一个页面，返回它的 Intent */
    static Intent nextStarted(Activity a) {
        return waitFor(() -> shadowOf(a).getNextStartedActivity());
    }

    /** 最近弹出的提示框上的文字 */
    static String popupText(int id) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView t = w == null ? null : (TextView) w.getContentView().findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** 最近弹出的弹框上的一个控件 */
    static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** 列表的某一行里显示着这段文字 */
    static boolean listShows(ListView lv, String text) {
        for (int k = 0; lv.getAdapter() != null && k < lv.getAdapter().getCount(); k++) {
            if (shows(lv.getAdapter().getView(k, null, lv), text)) return true;
        }
        return false;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (shows(((ViewGroup) v).getChildAt(k), text)) return true;
        }
        return false;
    }

}
