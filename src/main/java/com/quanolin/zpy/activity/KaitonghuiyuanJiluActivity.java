/*
 * Shows a paged list of consumption records, filtered by one of three status tabs, with
 * pull-to-refresh and load-more on scroll. reload resets paging and clears the adapter, then
 * loadTask runs on a background thread, calls the API with the current status, page and pageSize,
 * and posts the outcome to handler as messages tagged with the fetch generation. handler runs on
 * the main thread and applies only messages whose generation matches the latest one: it appends
 * items, advances page and clears the loading indicators. The loading and endReached flags decide
 * when another page may be requested.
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
import app.api.RecruitApi2;
import app.adapter.VipOrderAdapter;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.KaitonghuiyuanJiluActivityInfos;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class KaitonghuiyuanJiluActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public LinearLayout allLayout;
    public TextView allText;
    public LinearLayout havaLayout;
    public TextView havaText;
    public LinearLayout notLayout;
    public TextView notText;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;

    public VipOrderAdapter adapter;
    public List<KaitonghuiyuanJiluActivityInfos> records;
    public RecruitApi2 api;

    /**
     * Filter passed to the API: empty for the first tab, "Y" or "N" for the others, and set by
     * selectStatus.
     */
    public String status = "";
    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    public int page = 1;
    public int pageSize = 8;

    /**
     * Index of the last visible row, updated on every scroll and compared with the adapter's last
     * index to decide when to load more.
     */
    public int scrollPosition;
    public View loadingFooter;//加载更多布局
    public View endFooter;//到底了布局
    public boolean endReached;//是否到底了
    public boolean loading; //是否正在加载
    /**
     * Bumped by each reload. Every fetch tags its messages with the value it saw at start, so
     * handler drops results from a fetch started before a later reload; it is volatile because the
     * background thread reads it.
     */
    private volatile int fetchGeneration;//当前加载批次

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaitonghuiyuan_jilu);
        api = new RecruitApi2();
        initContentViews();
        initViews();
        // The full-screen loading view stays until handler gets message 100, 101 or 102.
        loadingLayout.setVisibility(View.VISIBLE);//加载中
        reload();//刷新数据
    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.kaitonghuiyuan_jilu_titleview);
        titleView.setTitleText("消费记录");

        allLayout = (LinearLayout) findViewById(R.id.kaitonghuiyuan_jilu_all_ll);
        allText = (TextView) findViewById(R.id.kaitonghuiyuan_jilu_all_tv);
        havaLayout = (LinearLayout) findViewById(R.id.kaitonghuiyuan_jilu_hava_ll);
        havaText = (TextView) findViewById(R.id.kaitonghuiyuan_jilu_hava_tv);
        notLayout = (LinearLayout) findViewById(R.id.kaitonghuiyuan_jilu_not_ll);
        notText = (TextView) findViewById(R.id.kaitonghuiyuan_jilu_not_tv);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.kaitonghuiyuan_jilu_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.kaitonghuiyuan_jilu_lv);
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        allLayout.setOnClickListener(this);
        havaLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);

        // The handler is given to the adapter, so messages the adapter sends reach the same
        // handleMessage switch, such as 111 to reload.
        adapter = new VipOrderAdapter(this, handler);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView absListView, int i) {
                int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引
                // Load more only when scrolling stops with the last row visible, no end marker
                // shown and no fetch running. E.g. with 8 items, first visible 3 and 5 visible,
                // scrollPosition is 7, which equals the last index 7, so page 2 is requested.
                if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollPosition == itemsLastIndex &&
                        !endReached && !loading) {
                    // The progress footer is removed by handler on 100, 101 or 102. loading is set
                    // before the thread starts, so a second idle event cannot start another fetch.
                    listView.addFooterView(loadingFooter);
                    loading = true;
                    startFetchThread();
                }
            }

            @Override public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                           int totalItemCount) {
                scrollPosition = firstVisibleItem + visibleItemCount - 1;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a fetch is running; the spinner is then stopped by
                // whichever handler branch finishes that fetch.
                synchronized (this) {
                    if(!loading) {
                        loading = true;
                        reload();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab maps to a status index for selectStatus; other ids are ignored.
        switch (view.getId()) {
            case R.id.kaitonghuiyuan_jilu_all_ll://全部
                selectStatus(1);
                break;
            case R.id.kaitonghuiyuan_jilu_hava_ll:
                selectStatus(2);
                break;
            case R.id.kaitonghuiyuan_jilu_not_ll:
                selectStatus(3);
                break;
        }
    }

    /**
     * 开启加载数据线程
     */
    public final void startFetchThread() {
        // A new thread per fetch; results come back only through handler messages, so views are
        // touched only on the main thread.
        new Thread(loadTask).start();
    }

    /**
     * 刷新
     */
    public final void reload() {
        // The end footer is removed and endReached reset so load-more works again. The generation
        // is bumped before the thread starts so any older fetch is ignored, and the list is
        // cleared so page 1 replaces rather than appends.
        listView.removeFooterView(endFooter);
        page = 1;
        endReached = false;
        loading = true;
        fetchGeneration++;
        adapter.clearItems();
        adapter.notifyDataSetInvalidated();
        startFetchThread();
    }

    /**
     * 选择状态
     */
    public final void selectStatus(int param) {
        // All three tabs get the plain look first, then only the chosen one gets the underline and
        // accent color. An unknown param leaves status unchanged and no tab highlighted, but still
        // reloads.
        allLayout.setBackgroundResource(0);
        havaLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);
        allText.setTextColor(getResources().getColor(R.color.common_three));
        havaText.setTextColor(getResources().getColor(R.color.common_three));
        notText.setTextColor(getResources().getColor(R.color.common_three));
        switch (param) {
            case 1:
                status = "";
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 2:
                status = "Y";
                havaLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                havaText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                status = "N";
                notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
        }
        reload();
    }

    /**
     * 加载数据线程
     */
    public Runnable loadTask = new Runnable() {
        @Override public void run() {
            // Captured once at the start; handler compares it with the current value.
            final int generation = fetchGeneration;
            try {
                if(!NetUtils.isNetworkAvailable(KaitonghuiyuanJiluActivity.this)) {
                    // 100 means no network: indicators are cleared and the list is left as it is.
                    handler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    List<KaitonghuiyuanJiluActivityInfos> result = api.getVipPromotionRecords(status, page, pageSize);
                    if(result != null && !result.isEmpty()) {
                        // arg2 is 1 for a full page and 0 for a short one, and handler adds it to
                        // page. With pageSize 8, 8 rows move page from 1 to 2; 5 rows keep page at
                        // 1 and also send 104 to show the end footer.
                        handler.obtainMessage(101, generation, result.size() < pageSize ? 0 : 1, result).sendToTarget();
                        if(result.size() < pageSize) {
                            // Sent after 101 to the same handler, so the items are appended before
                            // the end footer is added.
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    } else {
                        // A null result, an empty result and any exception all end as 102.
                        handler.obtainMessage(102, generation, 0).sendToTarget();
                    }
                }
            } catch (Exception e) {
                Log.v("消费记录", e.toString());
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };

    public Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // A newer reload has started since this fetch began, so its result is ignored.
                    if(msg.arg1 != fetchGeneration) break;
                    loadingLayout.setVisibility(View.GONE);//初始化加载布局
                    refreshLayout.setRefreshing(false);//关闭刷新
                    listView.removeFooterView(loadingFooter);
                    loading = false;//未加载
                    break;
                case 101:
                    if(msg.arg1 != fetchGeneration) break;
                    records = (List<KaitonghuiyuanJiluActivityInfos>) msg.obj;
                    // Advances only on a full page, per the arg2 that loadTask set.
                    page += msg.arg2;
                    noHintLayout.setVisibility(View.GONE);
                    adapter.addItems(records);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);//关闭刷新
                    loading = false;//未加载
                    listView.removeFooterView(loadingFooter);//移除加载更多布局
                    loadingLayout.setVisibility(View.GONE);//初始化加载布局
                    break;
                case 102:
                    if(msg.arg1 != fetchGeneration) break;
                    // With no current user, the main tab is opened and the method returns before
                    // the loading indicators are cleared.
                    if(AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    // The empty hint shows only when nothing is listed, so a failed load-more
                    // keeps existing rows visible.
                    if(adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);//没有数据布局
                        tipsText.setText("没有找到相关的消费记录哦~");
                    } else {
                        noHintLayout.setVisibility(View.GONE);//没有数据布局
                    }
                    loadingLayout.setVisibility(View.GONE);//初始化加载布局
                    refreshLayout.setRefreshing(false);//关闭刷新
                    listView.removeFooterView(loadingFooter);
                    loading = false;//未加载
                    break;
                case 104:
                    if(msg.arg1 != fetchGeneration) break;
                    // The scroll listener stops requesting pages until reload clears endReached.
                    listView.addFooterView(endFooter);
                    endReached = true;
                    break;
                case 111:
                    // 111 carries no generation check and always starts a fresh reload.
                    reload();
                    break;
            }
        }
    };
}
