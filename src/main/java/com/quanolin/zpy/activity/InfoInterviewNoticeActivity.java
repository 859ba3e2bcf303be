/*
 * Shows a paged list of interview notices and lets the user clear them all after confirming in a
 * popup. Loading and clearing run on background threads, which report back only through numeric
 * codes sent to the handler; the handler then updates the adapter, footers and progress views on
 * the main thread. isLoading, endReached and page are shared between the scroll, swipe and handler
 * code so that only one page request runs at a time and paging stops after a short page.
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
import app.adapter.InvitedAdapter;
import app.api.InfoService;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class InfoInterviewNoticeActivity extends PopupMenuActivity {
    /**
     * Used only from the background runnables, never on the main thread.
     */
    public InfoService requestHelper;

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View loadFooter;
    public View endFooter;

    public InvitedAdapter adapter;
    /**
     * Written by loadRunnable on a worker thread and read by the handler's case 101, so each page
     * passes through this field before reaching the adapter.
     */
    public List<InfoNoticeInfo> noticeList;
    /**
     * True from the moment a load is requested until the handler receives 100, 101 or 102; the
     * scroll and swipe listeners check it to avoid starting a second load.
     */
    public boolean isLoading;
    public boolean endReached;
    /**
     * One-based page number for the next request; reload resets it to 1 and loadRunnable advances
     * it only after a full page.
     */
    public int page = 1;
    public int pageSize = 8;
    public int lastVisiblePosition;

    public View popupView;
    public PopupWindow popupWindow;
    public TextView popupMessage;
    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout cancelLayout;
    /**
     * Holds the last clear response so the handler's case 2 can show the server's message.
     */
    public CommonJsonResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_interview_notice);
        this.requestHelper = new InfoService();
        initMainViews();
        initPopup();
        initViews();
        // Set before the first reload so that scrolling or swiping cannot start a parallel request
        // while page 1 is loading.
        isLoading = true;
        reload();
    }

    public final void initPopup() {
        //初始化弹出层
        this.popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());

        this.popupMessage = (TextView) this.popupView.findViewById(R.id.pw_common_dialog_box);
        this.popupMessage.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
        this.cancelButton = (TextView) this.popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        this.confirmButton = (TextView) this.popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        this.cancelLayout = (LinearLayout) this.popupView.findViewById(R.id.pw_common_ll);

        this.cancelButton.setOnClickListener(this.popupClickListener);
        this.confirmButton.setOnClickListener(this.popupClickListener);
        this.cancelLayout.setOnClickListener(this.popupClickListener);
    }

    public final void initMainViews() {
        this.titleView = (TitleView) findViewById(R.id.inteview_notice_titleview);

        this.titleView.setTitleText("面试通知");
        this.titleView.setRightTextVisible(true);
        this.titleView.setRightText("清空");
        this.titleView.setRightTextListener(this.clearClickListener);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.inteview_notice_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = (ListView) findViewById(R.id.inteview_notice_lv);
        loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        adapter = new InvitedAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With firstVisibleItem 3 and visibleItemCount 5 this gives 7, the index of the
                // lowest visible row.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Index of the last adapter item; with 8 items this is 7, so the example above
                // would trigger the next page.
                int itemCount = adapter.getCount() - 1;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiblePosition == itemCount
                        && !endReached
                        && !isLoading) {
                    // Shows a loading footer; the handler removes it when the load finishes with
                    // code 100, 101 or 102.
                    listView.addFooterView(loadFooter);
                    isLoading = true;
                    loadNotices();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    //防止重复加载
                    if (!isLoading) {
                        isLoading = true;
                        reload();
                    }
                }
            }
        });
    }

    public final void loadNotices() {
        new Thread(this.loadRunnable).start();
    }

    /**
     * The caller is expected to have set isLoading first, since this starts a request without
     * touching that flag.
     */
    public final void reload() {
        // The end footer is removed and endReached cleared so paging can resume from page 1.
        this.listView.removeFooterView(this.endFooter);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.endReached = false;
        this.page = 1;
        this.adapter.clearItems();
        // Invalidating after clearing makes the list drop old rows before the new first page
        // arrives.
        this.adapter.notifyDataSetInvalidated();
        loadNotices();
    }

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirmation popup opens only when there is something to clear; otherwise a
            // toast explains why nothing happens.
            if (adapter != null && adapter.getCount() != 0) {
                popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                ToastUtil.showToast(InfoInterviewNoticeActivity.this, "当前暂无数据，无法清空");
            }
        }
    };

    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    popupWindow.dismiss();
                    //启动清空消息线程
                    new Thread(clearRunnable).start();
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Receives the result codes from both runnables; any exception while updating views is logged
     * rather than rethrown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // A non-empty page: its items are appended and every loading indicator is
                    // hidden.
                    case 101:
                        //普通加载
                        noHintLayout.setVisibility(View.GONE);
                        adapter.addItems(noticeList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        isLoading = false;
                        listView.removeFooterView(loadFooter);
                        InfoInterviewNoticeActivity.this.loadingLayout.setVisibility(View.GONE);
                        break;
                    // No network: only the loading state is cleared, and the current items stay as
                    // they are.
                    case 100:
                        isLoading = false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadFooter);
                        break;
                    // An empty page or a load failure. With no logged-in user this opens the main
                    // tab and returns before the indicators are reset; otherwise the empty hint is
                    // shown only when the adapter has no items.
                    case 102:
                        isLoading = false;
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        } else if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadFooter);
                        break;
                    // Sent after 101 for a short page, so the end footer appears below the rows
                    // just added, and later scrolls stop requesting pages.
                    case 104:
                        listView.addFooterView(endFooter);
                        endReached = true;
                        break;
                    // After a successful clear, the list is reloaded from page 1 to show the
                    // server's state.
                    case 1:
                        ToastUtil.showToast(InfoInterviewNoticeActivity.this, "清空消息成功");
                        reload();
                        break;
                    case 2:
                        // Falls back to a fixed text when no response object exists.
                        ToastUtil.showToast(InfoInterviewNoticeActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoInterviewNoticeActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    //调用清空接口
                    result = requestHelper.clearJobNotice("", "面试通知");
                    // Only a response whose success flag equals "Y" counts as cleared; a null
                    // response counts as a failure.
                    if (result == null || !result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                Log.v("清空系统提示消息", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoInterviewNoticeActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Uses the current page, which was reset by reload or advanced by the previous
                    // full page.
                    noticeList = requestHelper.getJobNotices("", "面试通知", page, pageSize);
                    if (noticeList == null || noticeList.isEmpty()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        handler.sendEmptyMessage(101);
                        // With pageSize 8, a page of 5 items sends 101 then 104 and leaves page
                        // unchanged; a page of 8 sends only 101 and moves page from 1 to 2.
                        if (noticeList.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            page++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("面试通知", e.toString());
                // A failed request is reported as 102, the same as an empty result, so the
                // indicators are still cleared.
                handler.sendEmptyMessage(102);
            }
        }
    };
}
