/*
 * Shows a paged, pull-to-refresh list of interview-invitation notices and lets the user clear them
 * all after confirming in a popup. Network calls run on new background threads through
 * loadMoreRunnable and clearRunnable, which store their output in the shared fields notices and
 * result and post numeric codes to messageHandler. The handler then updates the adapter, footers,
 * hint and loading views on the main thread. isLoading is set before a load starts and cleared by
 * handler codes 100, 101 and 102, so scrolling or refreshing cannot start a second load while one
 * runs.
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
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.InvitedAdapter2;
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
 * 邀请面试
 */
public class InfoInvitedActivity extends PopupMenuActivity {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View loadFooter, endFooter;
    public InvitedAdapter2 adapter;

    /**
     * reachedEnd turns true once a page shorter than pageSize arrives and stays true until
     * resetAndLoad; isLoading is true while a fetch is in flight.
     */
    public boolean reachedEnd, isLoading;
    /**
     * Index of the last visible row, kept up to date by onScroll and compared with the adapter's
     * last index once scrolling stops.
     */
    public int lastVisibleItem;
    /**
     * Starts at 1 and advances only after a full page arrives; with pageSize 8, a reply of 8 items
     * moves to page 2, while fewer marks the end.
     */
    public int pageIndex = 1;	// 页索引
    public int pageSize = 8;	// 页大小

