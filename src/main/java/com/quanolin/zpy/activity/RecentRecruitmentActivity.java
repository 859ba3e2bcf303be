/*
 * Shows two swipeable tabs, one for recruitment postings and one for recent resumes, and loads
 * their data page by page on background threads. Each Runnable checks the network, calls
 * RecruitApi, stores the result in a shared list field and posts a numeric message code. The
 * Handler then applies that result to the adapters, footers and spinners on the main thread. The
 * loading and no-more flags, together with the page counters, keep scroll-to-bottom,
 * pull-to-refresh and tab switches from starting overlapping loads or asking past the last page.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.AppSession;
import app.adapter.RecentRecruitmentAdapter;
import app.adapter.RecentRecruitmentAdapter2;
import app.adapter.WorkerZoneAdapter2;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.LatestRecruitmentInfo;
import com.quanolin.zpy.model.RecentRecruitmentInfo;
import com.quanolin.zpy.model.YourLatestResumeInfo;
import com.quanolin.zpy.view.GestateViewPager;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for the header and search-button clicks itself; list item clicks, paging, scrolling and
 * refresh use anonymous listeners set up in initViews.
 */
public class RecentRecruitmentActivity extends PopupMenuActivity implements View.OnClickListener {

    public LinearLayout recruitmentReturnLl;
    public LinearLayout recentRecruitmentLl;
    public SwipeRefreshLayout refreshLayout;
    public ScrollView scrollView;
    public TextView recentTextView;
    public ImageView recentImageView;
    public LinearLayout newRecruitmentLl;
    public TextView newRecruitmentTv;
    public ImageView newRecruitmentIv;
    public LinearLayout searchPositionLayout;
    public MyGridView positionGridView;
    public MyListView positionListView;
    public LinearLayout leftLl;
    public LinearLayout rightLl;
    public LinearLayout searchTalentsLl;
    public ListView newResumeListView;
    public View bottomLoadView;
    public View bottomEndView;
    public GestateViewPager viewPager;
    /**
     * The two pager pages, inflated once in initViews; index 0 holds the postings and index 1
     * holds the resumes.
     */
    public ArrayList<View> pageViews;
    public RecentRecruitmentAdapter positionAdapter;
    public RecentRecruitmentAdapter2 recentPositionAdapter;
    public WorkerZoneAdapter2 resumeAdapter;
    public RecruitApi recruitmentPresenter;
    /**
     * Each of these three lists is assigned on a worker thread just before a message is posted,
     * and the handler reads it on the main thread to append it to the matching adapter.
     */
    public List<LatestRecruitmentInfo> latestRecruitments;
    public List<RecentRecruitmentInfo> recentRecruitments;
    public List<YourLatestResumeInfo> resumes;
    /**
     * The pager page last reported by onPageSelected.
     */
    public int currentIndex = 0;
    /**
     * 1 means the postings tab and 2 the resumes tab; the scroll and refresh listeners use it to
     * pick which list to page or reload.
     */
    public int currentType = 1;
    /**
     * Next 1-based page to request; it advances only after a full page comes back, so a short or
     * failed page is never skipped.
     */
    public int positionPage = 1;
    public int positionPageSize = 8;
    /**
     * True from the moment a postings load is started until its success, failure or network
     * message arrives; while it is set, scroll and refresh requests are ignored.
     */
    public boolean positionLoading;
    /**
     * Set once a page shorter than positionPageSize arrives and cleared again by refreshPositions.
     */
    public boolean positionNoMore;
    public int resumePage = 1;
    public int resumePageSize = 8;
    public boolean resumeLoading;
    public boolean resumeNoMore;


