/*
 * Shows paged urgent job listings below a fixed header row, with pull-to-refresh and load-more on
 * scroll. loader runs on a new thread, stores the fetched page in the items field, advances page
 * after a full page and signals handler with an empty message. handler then appends items to the
 * adapter on the main thread. The handler clears loading, while reload clears endReached and
 * restarts from page 1.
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

import app.adapter.RecruitmentAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.LatestRecruitmentInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 急聘职位
 */
public class LatestRecruitmentActivity extends PopupMenuActivity
{

    private TitleView titleView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View headView;

    /**
     * Written by the loader thread and read by handler for code 101, so the rows appended are
     * whatever the latest fetch stored here.
     */
    private List<LatestRecruitmentInfo> items;
    private RecruitmentAdapter adapter;
    private RecruitApi dataSource;


    private View loadFooter, endFooter;

    /**
     * Next page to request; reload sets it to 1 and loader increments it on its own thread after a
     * full page.
     */
    private int page = 1;
    private int pageSize = 8;

    private int lastVisibleIndex;
    private boolean loading;
    private boolean endReached;

    /**
     * Exceptions from list or view updates are caught and only logged. Codes 100 and 102 share one
     * path: no network, an empty page or a failed query all end loading and leave the list as it
     * is.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            try
            {
                switch (message.what)
                {
                    case 101:
                        adapter.addItems(items);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadFooter);
                        loadingLayout.setVisibility(View.GONE);//隐藏加载页面
                        break;
                    case 100:
                    case 102:
                        loadingLayout.setVisibility(View.GONE);//隐藏加载页面
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadFooter);
                        break;
                    case 104:
                        listView.addFooterView(endFooter);
                        endReached = true;
                        break;
                }
            }
            catch (Exception e)
            {
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };


    private Runnable loader = new Runnable()
    {
        public void run()
        {
            try
            {
                if(!NetUtils.isNetworkAvailable(LatestRecruitmentActivity.this))
                {
                    handler.sendEmptyMessage(100);
                }
                else
                {
                    items = dataSource.getLatestRecruitments(page, pageSize);//执行查询获得信息
                    if(items != null && !items.isEmpty())
                    {
                        handler.sendEmptyMessage(101);

                        // With pageSize 8, a page of 8 moves page from 1 to 2; a page of 5 sends
                        // 104 after 101, so the end footer follows the last rows.
                        if(items.size() < pageSize)
                            handler.sendEmptyMessage(104);
                        else
                            page++;
                    }
                    else
                    {
                        handler.sendEmptyMessage(102);
                    }
                }
            }
            catch (Exception e)
            {
                Log.v("急聘职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };


    private void loadInBackground()
    {
        new Thread(loader).start();
    }


    /**
     * loading is not set here: onRefresh sets it before calling, while the call from onCreate
     * leaves it false.
     */
    private void reload()
    {
        listView.removeFooterView(endFooter);
        // Both the first load and each pull-to-refresh go through here, so both show the full-page
        // loading view.
        loadingLayout.setVisibility(View.VISIBLE);//显示加载页面
        page = 1;
        adapter.clearItems();
        endReached = false;
        adapter.notifyDataSetInvalidated();
        loadInBackground();

    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_recruitment);
        dataSource = new RecruitApi();//招聘相关数据
        initContentViews();
        initViews();
        reload();
    }

    /**
     * 初始化
     */
    private void initContentViews()
    {
        titleView = findViewById(R.id.latest_recruitment_titleview);//标题栏
        titleView.setTitleText("急聘职位");
        refreshLayout = findViewById(R.id.latest_recruitment_sw);//刷新布局
        refreshLayout.setColorSchemeResources(R.color.common_tone);//刷新圆形各种颜色
        listView = findViewById(R.id.latest_recruitment_lv);
        loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        // The header takes list position 0, so adapter row n sits at list position n + 1.
        headView = getLayoutInflater().inflate(R.layout.latest_recruitment_head, null);//头
        listView.addHeaderView(headView);

        adapter = new RecruitmentAdapter(this);
        listView.setAdapter(adapter);
        //点击打开一个对应的页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                Intent intent;
                // Position 0 is the header and opens the advanced search page; every other
                // position maps to an adapter row by subtracting 1.
                if(position == 0){
                    //跳转到高级搜索页
                    intent = new Intent(LatestRecruitmentActivity.this, AdvancedSearch.class);
                }else{
                    // Positions past the last row, such as footers, are ignored: with 8 rows,
                    // position 8 opens row 7 and position 9 returns.
                    if(position > adapter.getItems().size()){
                        return;
                    }
                    //跳转到对应的详情页面
                    intent = new Intent(LatestRecruitmentActivity.this, PositionDetailsActivity.class);
                    intent.putExtra("title",adapter.getItems().get(position-1).getCjob());
                    intent.putExtra("ID",adapter.getItems().get(position-1).getJid());
                    // The detail page receives getCjob under "title", getJid under "ID", and "tg"
                    // set to "Y".
                    intent.putExtra("tg","Y");
                }
                startActivity(intent);
            }
        });

        //上下滑动，刷新listview
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Example: 8 rows and 1 header give lastItemIndex 7, and the last row sits at list
                // position 8, which onScroll reports when positions 3 to 8 are visible (3 + 6 -
                // 1).
                int lastItemIndex = adapter.getCount() - 1;//最后一项的位置
                // 列表带有头部，可见位置需加上头部数量
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == lastItemIndex + listView.getHeaderViewsCount() && !endReached && !loading)
                {
                    listView.addFooterView(loadFooter);
                    loading = true;
                    loadInBackground();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
            }
        });
        //尝试刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The lock is on the listener object; the loading check stops a second reload from
                // starting while a load or load-more is still running.
                synchronized (this)
                {
                    if(!loading)
                    {
                        loading = true;
                        reload();
                    }
                }
            }
        });
    }

}
