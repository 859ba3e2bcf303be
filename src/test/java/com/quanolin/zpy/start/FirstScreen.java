package com.quanolin.zpy.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.AppSession;
import app.home.HomeFragment;

/**
 * 启动命令在 Robolectric 里运行的一屏（由 {@link StartApp} 运行，不是测试）：
 * 启动 MainTabActivity，等首页从后端替身取到数据，把看得见的文字按界面次序打印出来。
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreen {

    static final String SERVER_PROPERTY = "zpy.server";

    @Test
    public void show() {
        AppSession.baseUrl = System.getProperty(SERVER_PROPERTY, AppSession.baseUrl);
        app.base.HttpUtils.mapApiUrl = AppSession.baseUrl;
        app.base.HttpUtils.wxApiUrl = AppSession.baseUrl;
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        BackendTestBase.waitUntil(() -> HomeFragment.instance.recommendAdapter != null
                && HomeFragment.instance.recommendAdapter.getCount() > 0, 30000);
        // 再让主线程走 2 秒：启动后延时出现的对话框（定位许可）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StringBuilder out = new StringBuilder("========== 第一屏（MainTabActivity，首页）==========\n");
        dump(main.getWindow().getDecorView(), "", out);
        if (main.locationPopup != null && main.locationPopup.isShowing()) {
            out.append("---------- 对话框 ----------\n");
            dump(main.locationPopup.getContentView(), "", out);
        }
        System.out.println(out);
    }

    /** 看得见的文字；列表与格子按适配器逐项各占一行 */
    static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            if (adapter == null) return;
            for (int i = 0; i < adapter.getCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(adapter.getView(i, null, (ViewGroup) v), row);
                if (row.length() > 0) out.append(indent).append("· ").append(row.toString().trim()).append('\n');
            }
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.append(indent).append(t.toString().trim()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent, out);
        }
    }

    static void texts(View v, StringBuilder row) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) row.append(t.toString().trim()).append("  ");
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), row);
        }
    }
}