    public InfoService api;
    /**
     * Written by the background thread and read by handler case 101, so each page is added only
     * after that message arrives.
     */
    public List<InfoNoticeInfo> notices;
    /**
     * Outcome of the last clear call; case 2 shows its message when it is not null.
     */
    public CommonJsonResult result;
    //弹窗部分
    public View popupView;
    public PopupWindow popupWindow;
    public TextView dialogMessage, cancelText, confirmText;
    public LinearLayout popupLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited);
        api = new InfoService();
        initContentViews();
        initPopup();
        initViews();
        // Set before the first load so that a pull or scroll during it is ignored.
        isLoading = true;
        resetAndLoad();
    }

    //初始化弹层
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup fills the screen, so taps around the dialog land on pw_common_ll, which
        // dismisses it.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        dialogMessage.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
        cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        cancelText.setOnClickListener(popupClickListener);
        confirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    //初始化控件
    public final void initContentViews() {
        // 标题栏
        titleView = (TitleView) findViewById(R.id.invited_titleview);
        titleView.setTitleText("邀请面试");
        titleView.setRightTextVisible(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(clearListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.invited_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.invited_lv);
        // 底部状态图
        loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        adapter = new InvitedAdapter2(this);
        listView.setAdapter(adapter);

        // listView滚动监听事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible row 3 with 5 rows showing gives last visible row 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 8 items, lastItemId is 7, so a stop at row 7 asks for the next page.
                int lastItemId = adapter.getCount() - 1;
                // 滑到底部后自动加载, 判断listView已经停止滚动，and 判断滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == lastItemId) {
                    // 未加载完且不在加载中时
                    if (!reachedEnd && !isLoading) {
                        // The loading footer is removed again by handler case 100, 101 or 102.
                        listView.addFooterView(loadFooter);// 添加状态图
                        isLoading = true;// 标记改变状态,防止重复加载
                        loadData();
                    }
                }
            }
        });

        // 下拉更新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A pull while any load runs, including one started by scrolling, is skipped;
                    // the spinner stops when that load's handler case runs.
                    if (!isLoading) {
                        isLoading = true;// 标记改变状态,防止重复下拉执行多次
                        resetAndLoad();
                    }
                }
            }
        });

    }

    // 加载更多信息
    public final void loadData() {
        // Each call starts a fresh thread, so callers set isLoading first to keep two fetches from
        // overlapping.
        new Thread(loadMoreRunnable).start();
    }

    // 重置所有数据，并加载
    public final void resetAndLoad() {
        // Removes the end footer so a list that had reached its end can page again after the
        // reset.
        listView.removeFooterView(endFooter);// 移除底部图
        loadingLayout.setVisibility(View.VISIBLE);

        // 重置
        reachedEnd = false;
        // Back to page 1 with an empty adapter, so the reload replaces the list instead of adding
        // to it.
        pageIndex = 1;
        adapter.clear();
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    // 清空按钮点击事件
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing listed, a toast is shown instead of the confirmation popup.
            if (adapter == null || adapter.getCount() == 0) {
                ToastUtil.show(InfoInvitedActivity.this, "当前暂无数据，无法清空");
                return;
            }
            popupWindow.showAtLocation(v, Gravity.CENTER, -2, -2);
        }
    };

    //弹层点击事件方法
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:// 确定
                    popupWindow.dismiss();
                    // The clear request runs off the main thread, and its outcome comes back as
                    // code 1 or 2.
                    new Thread(clearRunnable).start();
                    break;
                case R.id.pw_common_ll:// 空白处
                case R.id.pw_common_dialog_box_cancel_tv:// 取消
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    // 消息处理
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:// 清空成功
                        ToastUtil.show(InfoInvitedActivity.this, "清空消息成功");
                        // After a successful clear the list is reloaded from page 1, so it shows
                        // what the server now holds.
                        resetAndLoad();
                        break;
                    case 2: // 清空失败
                        ToastUtil.show(InfoInvitedActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                    // Both runnables send this code, so it resets every loading indicator
                    // whichever one sent it.
                    case 100: // 网络不可用
                        ToastUtil.show(InfoInvitedActivity.this, "网络不可用，请检查网络连接");
                        isLoading = false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadFooter);// 移除底部下拉状态图
                        break;
                    case 101: // 获取更多成功
                        noHintLayout.setVisibility(View.GONE);
                        // Appends the page stored in notices to the items already shown.
                        adapter.addItems(notices);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        isLoading = false;
                        listView.removeFooterView(loadFooter);// 移除底部下拉状态图
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102: // 获取更多信息失败
                        isLoading = false;
                        // With no current user, the main tab opens and the method returns before
                        // the loading views are hidden.
                        if (AppSession.currentUser ==null) {
                            openMainTab();
                            return;
                        }
                        // The hint is shown only when nothing is listed at all; a failed later
                        // page leaves the shown items in place.
                        if (adapter ==null || adapter.getCount()==0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadFooter);// 移除底部下拉状态图
                        break;
                    case 104:// 已加载到底部，没有更多数据了
                        // 在底部添加一条数据已加载完毕..
                        listView.addFooterView(endFooter);
                        reachedEnd = true;
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown while updating the views is logged and dropped, so the
                // handler keeps running.
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    // 获取信息
    public Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoInvitedActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                // Requests one page of notices in the interview-invitation category for the
                // current pageIndex.
                notices = api.getJobNotices("" , "邀请面试" , pageIndex , pageSize);
                if (notices != null && !notices.isEmpty()) {
                    messageHandler.sendEmptyMessage(101);
                    // For example, 5 items with pageSize 8 send 101 and then 104; 8 items send 101
                    // and move pageIndex to the next page.
                    if (notices.size() < pageSize) {
                        messageHandler.sendEmptyMessage(104);// 数据小于PAGE_SIZE表明后面已经没有数据了
                    } else {
                        pageIndex++;
                    }
                } else {
                    // A null or empty reply is treated as a failure, which shows the empty hint
                    // when the list has no items.
                    messageHandler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("邀请面试", e.toString());
                // Exceptions go down the same path as an empty reply, so isLoading is still
                // cleared.
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    // 清空消息
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoInvitedActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                result = api.clearJobNotice("" , "邀请面试");
                // Success requires the literal "Y"; any other value, or an exception, sends code
                // 2.
                if (result != null && result.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(1);
                } else {
                    messageHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("清空系统提示消息", e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

}
