/*
 * Shows a paged list of consume records in a ListView, with three filter tabs, pull-to-refresh and
 * load-more on scroll. Each load runs loader on a new thread, which reads filter and page, calls
 * getPromotionConsumeRecords and posts a result code to handler on the main thread. Every message
 * is tagged with the loadGeneration value the load started with, and reload bumps that value so
 * replies from older loads are dropped. The loading flag stops overlapping requests and is cleared
 * by the handler; endReached stops load-more once a short page arrives.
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

import app.adapter.PayRecordAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.KaitonghuiyuanJiluActivityInfos;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class KaitonghuiyuanJiluActivitys extends PopupMenuActivity implements View.OnClickListener
{
    private TitleView titleView;
    private LinearLayout allLayout  ;
    private TextView allText;
    private LinearLayout havaLayout;
    private TextView havaText;
    private LinearLayout notLayout;
    private TextView notText;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;


    /**
     * Filter string sent with every query; selectFilter sets it to "", "Y" or "N" before
     * reloading.
     */
    private String filter = "";
    private List<KaitonghuiyuanJiluActivityInfos> items;
    private RecruitApi2 dataSource;//招聘相关数据

    private PayRecordAdapter adapter;
    private View loadFooter, endFooter;

    /**
     * Index of the last row on screen, kept current by onScroll and compared with the adapter's
     * last index to decide when to fetch the next page.
     */
    private int lastVisibleIndex;
    /**
     * 1-based number of the next page to request; reload resets it and the handler advances it
     * only after a full page.
     */
    private int page = 1;
    private int pageSize = 8;
    private boolean loading;
    private boolean endReached;
    /**
     * Incremented by reload; a background load copies it at start and sends it in arg1, so results
     * from a load begun before a filter change or refresh no longer match and are ignored.
     */
    private volatile int loadGeneration;//当前加载批次

    /**
     * Runs on the main thread and is the only place that clears loading and adds loader results to
     * the list; arg1 carries the generation, and for code 101 arg2 carries the page step.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            switch (message.what)
            {
                // Code 101 carries a non-empty page in obj. arg2 is 1 for a full page and 0 for a
                // short one, so with pageSize 8 a list of 8 moves page from 1 to 2, while a list
                // of 5 leaves page at 1 and is followed by code 104.
                case 101:
                    if(message.arg1 != loadGeneration) break;
                    items = (List<KaitonghuiyuanJiluActivityInfos>) message.obj;
                    page += message.arg2;
                    noHintLayout.setVisibility(View.GONE);
                    adapter.addRecords(items);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    listView.removeFooterView(loadFooter);
                    loadingLayout.setVisibility(View.GONE);//隐藏加载页面
                    break;
                // Code 100 means no network: loading ends without changing the list or showing the
                // empty hint.
                case 100:
                    if(message.arg1 != loadGeneration) break;
                    loading = false;
                    loadingLayout.setVisibility(View.GONE);//隐藏加载页面
                    refreshLayout.setRefreshing(false);
                    listView.removeFooterView(loadFooter);
                    break;
                // Code 102 follows an empty result or an exception; the empty hint appears only if
                // the adapter holds no rows, so an empty later page keeps the rows already loaded.
                case 102:
                    if(message.arg1 != loadGeneration) break;
                    loading = false;
                    //检查用户登录状态
                    if(AppSession.currentUser == null)
                    {
                        // With no logged-in user it returns before hiding the loading views,
                        // removing the footer or stopping the refresh spinner.
                        openMainTab();
                        return;
                    }

                    if(adapter != null && adapter.getCount() != 0)
                        noHintLayout.setVisibility(View.GONE);
                    else
                    {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的消费记录哦~");
                    }

                    loadingLayout.setVisibility(View.GONE);//隐藏加载页面
                    refreshLayout.setRefreshing(false);
                    listView.removeFooterView(loadFooter);
                    break;
                // Code 104 is sent right after 101 when the page was short; endReached then blocks
                // load-more scrolls until reload clears it.
                case 104:
                    if(message.arg1 != loadGeneration) break;
                    listView.addFooterView(endFooter);
                    endReached = true;
                    break;
                // Code 111 carries no generation check and always restarts from page 1.
                case 111:
                    reload();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.kaitonghuiyuan_jilu_all_ll:
                selectFilter(1);
                break;
            case R.id.kaitonghuiyuan_jilu_hava_ll:
                selectFilter(2);
                break;
            case R.id.kaitonghuiyuan_jilu_not_ll:
                selectFilter(3);
                break;
        }
    }


    private Runnable loader = new Runnable()
    {
        public void run()
        {
            // Captured before any network work, so every message from this run carries the
            // generation that was current when it started.
            final int generation = loadGeneration;
            try
            {
                if(!NetUtils.isNetworkAvailable(KaitonghuiyuanJiluActivitys.this))
                {
                    handler.obtainMessage(100, generation, 0).sendToTarget();
                }
                else
                {
                    List<KaitonghuiyuanJiluActivityInfos> list = dataSource.getPromotionConsumeRecords(filter, page, pageSize);//执行查询获得消费记录
                    if(list != null && !list.isEmpty())
                    {
                        // Sending 0 or 1 in arg2 lets the handler advance page on the main thread
                        // instead of changing it here.
                        handler.obtainMessage(101, generation, list.size() < pageSize ? 0 : 1, list).sendToTarget();

                        if(list.size() < pageSize)
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                    }
                    else
                    {
                        handler.obtainMessage(102, generation, 0).sendToTarget();
                    }
                }
            }
            catch (Exception e)
            {
                Log.v("消费记录", e.toString());
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };


    private void loadInBackground()
    {
        new Thread(loader).start();
    }


    /**
     * The generation is bumped before the adapter is cleared and the thread started, so a reply
     * from the old generation that arrives later fails the arg1 check and cannot add rows to the
     * emptied list. page and filter must be set before the thread starts because it reads them.
     */
    private void reload()
    {
        listView.removeFooterView(endFooter);
        page = 1;
        endReached = false;
        // Set here as well as in the refresh listener, because selectFilter, onCreate and code 111
        // call reload directly.
        loading = true;
        loadGeneration++;
        adapter.clearRecords();
        adapter.notifyDataSetInvalidated();
        loadInBackground();

    }

    //切换搜索条件
    private void selectFilter(final int id)
    {
        // Every tab is first reset to no background and the plain text colour, then the chosen one
        // is highlighted; an id other than 1 to 3 leaves filter unchanged and still reloads.
        allLayout.setBackgroundResource(0);
        havaLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);

        allText.setTextColor(getResources().getColor(R.color.common_three));
        havaText.setTextColor(getResources().getColor(R.color.common_three));
        notText.setTextColor(getResources().getColor(R.color.common_three));

        switch (id)
        {
            case 1:
            {
                filter = "";//设置过滤符
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            }
            case 2:
            {
                filter = "Y";//设置过滤符
                havaLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                havaText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            }
            case 3:
            {
                filter = "N";//设置过滤符
                notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            }
        }
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaitonghuiyuan_jilu);
        dataSource = new RecruitApi2();//招聘相关数据
        initContentViews();
        initViews();
        // reload does not show this view, so only the first load covers the page with it.
        loadingLayout.setVisibility(View.VISIBLE);//显示加载页面
        reload();
    }

    //初始化
    private void initContentViews()
    {
        titleView = findViewById(R.id.kaitonghuiyuan_jilu_titleview);//标题头
        titleView.setTitleText("消费记录");
        allLayout = findViewById(R.id.kaitonghuiyuan_jilu_all_ll);//全部布局
        allText = findViewById(R.id.kaitonghuiyuan_jilu_all_tv);//全部
        havaLayout = findViewById(R.id.kaitonghuiyuan_jilu_hava_ll);//已开通布局
        havaText = findViewById(R.id.kaitonghuiyuan_jilu_hava_tv);//已开通
        notLayout = findViewById(R.id.kaitonghuiyuan_jilu_not_ll);//未开通布局
        notText = findViewById(R.id.kaitonghuiyuan_jilu_not_tv);//未开通
        refreshLayout = findViewById(R.id.kaitonghuiyuan_jilu_sw);//刷新布局
        refreshLayout.setColorSchemeResources(R.color.common_tone);//刷新圆形各种颜色
        listView = findViewById(R.id.kaitonghuiyuan_jilu_lv);//可滑动布局
        // Footers are inflated once and then added or removed as loads start and finish; removing
        // a footer that is not attached returns false and changes nothing.
        loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);//加载布局
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);//加载全部布局

        allLayout.setOnClickListener(this);
        havaLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);

        // The adapter is given the same handler that processes codes 100 to 111.
        adapter = new PayRecordAdapter(this, handler);
        listView.setAdapter(adapter);
        //上下滑动，刷新listview
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Example: with 16 rows lastItemIndex is 15, and onScroll reports 15 when rows 10
                // to 15 are visible (10 + 6 - 1), so stopping there with no load running and no
                // end reached adds the loading footer and fetches the next page.
                int lastItemIndex = adapter.getCount() - 1;//最后一项的位置
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == lastItemIndex && !endReached && !loading)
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
                // The lock is on the listener object; the loading check is what keeps a pull
                // during a running load or load-more from starting a second one, and that load's
                // reply stops the spinner.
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
