/*
 * Shows a paged list of jobs matched to the id passed in the launching intent, loading each page
 * on a background thread and applying it on the UI thread through a Handler. onCreate reads the
 * extras, builds the list with a header and its footers, then calls refresh, which resets paging
 * and starts the first load. The worker stores the page in the shared jobs field, advances
 * pageIndex and posts message codes that the handler turns into adapter updates and footer
 * changes. The loading flag is set before each load and cleared by the handler, so scrolling and
 * pull-to-refresh start nothing while a load is running.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.JobAutomatchAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobAutomatchInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * loadingLayout, noHintLayout, tipsText and openMainTab are not declared in this class, so they
 * come from PopupMenuActivity or its ancestors.
 */
public class MyJobseekerAutomatchResultActivity extends PopupMenuActivity {

    public TextView stateTextView;

    public ListView listView;
    public SwipeRefreshLayout refreshLayout;

    public View headView;
    public View loadingFooter;
    public View endFooter;

    public RecruitApi2 dataSource;
    public JobAutomatchAdapter adapter;
    public List<JobAutomatchInfo> jobs;

    public TitleView titleView;

    public String targetId = "";

    public String jobTitle = "";

    /**
     * One-based page number sent to the API; it advances only after a full page arrives, so a
     * short or failed page is requested again with the same number.
     */
    public int pageIndex = 1;
    public int pageSize = 8;

    public int lastVisibleItem;
    /**
     * Set once a short page arrives and cleared by refresh; while set, scrolling loads nothing
     * more.
     */
    public boolean endShown;
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_automatch_result);
        targetId = getIntent().getStringExtra("id");
        jobTitle = getIntent().getStringExtra("name");
        dataSource = new RecruitApi2();
        initContentViews();
        initViews();
        // Raised before the first load so that a scroll stop or pull during it cannot start a
        // second thread.
        loading = true;
        refresh();
    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.automatch_result_titleview);
        titleView.setTitleText("匹配职位");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.automatch_result_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.automatch_result_lv);
        headView = getLayoutInflater().inflate(R.layout.my_jobseeker_automatch_result_head, null, false);
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);//显示底部加载的view
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);//显示底部加载完成的view
        stateTextView = (TextView) headView.findViewById(R.id.automatch_result_state_tv);
        if (!jobTitle.equals(""))
            stateTextView.setText(jobTitle);
        // The header takes list position 0, which the click handler relies on when it maps
        // positions to adapter indices.
        listView.addHeaderView(headView);//加载头部
        adapter = new JobAutomatchAdapter(this);
        listView.setAdapter(adapter);//显示条目
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //++ 每一项的点击事件
                if (position == 0) {//点击的是头部时直接返回
                    return;
                } else if (position > adapter.getMatches().size()) {//点击底部的时候直接返回，下标从0开始
                    return;
                } else {
                    Intent intent = new Intent(MyJobseekerAutomatchResultActivity.this, PositionDetailsActivity.class);
                    // Subtracting 1 skips the header, so position 1 reads match index 0.
                    intent.putExtra("title", adapter.getMatches().get(position - 1).getCjob());
                    intent.putExtra("ID", adapter.getMatches().get(position - 1).getId());
                    intent.putExtra("tg", "");
                    startActivity(intent);
                }
            }
        });
        //滑动停止时加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any idle scroll state starts the next page, whatever row is visible, as long as
                // the end has not been reached and no load is running.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && !endShown
                        && !loading) {

                    listView.addFooterView(loadingFooter);//显示正在加载更多
                    loading = true;
                    startLoadThread();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    if (!loading) {
                        Log.i("isRefresh", loading + "");
                        loading = true;
                        refresh();
                    }
                }
            }
        });
    }

    // 消息类型
    private static final int LOAD_SUCCESS = 101;
    private static final int LOAD_FAIL = 102;
    private static final int NETWORK_ERROR = 100;
    private static final int ADD_FOOTER = 104;


    /**
     * Each call runs the same runnable on a new thread, which reads pageIndex and targetId when it
     * runs, not when it is started.
     */
    public final void startLoadThread() {
        new Thread(loadRunnable).start();
    }

    /**
     * Clears the end footer, the matches and the end flag, and rewinds to page 1 before loading,
     * so the next result replaces the old list instead of extending it.
     */
    public final void refresh() {
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clearMatches();
        endShown = false;
        adapter.notifyDataSetInvalidated();
        startLoadThread();
    }

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the activity, which
     * is the UI thread, and all view changes happen there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            try {
                switch (m.what) {
                    case LOAD_SUCCESS:
                        noHintLayout.setVisibility(View.GONE);
                        //绑定数据
                        adapter.addMatches(jobs);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case LOAD_FAIL:
                        // With no logged-in user it opens the main tab and returns without the
                        // cleanup below.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // The "no matches" hint appears only when nothing is listed; a failure on
                        // a later page keeps the rows already shown.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的匹配职位哦~");
                            titleView.setRightText("");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        loading = false;
                        break;
                    case NETWORK_ERROR:
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        loading = false;
                        break;
                    // Sent after LOAD_SUCCESS from the same worker, so it is handled after that
                    // page has been added.
                    case ADD_FOOTER:
                        listView.addFooterView(endFooter);
                        endShown = true;
                        break;
                    default:
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    //后台线程加载数据
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerAutomatchResultActivity.this)) {
                    handler.sendEmptyMessage(NETWORK_ERROR);
                    return;
                } else {
                    jobs = dataSource.getAutomatchJobs(pageIndex, pageSize, targetId);
                    // A null or empty page counts as a failure, so when the last full page is
                    // exactly 8 jobs, the next request gets LOAD_FAIL and no end footer is added.
                    if (jobs == null || jobs.isEmpty()) {
                        handler.sendEmptyMessage(LOAD_FAIL);
                    } else {
                        handler.sendEmptyMessage(LOAD_SUCCESS);
                        // With pageSize 8, a page of 8 moves pageIndex from 1 to 2, while a page
                        // of 5 adds the end footer and leaves pageIndex at 1.
                        if (jobs.size() < pageSize) {
                            handler.sendEmptyMessage(ADD_FOOTER);
                        } else {
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("自动匹配", e.toString());
                // Any error from the API call is reported as a failed load, so the handler still
                // clears the loading flag and the spinners.
                handler.sendEmptyMessage(LOAD_FAIL);
            }
        }
    };
}
