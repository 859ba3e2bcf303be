/*
 * Builds a recruiter-facing home screen that fetches hot searches, the latest personnel, fresh
 * graduates and, once a location fix arrives, nearby personnel, each on its own background thread.
 * When the network is available, each Runnable stores its result in a shared list field and posts
 * a message code to uiHandler. On the main thread, uiHandler fills the hot-jobs and latest-jobs
 * adapters or only hides the loading layout. The three tab buttons call switchTab, which shows one
 * list, fills its adapter from the matching field and sets currentTab, which in turn decides where
 * the bottom "more" link leads. Other clicks open search, browse, posting or login screens through
 * intents.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.base.PopupMenuActivity;
import com.quanolin.zpy.adapter.RecruitmentLvAdapter;
import app.adapter.FreshGraduateAdapter;
import app.adapter.HotJobsAdapter;
import app.adapter.NearbyPersonnelAdapter2;
import app.api.NearbyService;
import app.api.RecruitApi;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.FreshGraduatesInfo;
import com.quanolin.zpy.model.HomePersonnelInfo;
import com.quanolin.zpy.model.HotJobsInfo;
import com.quanolin.zpy.model.NearbyPersonnelInfo;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public LinearLayout searchLayout, tab1Layout, tab2Layout, tab3Layout, tab4Layout, releaseLayout;
    public MyGridView hotJobsGrid;
    public LinearLayout moveLayout;
    public TextView moveText;
    public ImageView moveIcon;
    public LinearLayout tab5Layout, tab6Layout, tab7Layout;
    public TextView tab5Text, tab6Text, tab7Text;
    public MyListView latestJobsList, nearbyList, graduatesList;
    public LinearLayout bottomMoreLayout;

    /**
     * True while the grid holds at most the first 20 hot jobs, so the next tap on moveLayout loads
     * the full list; false after that tap until the next one collapses it again.
     */
    public boolean expanded = true;
    /**
     * Starts at 0, and with 0 a click on the bottom "more" link does nothing; 1, 2 and 3 are set
     * by switchTab, and 1 is also set when the latest jobs arrive.
     */
    public int currentTab = 0;
    public RecruitApi jobApi;
    public NearbyService searchService;
    public HotJobsAdapter hotJobsAdapter;
    public RecruitmentLvAdapter latestJobsAdapter;
    public NearbyPersonnelAdapter2 nearbyAdapter;
    public FreshGraduateAdapter graduatesAdapter;

    public LocationClient locationClient = null;
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * Both coordinates are written only by LocationReceiver and read by nearbyTask, which is
     * started from that same callback, so they are never read before a fix is stored.
     */
    public double longitude;
    public double latitude;


    /**
     * The background tasks replace these four lists by reassignment, and the main thread reads
     * them in uiHandler and switchTab; an API call may return null, which the readers check.
     */
    public List<HotJobsInfo> hotJobs = new ArrayList<>();
    public List<HomePersonnelInfo> latestJobs = new ArrayList<>();
    public List<NearbyPersonnelInfo> nearbyPersonnel = new ArrayList<>();
    public List<FreshGraduatesInfo> freshGraduates = new ArrayList<>();


    /**
     * Created while the activity is being instantiated, so messages run on the main thread. Codes:
     * 101/102 come from hotSearchTask, 1/2 from latestJobsTask, 3/4 from nearbyTask, 5/6 from
     * graduatesTask, and 100 from any task when there is no network.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown by an adapter update is only logged, so a bad result cannot
            // crash the message loop.
            try {
                switch (msg.what) {
                    case 1:
                        // Code 1 means a non-empty latest list. It is handed to the adapter and
                        // marks tab 1 as current, so the bottom link works before any tab has been
                        // tapped.
                        latestJobsAdapter.addSubList(latestJobs);
                        latestJobsAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        if (latestJobs != null) {
                            currentTab = 1;
                            bottomMoreLayout.setVisibility(View.VISIBLE);
                        } else bottomMoreLayout.setVisibility(View.GONE);
                        break;
                    case 101:
                        // Shows at most 20 entries in the collapsed grid: with 7 hot jobs this is
                        // subList(0, 7), and with 50 it is subList(0, 20).
                        hotJobsAdapter.addItems(hotJobs.subList(0, Math.min(20, hotJobs.size())));
                        hotJobsAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // These codes hide the spinner but push no data. Nearby and graduate results
                    // (3, 5) reach their adapters only when switchTab selects their tab, and empty
                    // or failed results (2, 4, 102) leave the views as they are.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // Code 6 covers both an empty graduate result and an exception, so both show
                    // the same toast.
                    case 6:
                        ToastUtil.showToast(RecruitmentActivity.this, "当前暂无应届生信息");
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // Each task checks the network on its own, so with no connection this toast
                    // can be posted up to four times.
                    case 100:
                        ToastUtil.showToast(RecruitmentActivity.this, "网络不可用，请检查网络连接");
                        loadingLayout.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception exception) {
                Log.i("Exception", "handleMessage: " + exception.toString());
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each branch that breaks assigns intent before the shared startActivity call, and
        // branches that return skip it.
        Intent intent;
        switch (view.getId()) {
            case R.id.recruitment_search_ll:
                intent = new Intent(this, AdvancedSearch.class);
                intent.putExtra("isjobseeker", false);
                break;
            case R.id.recruitment_tab1_ll:
                intent = new Intent(this, CommonAccordingtotheindustryActivity.class);
                intent.putExtra("type", "招人才");
                break;
            case R.id.recruitment_tab2_ll:
                intent = new Intent(this, CommonAccordingtothePositionActivity.class);
                intent.putExtra("type", "招人才");
                break;
            case R.id.recruitment_tab3_ll:
                intent = new Intent(this, ResumeSearchActivity.class);
                intent.putExtra("jobkindto", "实习");
                intent.putExtra("positiontype", "兼职");
                break;
            case R.id.recruitment_tab4_ll:
                intent = new Intent(this, ResumeSearchActivity.class);
                intent.putExtra("moneyUp", "Y");
                intent.putExtra("salary", "8");
                break;
            case R.id.recruitment_release_ll:
                // A user of type 1 goes to tab fragment 4 and a user of type 2 goes to the posting
                // screen. With no user, or any other type, the login screen opens with
                // register_type 2.
                if (AppSession.currentUser != null && AppSession.userType == 1) {
                    intent = new Intent(this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 4);
                } else if (AppSession.currentUser != null && AppSession.userType == 2)
                    intent = new Intent(this, MyEnterprisePostaPositionActivity.class);
                else {
                    intent = new Intent(this, LoginJobseekerActivity.class);
                    intent.putExtra("register_type", 2);
                }
                break;
            // Tab clicks return early because switchTab changes the display in place and no
            // activity is started.
            case R.id.recruitment_tab5_ll:
                switchTab(1);
                return;
            case R.id.recruitment_tab6_ll:
                switchTab(2);
                return;
            case R.id.recruitment_tab7_ll:
                switchTab(3);
                return;
            case R.id.recruitment_move_ll:
                // Rotates the arrow from 0 to 180 degrees around its own centre over 200 ms;
                // setFillAfter keeps it rotated once the animation ends.
                if (expanded) {
                    moveText.setText("收缩更多");
                    RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    animation.setInterpolator(new AccelerateInterpolator());
                    moveIcon.startAnimation(animation);
                    expanded = false;
                    // Expanding passes the full hot-jobs list to the grid.
                    hotJobsAdapter.addItems(hotJobs);
                } else {
                    moveText.setText("展开更多");
                    RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    animation.setInterpolator(new AccelerateInterpolator());
                    moveIcon.startAnimation(animation);
                    expanded = true;
                    // With fewer than 20 entries the full list and the first 20 are the same, so
                    // this returns without refreshing the grid.
                    if (hotJobs.size() < 20) {
                        return;
                    }
                    hotJobsAdapter.addItems(hotJobs.subList(0, 20));
                }
                hotJobsAdapter.notifyDataSetChanged();
                return;
            // The destination depends on currentTab, so the link follows the most recently
            // selected list. With currentTab 0, nothing opens.
            case R.id.common_bottom_lookmove_ll:
                switch (currentTab) {
                    case 1:
                        intent = new Intent(this, ResumeSearchActivity.class);
                        break;
                    case 2:
                        intent = new Intent(this, MainTabActivity.class);
                        intent.putExtra("fragment_id", 2);
                        break;
                    case 3:
                        intent = new Intent(this, ResumeSearchActivity.class);
                        intent.putExtra("position", "43001");
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before bindViews looks up the views. The adapters are also
        // created there, before any thread can post a message that uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        jobApi = new RecruitApi();
        searchService = new NearbyService();
        bindViews();
        initViews();
        initLocation();
        // The spinner is shown before the tasks start, and whichever handler case runs first hides
        // it.
        loadingLayout.setVisibility(View.VISIBLE);
        // Only three tasks start here. nearbyTask waits for the location callback because it needs
        // the coordinates.
        new Thread(hotSearchTask).start();
        new Thread(latestJobsTask).start();
        new Thread(graduatesTask).start();
    }

    public final void initLocation() {
        // A scan span of 0 asks the client for a single fix rather than periodic updates. The
        // BD09ll type returns Baidu latitude and longitude, and the address is requested as well.
        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("BD09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Each location callback stores the coordinates and starts a fresh nearbyTask thread.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Both fields are written before Thread.start, so the new thread is guaranteed to see
            // these values.
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();

            Log.i("经度", longitude + "");
            Log.i("纬度", latitude + "");
            new Thread(nearbyTask).start();// 定到位置后再找附近人才
        }
    }

    public final void bindViews() {
        titleView = findViewById(R.id.recruitment_titleview);
        titleView.setTitleText("招人才");
        searchLayout = findViewById(R.id.recruitment_search_ll);
        tab1Layout = findViewById(R.id.recruitment_tab1_ll);
        tab2Layout = findViewById(R.id.recruitment_tab2_ll);
        tab3Layout = findViewById(R.id.recruitment_tab3_ll);
        tab4Layout = findViewById(R.id.recruitment_tab4_ll);
        releaseLayout = findViewById(R.id.recruitment_release_ll);
        hotJobsGrid = findViewById(R.id.recruitment_gv);
        moveLayout = findViewById(R.id.recruitment_move_ll);
        moveText = findViewById(R.id.recruitment_move_tv);
        moveIcon = findViewById(R.id.recruitment_move_iv);
        tab5Layout = findViewById(R.id.recruitment_tab5_ll);
        tab5Text = findViewById(R.id.recruitment_tab5_tv);
        tab6Layout = findViewById(R.id.recruitment_tab6_ll);
        tab6Text = findViewById(R.id.recruitment_tab6_tv);
        tab7Layout = findViewById(R.id.recruitment_tab7_ll);
        tab7Text = findViewById(R.id.recruitment_tab7_tv);
        latestJobsList = findViewById(R.id.recruitment_new_lv);
        nearbyList = findViewById(R.id.recruitment_near_lv);
        graduatesList = findViewById(R.id.recruitment_graduates_lv);
        bottomMoreLayout = findViewById(R.id.common_bottom_lookmove_ll);


        searchLayout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
        releaseLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        tab5Layout.setOnClickListener(this);
        tab6Layout.setOnClickListener(this);
        tab7Layout.setOnClickListener(this);
        bottomMoreLayout.setOnClickListener(this);


        // Each click listener reads the item from its adapter's own list rather than from the
        // fields, so the position matches the row the user sees.
        hotJobsAdapter = new HotJobsAdapter(this);
        hotJobsGrid.setAdapter(hotJobsAdapter);
        hotJobsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Intent intent = new Intent(RecruitmentActivity.this, ResumeSearchActivity.class);
                // The tapped keyword and the session's current place are passed to the resume
                // search screen.
                intent.putExtra("search_title", hotJobsAdapter.getItems().get(position).getSkeyword());
                intent.putExtra("place", AppSession.currentPlace);
                startActivity(intent);
            }
        });

        latestJobsAdapter = new RecruitmentLvAdapter(this);
        latestJobsList.setAdapter(latestJobsAdapter);
        latestJobsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Intent intent = new Intent(RecruitmentActivity.this, ResumeActivity.class);
                intent.putExtra("id", latestJobsAdapter.getList().get(position).getPid());
                // All three lists open the resume screen with an empty rid and only the personnel
                // id set.
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });

        nearbyAdapter = new NearbyPersonnelAdapter2(this);
        nearbyList.setAdapter(nearbyAdapter);
        nearbyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Intent intent = new Intent(RecruitmentActivity.this, ResumeActivity.class);
                intent.putExtra("id", nearbyAdapter.getItems().get(position).getPid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });

        graduatesAdapter = new FreshGraduateAdapter(this);
        graduatesList.setAdapter(graduatesAdapter);
        graduatesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Intent intent = new Intent(RecruitmentActivity.this, ResumeActivity.class);
                intent.putExtra("id", graduatesAdapter.getItems().get(position).getPid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });
    }

    // Message 100 is sent when no network is available
    public Runnable hotSearchTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecruitmentActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                } else {
                    // A non-null, non-empty result posts 101 and fills the grid. A null or empty
                    // result, or an exception, posts 102, which only hides the spinner.
                    hotJobs = jobApi.getHotJobs(9999);
                    if (hotJobs != null && !hotJobs.isEmpty())
                        uiHandler.sendEmptyMessage(101);
                    else uiHandler.sendEmptyMessage(102);
                }
            } catch (Exception exception) {
                Log.v("获取热门搜索", exception.toString());
                uiHandler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable latestJobsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecruitmentActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                } else {
                    // The list is published as a field before the message is posted, so uiHandler
                    // and a later tab-1 switch both read the same result.
                    latestJobs = jobApi.getLatestPersonnel(10);
                    if (latestJobs != null && !latestJobs.isEmpty())
                        uiHandler.sendEmptyMessage(1);
                    else uiHandler.sendEmptyMessage(2);
                }
            } catch (Exception exception) {
                Log.v("最新职位", exception.toString());
                uiHandler.sendEmptyMessage(2);
            }
        }
    };

    public Runnable nearbyTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecruitmentActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                } else {

                    // The coordinates are sent as decimal strings built by concatenation, so a
                    // longitude of 116.404 is sent as "116.404".
                    nearbyPersonnel = searchService.searchNearbyPersonnel(1, 10, "", longitude + "", latitude + "", "10000", "");
                    if (nearbyPersonnel != null && !nearbyPersonnel.isEmpty())
                        uiHandler.sendEmptyMessage(3);
                    else uiHandler.sendEmptyMessage(4);
                }
            } catch (Exception exception) {
                Log.v("附近人才", exception.toString());
                uiHandler.sendEmptyMessage(4);
            }
        }
    };

    public Runnable graduatesTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(RecruitmentActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                } else {
                    // A non-empty result posts 5 and waits for tab 3 to be selected. Empty, null
                    // or failed results post 6, which shows a toast.
                    freshGraduates = jobApi.getFreshGraduates(10);
                    if (freshGraduates != null && !freshGraduates.isEmpty())
                        uiHandler.sendEmptyMessage(5);
                    else uiHandler.sendEmptyMessage(6);
                }
            } catch (Exception exception) {
                Log.v("应届生", exception.toString());
                uiHandler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * Clears the highlight and hides all three lists and the bottom link, then re-enables only the
     * chosen tab, so exactly one list is visible for tabs 1 to 3. Any other value leaves
     * everything hidden but still stores currentTab.
     */
    public final void switchTab(int tab) {
        currentTab = tab;
        bottomMoreLayout.setVisibility(View.GONE);
        tab5Layout.setBackgroundResource(0);
        tab6Layout.setBackgroundResource(0);
        tab7Layout.setBackgroundResource(0);
        tab5Text.setTextColor(getResources().getColor(R.color.common_three));
        tab6Text.setTextColor(getResources().getColor(R.color.common_three));
        tab7Text.setTextColor(getResources().getColor(R.color.common_three));
        latestJobsList.setVisibility(View.GONE);
        nearbyList.setVisibility(View.GONE);
        graduatesList.setVisibility(View.GONE);
        switch (tab) {
            case 1:
                latestJobsList.setVisibility(View.VISIBLE);
                // Each selection of tab 1 passes latestJobs to the adapter again and shows the
                // link whenever the field is non-null.
                latestJobsAdapter.addSubList(latestJobs);
                latestJobsAdapter.notifyDataSetChanged();
                tab5Layout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tab5Text.setTextColor(getResources().getColor(R.color.common_tone));
                if (latestJobs != null)
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                else bottomMoreLayout.setVisibility(View.GONE);
                break;
            case 2:
                nearbyList.setVisibility(View.VISIBLE);
                // A non-null but empty nearby list is still shown with the link visible. Only
                // null, meaning the task has not stored a result yet, shows the toast.
                if (nearbyPersonnel != null) {
                    nearbyAdapter.setItems(nearbyPersonnel);
                    nearbyAdapter.notifyDataSetChanged();
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(this, "当前附近暂无人才信息");
                    bottomMoreLayout.setVisibility(View.GONE);
                }
                tab6Layout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tab6Text.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                graduatesList.setVisibility(View.VISIBLE);
                // The graduates adapter is given a replacement list rather than an addition, and
                // the bottom link depends only on the field being non-null.
                graduatesAdapter.replaceItems(freshGraduates);
                graduatesAdapter.notifyDataSetChanged();
                tab7Layout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tab7Text.setTextColor(getResources().getColor(R.color.common_tone));
                if (freshGraduates != null)
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                else bottomMoreLayout.setVisibility(View.GONE);
                break;
        }
    }
}
