/*
 * Shows a paged list of agreed notices with pull-to-refresh, load-more when the list scrolls to
 * its last row, and a confirm popup that clears every such notice. Network work runs in loadTask
 * and clearTask on new threads. Their results come back to the main thread as integer codes sent
 * to the handler, which updates the adapter, footers and spinners. The threads and the handler
 * share page, loading, reachedEnd, noticeList and result. Every load path sets loading to true
 * before it starts, and only handler codes 100, 101 and 102 set it back to false.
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

import app.adapter.InfoNoticeAdapter2;
import app.api.InfoService;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class InfoAgreedActivity extends PopupMenuActivity {

    private TitleView titleView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View loadingFooter, endFooter;

    /**
     * page is the next page to request; it starts at 1 and moves forward only after a full page
     * arrives. pageSize, 8, is both the request size and the threshold for spotting the last page.
     */
    private int page = 1, pageSize = 8;
    private InfoService api;
    /**
     * Written by loadTask on a background thread and read by the handler when it gets code 101.
     */
    private List<InfoNoticeInfo> noticeList;
    private InfoNoticeAdapter2 adapter;
    private boolean loading, reachedEnd;// 是否正在加载，以及是否已经到了数据最后一页了
    /**
     * Compared in onScrollStateChanged with the adapter's last index to decide whether to load the
     * next page.
     */
    private int lastVisiblePosition;// 记录最后可见项的位置


    private View popupContentView;
    private PopupWindow popupWindow;
    private TextView dialogText, cancelView, confirmView;
    private LinearLayout confirmLayout;
    /**
     * Holds the clear response so that handler case 2 can show the server's message.
     */
    private CommonJsonResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_agreed);

        api = new InfoService();

        initContentViews();
        initPopup();
        initViews();
        // Set before the first load so that scroll and refresh triggers are ignored until the
        // handler reports a result.
        loading = true;
        resetAndLoad();
    }

    /**
     * 初始化弹框
     */
    private void initPopup() {
        popupContentView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The popup and confirmLayout fill the screen, so a tap away from the text buttons lands
        // on confirmLayout, which dismisses the popup just as cancel does.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogText = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box);
        cancelView = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmView = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        confirmLayout = (LinearLayout) popupContentView.findViewById(R.id.pw_common_ll);

        dialogText.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");

        cancelView.setOnClickListener(popupClickListener);
        confirmView.setOnClickListener(popupClickListener);
        confirmLayout.setOnClickListener(popupClickListener);
    }

    /**
     * 初始化控件
     */
    private void initContentViews() {
        titleView = (TitleView) findViewById(R.id.refusedto_notice_titleview);
        titleView.setTitleText("同意通知");
        titleView.setRightVisible(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(clearClickListener);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refusedto_notice_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = (ListView) findViewById(R.id.refusedto_notice_lv);
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        adapter = new InfoNoticeAdapter2(this);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 3 and 6 rows visible, the last visible
                // position is 8.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Footers are added to the ListView, not the adapter, so this index counts notice
                // rows only. With 8 notices loaded, the index is 7, and the next page loads once
                // row 7 is visible and scrolling has stopped.
                int lastItemIndex = adapter.getCount() - 1;// 最后一项索引
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == lastItemIndex && !reachedEnd && !loading) {
                    // 最后一项可见 且 滚动停下，那就手动加载数据
                    listView.addFooterView(loadingFooter);
                    loading = true;
                    loadData();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A pull made while a load is running starts no reload; the running load's
                    // handler message turns the spinner off.
                    if (!loading) {
                        loading = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }

    private void loadData() {
        // Each call starts a new thread; the result reaches the UI only through the handler's
        // message codes.
        new Thread(loadTask).start();
    }

    /**
     * 重新加载数据，会从第一页开始显示
     */
    private void resetAndLoad() {
        // Clearing the end footer, reachedEnd and page lets paging start over, and clearing the
        // adapter first keeps old rows from mixing with page 1.
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        reachedEnd = false;
        page = 1;
        adapter.clearItems();
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    /**
     * 清空消息
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing listed, a toast is shown instead of the confirm popup.
            if (adapter == null || adapter.getCount() == 0) {
                ToastUtil.show(InfoAgreedActivity.this, "当前暂无数据，无法清空");
            } else {
                popupWindow.showAtLocation(v, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    };

    /**
     * 弹框的事件
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    popupWindow.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    popupWindow.dismiss();
                    // The clear runs off the main thread and reports code 1 or 2, or 100 when the
                    // network is unavailable.
                    new Thread(clearTask).start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception from these UI updates is logged and dropped, so a failed message
            // leaves the screen as it was.
            try {
                switch (msg.what) {
                    case 101:// 成功加载
                        InfoAgreedActivity.this.noHintLayout.setVisibility(View.GONE);
                        // Appends the page rather than replacing the list; resetAndLoad is what
                        // empties the adapter for page 1.
                        adapter.addItems(noticeList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:// 解析远程数据错误，或数据已加载完
                        loading = false;
                        // 如果先前没有任何数据，那么就提示一下啊
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        } else if (adapter == null || adapter.getCount() == 0) {
                            InfoAgreedActivity.this.noHintLayout.setVisibility(View.VISIBLE);
                            InfoAgreedActivity.this.tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            InfoAgreedActivity.this.noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;
                    case 100:// 网络不可用
                        loading = false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;
                    case 104:// 数据已经到底，无需加载更多
                        // Leaves loading alone because code 101, sent just before this code, has
                        // already cleared it.
                        listView.addFooterView(endFooter);
                        reachedEnd = true;
                        break;
                    case 1:
                        ToastUtil.show(InfoAgreedActivity.this, "清空消息成功");
                        // After a successful clear, the list is reloaded from page 1 and shows
                        // whatever remains.
                        resetAndLoad();
                        break;
                    case 2:
                        ToastUtil.show(InfoAgreedActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }

        }
    };

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoAgreedActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Uses the page value current when the thread runs; page is advanced below
                    // only after the handler has been given code 101.
                    noticeList = api.getEnterpriseNotices("", "同意通知", page, pageSize);
                    if (noticeList == null || noticeList.isEmpty()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        handler.sendEmptyMessage(101);
                        // A short page marks the end. For example, 5 of 8 rows sends code 104 and
                        // leaves page unchanged, while 8 of 8 moves page from 1 to 2.
                        if (noticeList.size() < pageSize) {// 已经是最后一页了
                            handler.sendEmptyMessage(104);
                        } else {
                            page++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("拒绝通知", e.toString());
                // Every exception, parse errors included, ends as code 102, so loading is cleared
                // and the empty hint may appear.
                handler.sendEmptyMessage(102);
            }
        }
    };

    private Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoAgreedActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = api.clearEnterpriseNotice("", "同意通知");
                    // Only a success value equal to "Y" counts as cleared; any exception in the
                    // call or the check is caught below and reported as code 2.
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
}
