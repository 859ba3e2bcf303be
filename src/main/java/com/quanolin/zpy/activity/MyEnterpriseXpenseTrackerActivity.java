/*
 * Shows a paged list of an enterprise's expense records with three filter tabs (all, "Y", "N"),
 * pull-to-refresh, and loading of the next page when scrolling stops on the last row. Every load
 * runs loadTask on a new thread. loadTask fetches one page through RecruitApi2 using the shared
 * statusFilter, pageIndex and pageSize, then posts result codes to handler on the main thread.
 * resetAndLoad bumps loadGeneration before each fresh load, and every message carries the
 * generation it started under in arg1. handler drops messages whose generation no longer matches,
 * so a late page from an old filter is never appended to the new list.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.ExpenseTrackerAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseXpenseTrackerInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 企业的消费记录
 */
public class MyEnterpriseXpenseTrackerActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;                      //顶部栏
    public LinearLayout allLayout;                   //全部和对应的背景
    public TextView allText;                         //全部和对应的文字
    public LinearLayout haveLayout;                  //已消费和对应的背景
    public TextView haveText;                        //已消费和对应的文字
    public LinearLayout notLayout;                   //未消费和对应的背景
    public TextView notText;                         //未消费和对应的文字

    public SwipeRefreshLayout refreshLayout;         // 下拉刷新
    public ListView listView;                        //下拉刷新的列表
    public View loadingFooter;                       // 加载进度
    public View endFooter;                            //数据已全部加载完毕
    public ExpenseTrackerAdapter adapter;            //刷新列表的适配器
    public List<EnterpriseXpenseTrackerInfo> records; //消费记录的实体类

    /**
     * Empty requests all records; selectFilter sets "Y" or "N" for the other two tabs, and the
     * value goes unchanged into every page request.
     */
    public String statusFilter = "";         //消费状态查询字段
    /**
     * One-based number of the next page to request; resetAndLoad sets it back to 1 and handler
     * advances it only when a full page arrives.
     */
    public int pageIndex = 1;                //页码标记
    /**
     * Also the end threshold: a page holding fewer rows than this is treated as the last one.
     */
    public int pageSize = 8;                 //每页请求的条数
    public RecruitApi2 service;              //接口服务
    /**
     * Blocks overlapping loads; scroll and refresh loads set it, and handler clears it for codes
     * 100, 101 and 102.
     */
    public boolean loading;                  //是否处于加载状态
    public boolean reachedEnd;               //是否已加载全部
    /**
     * Written by onScroll and compared with the adapter's last index to decide whether the bottom
     * of the list is showing.
     */
    public int lastVisible;                  //当前屏幕最后可见列表序号
    /**
     * Incremented by each resetAndLoad on the main thread and read by load threads, hence
     * volatile.
     */
    private volatile int loadGeneration;     //当前加载批次

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_xpense_tracker);
        service = new RecruitApi2();
        initTrackerViews();
        initViews();
        // Shows the full-screen loading indicator for the first page; handler hides it when code
        // 100, 101 or 102 arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        resetAndLoad();
    }

    /**
     * Must run before resetAndLoad, which uses listView and adapter.
     */
    public final void initTrackerViews() {
        titleView=findViewById(R.id.xpense_tracker_titleview);
        titleView.setTitleText("消费记录");
        allLayout=findViewById(R.id.xpense_tracker_all_ll);
        allText=findViewById(R.id.xpense_tracker_all_tv);
        haveLayout=findViewById(R.id.xpense_tracker_hava_ll);
        haveText=findViewById(R.id.xpense_tracker_hava_tv);
        notLayout=findViewById(R.id.xpense_tracker_not_ll);
        notText=findViewById(R.id.xpense_tracker_not_tv);

        refreshLayout=findViewById(R.id.xpense_tracker_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView=findViewById(R.id.xpense_tracker_lv);
        // 底部加载提示和加载完毕提示
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        // Both footers are inflated once and then added or removed as the load state changes.
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        //设置监听事件
        allLayout.setOnClickListener(this);
        haveLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);

        //设置适配器
        adapter = new ExpenseTrackerAdapter(this,handler);
        listView.setAdapter(adapter);

        // 列表条目滚动监听，实现底部自动加载
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItem, int totalItemCount) {
                // Example: firstVisibleItem 3 with 5 rows visible gives lastVisible 7.
                lastVisible = firstVisibleItem + visibleItem - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = adapter.getCount() - 1;
                // Example: with 8 rows loaded, itemsLastIndex is 7, so stopping with lastVisible 7
                // requests the next page, unless the end was reached or a load is running.
                if (scrollState == SCROLL_STATE_IDLE && lastVisible == itemsLastIndex
                        && !reachedEnd && !loading) {
                    // The loading footer stays until handler receives code 100, 101 or 102.
                    listView.addFooterView(loadingFooter);
                    loading = true;
                    loadInBackground();
                }
            }
        });

        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A refresh during a running load is ignored; otherwise it restarts from page
                    // 1 under a new generation.
                    if (!loading) {
                        loading = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Maps each tab to index 1, 2 or 3 for selectFilter; clicks from any other view return
        // without reloading.
        int index = 0;
        switch (v.getId()) {
            case R.id.xpense_tracker_all_ll:
                index = 1;
                break;
            case R.id.xpense_tracker_hava_ll:
                index = 2;
                break;
            case R.id.xpense_tracker_not_ll:
                index = 3;
                break;
            default:
                return;
        }
        selectFilter(index);
    }

    /**
     * 选择消费状态筛选条件
     */
    public final void selectFilter(int index) {
        // All three tabs are reset before the chosen one is highlighted; an index outside 1..3
        // keeps the previous statusFilter but still reloads.
        allLayout.setBackgroundResource(0);
        haveLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);
        allText.setTextColor(getResources().getColor(R.color.common_three));
        haveText.setTextColor(getResources().getColor(R.color.common_three));
        notText.setTextColor(getResources().getColor(R.color.common_three));

        switch (index) {
            case 1:
                statusFilter = "";
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allText.setTextColor(getResources().getColor(R.color.common_tone));
                break;

            case 2:
                statusFilter = "Y";
                haveLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                haveText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                statusFilter = "N";
                notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
        }
        // Every selection restarts from page 1, including a tap on the tab already selected.
        resetAndLoad();
    }
    /**
     * 在后台加载消费记录
     */
    public final void loadInBackground() {
        // Each call starts a separate thread; loadTask reads statusFilter and pageIndex when it
        // runs, not when it is started.
        new Thread(loadTask).start();
    }
    /**
     * 重置变量并加载第一页
     */
    public final void resetAndLoad() {
        // Removing the end footer and clearing reachedEnd lets scrolling request pages again for
        // the new list.
        listView.removeFooterView(endFooter);
        // Incrementing first makes any reply from an earlier load stale, so it is discarded rather
        // than mixed into the cleared list.
        loadGeneration++;
        pageIndex = 1;
        reachedEnd = false;
        adapter.clear();
        adapter.notifyDataSetInvalidated();
        loadInBackground();
    }

    /**
     * 加载任务
     */
    public Runnable loadTask = new Runnable() {

        @Override
        public void run() {
            // Only the generation is captured up front; the filter and page number are read from
            // the fields during the request.
            final int generation = loadGeneration;
            try {
                if (NetUtils.isNetworkAvailable(MyEnterpriseXpenseTrackerActivity.this)) {
                    // 联网获取消费记录实体列表
                    List<EnterpriseXpenseTrackerInfo> result = service.getEnterpriseExpenseRecords(statusFilter, pageIndex, pageSize,"new");
                    // An empty or null page and any exception both report 102, which handler
                    // treats as "nothing more loaded".
                    if (result == null || result.isEmpty()) {
                        handler.obtainMessage(102, generation, 0).sendToTarget(); //没有加载到数据
                    } else {
                        handler.obtainMessage(101, generation, 0, result).sendToTarget(); //数据加载成功
                        // Example: with pageSize 8, a page of 5 sends 101 and then 104; a page of
                        // 8 sends only 101. Both go to the same handler in order.
                        if (result.size() < pageSize) {
                            // 更新全部加载完毕
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                } else
                    // 网络不可用
                    handler.obtainMessage(100, generation, 0).sendToTarget();
            } catch (Exception e) {
                Log.v("消费记录", e.toString());
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };

    /**
     * 异步消息处理
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Example: switching tabs while page 2 loads moves the generation from 3 to 4, so the
            // reply tagged 3 is ignored.
            if (msg.what != 111 && msg.arg1 != loadGeneration) {
                return; // 已过期的加载结果
            }
            switch (msg.what) {
                case 100: //网络不可用
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    listView.removeFooterView(loadingFooter);
                    break;
                case 101: //数据加载成功
                    // Holds only the page just received; the adapter accumulates all rows.
                    records = (List<EnterpriseXpenseTrackerInfo>) msg.obj;
                    // A short page leaves pageIndex unchanged, and the 104 that follows stops
                    // further requests.
                    if (records.size() >= pageSize) {
                        // 更新页码标记
                        pageIndex++;
                    }
                    noHintLayout.setVisibility(View.GONE);
                    adapter.addItems(records);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    listView.removeFooterView(loadingFooter);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102://没有加载到数据
                    // With no signed-in user this opens the main tab and returns without clearing
                    // loading or the indicators.
                    if (AppSession.currentUser == null) {
                        // 未登录到首页
                        openMainTab();
                        return;
                    } else {
                        // The empty-state tip appears only when no rows are loaded; a failed later
                        // page keeps the rows already shown.
                        if (adapter == null || adapter.getCount() == 0) {
                            // 没有加载到数据提示
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消费记录哦~");
                        } else {
                            // 已有数据则隐藏提示
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadingFooter);
                    }
                    break;
                case 104:
                    // 标记全部加载完毕，添加底部提示
                    listView.addFooterView(endFooter);
                    reachedEnd = true;
                    break;
                case 111:
                    resetAndLoad();
                    break;
            }
        }
    };
}
