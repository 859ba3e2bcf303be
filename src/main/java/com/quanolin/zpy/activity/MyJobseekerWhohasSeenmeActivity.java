/*
 * Shows a paged list of the companies that viewed the user's resume, with all/unread/read tabs,
 * pull-to-refresh and load-more on scroll. resetAndLoad clears the adapter, sets page back to 1
 * and increments loadGeneration, then fetchData runs loadRunnable on a new thread. That thread
 * calls getJobWhoHasSeenMe with the current filter, page and pageSize and posts messages tagged
 * with the generation in arg1. handleMessage drops any message whose generation no longer matches,
 * so a request started before a refresh or a tab change cannot add rows to the new list.
 * loadingMore and noMoreData decide when scrolling may start another load, and page advances only
 * when a full page arrives.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.WhoHasSeenMeAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobWhoHasSeenMeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 简历被查看 activity
 */
public class MyJobseekerWhohasSeenmeActivity extends PopupMenuActivity implements OnClickListener {
    /**
     * 标题栏
     */
    private TitleView titleView;
    /**
     * 状态筛选：全部
     */
    private LinearLayout allLayout;
    /**
     * Recoloured by filterByStatus to mark the selected tab; notTv and haveTv work the same way.
     */
    private TextView allTv;
    /**
     * 筛选状态：未读
     */
    private LinearLayout notLayout;
    private TextView notTv;
    /**
     * 筛选状态：已读
     */
    private LinearLayout haveLayout;
    private TextView haveTv;
    /**
     * 过滤条件
     */
    private String filter = "";
    /**
     * 刷新控件
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * 列表对象
     */
    private ListView listView;

    /**
     * One-based page number sent to the API. It is reset to 1 by resetAndLoad and advanced in
     * handleMessage.
     */
    private int page = 1;
    /**
     * 一页加载数量
     */
    private int pageSize = 8;
    /**
     * 加载更多视图
     */
    private View loadMoreView;
    /**
     * Footer shown once the server returns a short page; resetAndLoad removes it.
     */
    private View endView;

