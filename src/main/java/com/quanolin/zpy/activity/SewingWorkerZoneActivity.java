/*
 * Shows a paged list of worker-zone entries with pull-to-refresh and load-more on scroll. reload
 * resets paging, clears the adapter and calls runLoadTask, which runs loadTask on a new thread.
 * loadTask fetches one page into the shared workers field and posts a message code, and the
 * handler applies that code on the main thread. pageIndex advances only after a full page; a short
 * page posts 104, which sets endReached so scrolling stops asking for more. loadingMore and
 * endReached decide whether the scroll and refresh listeners may start a load.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.WorkerZoneAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SewingWorkerZoneInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class SewingWorkerZoneActivity extends PopupMenuActivity {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public WorkerZoneAdapter adapter;

    public View headView;
    public View loadingFooter;
    public View endFooter;

    // 最后一个可见项的位置
    public int scrollPosition;
    /**
     * Set to true when any load starts (reload, scroll or refresh) and cleared by handler codes
     * 100, 101 and 102; while it is true, neither listener starts another load.
     */
    public boolean loadingMore;
    /**
     * Set by code 104 when a page shorter than pageSize arrives and cleared by reload; it blocks
     * any further scroll loading.
     */
    public boolean endReached;

    // 搜索条件
    public String keyword = "";
    // 当前页数
    public int pageIndex = 1;
    // 当前页数据量
    public int pageSize = 8;

    // 专区接口
    public RecruitApi zoneApi;
    // 专区信息
    public List<SewingWorkerZoneInfo> workers;


    /**
     * Created while the activity is constructed, so it is bound to the main thread; loadTask posts
     * codes here so view changes run on that thread. Codes 100, 101 and 102 end a load by stopping
     * the spinner, clearing loadingMore and removing the loading footer.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 102:   // 加载失败或无数据
                        // With no current user, a failed load switches to the main tab, and the
                        // early return skips hiding the loading views.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }

                        loadingLayout.setVisibility(View.GONE);

                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        break;

                    case 101:
                        // Appends rather than replaces, so pages accumulate; reload clears the
                        // adapter first so page 1 starts from empty. workers was assigned by
                        // loadTask before this message was posted.
                        adapter.addItems(workers);
                        adapter.notifyDataSetChanged();

                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    case 100:   // 网络不可用
                        loadingLayout.setVisibility(View.GONE);

                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        Toast.makeText(SewingWorkerZoneActivity.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;

                    // Sent right after 101 for the same short page: with pageSize 8 and 5 results,
                    // 101 adds the 5 rows and then 104 appends the end footer.
                    case 104:
                        // 增加“无更多数据”布局
                        listView.addFooterView(endFooter);
                        endReached = true;
                        break;
                }

            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sewing_worker_zone);


        // 初始化接口
        zoneApi = new RecruitApi();

        // reload uses listView and adapter, so initLayout must run before it.
        initLayout();
        initViews();

        reload();
    }


    /**
     * 初始化布局
     */
    public final void initLayout() {
        titleView = (TitleView) findViewById(R.id.worker_zone_titleview);
        titleView.setTitleText("普工专区");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.worker_zone_sw);
        //指定下拉刷新进度条的颜色
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.worker_zone_lv);
        //初始化“更多加载”布局
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        // 初始化ListView
        headView = getLayoutInflater().inflate(R.layout.worker_zone_head, null);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);

        adapter = new WorkerZoneAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Position 0 is the header view, so a tap on it opens the search screen instead of
                // an entry.
                if (position == 0) {
                    intent = new Intent(SewingWorkerZoneActivity.this, AdvancedSearch.class);
                    intent.putExtra("isjobseeker", false);
                } else {
                    // Positions past the item count belong to footers: with 8 items, rows 1 to 8
                    // are items and position 9 returns here.
                    if (position > adapter.getItems().size()) {
                        return;
                    }

                    intent = new Intent(SewingWorkerZoneActivity.this, ResumeActivity.class);
                    // Subtracts 1 because the header takes position 0.
                    intent.putExtra("id", adapter.getItems().get(position - 1).getId());
                    intent.putExtra("rid", "");
                }
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row, counted with the header and footers included.
                scrollPosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastIndex = adapter.getCount() - 1;// 数据集最后一项的索引
                // Loads only once scrolling stops with the last visible row at or past lastIndex:
                // if getCount returns 8, lastIndex is 7 and showing position 7 or later triggers a
                // load.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && scrollPosition >= lastIndex
                        && !endReached // 不是最后一页数据
                        && !loadingMore // 不在加载数据
                        ) {
                    // 列表滑动加载
                    listView.addFooterView(loadingFooter);
                    // Set before the thread starts, so later idle events cannot start a second
                    // load.
                    loadingMore = true;
                    runLoadTask();
                }
            }
        });

        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When a load is already running, the refresh is skipped; that load's handler
                // message still stops the spinner the pull started.
                synchronized (this) {
                    //刷新时暂时禁用滑动到底部的加载更多的逻辑
                    if (!loadingMore) {
                        loadingMore = true;
                        reload();
                    }
                }
            }
        });
    }

    /**
     * 加载数据任务
     */
    public final void runLoadTask() {
        // Each call starts a fresh thread running the same Runnable, which writes the shared
        // workers and pageIndex fields.
        new Thread(loadTask).start();
    }

    /**
     * 数据加载线程
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a network connection, the thread posts 100 and returns without touching
                // pageIndex.
                if (!NetUtils.isNetworkAvailable(SewingWorkerZoneActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                Log.i("pageIndex", pageIndex + "");
                // 加载专区信息
                workers = zoneApi.getSewingWorkerZone(keyword, pageIndex, pageSize);
                if (workers != null && !workers.isEmpty()) {
                    handler.sendEmptyMessage(101);
                    // 判断是否已加载所有数据
                    if (workers.size() < pageSize) {
                        handler.sendEmptyMessage(104);
                    } else {
                        pageIndex++;
                    }
                } else {
                    // An empty result, a null result or an exception posts 102 and leaves
                    // pageIndex unchanged, so a later scroll asks for the same page again.
                    handler.sendEmptyMessage(102);
                }


            } catch (Exception e) {
                Log.v("普工专区", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 立即重新加载更新数据
     */
    public final void reload() {
        // Removing the end footer and clearing endReached lets scroll loading work again after a
        // reset.
        listView.removeFooterView(endFooter);
        // loadingLayout is inherited; it stays visible until the handler hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        pageIndex = 1;
        // Set to true before loading page 1, so the listeners don't start a second load while this
        // one runs.
        loadingMore = true;
        adapter.clearItems();
        endReached = false;
        adapter.notifyDataSetInvalidated();

        // 加载数据
        runLoadTask();
    }
}
