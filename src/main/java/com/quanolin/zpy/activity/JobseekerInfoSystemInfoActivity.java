/*
 * Shows the signed-in jobseeker's system messages as a paged list, with pull-to-refresh, load-more
 * on scrolling to the bottom, and a confirmed "clear all" action. Network calls run on plain
 * background threads through loadRunnable and clearRunnable, which only post numeric codes to
 * messageHandler; the handler then updates the adapter, footers and progress views on the main
 * thread. The fetched page in systemInfoList and the clear response in clearResult are fields
 * written by the worker and read by the handler. reloadList empties the adapter before loading, so
 * the next request asks for the first page.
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
import app.adapter.SystemInfoAdapter;
import app.api.InfoService;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobseekerSystemInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 功能：个人用户消息中心--系统消息列表页面
 */
public class JobseekerInfoSystemInfoActivity extends PopupMenuActivity {

    public ListView listView;
    public View loadingFooter;
    public View endFooter;
    /**
     * Guards against overlapping loads. It is set before each fetch starts and cleared by handler
     * codes 100, 101 and 102.
     */
    public boolean isLoading;
    /**
     * Set by code 104 once a page comes back shorter than pageSize. reloadList resets it, and
     * while it is true, scrolling never requests more.
     */
    public boolean isEndOfList;

    /**
     * Index of the last row on screen, kept current by onScroll and compared with the adapter's
     * last index when scrolling stops.
     */
    public int lastVisibleItem;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Page size sent to the server. A shorter reply marks the end of the list.
     */
    public int pageSize = 8;
    public TitleView titleView;

    public RecruitApi2 systemInfoApi;
    public SystemInfoAdapter adapter;
    /**
     * Last page returned by the worker thread. Handler code 101 appends it to the adapter.
     */
    public List<JobseekerSystemInfo> systemInfoList;

    public View popupContentView;
    public PopupWindow clearPopup;
    public TextView dialogText;
    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout buttonLayout;
    public InfoService messageApi;
    /**
     * Kept as a field so handler code 2 can show the server's message when clearing fails.
     */
    public CommonJsonResult clearResult;
    public boolean isListEmpty;