    /**
     * The Handler is created together with the activity, so these messages are handled on the main
     * thread, where views may be changed. The codes are 4 and 5 for the grid, 101, 102 and 104 for
     * the postings list, 1, 2 and 3 for the resume list, and 100 for no network.
     */
    public Handler handler = new Handler() {

        // 重写handleMessage方法,根据msg中what的值判断是否执行后续操作
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    //加载较新区数据成功
                    case 4:
                        // addItems takes the list that loadLatestRunnable has just stored in
                        // latestRecruitments.
                        positionAdapter.addItems(latestRecruitments);
                        positionAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    //加载较新区数据失败
                    case 5:
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        break;
                    //加载更多职位数据成功
                    case 101:
                        recentPositionAdapter.addItems(recentRecruitments);
                        recentPositionAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        positionLoading = false;
                        // Removes the spinner footer added by the scroll listener; the refresh
                        // path never added one.
                        positionListView.removeFooterView(bottomLoadView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    //加载更多职位数据失败
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        positionLoading = false;
                        positionListView.removeFooterView(bottomLoadView);
                        break;
                    // Sent right after 101 when the page was short, so the items are appended and
                    // the load footer is removed before the end marker goes on.
                    case 104:
                        positionListView.addFooterView(bottomEndView);
                        positionNoMore = true;
                        break;
                    //加载更多简历数据成功
                    case 1:
                        resumeAdapter.addItems(resumes);
                        resumeAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        resumeLoading = false;
                        newResumeListView.removeFooterView(bottomLoadView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    //加载更多简历数据失败
                    case 2:
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        resumeLoading = false;
                        newResumeListView.removeFooterView(bottomLoadView);
                        break;
                    // Unlike 104, no end footer is shown for resumes; only the flag stops further
                    // scroll loads.
                    case 3:
                        resumeNoMore = true;
                        break;
                    //网络不可用
                    case 100:
                        // All three runnables send this code, so both loading flags are cleared
                        // and the load footer is removed from both lists, because the handler
                        // cannot tell which load failed.
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        positionLoading = false;
                        positionListView.removeFooterView(bottomLoadView);
                        resumeLoading = false;
                        newResumeListView.removeFooterView(bottomLoadView);
                        Toast.makeText(RecentRecruitmentActivity.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown while updating the views is logged and swallowed, so one
                // bad update does not crash the activity.
                Log.i("Exception", "handleMessage: " + e.toString());
            }

        }
    };



    /**
     * Always requests page 1 with eight items for the grid, so the grid is refilled rather than
     * paged.
     */
    public Runnable loadLatestRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecentRecruitmentActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // A null or empty result is sent as failure code 5, which only hides the
                    // loading indicators.
                    latestRecruitments = recruitmentPresenter.getLatestRecruitments(1, 8);
                    if (latestRecruitments != null && !latestRecruitments.isEmpty()) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                }
            } catch (Exception e) {
                Log.v("\u8fd1\u671f\u62db\u8058\u4e0a", e.toString());
                handler.sendEmptyMessage(5);
            }

        }

    };


    //加载更过职位
    public final void loadRecentPositions() {
        // Each call starts a new thread; the positionLoading flag set by the callers is what keeps
        // two of these threads from running at once.
        new Thread(loadRecentRunnable).start();
    }

    //加载更过职位的线程
    public Runnable loadRecentRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecentRecruitmentActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Reads positionPage here, on the worker thread, and increments it further
                    // down on the same thread after the success message has been posted.
                    recentRecruitments = recruitmentPresenter.getRecentRecruitments(positionPage, positionPageSize);
                    if (recentRecruitments != null && !recentRecruitments.isEmpty()) {
                        handler.sendEmptyMessage(101);
                        // With a page size of 8, a page of 8 items moves positionPage from 1 to 2,
                        // while a page of 5 sends 104 and leaves positionNoMore to stop further
                        // loads.
                        if (recentRecruitments.size() < positionPageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            positionPage++;
                        }
                    } else {
                        // An empty list is handled like a failure: positionLoading clears but
                        // positionNoMore stays false, so a later scroll to the bottom asks for the
                        // same page again.
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("\u8fd1\u671f\u62db\u8058", e.toString());
                handler.sendEmptyMessage(102);
            }

        }


    };

    /**
     * Shows the loading overlay, empties the grid right away and then refetches it in the
     * background.
     */
    public final void refreshLatestRecruitments() {
        loadingLayout.setVisibility(View.VISIBLE);
        positionAdapter.clear();
        positionAdapter.notifyDataSetInvalidated();
        new Thread(loadLatestRunnable).start();
    }

    /**
     * Restarts the postings list from page 1. The end footer is removed first so an earlier "no
     * more" marker does not stay under the new first page, and positionLoading is set before the
     * thread starts so the scroll listener cannot start a second load.
     */
    public final void refreshPositions() {
        positionListView.removeFooterView(bottomEndView);
        loadingLayout.setVisibility(View.VISIBLE);
        positionLoading = true;
        positionPage = 1;
        recentPositionAdapter.clearItems();
        positionNoMore = false;
        recentPositionAdapter.notifyDataSetInvalidated();
        loadRecentPositions();
    }

    /**
     * Switches the header to the given tab. Both labels are first faded and both indicators
     * hidden, and then only the chosen tab is highlighted. Values other than 1 and 2 leave
     * everything faded and change nothing else.
     */
    public final void showTab(int type) {
        this.currentType = type;
        Log.i("type", "" + this.currentType);
        recentTextView.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        newRecruitmentTv.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        recentImageView.setVisibility(View.INVISIBLE);
        newRecruitmentIv.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                // Moving the pager here also fires onPageSelected when the page actually changes,
                // and that calls showTab again with the same type.
                viewPager.setCurrentItem(0);
                leftLl.setVisibility(View.VISIBLE);
                rightLl.setVisibility(View.GONE);
                recentTextView.setTextColor(getResources().getColor(R.color.common_white));
                recentImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                // Every switch to the resume tab reloads the resume list from page 1, so any
                // earlier paging there is dropped.
                resetResumes();
                leftLl.setVisibility(View.GONE);
                rightLl.setVisibility(View.VISIBLE);
                rightLl.setFocusableInTouchMode(true);
                newRecruitmentTv.setTextColor(getResources().getColor(R.color.common_white));
                newRecruitmentIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void loadResumes() {
        new Thread(loadResumeRunnable).start();
    }

    /**
     * Works like refreshPositions for the resume list: it sets the loading flag, resets the page
     * to 1, clears the adapter and starts a load. It does not remove any footer.
     */
    public final void resetResumes() {
        resumeLoading = true;
        resumePage = 1;
        resumeAdapter.clearItems();
        resumeNoMore = false;
        resumeAdapter.notifyDataSetInvalidated();
        loadResumes();
    }

    //加载更过简历的线程
    public Runnable loadResumeRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecentRecruitmentActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // The resume query is filtered by the city id held in AppSession.
                    resumes = recruitmentPresenter.getYourLatestResumes(resumePage, resumePageSize, AppSession.cityId);
                    if (resumes != null && !resumes.isEmpty()) {
                        handler.sendEmptyMessage(1);
                        // A full page of eight advances resumePage; a shorter page sends 3, and 3
                        // sets resumeNoMore.
                        if(resumes.size() < resumePageSize){
                            handler.sendEmptyMessage(3);
                        }else {
                            resumePage++;
                        }
                    } else {
                        // An empty result counts as failure code 2, so resumeNoMore stays false
                        // and the same page can be requested again.
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("\u6700\u65b0\u7b80\u5386", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.recruitment_return_ll://返回
                finish();
                break;
            // Calls showTab directly rather than only moving the pager, so the postings tab is
            // highlighted even when the pager is already on page 0.
            case R.id.recent_recruitment_ll://近期招聘
                showTab(1);
                break;
            case R.id.new_recruitment_ll://最新简历
                viewPager.setCurrentItem(1);// 翻页时 onPageSelected 切到简历标签并载入
                break;
            case R.id.recent_recruitment_search_position_ll://职位搜索
                intent = new Intent(RecentRecruitmentActivity.this, AdvancedSearch.class);
                // The same search screen opens for both buttons; this flag is the only thing that
                // tells it whether positions or talents are searched.
                intent.putExtra("isjobseeker", true);
                startActivity(intent);
                break;
            case R.id.recent_recruitment_search_talents_ll://人才搜索
                intent = new Intent(RecentRecruitmentActivity.this, AdvancedSearch.class);
                intent.putExtra("isjobseeker", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_recruitment);
        // The RecruitApi instance is created before initViews because the listeners set up there
        // start loads that call it.
        recruitmentPresenter = new RecruitApi();
        initViews();
        initBaseViews();
        // Both initial loads run after the view setup, because they use the adapters, list views
        // and loading overlay that must exist by then.
        refreshLatestRecruitments();
        refreshPositions();
    }

    public final void initViews() {
        recruitmentReturnLl = (LinearLayout) findViewById(R.id.recruitment_return_ll);
        recentRecruitmentLl = (LinearLayout) findViewById(R.id.recent_recruitment_ll);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recent_recruitment_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        scrollView = (ScrollView) findViewById(R.id.recent_recruitment_sc);
        recentTextView = (TextView) findViewById(R.id.recent_recruitment_tv);
        recentImageView = (ImageView) findViewById(R.id.recent_recruitment_iv);
        newRecruitmentLl = (LinearLayout) findViewById(R.id.new_recruitment_ll);
        newRecruitmentTv = (TextView) findViewById(R.id.new_recruitment_tv);
        newRecruitmentIv = (ImageView) findViewById(R.id.new_recruitment_iv);
        // The load and end footers are inflated once and reused, being added and removed on
        // whichever list needs them.
        bottomLoadView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        bottomEndView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        viewPager = (GestateViewPager) findViewById(R.id.recent_recruitment_vp);

        LayoutInflater inflater = getLayoutInflater();
        View leftPage = inflater.inflate(R.layout.recent_recruitment_left, null);
        View rightPage = inflater.inflate(R.layout.recent_recruitment_right, null);
        searchPositionLayout = (LinearLayout) leftPage.findViewById(R.id.recent_recruitment_search_position_ll);
        positionGridView = (MyGridView) leftPage.findViewById(R.id.recent_recruitment_gv);
        positionListView = (MyListView) leftPage.findViewById(R.id.recent_recruitment_lv);
        leftLl = (LinearLayout) leftPage.findViewById(R.id.recent_recruitment_left_ll);
        rightLl = (LinearLayout) rightPage.findViewById(R.id.recent_recruitment_right_ll);
        searchTalentsLl = (LinearLayout) rightPage.findViewById(R.id.recent_recruitment_search_talents_ll);
        newResumeListView = (MyListView) rightPage.findViewById(R.id.recent_recruitment_new_lv);

        pageViews = new ArrayList<>();
        pageViews.add(leftPage);
        pageViews.add(rightPage);
        // Registers each page with the custom pager under its index, in the same order the adapter
        // uses.
        for (int i = 0; i < pageViews.size(); i++) {
            viewPager.putPageView(pageViews.get(i), i);
        }
        // The adapter creates no views; instantiateItem attaches the prebuilt page view and
        // returns that same view as the page key.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Identity comparison is enough because the key returned by instantiateItem is the
                // page view itself.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        //默认第一项
        viewPager.setCurrentItem(0);
        //设置viewpager滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager page 0 to tab 1 and page 1 to tab 2, so a swipe, a tab click and a
                // pager move all end in showTab.
                currentIndex = position;
                viewPager.setCurrentPage(currentIndex);
                Log.i("currIndex", "" + currentIndex);
                if (currentIndex == 0) {
                    showTab(1);
                } else if (currentIndex == 1) {
                    showTab(2);
                } else if (currentIndex == 2) {
                    showTab(3);
                }
            }
        });
        viewPager.setCurrentPage(0);
        //单击事件
        recruitmentReturnLl.setOnClickListener(this);
        recentRecruitmentLl.setOnClickListener(this);
        newRecruitmentLl.setOnClickListener(this);
        searchPositionLayout.setOnClickListener(this);
        searchTalentsLl.setOnClickListener(this);

        // The grid and both lists each get their own adapter; the handler messages fill them and
        // the refresh methods clear them.
        positionAdapter = new RecentRecruitmentAdapter(this);
        positionGridView.setAdapter(positionAdapter);
        positionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecentRecruitmentActivity.this, PositionDetailsActivity.class);
                // Reads the clicked row from the adapter's current items, so the position has to
                // match what the grid is showing.
                intent.putExtra("title", positionAdapter.getItems().get(position).getCjob());
                intent.putExtra("ID", positionAdapter.getItems().get(position).getJid());
                intent.putExtra("tg", "Y");
                startActivity(intent);
            }
        });
        recentPositionAdapter = new RecentRecruitmentAdapter2(this);
        positionListView.setAdapter(recentPositionAdapter);
        resumeAdapter = new WorkerZoneAdapter2(this);
        newResumeListView.setAdapter(resumeAdapter);
        newResumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecentRecruitmentActivity.this, ResumeActivity.class);
                // Sends the resume's pid as "id", together with an empty "rid".
                intent.putExtra("id", resumeAdapter.getItems().get(position).getPid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });

        // Load the next page once the scroll view has been dragged to its bottom
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // The drag only counts when the content is scrolled exactly to its end. For
                    // example, a viewport 800 tall at scrollY 1200 over content 2000 tall gives
                    // 1200 + 800 = 2000, so the next page is requested.
                    if (view.getScrollY() + view.getHeight() == scrollView.getChildAt(0).getMeasuredHeight()) {
                        if (currentType == 1) {
                            Log.i("1", "1");
                            if (!positionNoMore && !positionLoading) {
                                // The spinner footer is added and the flag set here on the main
                                // thread before the thread starts, so later move events during the
                                // same drag see the flag and do nothing.
                                positionListView.addFooterView(bottomLoadView);
                                positionLoading = true;
                                loadRecentPositions();
                            }
                        } else {
                            Log.i("2", "2");
                            if (!resumeNoMore && !resumeLoading) {
                                newResumeListView.addFooterView(bottomLoadView);
                                resumeLoading = true;
                                loadResumes();
                            }
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling while a load for the current tab is running does nothing new; the
                // running load's message then stops the refresh spinner.
                synchronized (this) {
                    if (currentType == 1) {
                        if (!positionLoading) {
                            positionLoading = true;
                            // On the postings tab a pull reloads both the grid and the paged list;
                            // refreshPositions sets positionLoading again itself.
                            refreshLatestRecruitments();
                            refreshPositions();
                        }
                    } else {
                        if (!resumeLoading) {
                            resumeLoading = true;
                            resetResumes();
                        }
                    }
                }
            }
        });
    }


}
