/*
 * Shows the signed-in user's job browsing records as a paged list. Each page is fetched on a
 * background thread and applied on the main thread through a Handler keyed by message codes. The
 * first load, pull-to-refresh and scrolling to the last row all end in loadRecords, and
 * refreshData resets to page 1 first. The fields pageIndex, records, loading and noMoreData carry
 * state between the worker and the Handler, with loading guarding against overlapping fetches.
 * Tapping a row opens the position details screen for that record.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.JobBrowsingAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobBrowsingRecordInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * Uses loadingLayout, noHintLayout and tipsText inherited from PopupMenuActivity, so initBaseViews
 * must run before the Handler touches them.
 */
public class MyJobseekerBrowsinghistoryActivity extends PopupMenuActivity {
    //标题
    public TitleView titleView;
    //刷新布局控件
    public SwipeRefreshLayout refreshLayout;
    //列表
    public ListView listView;
    //适配器
    public JobBrowsingAdapter adapter;
    //底部加载更多布局
    public View loadingFooter;
    //底部加载完成布局
    public View endFooter;

    //第几页
    public int pageIndex=1;
    //请求条目
    public int pageSize=8;

    /**
     * Created in onCreate before the first fetch and used by loadRunnable off the main thread.
     */
    public RecruitApi2 client;

    //记录列表
    public List<JobBrowsingRecordInfo> records;

    //判断是否没有更多数据
    public boolean noMoreData;

    //判断是否正在加载列表
    public boolean loading;

    //最后出现的位置
    public int lastVisiblePosition;

    //初始化View
    public final void initViews(){
        //找到控件
        titleView = (TitleView) findViewById(R.id.browsing_history_titleview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.browsing_history_sw);
        listView = (ListView) findViewById(R.id.browsing_history_lv);
        //标题
        titleView.setTitleText("浏览记录");
        //刷新布局控件
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        //底部加载请求布局
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        //底部加载完成布局
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        //设置适配器
        adapter = new JobBrowsingAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("111","111");
                // Positions at or past the item count belong to the loading or end footer, so taps
                // there open nothing.
                if(position>=adapter.getItems().size()){
                    return;
                }

                Intent intent = new Intent(MyJobseekerBrowsinghistoryActivity.this, PositionDetailsActivity.class);
                intent.putExtra("title",adapter.getItems().get(position).getJjob());
                // The detail screen gets the company job id under "ID" and an empty "tg" extra.
                intent.putExtra("ID",adapter.getItems().get(position).getJcompanyjobid());
                intent.putExtra("tg","");
                startActivity(intent);
            }
        });

        //判断ListView是否发生滑动
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Index of the last data row. For example, with 8 items count is 7, and if rows 3
                // to 7 are visible, onScroll gives 3+5-1=7, so stopping there starts the next
                // page.
                int count = adapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE &&
                        lastVisiblePosition == count &&
                        !noMoreData &&
                        !loading) {//正在加载
                    // The loading footer stays until the Handler removes it in case 100, 101 or
                    // 102.
                    listView.addFooterView(loadingFooter);
                    loading = true;
                    loadRecords();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisiblePosition= firstVisibleItem+visibleItemCount-1;
            }
        });
        //刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips a pull-to-refresh while a page fetch is still running, so two fetches
                // never share pageIndex and records.
                synchronized (this) {
                    if (!loading) {
                        loading = true;
                        refreshData();
                    }
                }
            }
        });
    }

    //刷新页面数据
    public final void refreshData() {
        // Drops the end footer so the reloaded list can page again after an earlier last page.
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clearItems();
        noMoreData = false;
        // The adapter is emptied before the fetch, so the list shows no stale rows while page 1
        // loads.
        adapter.notifyDataSetInvalidated();
        loadRecords();
    }

    public final void loadRecords() {
        new Thread(loadRunnable).start();
    }

    public Runnable loadRunnable =new Runnable() {
        @Override
        public void run() {
            try {
                if(!NetUtils.isNetworkAvailable(MyJobseekerBrowsinghistoryActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    // The result goes into the shared records field, which case 101 of the Handler
                    // later appends to the adapter.
                    records = client.getJobBrowsingRecords(pageIndex, pageSize);
                    if (null == records || records.isEmpty()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        // 101 is sent before 104, so the rows are appended before the end footer
                        // is added.
                        handler.sendEmptyMessage(101);
                        // A short page means no more data. With pageSize 8, a page of 5 sends 104
                        // and leaves pageIndex as it is, while a full page of 8 moves pageIndex to
                        // the next page.
                        if(records.size()<pageSize){
                            handler.sendEmptyMessage(104);
                        }
                        else{
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("浏览记录", e.toString());
                // Any failure in the request is handled like an empty result.
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Message codes: 100 means no network, 101 a page of records, 102 an empty or failed fetch,
     * and 104 the last page was reached.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        //加载更多刷新适配器
                        noHintLayout.setVisibility(View.GONE);
                        adapter.addItems(records);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading=false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    case 100:
                        loading=false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;

                    case 102:
                        loading=false;
                        // A logged-out user is sent to the main tab, and the return skips hiding
                        // the loading views.
                        if (AppSession.currentUser==null){//未登录
                            openMainTab();
                            return;
                        }else {
                            // The empty-state hint shows only when the list has no rows, so an
                            // empty later page keeps the rows already loaded.
                            if (null==adapter||adapter.getCount()==0){//未查询到数据
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("没有找到相关的浏览记录哦~\n记录了您最近登录后浏览过的职位，浏览职位记录仅保留最近一周信息哦~");
                                titleView.setRightText("");
                            } else {
                                noHintLayout.setVisibility(View.GONE);
                            }
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;

                    case 104:
                        listView.addFooterView(endFooter);
                        noMoreData = true;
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
        setContentView(R.layout.activity_my_jobseeker_browsinghistory);
        client = new RecruitApi2();
        initViews();
        initBaseViews();
        // loading is set before refreshData so that a pull-to-refresh during the first load is
        // ignored.
        loadingLayout.setVisibility(View.VISIBLE);
        loading = true;
        refreshData();
    }
}
