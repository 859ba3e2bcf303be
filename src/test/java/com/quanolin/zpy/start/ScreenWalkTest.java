package com.quanolin.zpy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.viewpager.widget.ViewPager;

import app.AppSession;
import app.home.HomeFragment;

/**
 * 360×740 dp 的手机上，像用户那样从第一屏一路点下去（首页、登录框、登录页、附近、距离框、消息、我的）：
 * 每一屏里有点击动作的控件都不是 0 像素、不在屏幕外（可滚动的除外），点它的中心点到的是它。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends BackendTestBase {

    @Test
    public void everyControlOnTheWayFromTheStartIsOnScreenAndTouchable() throws InterruptedException {
        AppSession.intentionPosition = "";
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(() -> HomeFragment.instance.indexAdapter != null);
        View screen = main.getWindow().getDecorView();
        checkControls(screen, "首页");

        touch(main.findViewById(R.id.title_right_tv));
        PopupWindow loginPopup = HomeFragment.instance.loginPopup;
        assertTrue(loginPopup.isShowing());
        checkControls(loginPopup.getContentView().getRootView(), "登录框");
        touch(loginPopup.getContentView().findViewById(R.id.pw_personal_login_ll));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginJobseekerActivity.class.getName(), next.getComponent().getClassName());
        LoginJobseekerActivity login = Robolectric.buildActivity(LoginJobseekerActivity.class, next).setup().get();
        checkControls(login.getWindow().getDecorView(), "登录页");
        ((EditText) login.findViewById(R.id.login_account_et)).setText("user1");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        touch(login.findViewById(R.id.login_login_tv));
        waitUntil(() -> AppSession.userId != null);

        touch(main.findViewById(R.id.main_tab_nearby_ll));
        checkControls(screen, "附近");
        touch(main.findViewById(R.id.nearby_distance_tv));
        PopupWindow distance = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(distance.isShowing());
        checkControls(distance.getContentView().getRootView(), "距离框");
        touch(distance.getContentView().findViewById(R.id.pw_nearby_5_ll));
        assertFalse(distance.isShowing());

        touch(main.findViewById(R.id.main_tab_info_ll));
        checkControls(screen, "消息");
        touch(main.findViewById(R.id.main_tab_my_ll));
        checkControls(screen, "我的");
    }

    /** 在控件的中心按下、抬起，如用户的手指 */
    static void touch(View v) throws InterruptedException {
        Rect r = new Rect();
        assertTrue(name(v) + " 不在屏幕上", v.getGlobalVisibleRect(r));
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        waitForWorkers();
    }

    /** 这一屏（窗口的根视图）里看得见、有点击动作的控件：不是 0 像素，在屏幕里，点它的中心点到它 */
    static void checkControls(View root, String screen) {
        DisplayMetrics phone = root.getResources().getDisplayMetrics();
        assertTrue(screen + " 比屏幕大", root.getWidth() <= phone.widthPixels && root.getHeight() <= phone.heightPixels);
        check(root, root, screen);
    }

    static void check(View root, View v, String screen) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners()) {
            String what = screen + " 的 " + name(v);
            assertTrue(what + " 是 0 像素", v.getWidth() > 0 && v.getHeight() > 0);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (!inScroller(v, false) && (at[0] < 0 || at[0] + v.getWidth() > root.getWidth())) fail(what + " 在屏幕左右之外");
            if (!inScroller(v, true) && (at[1] < 0 || at[1] + v.getHeight() > root.getHeight())) fail(what + " 在屏幕上下之外");
            Rect r = new Rect();
            if (v.getGlobalVisibleRect(r) && !r.isEmpty()) {
                View hit = hit(root, r.centerX(), r.centerY());
                View p = hit;
                while (p != null && p != v) p = p.getParent() instanceof View ? (View) p.getParent() : null;
                if (p == null) fail(what + " 被 " + (hit == null ? "空处" : name(hit)) + " 盖住，点不到");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) check(root, g.getChildAt(i), screen);
        }
    }

    /** 触摸事件在 (x, y) 交给的控件：如 ViewGroup 的分发，从上层的子视图找起，最深的可点视图 */
    static View hit(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                Rect r = new Rect();
                if (c.getVisibility() != View.VISIBLE || !c.getGlobalVisibleRect(r) || !r.contains(x, y)) continue;
                View h = hit(c, x, y);
                if (h != null) return h;
            }
        }
        return v.isClickable() ? v : null;
    }

    /** 在可滚动的视图里（列表、滚动视图、翻页）：那一向出了屏幕也滚得进来 */
    static boolean inScroller(View v, boolean vertical) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AbsListView) return true;
            if (vertical ? p instanceof ScrollView : p instanceof HorizontalScrollView || p instanceof ViewPager) return true;
        }
        return false;
    }

    static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noName) {
            return v.getClass().getSimpleName();
        }
    }
}