    // 清空按钮点击后显示确认窗口
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With nothing loaded, the confirmation dialog is never shown and a toast explains
            // why.
            if (adapter == null || adapter.getCount() == 0) {
                ToastUtil.show(JobseekerInfoSystemInfoActivity.this,"当前暂无数据，无法清空");
            } else {
                clearPopup.showAtLocation(view, Gravity.CENTER, -2, -2);
            }
        }
    };

    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the outer layout or the cancel button only closes the dialog; confirm also
            // starts the clear request.
            switch (view.getId()) {
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    clearPopup.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    clearPopup.dismiss();
                    // Runs off the main thread because clearRunnable makes a blocking network
                    // call.
                    new Thread(clearRunnable).start();
                    break;
            }
        }
    };

    // 主线程Handler
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Codes: 1 and 2 report the clear result, 100 means no network, 101 means a page
                // arrived, 102 means an empty or failed load, and 104 means the last page.
                switch (msg.what) {
                    case 1:
                        ToastUtil.show(JobseekerInfoSystemInfoActivity.this,"清空消息成功");
                        // Reloads from the first page so the now-empty server list is reflected.
                        reloadList();
                        break;

                    case 2:
                        ToastUtil.show(JobseekerInfoSystemInfoActivity.this, clearResult != null ? clearResult.getMsg() : "清空消息失败");
                        break;

                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        // Appends rather than replaces, so pages build up until reloadList clears
                        // the adapter.
                        adapter.addItems(systemInfoList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        isLoading = false;
                        listView.removeFooterView(loadingFooter); //加载更多成功事件listView的footer
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        // With no signed-in user, it jumps to the main tab and returns before any
                        // views are reset.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // An empty reply after earlier pages keeps the list visible; only a wholly
                        // empty adapter shows the "no messages" hint.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);// 下拉刷新完成事件
                        listView.removeFooterView(loadingFooter);//下拉刷新listview的footer
                        isLoading = false;
                        break;
                    // Resets every loading indicator, so a later refresh or scroll can try again.
                    case 100:
                        ToastUtil.show(JobseekerInfoSystemInfoActivity.this, "网络不可用，请检查网络");
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        isLoading = false;
                        break;
                    // Posted right after 101 from the same thread, so it is handled after the page
                    // is added and the end footer appears below the new rows.
                    case 104:
                        listView.addFooterView(endFooter);
                        isEndOfList = true;
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(JobseekerInfoSystemInfoActivity.this)) {// 无网络
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // The cursor is the pkid of the last loaded item, or an empty string when the
                    // adapter is empty, so each request continues after the rows already shown.
                    systemInfoList = systemInfoApi.getJobseekerSystemMessages("", "系统消息",
                            adapter.getCount() == 0 ? "" : adapter.items.get(adapter.getCount() - 1).getPkid(), pageSize);
                    if (systemInfoList != null && !systemInfoList.isEmpty())
                    {
                        messageHandler.sendEmptyMessage(101);
                        // Example with pageSize 8: a reply of 8 rows sends only 101, and a later
                        // reply of 3 sends 101 then 104. If the last page is exactly 8, the next
                        // request comes back empty and ends in 102 instead.
                        if (systemInfoList.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        }

                    } else {
                        // isListEmpty is only written in the code shown here.
                        isListEmpty = true;
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                try {
                    Log.v("获取系统消息", e.toString());
                    // Any failure during fetching is reported as code 102, so the spinner stops
                    // and the empty hint shows if nothing is loaded.
                    messageHandler.sendEmptyMessage(102);
                } catch (Exception ex) {
                    Log.v("获取系统消息", ex.toString());
                    messageHandler.sendEmptyMessage(102);
                }
            }
        }
    };

    // 清空系统提示消息
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(JobseekerInfoSystemInfoActivity.this)) {// 无网络
                    // 显示无网络
                    messageHandler.sendEmptyMessage(100);
                } else {
                    clearResult = messageApi.clearJobNotice("", "系统消息");
                    // Success requires both a non-null response and a success flag of exactly "Y";
                    // anything else, or an exception, posts code 2.
                    if (clearResult != null && clearResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e)
            {
                Log.v("清空系统提示消息", e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * 生命周期：创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_system_info);
        systemInfoApi = new RecruitApi2();
        messageApi = new InfoService();
        initViews40();
        initPopup();
        initViews();
        // Set before the first load so the scroll and refresh listeners do not start a second
        // request while it runs.
        isLoading = true;
        reloadList();
    }

    public final void initPopup() {
        popupContentView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        clearPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clearPopup.setFocusable(true);
        // 点击外部不关闭
        clearPopup.setOutsideTouchable(false);
        // 设置空的背景图
        clearPopup.setBackgroundDrawable(new BitmapDrawable());
        dialogText = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box);
        String dialogTextContent = "确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。";
        dialogText.setText(dialogTextContent);
        cancelButton = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmButton = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        buttonLayout = (LinearLayout) popupContentView.findViewById(R.id.pw_common_ll);
        cancelButton.setOnClickListener(popupClickListener);
        confirmButton.setOnClickListener(popupClickListener);
        buttonLayout.setOnClickListener(popupClickListener);
    }

    public final void loadData() {
        new Thread(loadRunnable).start();
    }

    public final void initViews40() {
        titleView = (TitleView) findViewById(R.id.recommend_cv_titleview);
        titleView.setTitleText("系统消息");
        titleView.showRightText(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(clearClickListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recommend_cv_sw);
        refreshLayout
                .setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.recommend_cv_lv);

        // Both footers are inflated once and then added or removed as the loading state changes.
        // The loading footer is added when scrolling triggers a load, and the end footer is added
        // by code 104.
        loadingFooter = getLayoutInflater().inflate(
                R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end,
                null, false);
        adapter = new SystemInfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter count excludes footers. Example: with 8 rows, the last index is 7,
                // and a load starts when scrolling stops with row 7 visible, provided no load is
                // running and the end has not been reached.
                int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == itemsLastIndex && !isEndOfList
                        && !isLoading) {
                    listView.addFooterView(loadingFooter);
                    isLoading = true;
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible 2 with 6 visible rows gives a last visible index of 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        synchronized (this) {
                            // A pull that arrives while a load is in progress is ignored.
                            if (!isLoading) {
                                isLoading = true;
                                reloadList();
                            }
                        }
                    }
                });
    }

    public final void reloadList() {
        // Removing the end footer and clearing isEndOfList lets load-more work again after a
        // refresh or clear.
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        isEndOfList = false;
        // Emptying the adapter makes loadRunnable send an empty cursor, which requests the first
        // page.
        adapter.clearItems();
        adapter.notifyDataSetInvalidated();
        loadData();
    }
}
