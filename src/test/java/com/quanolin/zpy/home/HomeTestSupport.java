package com.quanolin.zpy.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.quanolin.zpy.BackendTestBase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * 首页与搜索各页测试的共用操作：带着调用方的 extras 打开页面、数列表的行、读一行的文字、
 * 像手指一样滑到列表底部（交给页面自己的滚动监听）、点一行、取页面打开的下一个页面。
 */
public abstract class HomeTestSupport extends BackendTestBase {

    /** 以调用方放的 extras（键、值成对）打开页面 */
    protected static <T extends Activity> T launch(Class<T> c, Object... extras) {
        Intent it = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) it.putExtra((String) extras[i], (Boolean) v);
            else if (v instanceof Integer) it.putExtra((String) extras[i], (Integer) v);
            else it.putExtra((String) extras[i], (String) v);
        }
        return Robolectric.buildActivity(c, it).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity a, int id) {
        return (V) a.findViewById(id);
    }

    /** 列表自己的适配器（去掉头尾视图的包装） */
    protected static Adapter rowsOf(AdapterView<?> list) {
        Adapter ad = list.getAdapter();
        if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        return ad;
    }

    /** 列表的数据行数 */
    public static int rows(AdapterView<?> list) {
        Adapter ad = rowsOf(list);
        return ad == null ? 0 : ad.getCount();
    }

    /** 等到列表至少有 n 行 */
    protected static void waitRows(AdapterView<?> list, int n) {
        waitUntil(() -> rows(list) >= n);
    }

    /** 一行（数据行号）显示的全部文字 */
    protected static String rowText(AdapterView<?> list, int row) {
        View v = rowsOf(list).getView(row, null, (ViewGroup) list);
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    /** 视图里各 TextView 的文字，以 "|" 隔开 */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** 滑到列表底部：把 "最后一项可见、停止滚动" 交给页面装上的滚动监听 */
    public static void scrollToBottom(AbsListView list) {
        stopScrollAt(list, list.getCount());
    }

    /** 滚动后停下，从头起 visible 项可见 */
    public static void stopScrollAt(AbsListView list, int visible) {
        try {
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
            l.onScroll(list, 0, visible, list.getCount());
            l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 下拉刷新：把 "下拉松手" 交给页面装上的刷新监听 */
    public static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        try {
            Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 打开页面，首次载入还没有答复时（替身此时答不了请求）下拉刷新，再等载入都做完 */
    public static <T extends Activity> T pullDuringFirstLoad(Class<T> c, Intent it, int swipeId) throws InterruptedException {
        T a;
        synchronized (store()) {
            a = Robolectric.buildActivity(c, it).setup().get();
            pullToRefresh(a.findViewById(swipeId));
        }
        waitForWorkers();
        return a;
    }

    /** 让替身为这位用户开一个会话，App 以他的身份登录（userType 1 求职者、2 企业） */
    protected static void loginAs(String table, String id) {
        com.google.gson.JsonObject u = store().find(table, id);
        app.AppSession.currentUser = store().newSession(u);
        app.AppSession.userType = table.equals(stubserver.Store.PERSONS) ? 1 : 2;
        app.AppSession.userId = id;
    }

    /** 最近一次提示（Toast）的文字 */
    protected static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** 点列表的第 position 项（含头部视图的位置） */
    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /** 页面打开的下一个页面 */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** 页面打开的下一个页面的类名（简名） */
    protected static String nextScreen(Activity a) {
        Intent it = nextStarted(a);
        return it == null ? null : it.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
