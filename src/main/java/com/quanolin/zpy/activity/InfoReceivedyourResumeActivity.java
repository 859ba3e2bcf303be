/*
 * Shows the paged list of "收到简历" enterprise notices, with pull-to-refresh, loading more when the
 * list is scrolled to the bottom, and a confirm popup that clears all of them. Worker threads call
 * InfoService and post integer codes to the handler, which updates the adapter, footers and
 * indicators on the main thread. isLoading stops loads from overlapping, while page and isEnd
 * track paging; refreshData resets both and reloads from page 1. loadingLayout, noHintLayout,
 * tipsText and openMainTab are inherited, since they are not declared here.
 */
package com.quanolin.zpy.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.ReceivedResumeAdapter;
import app.api.InfoService;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 收到简历消息列表
 */

public class InfoReceivedyourResumeActivity extends PopupMenuActivity {
    public TitleView titleView;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public View loadMoreView, endView;
    public ReceivedResumeAdapter adapter;
    public InfoService infoService;
    /**
     * Written by the worker thread and read by the handler on code 101; it holds only the most
     * recent page, not the whole list.
     */
    public List<InfoNoticeInfo> infoList;
    /**
     * Shared between clearRunnable and handler code 2, which shows its message when present.
     */
    public CommonJsonResult result;

    public PopupWindow popupWindow;
    public View popupView;
    public TextView dialogBox, cancelTv, confirmTv;
    public LinearLayout cancelLayout;

