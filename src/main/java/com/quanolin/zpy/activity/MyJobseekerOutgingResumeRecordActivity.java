/*
 * Shows the user's sent resume records as a paged list that supports pull-to-refresh. onCreate
 * builds the views and starts reload, which resets paging, clears the adapter and calls loadData.
 * loadData runs loadRunnable on a new thread; it fetches one page from dataSource and posts
 * numeric codes to handler, which updates the views on the main thread. The loading flag keeps
 * scroll-triggered and refresh-triggered loads from overlapping, noMoreData stops further paging,
 * and records carries each fetched page from the worker thread to the handler.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.ResumeRecordAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobOutSendResumeRecordInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerOutgingResumeRecordActivity extends PopupMenuActivity {
    public TitleView titleView;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public View footerLoading;
    public View footerEnd;

    public ResumeRecordAdapter adapter;

    /**
     * Set by handler code 104 after a short page and cleared by reload, so scrolling to the bottom
     * stops requesting pages until the next refresh.
     */
    public boolean noMoreData;
    /**
     * Set to true before every load starts and cleared by handler codes 100, 101 and 102; both the
     * scroll and refresh listeners skip work while it is true.
     */
    public boolean loading;
    /**
     * Written by onScroll and read when scrolling stops, to tell whether the user has reached the
     * last adapter row.
     */
    public int lastVisibleItem;

    /**
     * One-based page number, advanced only after a full page arrives. With pageSize 8, a page of 8
     * rows moves it to 2, while a page of 5 leaves it unchanged and ends paging.
     */
    public int page = 1;
    public int pageSize = 8;

    public RecruitApi2 dataSource;
    /**
     * Written by the worker thread and read by handler code 101, which appends it to the adapter.
     */
    public List<JobOutSendResumeRecordInfo> records;

    public final void initView() {
        titleView = (TitleView) this.findViewById(R.id.outing_resume_record_titleview);
        titleView.setTitleText("外发简历记录");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.outing_resume_record_sw);
        swipeRefresh.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.outing_resume_record_lv);
        //初始化页脚，这里我使用了2个页脚，滑动到底部时根据是否可继续加载切换
        footerLoading = this.getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        footerEnd = this.getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        //初始化列表，这个要无论如何都先要初始化好，因为后续网络加载到的数据源需要指定到这个Adapter
        adapter = new ResumeRecordAdapter(this);
        listView.setAdapter(adapter);

        //为listview设置滚动事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Visible positions run from firstVisibleItem to firstVisibleItem + visibleItemCount -
            // 1; for example, first 0 with 6 visible gives 5.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当前最后可见的一项的索引
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            // Uses adapter.getCount(), which counts only data rows, so with 8 records the bottom
            // is reached when lastVisibleItem equals 7.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //适配器最后一项的索引
                int lastItemIndex = adapter.getCount() - 1;
                //如果达到底部，并且满足 空闲状态 、 可加载更多数据、 当前没有任何加载动作
                if (scrollState == SCROLL_STATE_IDLE
                        && lastVisibleItem == lastItemIndex
                        && !noMoreData
                        && !loading) {
                    //listview滑动到底部之后，先显然页脚
                    listView.addFooterView(footerLoading);
                    //切换加载状态，为加载状态
                    loading = true;
                    //触发加载行为
                    loadData();
                }
            }
        });

        //为SwipeRefreshLayout绑定一个下拉刷新行为的监听器，到时手指下拉列表，下拉时会触发这个事件
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // If a load is already running, the refresh is ignored, and the spinner is turned off
            // when that load's result message is handled.
            @Override
            public void onRefresh() {
                //为了避免重复的调用刷新事件，这里采用了线程锁的方式
                synchronized (this) {
                    if (!loading) {
                        //切换状态为等待加载状态
                        loading = true;
                        //触发重载行为
                        reload();
                    }
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_outging_resume_record);

        // Must be created before reload, because loadRunnable calls it on the worker thread.
        this.dataSource = new RecruitApi2();

        this.initView();
        this.initViews();
        // Set before the first reload so that scroll and refresh events are ignored until the
        // first page is handled.
        this.loading = true;
        this.reload();
    }

    /**
     * Runs on the main thread and is the only place where views change after a load. Code 100
     * means no network, 101 means rows arrived, 102 means an empty result or an error, and 104
     * means the last page was reached.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        listView.removeFooterView(footerLoading);
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(MyJobseekerOutgingResumeRecordActivity.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 102:
                        // With no current user, it calls openMainTab and returns without resetting
                        // loading or the refresh spinner.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        } else {
                            // An empty later page leaves the rows already shown in place and shows
                            // the hint only when the adapter holds no rows.
                            if (adapter != null && adapter.getCount() != 0) {
                                noHintLayout.setVisibility(View.GONE);
                            } else {
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("没有找到相关的外发简历记录哦~");
                            }
                            loadingLayout.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                            listView.removeFooterView(footerLoading);
                        }
                        break;
                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        adapter.addRecords(records);
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(footerLoading);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // Sent right after 101 whenever a page is shorter than pageSize, so the end
                    // footer follows the last rows.
                    case 104:
                        listView.addFooterView(footerEnd);
                        noMoreData = true;
                        break;
                }
            } catch (Exception e) {
                // Exceptions thrown while updating the views are logged and then dropped, so the
                // loading flags may stay unchanged.
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable loadRunnable = new Runnable() {
        public void run() {
            try {
                // Checks the network before any request is made, so an offline device gets code
                // 100 instead of an error from the request.
                if (!NetUtils.isNetworkAvailable(MyJobseekerOutgingResumeRecordActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    records = dataSource.listSentResumeRecords(page, pageSize);
                    if (records != null && !records.isEmpty()) {
                        handler.sendEmptyMessage(101);
                        // A short page means the server has no more rows. Only a full page
                        // advances page for the next scroll load.
                        if (records.size() < pageSize) handler.sendEmptyMessage(104);
                        else ++page;
                    } else handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("我的简外发简历记录历", e.toString());
                // Any failure during the fetch is reported the same way as an empty page, which
                // clears the loading state.
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 重新加载数据
     */
    public final void reload() {

        //移除列表底部的结束页脚
        listView.removeFooterView(footerEnd);
        //将加载动画显示出来，友好体验
        loadingLayout.setVisibility(View.VISIBLE);

        //重设页码为第一页
        page = 1;
        //清空原始数据
        adapter.clearRecords();

        //重置允许再次加载标识
        noMoreData = false;
        //通知数据集有变动
        adapter.notifyDataSetInvalidated();
        //由于是重新加载，因此直接调用loadData就可以了
        loadData();
    }

    /**
     * 加载一页数据
     */
    public final void loadData() {
        //使用Handler+Thread的方式加载数据
        new Thread(loadRunnable).start();
    }


}
