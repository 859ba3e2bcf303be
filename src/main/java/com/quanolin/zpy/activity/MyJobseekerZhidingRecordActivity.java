/*
 * Shows a paged list of consumption records under three filter tabs. Each page loads on a new
 * background thread, and the result is applied on the main thread through a message handler. A tab
 * switch, a pull refresh or message 111 all go through resetAndLoad, which returns to page 1,
 * empties the adapter and bumps a generation counter. Each load tags its messages with the
 * generation it started under, so the handler drops replies from superseded loads. Scrolling idle
 * onto the last row requests the next page until a short page marks the end.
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
import app.adapter.PaymentRecordAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MyJobseekerZhidingRecordInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerZhidingRecordActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public LinearLayout allLayout;
    public TextView allText;
    public LinearLayout haveLayout;
    public TextView haveText;
    public LinearLayout notLayout;
    public TextView notText;

    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View loadingFooter;
    public View endFooter;

    public PaymentRecordAdapter adapter;
    public List<MyJobseekerZhidingRecordInfo> records;
    public RecruitApi2 dataSource;

    /**
     * Adapter position of the bottom visible row, refreshed on every scroll and compared with the
     * last record index once scrolling stops.
     */
    public int lastVisibleItem;
    /**
     * True while a next-page load or pull refresh is in flight, so no second one starts; cleared
     * by the handler's 100, 101 and 102 cases.
     */
    public boolean loadingMore;
    /**
     * Set by message 104 and cleared by resetAndLoad; while true, scrolling to the bottom requests
     * nothing.
     */
    public boolean reachedEnd;
    /**
     * Empty for all records, "Y" or "N" for the other tabs; passed as the filter argument of
     * listConsumptionRecords.
     */
    public String statusFilter = "";
    /**
     * Page number of the next request; reset to 1 by resetAndLoad and advanced only when a full
     * page arrives.
     */
    public int page = 1;
    public int pageSize = 8;
    /**
     * Incremented by every resetAndLoad; volatile because the loader thread reads it.
     */
    private volatile int loadGeneration;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 111 always passes. Others are dropped when tagged with an older generation,
            // e.g. a load started under generation 3 whose reply arrives after a tab switch raised
            // it to 4.
            if (msg.what != 111 && msg.arg1 != loadGeneration) {
                return;
            }
            switch (msg.what) {
                case 100:
                    // No network: only the indicators and loading footer are cleared, and the list
                    // keeps what it shows.
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    loadingMore = false;
                    listView.removeFooterView(loadingFooter);
                    break;
                case 101:
                    records = (List<MyJobseekerZhidingRecordInfo>) msg.obj;
                    // With pageSize 8, a reply of 8 rows moves page from 1 to 2. A reply of 5
                    // leaves page unchanged, and a 104 message follows.
                    if (records.size() >= pageSize) {
                        page++;
                    }
                    noHintLayout.setVisibility(View.GONE);
                    // Rows are appended so later pages extend the list; resetAndLoad empties the
                    // adapter before page 1.
                    adapter.addRecords(records);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    loadingMore = false;
                    listView.removeFooterView(loadingFooter);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102:
                    // Without a logged-in user this calls openMainTab and returns before any view
                    // state is reset.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    // The empty hint appears only when nothing is listed, so an empty later page
                    // leaves the earlier rows in view.
                    if (adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的消费记录哦~");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    loadingMore = false;
                    listView.removeFooterView(loadingFooter);
                    break;
                case 104:
                    listView.addFooterView(endFooter);
                    reachedEnd = true;
                    break;
                case 111:
                    // Carries no generation tag, so any holder of this handler can force a full
                    // reload.
                    resetAndLoad();
                    break;
            }
        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Snapshots taken at thread start keep the request tied to the filter, page and
            // generation current when it began.
            final int generation = loadGeneration;
            final String filter = statusFilter;
            final int requestPage = page;
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerZhidingRecordActivity.this)) {
                    handler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    List<MyJobseekerZhidingRecordInfo> result = dataSource.listConsumptionRecords(filter, requestPage, pageSize);
                    if (result == null || result.isEmpty()) {
                        handler.obtainMessage(102, generation, 0).sendToTarget();
                    } else {
                        handler.obtainMessage(101, generation, 0, result).sendToTarget();
                        // Posted after the 101 message on the same queue, so the end footer goes
                        // in after the rows are appended.
                        if (result.size() < pageSize) {
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("消费记录", e.toString());
                // Any failure in the request is shown the same way as an empty result.
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_zhiding_record);
        dataSource = new RecruitApi2();
        // Must run before resetAndLoad, which needs the list view and adapter created here.
        findViews();
        initViews();
        // Stays visible until the first reply reaches the handler.
        loadingLayout.setVisibility(View.VISIBLE);
        resetAndLoad();
    }

    public final void findViews() {
        titleView = findViewById(R.id.jobseeker_zhiding_record_titleview);
        titleView.setTitleText("消费记录");
        allLayout = findViewById(R.id.jobseeker_zhiding_record_all_ll);
        allText = findViewById(R.id.jobseeker_zhiding_record_all_tv);
        haveLayout = findViewById(R.id.jobseeker_zhiding_record_hava_ll);
        haveText = findViewById(R.id.jobseeker_zhiding_record_hava_tv);
        notLayout = findViewById(R.id.jobseeker_zhiding_record_not_ll);
        notText = findViewById(R.id.jobseeker_zhiding_record_not_tv);
        refreshLayout = findViewById(R.id.jobseeker_zhiding_record_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = findViewById(R.id.jobseeker_zhiding_record_lv);
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        allLayout.setOnClickListener(this);
        haveLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);

        adapter = new PaymentRecordAdapter(this, handler);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. first visible 3 with 5 rows on screen gives 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Index of the last record, e.g. 7 for 8 records; the footer is not counted.
                int count = adapter.getCount() - 1;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Requests the next page only when scrolling stopped on the last record, the
                    // end was not reached and no load is running.
                    if (lastVisibleItem == count && !reachedEnd && !loadingMore) {
                        // Stays until one of the handler's 100, 101 or 102 cases removes it.
                        listView.addFooterView(loadingFooter);
                        loadingMore = true;
                        loadData();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A pull during a next-page load is ignored; loadingMore is cleared again by
                    // the handler's 100, 101 and 102 cases.
                    if (!loadingMore) {
                        loadingMore = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }

    public final void loadData() {
        // Every call starts a fresh thread; only loadingMore and the generation check keep
        // overlapping loads apart.
        new Thread(loadRunnable).start();
    }

    public final void resetAndLoad() {
        // A new result set may have more pages, so the end marker goes.
        listView.removeFooterView(endFooter);
        page = 1;
        reachedEnd = false;
        adapter.clearRecords();
        adapter.notifyDataSetInvalidated();
        // Raised after the adapter is cleared, so replies from earlier loads, queued or still in
        // flight, are discarded.
        loadGeneration++;
        loadData();
    }

    public final void selectTab(int type) {
        // All three tabs are reset to plain, and then only the chosen one is highlighted.
        allLayout.setBackgroundResource(0);
        haveLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);
        allText.setTextColor(getResources().getColor(R.color.common_three));
        haveText.setTextColor(getResources().getColor(R.color.common_three));
        notText.setTextColor(getResources().getColor(R.color.common_three));
        // A type other than 1 to 3 leaves the filter unchanged but still reloads.
        if (type == 1) {
            statusFilter = "";
            allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            allText.setTextColor(getResources().getColor(R.color.common_tone));
        } else if (type == 2) {
            statusFilter = "Y";
            haveLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            haveText.setTextColor(getResources().getColor(R.color.common_tone));
        } else if (type == 3) {
            statusFilter = "N";
            notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            notText.setTextColor(getResources().getColor(R.color.common_tone));
        }
        resetAndLoad();
    }

    @Override
    public void onClick(View v) {
        // Each tab layout maps to its selectTab type; other views are ignored.
        switch (v.getId()) {
            case R.id.jobseeker_zhiding_record_all_ll:
                selectTab(1);
                break;
            case R.id.jobseeker_zhiding_record_hava_ll:
                selectTab(2);
                break;
            case R.id.jobseeker_zhiding_record_not_ll:
                selectTab(3);
                break;
            default:
                break;
        }
    }
}