    private RecruitApi2 apiClient;
    private WhoHasSeenMeAdapter adapter;
    /**
     * True while a scroll-triggered or refresh load is running. Cases 100, 101 and 102 clear it,
     * which lets scrolling or refresh start the next load.
     */
    private boolean loadingMore;
    /**
     * Adapter position of the last visible row, kept up to date by onScroll and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * 列表数据源
     */
    private List<JobWhoHasSeenMeInfo> jobList;
    /**
     * true 表示没有更多数据
     */
    private boolean noMoreData;
    /**
     * 当前加载批次，重置列表时递增
     */
    private volatile int loadGeneration;
    /**
     * 消息处理对象
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Generation check: a reply from a request started before the last resetAndLoad
            // carries an older arg1 and is ignored.
            if (msg.arg1 != loadGeneration) {
                return; // 已过期的加载结果
            }
            try {
                switch (msg.what) {
                    case 101:
                        jobList = (List<JobWhoHasSeenMeInfo>) msg.obj;
                        // Example: with pageSize 8, a reply of 8 items moves page from 1 to 2,
                        // while a reply of 5 leaves page as is, and the runnable also posts 104.
                        if (jobList.size() >= pageSize) {
                            page++;
                        }
                        noHintLayout.setVisibility(View.GONE);
                        // Items are appended, so load-more pages build on earlier ones; only
                        // resetAndLoad clears the adapter.
                        adapter.addItems(jobList);
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                        loadingMore = false;
                        // The load-more footer may not be attached (for example on a refresh);
                        // ListView then simply returns false.
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        // No logged-in user: the main tab is opened and the list is left
                        // untouched.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // The empty-state hint only appears when nothing is listed, so a failed or
                        // empty load-more keeps the rows already shown.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的咨询记录哦~\n记录了您的简历最近被哪些登录本系统的企业所浏览，仅保留最近一个月记录哦");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadMoreView);
                        break;
                    case 100:
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadMoreView);
                        break;
                    case 104:
                        // Posted right after 101 from the same thread, so it is handled after that
                        // page is added. noMoreData then blocks scroll loads until resetAndLoad
                        // clears it.
                        listView.addFooterView(endView);
                        noMoreData = true;
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /**
     * 加载线程
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Captured before the request so that every message from this run carries the batch it
            // belongs to, even if resetAndLoad increments loadGeneration meanwhile.
            final int generation = loadGeneration;
            try {
                // 先判断网络是否可用
                if (NetUtils.isNetworkAvailable(MyJobseekerWhohasSeenmeActivity.this) == false) {
                    // 网络不可用
                    // 发空消息 类型消息为100
                    handler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    List<JobWhoHasSeenMeInfo> result = apiClient.getJobWhoHasSeenMe(filter, page, pageSize);
                    // An empty list is treated like a failure. Example: with 16 rows in total and
                    // pageSize 8, page 3 returns nothing, so 102 is sent, the two full pages stay
                    // on screen and no end footer is added.
                    if (result != null && !result.isEmpty()) {
                        handler.obtainMessage(101, generation, 0, result).sendToTarget();
                        // Example: 3 items with pageSize 8 means this is the last page, so 104
                        // follows 101.
                        if (result.size() < pageSize) {
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(102, generation, 0).sendToTarget();
                    }
                }
            } catch (Exception e) {
                Log.v("谁看过我", e.toString());
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_whohas_seenme);
        apiClient = new RecruitApi2();
        initViews150();
        initViews();
        // First load for the default "all" filter, with page 1 and an empty list.
        resetAndLoad();
    }

    @Override
    public void onClick(View view) {
        // Local code, shadowing the field; filterByStatus maps 1, 2 and 3 to the field's "", "N"
        // and "Y".
        int filter = 0;
        switch (view.getId()) {
            case R.id.whohas_seenme_all_ll:
                filter = 1;
                break;
            case R.id.whohas_seenme_not_ll:
                // 未读
                filter = 2;
                break;
            case R.id.whohas_seenme_hava_ll:
                // 已读
                filter = 3;
                break;
        }
        // A view id not listed above leaves the code at 0, so no reload happens.
        if (filter > 0) {
            filterByStatus(filter);
        }
    }


    private void initViews150() {
        titleView = (TitleView) findViewById(R.id.whohas_seenme_titleview);
        titleView.setTitleText("谁看过我");
        //全部
        allLayout = (LinearLayout) findViewById(R.id.whohas_seenme_all_ll);
        allTv = (TextView) findViewById(R.id.whohas_seenme_all_tv);
        //未读
        notLayout = (LinearLayout) findViewById(R.id.whohas_seenme_not_ll);
        notTv = (TextView) findViewById(R.id.whohas_seenme_not_tv);
        //已读
        haveLayout = (LinearLayout) findViewById(R.id.whohas_seenme_hava_ll);
        haveTv = (TextView) findViewById(R.id.whohas_seenme_hava_tv);
        //刷新控件
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.whohas_seenme_sw);
        swipeRefresh.setColorSchemeResources(R.color.common_tone);
        //列表控件
        listView = (ListView) findViewById(R.id.whohas_seenme_lv);
        //加载更多
        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load,
                null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        allLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);
        haveLayout.setOnClickListener(this);
        adapter = new WhoHasSeenMeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows sit after the items, so a tap on the load or end footer is ignored
                // here.
                if (position >= adapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyJobseekerWhohasSeenmeActivity.this, EnterpriseDetailsActivity.class);
                // The tapped row's getJcid value is passed to the details screen under the "ID"
                // key.
                intent.putExtra("ID", adapter.getItems().get(position).getJcid());
                startActivity(intent);
            }
        });

        // set on scroll listener
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // adapter.getCount counts only data rows. Example: with 8 rows and no footer, the
                // last row has index 7, and a scroll that stops with lastVisibleItem 7 triggers a
                // load.
                int itemsLastIndex = adapter.getCount() - 1;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
                    // Both flags must be false, so a single request runs at a time and nothing is
                    // fetched after the last page.
                    if (!MyJobseekerWhohasSeenmeActivity.this.noMoreData && !MyJobseekerWhohasSeenmeActivity.this.loadingMore) {
                        MyJobseekerWhohasSeenmeActivity.this.listView.addFooterView(loadMoreView);
                        MyJobseekerWhohasSeenmeActivity.this.loadingMore = true;
                        fetchData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 3 and 5 visible rows give 3 + 5 − 1 = 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // Check page loading state again...
                    if (!MyJobseekerWhohasSeenmeActivity.this.loadingMore) {
                        MyJobseekerWhohasSeenmeActivity.this.loadingMore = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void fetchData() {
        // A new thread on every call; only the loadingMore and noMoreData checks in the callers
        // keep these from overlapping.
        new Thread(loadRunnable).start();
    }

    /**
     * 刷新时重置数据
     */
    private void resetAndLoad() {
        // Dropping the end footer and clearing noMoreData lets scroll loads work again for the new
        // list.
        listView.removeFooterView(endView);
        loadingLayout.setVisibility(View.VISIBLE);
        noMoreData = false;
        page = 1;
        // Increments the generation before the new request, so handleMessage discards late replies
        // from older requests.
        loadGeneration++;
        adapter.clear();
        // Tells the list that the old rows are gone before the new page arrives.
        adapter.notifyDataSetInvalidated();
        fetchData();
    }

    /**
     * 点击状态后，重新加载
     *
     * @param filter
     */
    private void filterByStatus(int filter) {
        // Every tab is reset to the unselected look first, so only the tab chosen below ends up
        // highlighted.
        allLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);
        haveLayout.setBackgroundResource(0);
        allTv.setTextColor(getResources().getColor(R.color.common_three));
        notTv.setTextColor(getResources().getColor(R.color.common_three));
        haveTv.setTextColor(getResources().getColor(R.color.common_three));
        switch (filter) {
            case 1:
                // An empty filter requests all records; "N" and "Y" below request the unread and
                // read ones.
                this.filter = "";
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allTv.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 2:
                this.filter = "N";
                notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notTv.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                this.filter = "Y";
                haveLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                haveTv.setTextColor(getResources().getColor(R.color.common_tone));
                break;
        }
        // Any tab tap, even on the tab already selected, reloads from page 1 with the new filter.
        resetAndLoad();
    }
}
