/*
 * Shows a paged list of report entries fetched through RecruitApi2.listMyReports, with
 * pull-to-refresh and load-more on scroll. onCreate builds the views, then refresh resets paging
 * and calls loadData, which runs loadTask on a new thread; loadTask stores a page in the shared
 * items field and posts a status code to handler, which updates the list and footers on the UI
 * thread. The requesting flag, set before each load and cleared by handler, keeps pull and scroll
 * from starting overlapping loads, and endReached stops scroll loading after a short page. Tapping
 * a row opens ResumeActivity for that entry.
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
import app.base.PopupMenuActivity;
import app.adapter.ReportAdapter;
import app.api.RecruitApi2;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseReportInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我的举报
 */
public class MyEnterpriseReportActivity extends PopupMenuActivity {

    /**
     * 标题
     */
    public TitleView titleView;
    /**
     * 滚动刷新
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * 列表
     */
    public ListView listView;
    /**
     * listView底部加载视图
     */
    public View loadingFooter;
    /**
     * listView底部结束视图
     */
    public View endFooter;
    /**
     * 列表适配器
     */
    public ReportAdapter adapter;
    /**
     * 接口服务
     */
    public RecruitApi2 service;
    /**
     * 数据集
     */
    public List<EnterpriseReportInfo> items;
    /**
     * 当前页下标
     */
    public int pageIndex = 1;
    /**
     * 每页大小
     */
    public int pageSize = 8;
    /**
     * 滚动加载是否停止
     */
    public boolean endReached;
    /**
     * 滚动加载列表最后一项可见项的下标
     */
    public int lastVisibleIndex;
    /**
     * 是否正在请求数据
     */
    public boolean requesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_report);

        service = new RecruitApi2();

        initViews();
        initPopupMenu();

        // Set before the first load so a pull or scroll during it cannot start a second one.
        requesting = true;
        refresh();
    }

    /**
     * 初始化视图与监听
     */
    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.report_titleview);
        titleView.setTitleText("我的举报");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.report_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.report_lv);

        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        adapter = new ReportAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows sit after the adapter's items, so a tap on the loading or end footer
                // has a position past the list and is ignored.
                if (position >= adapter.getItems().size())
                    return;
                Intent intent = new Intent(MyEnterpriseReportActivity.this, ResumeActivity.class);
                intent.putExtra("id", adapter.getItems().get(position).getJpid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load more only when scrolling stops with the last adapter row visible; for
                // example with 8 rows (lastIndex 7), first visible 4 and 4 visible gives
                // lastVisibleIndex 7, which matches.
                int itemsLastIndex = adapter.getCount() - 1;
                int lastIndex = itemsLastIndex;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex == lastIndex) {
                    if (!endReached && !requesting) {
                        // The loading footer shows while the page loads; every handler outcome
                        // except 104 removes it.
                        listView.addFooterView(loadingFooter);
                        requesting = true;
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks on the listener object itself, and only starts a refresh when no request
                // is in flight.
                synchronized (this) {
                    if (!requesting) {
                        requesting = true;
                        MyEnterpriseReportActivity.this.refresh();
                    }
                }
            }
        });
    }

    /**
     * 刷新
     */
    public final void refresh() {
        listView.removeFooterView(endFooter);
        // loadingLayout, noHintLayout and tipsText are not declared here, so they are inherited.
        loadingLayout.setVisibility(View.VISIBLE);

        // Back to page 1 with an empty adapter and endReached cleared, so scroll loading works
        // again after the end was reached.
        pageIndex = 1;
        adapter.clearItems();
        endReached = false;
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Each call starts a fresh thread; callers set requesting first so only one runs at a
        // time.
        new Thread(loadTask).start();
    }

    /**
     * 成功获取数据后完成初始化
     * 
     */
    public Handler handler = new Handler() {
        // Created on the main thread with the default looper, so these UI updates run on the UI
        // thread even though loadTask posts from a worker.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101: {// 成功
                        loadingLayout.setVisibility(View.GONE);
                        noHintLayout.setVisibility(View.GONE);
                        // Reads the items field that loadTask wrote just before posting 101, and
                        // appends it to what the adapter already holds.
                        adapter.addItems(items);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        requesting = false;
                        listView.removeFooterView(loadingFooter);
                        break;
                    }
                    case 102: // 错误
                        // With no current user, the main tab opens and the method returns without
                        // clearing requesting or the loading views.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        requesting = false;
                        listView.removeFooterView(loadingFooter);
                        // An empty adapter means the first page brought nothing, so the empty hint
                        // is shown; otherwise only a later page failed and the loaded rows stay.
                        if (adapter == null || adapter.getCount() == 0) { // 没有匹配的
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的举报信息哦~");
                            titleView.setRightText("");
                        } else { // 加载更多失败
                            noHintLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 100: // 网络不可用
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        requesting = false;
                        listView.removeFooterView(loadingFooter);
                        Toast.makeText(MyEnterpriseReportActivity.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 104: // 没有更多数据，显示结束视图
                        // Posted right after 101 for a short page, so the end footer follows the
                        // last rows and endReached blocks further scroll loads.
                        listView.addFooterView(endFooter);
                        endReached = true;
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /**
     * 加载数据线程
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseReportActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                // Runs off the UI thread; pageIndex is read here and advanced below only after a
                // full page.
                items = service.listMyReports(pageIndex, pageSize);
                if (items != null && !items.isEmpty()) {
                    handler.sendEmptyMessage(101);
                    // A page shorter than pageSize marks the end: with pageSize 8, 5 rows send 101
                    // then 104, while 8 rows send 101 and move pageIndex from 1 to 2.
                    if (items.size() < pageSize)
                        handler.sendEmptyMessage(104);
                    else
                        pageIndex++;
                } else {
                    // A null or empty page is reported the same way as a failed request.
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("举报列表", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