    /**
     * Set true before every load and cleared by handler codes 100, 101 and 102; the scroll and
     * refresh listeners do nothing while it is true.
     */
    public boolean isLoading;
    /**
     * Set by code 104 after a short page, which blocks scroll loading until refreshData clears it.
     */
    public boolean isEnd;
    /**
     * page is 1-based and advances only after a full page: 8 rows make page 2, while 5 rows post
     * 104 and leave page unchanged.
     */
    public int page = 1, pageSize = 8;
    public int lastVisibleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_receivedyour_resume);

        infoService = new InfoService();

        // initContent must run before refreshData, because refreshData uses listView and adapter.
        initContent();
        initPopupWindow();
        initViews();

        // Setting isLoading before the first load stops a scroll or pull from starting a second,
        // overlapping one.
        isLoading = true;
        refreshData();
    }

    public final void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogBox = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        dialogBox.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");

        cancelTv = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmTv = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        // This layout fills the screen, so a tap outside the dialog box dismisses the popup
        // through dialogClickListener.
        cancelLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);       //点击屏幕退出弹窗

        cancelTv.setOnClickListener(dialogClickListener);
        confirmTv.setOnClickListener(dialogClickListener);
        cancelLayout.setOnClickListener(dialogClickListener);
    }

    public final void initContent() {
        titleView = (TitleView) findViewById(R.id.receivedyour_resume_titleview);
        titleView.setTitleText("收到简历");
        titleView.setBackVisible(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(clearClickListener);

        //初始化组件
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.receivedyour_resume_sw);
        swipeRefresh.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.receivedyour_resume_lv);
        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        //创建Adapter
        adapter = new ReceivedResumeAdapter(this);
        listView.setAdapter(adapter);

        //设置完ListView的Adapter后设置监听器
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Absolute index of the last row on screen: first 3 with 6 visible gives 8.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int count = adapter.getCount();
                int lastPosition = count - 1;
                // Loads the next page only once scrolling stops with the last adapter row on
                // screen. With 8 rows, lastPosition is 7, so a lastVisibleItem of 7 adds the
                // spinner footer and fetches page 2.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == lastPosition && !isEnd && !isLoading) {
                    listView.addFooterView(loadMoreView);
                    isLoading = true;
                    loadData();
                }
            }
        });

        //下拉刷新监听器
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Checks isLoading so a pull-to-refresh cannot run while a page is still loading.
                synchronized (this) {
                    if (!isLoading) {
                        isLoading = true;
                        refreshData();
                    }
                }
            }
        });
    }

    public final void loadData() {
        Thread thread = new Thread(loadRunnable);
        thread.start();
    }

    public Runnable loadRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoReceivedyourResumeActivity.this)) {
                    handler.sendEmptyMessage(100);     //未连接网络或网络不可用
                } else {
                    // Uses the current page; page is incremented only after a full page arrives,
                    // so a failed request retries the same page.
                    infoList = infoService.getEnterpriseNotices("", "收到简历", page, pageSize);
                    if (infoList == null || infoList.isEmpty()) {
                        // Both an empty result and an exception post 102, so the handler cannot
                        // tell "no more data" from "request failed".
                        handler.sendEmptyMessage(102);
                    } else {
                        // Posted before 104 on the same handler, so the rows are appended before
                        // the end footer is added.
                        handler.sendEmptyMessage(101);
                        if (infoList.size() < pageSize) {
                            handler.sendEmptyMessage(104);     //已到最后一页,没有下一页
                        } else {
                            page++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("收到简历", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public final void refreshData() {
        // The end footer is removed because isEnd is reset; the adapter is cleared here so that
        // code 101 appends to an empty list.
        listView.removeFooterView(endView);
        loadingLayout.setVisibility(View.VISIBLE);

        isEnd = false;
        page = 1;
        adapter.clearItems();
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirm popup is shown only when rows exist; otherwise a toast explains that
            // there is nothing to clear.
            if (adapter != null && adapter.getCount() != 0) {
                popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                ToastUtil.show(InfoReceivedyourResumeActivity.this, "当前暂无数据，无法清空");
            }
        }
    };

    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    popupWindow.dismiss();
                    break;

                case R.id.pw_common_dialog_box_confirm_tv:
                    popupWindow.dismiss();
                    // Clearing is a network call, so it runs off the main thread; success posts 1,
                    // which calls refreshData to reload from page 1.
                    Thread thread = new Thread(clearRunnable);
                    thread.start();
                    break;
            }
        }
    };

    public Runnable clearRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoReceivedyourResumeActivity.this)) {
                    handler.sendEmptyMessage(100);     //未连接网络或网络不可用
                } else {
                    result = infoService.clearEnterpriseNotice("", "收到简历");
                    // Counts as success only when getSuccess equals "Y"; a null result or any
                    // other value posts 2.
                    if (result != null && result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("清空系统提示消息", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Runs on the thread that created the activity. Codes: 1 and 2 are clear results, 100 means no
     * network, 101 a page arrived, 102 empty or failed, 104 the last page was reached.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        ToastUtil.show(InfoReceivedyourResumeActivity.this, "清空消息成功");
                        refreshData();
                        break;
                    case 2:
                        // Shows the server's message when a result exists, and the generic text
                        // when the call threw or returned null.
                        ToastUtil.show(InfoReceivedyourResumeActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                    case 100:
                        ToastUtil.show(InfoReceivedyourResumeActivity.this, "网络不可用，请检查网络连接");
                        // Every load-ending code (100, 101, 102) clears isLoading and hides the
                        // spinner, the refresh indicator and the load-more footer.
                        isLoading = false;
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        // Appends instead of replacing, which builds up pages; refreshData has
                        // already cleared the adapter for page 1.
                        adapter.addItems(infoList);
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                        isLoading = false;
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        isLoading = false;
                        // With no current user, an empty or failed load opens the main tab and
                        // returns before the indicators are hidden.
                        if (AppSession.currentUser == null) {       //若需要登录
                            openMainTab();
                            return;
                        }
                        // The empty hint appears only when nothing is listed, so a failure on a
                        // later page keeps the rows already shown.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                    case 104:
                        // Leaves isLoading alone because code 101 has already cleared it for this
                        // page.
                        listView.addFooterView(endView);
                        isEnd = true;
                        break;
                }
            } catch (Exception e) {
                // Any view error while handling a message is logged and ignored, so the activity
                // keeps running.
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
}
