/*
 * Shows a paginated, pull-to-refresh list of job notices of one category and lets the user clear
 * them. Loading and clearing run on short-lived background threads (loadRunnable, clearRunnable)
 * that call InfoService and report back only through integer codes sent to handler, which updates
 * the list, footers and progress views on the UI thread. The fields page, loading, reachedEnd,
 * noticeList and result are shared between those threads and the handler. reload resets paging and
 * clears the adapter before fetching page 1, and later pages are fetched when the list stops
 * scrolling, until a short page marks the end.
 */
package com.quanolin.zpy.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.InvitedAdapter3;
import app.api.InfoService;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 推荐职位
 */
public class InfoRecommendPositionActivity extends PopupMenuActivity {
    public TitleView titleView;
    /**
     * Last page fetched by loadRunnable, written on the background thread and read by the
     * handler's code 101 to append to the adapter.
     */
    public List<InfoNoticeInfo> noticeList;
    public InvitedAdapter3 adapter;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    //当前页码
    public int page = 1;
    //分页大小
    public int pageSize = 8;
    //是否已经到达最后一页了
    public boolean reachedEnd;
    //设置页尾
    public View loadMoreView, endView;
    //是否正在载入分页
    public boolean loading;
    //最终显示在屏幕上的数据位置
    public int lastVisiblePosition;
    public InfoService api;
    /**
     * Response of the last clear request, kept so the handler's code 2 can show its message, or a
     * fallback text when it is null.
     */
    public CommonJsonResult result;
    //popwin
    public TextView cancelText, confirmText, dialogText;
    /**
     * Full-screen confirmation popup, built once in initPopup and shown by clearClickListener.
     */
    public PopupWindow popupWindow;
    public View dialogView;
    public LinearLayout dialogLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_recommend_position);

        api = new InfoService();

        // initContentViews must run before reload, since reload uses listView and adapter;
        // initPopup must run before the title's clear button can open the popup.
        initContentViews();
        //初始化清空弹出窗口
        initPopup();
        initViews();
        reload();
    }

    /**
     * 初始化弹出菜单
     */
    public final void initPopup() {
        dialogView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(dialogView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set together with focusable so the window receives key events
        // such as back while it is shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogText = (TextView) dialogView.findViewById(R.id.pw_common_dialog_box);
        dialogText.setText("\u786e\u5b9a\u8981\u6e05\u7a7a\u6d88\u606f\u5417\uff1f\n\u6e05\u7a7a\u540e\u5c06\u4e0d\u53ef\u6062\u590d\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c\u3002");
        cancelText = (TextView) dialogView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmText = (TextView) dialogView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        dialogLayout = (LinearLayout) dialogView.findViewById(R.id.pw_common_ll);

        cancelText.setOnClickListener(dialogClickListener);
        confirmText.setOnClickListener(dialogClickListener);
        // All three views share one listener, so a tap on dialogLayout closes the popup the same
        // way cancel does.
        dialogLayout.setOnClickListener(dialogClickListener);
    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.recomend_position_titleview);
        titleView.setTitleText("\u63a8\u8350\u804c\u4f4d");
        titleView.setBackVisible(true);
        titleView.setRightText("\u6e05\u7a7a");
        titleView.setRightTextListener(clearClickListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recomend_position_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = (ListView) findViewById(R.id.recomend_position_lv);
        adapter = new InvitedAdapter3(this);
        listView.setAdapter(adapter);
        //初始化分页
        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        //添加滚动条监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Updated on every scroll callback; for example, first visible item 3 with 6 items
                // visible gives 8.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //最后一项的位置
                int position = adapter.getCount() - 1;
                // Each time scrolling comes to rest, the next page is requested unless the end was
                // reached or a load is running; loading is set before the thread starts so later
                // idle events do not start a second request.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!reachedEnd) {      //没有翻到最后一页
                        if (!loading) {     //未加载更多
                            //设置底部分页
                            listView.addFooterView(loadMoreView);
                            loading = true;
                            //加载更多
                            loadData();
                        }
                    }
                }
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // Pull-to-refresh only restarts from page 1 when no load is in progress.
                    if (!loading) {
                        loading = true;
                        reload();
                    }
                }
            }
        });
    }

    /**
     * 清空的监听
     */
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing to clear, a toast is shown instead of the confirmation popup.
            if(adapter == null || adapter.getCount() == 0) {
                ToastUtil.show(InfoRecommendPositionActivity.this,"\u5f53\u524d\u6682\u65e0\u6570\u636e\uff0c\u65e0\u6cd5\u6e05\u7a7a");
            } else {
                popupWindow.showAtLocation(v, Gravity.CENTER, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    };

    /**
     * 弹出框 的监听
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click on the three popup views falls through to dismiss; only confirm also
            // starts the clear request on a new thread.
            switch (v.getId()) {
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    //清空消息
                    new Thread(clearRunnable).start();
            }
            popupWindow.dismiss();
        }
    };

    /**
     * 处理线程返回的消息
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Codes come from the two runnables: 100 no network, 101 page loaded, 102 load
                // failed or empty, 104 last page, 1 and 2 clear result. Any exception while
                // updating views is logged and dropped.
                switch (msg.what) {
                    //没有网络
                    case 100:
                        // No network: resets the loading state and hides every progress indicator,
                        // so a later refresh or scroll can try again.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    //清空消息成功
                    case 1:
                        ToastUtil.show(InfoRecommendPositionActivity.this, "\u6e05\u7a7a\u6d88\u606f\u6210\u529f");
                        // After a successful clear, the list restarts from page 1 to show what the
                        // server still returns.
                        reload();
                        break;
                    //清空消息失败
                    case 2:
                        ToastUtil.show(InfoRecommendPositionActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                    //获取信息成功，更新UI
                    case 101: {
                        noHintLayout.setVisibility(View.GONE);
                        // Appends rather than replaces; reload empties the adapter first, so page
                        // 1 starts from an empty list.
                        adapter.addItems(noticeList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    }
                    //获取信息失败
                    case 102: {
                        loading = false;
                        //用户尚未登录
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // An empty response for page 1 shows the no-data hint, while an empty
                        // later page leaves the items already loaded visible.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7684\u6d88\u606f\u54e6~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                    }
                    //以到达最后一页
                    case 104: {
                        // Arrives after 101 for the same short page, since both are queued in that
                        // order, so the end footer sits below the appended items.
                        listView.addFooterView(endView);
                        reachedEnd = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * 获取分页数据的后台任务
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoRecommendPositionActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Blocking network call, which is why this runs off the UI thread.
                    noticeList = api.getJobNotices("", "\u63a8\u8350\u804c\u4f4d", page, pageSize);
                    if (noticeList != null && !noticeList.isEmpty()) {
                        handler.sendEmptyMessage(101);
                        // A page shorter than pageSize is the last one. With pageSize 8, a page of
                        // 5 items sends 101 then 104 and page stays; a page of 8 advances page so
                        // the next idle scroll asks for the following page.
                        if (noticeList.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            page++;
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("\u63a8\u8350\u804c\u4f4d", e.toString());
                // Any failure is reported the same way as an empty result.
                handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * 清空信息的后台任务
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoRecommendPositionActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = api.clearJobNotice("", "\u63a8\u8350\u804c\u4f4d");
                    // Success is only the flag value Y; a null result or any other flag is
                    // reported as code 2.
                    if (result != null && result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("\u6e05\u7a7a\u7cfb\u7edf\u63d0\u793a\u6d88\u606f", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * 启动加载数据的线程
     */
    public final void loadData() {
        // Each call starts a new thread; callers set loading first to keep the scroll and refresh
        // listeners from starting another load.
        new Thread(loadRunnable).start();
    }

    /**
     * 重新加载数据
     */
    public final void reload() {
        //去掉分页
        listView.removeFooterView(endView);
        //显示加载窗口
        loadingLayout.setVisibility(View.VISIBLE);
        //重置到达最后一页的标记
        reachedEnd = false;
        // loading stays raised until the handler clears it on codes 100, 101 or 102, so scroll and
        // refresh events are ignored meanwhile.
        loading = true;
        page = 1;
        //清空列表
        adapter.clear();
        // Invalidating right away empties the visible list while page 1 is being fetched.
        adapter.notifyDataSetInvalidated();
        //加载数据
        loadData();
    }
}
