/*
 * Shows the recruit-assistant notice list in pages of eight, fetched on a background thread, and
 * lets the user clear all such notices after confirming in a full-screen popup. Both worker
 * runnables report back only by sending integer codes to the handler. The handler applies each
 * result on the main thread: it appends a page, marks the end of data, resets the loading
 * indicators or reloads after a clear. The listeners set the loading flag before starting a fetch
 * and the handler clears it, so a swipe or scroll during a fetch starts no second one; page and
 * noMoreData carry the paging position between fetches.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.InfoNoticeAdapter;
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
 * 招聘小助手消息列表，支持分页加载与清空消息
 */
public class InfoRecruitAssistantActivity extends PopupMenuActivity {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View footerView;
    /**
     * loading is true from the start of a fetch until the handler processes its outcome;
     * noMoreData is set once a page comes back shorter than pageSize.
     */
    public boolean loading, noMoreData;
    /**
     * page is the 1-based page the next fetch asks for; lastVisibleItem is the adapter position of
     * the bottom visible row, updated on every scroll.
     */
    public int lastVisibleItem, page = 1, pageSize = 8;

    public View popupView;
    public PopupWindow popupWindow;
    public LinearLayout popupLayout;
    public TextView dialogMessage, cancelText, confirmText;

    public InfoNoticeAdapter adapter;
    public InfoService dataService;
    /**
     * Written by loadRunnable on its worker thread and read by the handler when code 101 arrives.
     */
    public List<InfoNoticeInfo> notices;
    /**
     * Last clear response, read by the handler to show the server message on failure.
     */
    public CommonJsonResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_recruit_assistant);
        dataService = new InfoService();
        initContentViews();
        initPopup();
        initViews();
        // Set before the first fetch so the refresh and scroll listeners ignore gestures until the
        // handler reports back.
        loading = true;
        refreshData();
    }

    public final void initPopup() {
        popupView = this.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup covers the whole screen; its outer layout catches taps around the dialog box
        // so those taps can dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogMessage = popupView.findViewById(R.id.pw_common_dialog_box);
        dialogMessage.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
        cancelText = popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmText = popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = popupView.findViewById(R.id.pw_common_ll);
        cancelText.setOnClickListener(popupClickListener);
        confirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    public final void initContentViews() {
        titleView = findViewById(R.id.recruit_assistant_titleview);
        titleView.setTitleText("招聘小助手");
        titleView.setRightTextVisible(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(clearClickListener);
        titleView.setleftListener(backClickListener);

        refreshLayout = findViewById(R.id.recruit_assistant_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = findViewById(R.id.recruit_assistant_lv);
        // A bare ProgressBar serves as the footer while a further page loads; the scroll listener
        // adds it and the handler removes it.
        footerView = new ProgressBar(this);
        adapter = new InfoNoticeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or past the notice count are the footer, so a tap there opens nothing.
                if (position >= adapter.getNotices().size()) {
                    return;
                }
                Intent intent = new Intent(InfoRecruitAssistantActivity.this, InfoJobAssistantDetailsActivity.class);
                intent.putExtra("id", adapter.getNotices().get(position).getPkid());
                intent.putExtra("title", adapter.getNotices().get(position).getStitle());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, firstVisibleItem 3 with 6 rows showing gives 8.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last adapter row on screen; with 9
                // notices the last index is 8, so a lastVisibleItem of 8 triggers the next page.
                int itemsLastIndex = adapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
                    if (!noMoreData && !loading) {
                        listView.addFooterView(footerView);
                        loading = true;
                        startLoadMore();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while loading is ignored; the running fetch clears the refresh indicator
                // when it reports back.
                synchronized (this) {
                    if (!loading) {
                        loading = true;
                        refreshData();
                    }
                }
            }
        });
    }

    public final void startLoadMore() {
        // Each call starts a new thread; the listeners set loading first so a second fetch isn't
        // started while one is pending.
        new Thread(loadRunnable).start();
    }

    public Runnable loadRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoRecruitAssistantActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Fetches page number page of notices of the recruit-assistant type, pageSize
                    // at a time.
                    notices = dataService.getEnterpriseNotices("", "招聘小助手", page, pageSize);
                    // A null or empty page is reported as code 102, the same as an error, so the
                    // handler shows the empty hint only if the list already holds nothing.
                    if (notices == null || notices.isEmpty()) {
                        handler.sendEmptyMessage(102);
                        return;
                    }
                    // Code 101 is queued before 104 and before page advances. With pageSize 8, a
                    // page of 5 notices is appended and then marks the end, while a full page of 8
                    // moves page from 1 to 2 for the next fetch.
                    handler.sendEmptyMessage(101);
                    if (notices.size() < pageSize) {
                        handler.sendEmptyMessage(104);
                    } else {
                        page++;
                    }
                }
            } catch (Exception e) {
                Log.v("招聘小助手", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public final void refreshData() {
        // Resets paging to the first page and empties the list before fetching, so a refresh
        // replaces the list rather than appending to it.
        loadingLayout.setVisibility(View.VISIBLE);
        noMoreData = false;
        page = 1;
        adapter.clearNotices();
        adapter.notifyDataSetInvalidated();
        startLoadMore();
    }

    public OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public OnClickListener clearClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing is refused when nothing is listed, so the confirmation popup appears only
            // for a non-empty list.
            if (adapter == null || adapter.getCount() == 0) {
                ToastUtil.showToast(InfoRecruitAssistantActivity.this, "当前暂无数据，无法清空");
            } else {
                popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    };

    public OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    // Tapping the area around the dialog, or cancel, just closes the popup; only
                    // confirm starts the clear request.
                    popupWindow.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    popupWindow.dismiss();
                    new Thread(clearRunnable).start();
                    break;
            }
        }
    };

    public Runnable clearRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoRecruitAssistantActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = dataService.clearEnterpriseNotice("", "招聘小助手");
                    // Any response whose success flag isn't Y counts as a failure and is sent as
                    // code 2.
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

    /**
     * Created on the main thread while the activity is built, so messages from both worker threads
     * are handled on the UI thread, where the adapter and views can be touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        ToastUtil.showToast(InfoRecruitAssistantActivity.this, "清空消息成功");
                        // After a successful clear, the list reloads from page 1 so it matches the
                        // server.
                        refreshData();
                        break;
                    case 2:
                        // Shows the server's message when a response arrived, otherwise a generic
                        // failure text.
                        ToastUtil.showToast(InfoRecruitAssistantActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                    case 100:
                        ToastUtil.showToast(InfoRecruitAssistantActivity.this, "网络不可用，请检查网络设置");
                        // A network failure resets every loading indicator so the user can retry
                        // by swiping.
                        loading = false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(footerView);
                        break;
                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        // Appends the page held in notices; a refresh has already emptied the
                        // adapter, so page 1 replaces the old list.
                        adapter.addNotices(notices);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(footerView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        loading = false;
                        // With no signed-in user, the main tab is opened and the remaining resets
                        // are skipped.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // The empty hint appears only when nothing is listed, so a failed later
                        // page keeps the rows already shown.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(footerView);
                        break;
                    case 104:
                        // Blocks further scroll-triggered loads until refreshData clears the flag.
                        noMoreData = true;
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

}
