/*
 * Shows a paged list of career news articles under eight category tabs, fetching each page on a
 * background thread and applying the result on the main thread through a Handler. resetAndReload
 * empties the list, returns to page 1, bumps loadGeneration and starts loadTask. loadTask
 * snapshots generation, page and category, calls RecruitApi, and posts a message whose arg1
 * carries that generation, so handleMessage drops replies that belong to an older reload.
 * Scrolling idle onto the last row fetches the next page, while pull-to-refresh and tab selection
 * start again from page 1. Tapping a row opens CareerCounselingDetailsActivity with its title and
 * id.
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
import com.quanolin.zpy.adapter.CareerCounselingLvAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.google.android.material.tabs.TabLayout;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CareerCounselingInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class CareerCounselingActivity extends PopupMenuActivity {

    public TitleView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public CareerCounselingLvAdapter adapter;
    public View loadMoreView;

    public TabLayout tabLayout ;

    public View noMoreView;
    /**
     * The 1-based page number the next load will request; it only advances when a full page comes
     * back.
     */
    public int page = 1;
    /**
     * Page size sent to the API; a reply shorter than this is taken as the last page.
     */
    public int pageSize = 8;
    /**
     * True while a page load is in flight; set by the scroll and refresh paths and cleared by
     * replies 100, 101 and 102.
     */
    public boolean loading;
    /**
     * Set by reply 104 and cleared by resetAndReload; while true, scrolling to the bottom fetches
     * nothing more.
     */
    public boolean endReached;
    public RecruitApi model;
    /**
     * Category string sent with every request, replaced by the tab listener before it reloads.
     */
    public String category = "招聘会信息"; //分类
    public List<CareerCounselingInfo> items;
    /**
     * Index of the last visible row, written by onScroll and compared in onScrollStateChanged.
     */
    public int scrollPosition;
    /**
     * Incremented on each reset and read from the loader thread; volatile so that thread sees the
     * current value.
     */
    private volatile int loadGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_counseling);

        model = new RecruitApi();
        setupViews();
        initViews();
        // The loading overlay stays visible until the first reply hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        resetAndReload();
    }

    public final void setupViews() {

        titleView = findViewById(R.id.career_counseling_titleview);
        titleView.setTitleText("职场资讯");
        tabLayout = findViewById(R.id.career_counseling_tablayoutsss);
        swipeRefreshLayout = findViewById(R.id.career_counseling_sw);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = findViewById(R.id.career_counseling_lv);
        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        noMoreView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        adapter = new CareerCounselingLvAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the data rows belong to the load-more or end footer, so clicks on
                // them are ignored.
                if (position >= adapter.getList().size())return;

                Intent intent = new Intent(CareerCounselingActivity.this  , CareerCounselingDetailsActivity.class);
                intent.putExtra("title", adapter.getList().get(position).getNtitle());
                intent.putExtra("id", adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible row 10 with 6 rows on screen gives 15.
                scrollPosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 8 rows, lastScroll is 7, so the next page loads only when row 7 is the last
                // one visible and the list has come to rest.
                int lastScroll = adapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && scrollPosition == lastScroll
                        && !endReached && !loading) {
                    // The spinner footer is added before the load starts and is removed by
                    // whichever reply comes back.
                    listView.addFooterView(loadMoreView);
                    loading = true;
                    loadData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A refresh during a page load starts nothing new; the spinner keeps turning
                    // until that load's reply calls setRefreshing(false).
                    if (!loading) {
                        loading = true;
                        resetAndReload();
                    }
                }
            }
        });

        // Tabs are added in the same order as the cases in onTabSelected, so a tab's position
        // picks its category.
        TabLayout.Tab firstTab = tabLayout.newTab(); //得到tab
        firstTab.setText("招聘会信息"); //设置text
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText("公务员专栏"); //设置text
        tabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText("职场指南"); //设置text
        tabLayout.addTab(thirdTab);

        TabLayout.Tab fourTab = tabLayout.newTab();
        fourTab.setText("人力资源管理"); //设置text
        tabLayout.addTab(fourTab);

        TabLayout.Tab fiveTab = tabLayout.newTab();
        fiveTab.setText("创业专栏"); //设置text
        tabLayout.addTab(fiveTab);

        TabLayout.Tab sixTab = tabLayout.newTab();
        sixTab.setText("猎头资讯"); //设置text
        tabLayout.addTab(sixTab);

        TabLayout.Tab sevenTab = tabLayout.newTab();
        sevenTab.setText("政策法规"); //设置text
        tabLayout.addTab(sevenTab);

        TabLayout.Tab eightTab = tabLayout.newTab();
        eightTab.setText("事业单位"); //设置text
        tabLayout.addTab(eightTab);

        // The listener is registered after every tab has been added, so adding the tabs does not
        // trigger a reload.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("position",""+tab.getPosition());
                // Positions 0 to 7 map to the tab labels; any other position keeps the previous
                // category.
                switch (tab.getPosition()) {
                    case 0:
                        category = "招聘会信息";
                        break;
                    case 1:
                        category = "公务员专栏";
                        break;
                    case 2:
                        category = "职场指南";
                        break;
                    case 3:
                        category = "人力资源管理";
                        break;
                    case 4:
                        category = "创业专栏";
                        break;
                    case 5:
                        category = "猎头资讯";
                        break;
                    case 6:
                        category = "政策法规";
                        break;
                    case 7:
                        category = "事业单位";
                        break;
                    default:
                        break;
                }
                // The loading flag is not checked here; the generation bump in resetAndReload
                // makes a reply still in flight for the old tab be dropped.
                resetAndReload(); //加载数据
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * 重置并加载数据
     */
    public final void resetAndReload() {
        // The end footer and endReached are cleared first, so paging works again for the new list.
        listView.removeFooterView(noMoreView);
        this.page = 1;
        adapter.clear();
        endReached = false;
        adapter.notifyDataSetInvalidated();
        // Bumped before loadData so the new task snapshots the new value and every reply from an
        // earlier task fails the arg1 check.
        loadGeneration++;
        loadData();
    }

    /**
     * Created in a field initializer with no Looper argument, so it runs handleMessage on the
     * thread that built the activity, the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                // For example, a reply tagged 3 arriving after a tab switch raised loadGeneration
                // to 4 is discarded, even on success.
                if (msg.arg1 != loadGeneration) return;
                switch (msg.what){
                    case 101:
                        //加载数据成功
                        items = (List<CareerCounselingInfo>) msg.obj;
                        // A full reply of 8 moves page from 1 to 2; a reply of 5 leaves page
                        // unchanged and is followed by message 104.
                        if (items.size() >= pageSize) page++;
                        noHintLayout.setVisibility(View.GONE);
                        adapter.addSubList(items);
                        adapter.notifyDataSetChanged();//更新ui;
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        //加载数据失败
                        loading = false;
                        // With no logged-in user, a failure leaves via openMainTab instead of
                        // showing the empty hint.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // The empty hint appears only when nothing is listed, so a failed later
                        // page keeps the rows already shown.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的资讯哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                    case 100:
                        //无网络
                        loading = false;
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                    // The task sends 104 right after 101, so the end footer goes below the rows
                    // just appended.
                    case 104://到底啦
                        listView.addFooterView(noMoreView);
                        endReached = true;
                        break;
                }
            }catch (Exception e){
                // Any exception while applying a reply is logged and swallowed, leaving the views
                // as they were.
                Log.i("Exception","handleMessage: "+e.toString());
            }
        }
    };

    /**
     * 加载数据
     */
    public final void loadData() {
        // Each call starts a new thread that runs the one shared loadTask.
        new Thread(loadTask).start();
    }

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // Values are copied at start so a reset during the request cannot mix a new page or
            // category into it; the generation travels back in arg1.
            final int generation = loadGeneration;
            final int requestPage = page;
            final String requestCategory = category;
            try {
                if (!NetUtils.isNetworkAvailable(CareerCounselingActivity.this)) {
                    handler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    List<CareerCounselingInfo> result = model.getCareerCounseling(requestPage, pageSize, requestCategory);
                    // An empty page counts as failure: with 16 articles, page 3 returns nothing,
                    // so 102 is sent and no 104, and endReached stays false.
                    if (result == null || result.isEmpty()) {
                        handler.obtainMessage(102, generation, 0).sendToTarget();
                    } else {
                        handler.obtainMessage(101, generation, 0, result).sendToTarget();
                        //判断当前数据行数，如果小于一页，则说明没有更多数据了
                        if (result.size() < pageSize) {
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("职场资讯", e.toString());
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };
}
