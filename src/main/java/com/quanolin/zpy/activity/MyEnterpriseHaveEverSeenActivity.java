/*
 * Shows a paged list of resume records fetched by getEnterpriseSeenResumes, with three status
 * tabs, a right-hand drawer of filters, and an edit mode for choosing rows to pass to invite or
 * collect screens. onCreate binds views in initViews72, starts loadOptionsTask for the drawer
 * choices, and calls refreshList for page one. loadListTask fetches each list page on a background
 * thread: it reads the filter fields and posts result codes to uiHandler. Every list message
 * carries the loadGeneration value from when its fetch began, and the handler drops messages from
 * older generations. Tabs, the drawer's submit button, the reset link and the refresh broadcast
 * all lead to refreshList, while scrolling to the end appends pages through loadData.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.EnterpriseSeenAdapter;
import app.adapter.RegisterOptionAdapter;
import app.adapter.ResumeTagAdapter;
import app.adapter.SalaryOptionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseHavaEverSeenInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all list, paging and filter state in public fields shared by the UI thread and the two
 * loader runnables. loadListTask only reads those fields and reports through uiHandler.
 * loadOptionsTask assigns the four option lists directly from its own thread.
 */
public class MyEnterpriseHaveEverSeenActivity extends PopupMenuActivity implements View.OnClickListener {

    public LinearLayout sexLayout;
    public TextView sexText;
    public ImageView sexIconView;
    public MyGridView sexGrid;
    public View sexDivider;
    public ClearEditText nameInput;
    public TextView resetButton;
    public TextView submitButton;
    public View loadingFooter;
    public View endFooter;
    public DrawerLayout drawerLayout;
    public LinearLayout backLayout;
    public TextView rightTitleText;
    public ImageView rightTitleIcon;
    public LinearLayout allLayout;
    public TextView allText;
    public LinearLayout notReadLayout;
    public TextView notReadText;
    public LinearLayout readLayout;
    public TextView readText;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView allCheckIcon;
    public TextView inviteText;
    public TextView collectText;
    public LinearLayout closeLayout;
    public LinearLayout experienceLayout;
    public TextView experienceText;
    public ImageView experienceIcon;
    public MyGridView experienceGrid;
    public View experienceDivider;
    public LinearLayout experienceBkLayout;
    public ImageView experienceBkIcon;
    public LinearLayout monthlyLayout;
    public TextView monthlyText;
    public ImageView monthlyIcon;
    public MyGridView monthlyGrid;
    public View monthlyDivider;
    public LinearLayout monthlyBkLayout;
    public ImageView monthlyBkIcon;
    public LinearLayout educationLayout;
    public TextView educationText;
    public ImageView educationIcon;
    public MyGridView educationGrid;
    public View educationDivider;
    public LinearLayout stateLayout;
    public TextView stateText;
    public ImageView stateIcon;
    public MyGridView stateGrid;
    public View stateDivider;

    /**
     * Next page number to request, starting at 1. uiHandler advances it only when a response holds
     * at least pageSize rows, and refreshList sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Rows requested per call. A response with fewer rows than this is followed by message 104,
     * which marks the end of the list.
     */
    public int pageSize = 8;
    /**
     * Index of the last row on screen, updated on every scroll event and compared with the
     * adapter's last index when scrolling stops.
     */
    public int lastVisibleIndex;
    /**
     * Set before a fetch starts from scrolling or pull-to-refresh, and cleared by messages 100,
     * 101 and 102. While it is set, neither gesture starts another fetch.
     */
    public boolean loadingMore;
    /**
     * Set by message 104 once a short page arrives. It blocks further scroll loads until
     * refreshList clears it.
     */
    public boolean endReached;
    /**
     * Volatile because loadListTask reads it on its own thread. refreshList increments it so that
     * uiHandler ignores results from fetches started earlier.
     */
    private volatile int loadGeneration; // 当前列表加载批次
    /**
     * Whether the select-all icon is on. toggleSelectAll copies this value into every row's
     * selection state.
     */
    public boolean allSelected;
    /**
     * True while rows show selection marks. It disables pull-to-refresh and stops scroll loads,
     * and refreshList turns it off.
     */
    public boolean editMode;

    /**
     * Created in onCreate before either loader thread starts. Both runnables call it off the UI
     * thread.
     */
    public RecruitApi2 dataManager;
    public EnterpriseSeenAdapter listAdapter;
    public RefreshReceiver refreshReceiver;

    /**
     * Holds only the last page delivered by message 101, because each page is appended to
     * listAdapter rather than kept here.
     */
    public List<EnterpriseHavaEverSeenInfo> resultList;
    /**
     * Comma-joined jpid values of the selected rows, rebuilt on each invite tap.
     */
    public String inviteJpids = "";
    /**
     * collectIds and collectJpids are parallel comma-joined lists of the selected rows' ids and
     * jpids, rebuilt on each collect tap in the same row order.
     */
    public String collectIds = "";
    public String collectJpids = "";
    /**
     * Drawer choices filled by loadOptionsTask and handed to their adapters each time a section
     * expands.
     */
    public List<RegisterOptionCommonInfo> experienceOptions;
    public RegisterOptionAdapter experienceAdapter;
    /**
     * Each collapsed flag is true while its grid is hidden; tapping the section header flips it.
     */
    public boolean experienceCollapsed = true;
    /**
     * Inverted checkbox flag: true means the extra box is unchecked, so the next tap sets
     * experienceCheckValue to "1" and flips this flag to false.
     */
    public boolean experienceBkChecked = true;
    public List<RegisterOptionSalaryInfo> monthlyOptions;
    public SalaryOptionAdapter monthlyAdapter;
    public boolean monthlyCollapsed = true;
    /**
     * Same inverted meaning as experienceBkChecked, driving monthlyCheckValue.
     */
    public boolean monthlyBkChecked = true;
    public List<RegisterOptionCommonInfo> educationOptions;
    public RegisterOptionAdapter educationAdapter;
    public boolean educationCollapsed = true;
    public List<String> stateOptions;
    public ResumeTagAdapter stateAdapter;
    public boolean stateCollapsed = true;
    public List<RegisterOptionCommonInfo> sexOptions;
    public RegisterOptionAdapter sexAdapter;
    public boolean sexCollapsed = true;
    /**
     * Filter values passed to getEnterpriseSeenResumes. An empty string means no filter for that
     * field.
     */
    public String experienceValue = "";
    public String experienceCheckValue = "";
    public String monthlyValue = "";
    public String monthlyCheckValue = "";
    public String educationValue = "";
    /**
     * Status filter: "-1" for all, "0" for the second tab and "1" for the third. The state grid
     * and selectStatusTab keep it in step.
     */
    public String stateValue = "-1";
    /**
     * Non-empty only after the state grid has been tapped. Case 102 checks this, not stateValue,
     * to decide whether a status filter counts as active.
     */
    public String stateSelectKey = "";
    /**
     * After the sex grid listener runs, this holds "1", "2" or an empty string. Any other option
     * name is kept unchanged.
     */
    public String sexValue = "";
    /**
     * Trimmed text from the drawer's name input, read only when submit is tapped.
     */
    public String nameValue = "";

    /**
     * Binds every view, wires the click, item, scroll and refresh listeners, and creates the
     * adapters. onCreate calls it before initViews and before any load, because the handler and
     * runnables use these fields.
     */
    public final void initViews72() {
        drawerLayout = (DrawerLayout) findViewById(R.id.havaeverseen_dl);
        backLayout = (LinearLayout) findViewById(R.id.title_left_ll);
        rightTitleText = (TextView) findViewById(R.id.havaeverseen_title_right_tv);
        rightTitleIcon = (ImageView) findViewById(R.id.havaeverseen_title_right_iv);
        rightTitleIcon.setOnClickListener(titleClickListener);
        allLayout = (LinearLayout) findViewById(R.id.havaeverseen_all_ll);
        allText = (TextView) findViewById(R.id.havaeverseen_all_tv);
        notReadLayout = (LinearLayout) findViewById(R.id.havaeverseen_not_ll);
        notReadText = (TextView) findViewById(R.id.havaeverseen_not_tv);
        readLayout = (LinearLayout) findViewById(R.id.havaeverseen_hava_ll);
        readText = (TextView) findViewById(R.id.havaeverseen_hava_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.havaeverseen_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.havaeverseen_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.havaeverseen_delect_ll);
        allCheckIcon = (ImageView) findViewById(R.id.havaeverseen_all_iv);
        inviteText = (TextView) findViewById(R.id.havaeverseen_invitation_tv);
        collectText = (TextView) findViewById(R.id.havaeverseen_collect_tv);
        closeLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_close_ll);
        experienceLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_experience_ll);
        experienceText = (TextView) findViewById(R.id.havaeverseen_right_experience_tv);
        experienceIcon = (ImageView) findViewById(R.id.havaeverseen_right_experience_iv);
        experienceGrid = (MyGridView) findViewById(R.id.havaeverseen_right_experience_gv);
        experienceDivider = findViewById(R.id.havaeverseen_right_experience_view);
        experienceBkLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_experience_bk_ll);
        experienceBkIcon = (ImageView) findViewById(R.id.havaeverseen_right_experience_bk_iv);
        monthlyLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_monthly_ll);
        monthlyText = (TextView) findViewById(R.id.havaeverseen_right_monthly_tv);
        monthlyIcon = (ImageView) findViewById(R.id.havaeverseen_right_monthly_iv);
        monthlyGrid = (MyGridView) findViewById(R.id.havaeverseen_right_monthly_gv);
        monthlyDivider = findViewById(R.id.havaeverseen_right_monthly_view);
        monthlyBkLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_monthly_bk_ll);
        monthlyBkIcon = (ImageView) findViewById(R.id.havaeverseen_right_monthly_bk_iv);
        educationLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_education_ll);
        educationText = (TextView) findViewById(R.id.havaeverseen_right_education_tv);
        educationIcon = (ImageView) findViewById(R.id.havaeverseen_right_education_iv);
        educationGrid = (MyGridView) findViewById(R.id.havaeverseen_right_education_gv);
        educationDivider = findViewById(R.id.havaeverseen_right_education_view);
        stateLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_state_ll);
        stateText = (TextView) findViewById(R.id.havaeverseen_right_state_tv);
        stateIcon = (ImageView) findViewById(R.id.havaeverseen_right_state_iv);
        stateGrid = (MyGridView) findViewById(R.id.havaeverseen_right_state_gv);
        stateDivider = findViewById(R.id.havaeverseen_right_state_view);
        sexLayout = (LinearLayout) findViewById(R.id.havaeverseen_right_sex_ll);
        sexText = (TextView) findViewById(R.id.havaeverseen_right_sex_tv);
        sexIconView = (ImageView) findViewById(R.id.havaeverseen_right_sex_iv);
        sexGrid = (MyGridView) findViewById(R.id.havaeverseen_right_sex_gv);
        sexDivider = findViewById(R.id.havaeverseen_right_sex_view);
        nameInput = (ClearEditText) findViewById(R.id.havaeverseen_right_name_et);
        resetButton = (TextView) findViewById(R.id.havaeverseen_right_reset_tv);
        submitButton = (TextView) findViewById(R.id.havaeverseen_right_submit_tv);
        // Both footers are inflated once, then added or removed as the loading and end-of-list
        // states change.
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        // Clicks from these views go to onClick, which dispatches on view id. The right title icon
        // and text use titleClickListener instead.
        backLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        notReadLayout.setOnClickListener(this);
        readLayout.setOnClickListener(this);
        allCheckIcon.setOnClickListener(this);
        inviteText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        experienceBkLayout.setOnClickListener(this);
        monthlyBkLayout.setOnClickListener(this);

        listAdapter = new EnterpriseSeenAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the item count belong to footer views, so taps there are
                // ignored.
                if (position >= listAdapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyEnterpriseHaveEverSeenActivity.this, ResumeActivity.class);
                // Opens ResumeActivity for the tapped row's jpid, with an empty rid.
                intent.putExtra("id", listAdapter.getItems().get(position).getJpid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });

        experienceAdapter = new RegisterOptionAdapter(this);
        experienceGrid.setAdapter(experienceAdapter);
        experienceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects the tapped choice, records its value and shows its name in the section
                // header.
                experienceAdapter.setSelectedPosition(position);
                experienceValue = position == 0 ? "" : experienceAdapter.getItems().get(position).getValues();
                experienceValue = experienceAdapter.getItems().get(position).getValues();
                experienceAdapter.notifyDataSetChanged();
                Log.i("工作经验:", experienceValue);
                experienceText.setText(experienceAdapter.getItems().get(position).getName());
            }
        });

        monthlyAdapter = new SalaryOptionAdapter(this);
        monthlyGrid.setAdapter(monthlyAdapter);
        monthlyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthlyAdapter.setSelectedPosition(position);
                // Position 0 clears the monthly filter; any other position sends that option's
                // getMedals value. For example, tapping position 3 sets monthlyValue to the
                // third-indexed item's getMedals result.
                monthlyValue = position == 0 ? "" : monthlyAdapter.getItems().get(position).getMedals();
                monthlyAdapter.notifyDataSetChanged();
                Log.i("月薪:", monthlyValue);
                monthlyText.setText(monthlyAdapter.getItems().get(position).getName());
            }
        });

        educationAdapter = new RegisterOptionAdapter(this);
        educationGrid.setAdapter(educationAdapter);
        educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                educationAdapter.setSelectedPosition(position);
                // Position 0 means no education filter, stored as an empty string.
                educationValue = position == 0 ? "" : educationAdapter.getItems().get(position).getValues();
                educationAdapter.notifyDataSetChanged();
                Log.i("学历:", educationValue);
                educationText.setText(educationAdapter.getItems().get(position).getName());
            }
        });

        // Fixed status choices. Positions 0, 1 and 2 line up with stateValue "-1", "0" and "1" and
        // with selectStatusTab tabs 1, 2 and 3.
        stateOptions = new ArrayList<>();
        stateOptions.add("全部");
        stateOptions.add("未查阅");
        stateOptions.add("已查阅");
        stateAdapter = new ResumeTagAdapter(this);
        stateGrid.setAdapter(stateAdapter);
        stateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks that a status was picked in the drawer. Case 102 then offers the reset
                // link even when the pick was the all entry.
                stateSelectKey = "stateSelects";
                stateAdapter.setSelectedPosition(position);
                // Only sets the pending filter; the list reloads when submit is tapped.
                switch (position) {
                    case 0:
                        stateValue = "-1";
                        stateText.setText("全部");
                        break;
                    case 1:
                        stateValue = "0";
                        stateText.setText("未查阅");
                        break;
                    case 2:
                        stateValue = "1";
                        stateText.setText("已查阅");
                        break;
                }
                stateAdapter.notifyDataSetChanged();
                Log.i("状态:", stateValue);
            }
        });

        sexAdapter = new RegisterOptionAdapter(this);
        sexGrid.setAdapter(sexAdapter);
        sexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexAdapter.setSelectedPosition(position);
                // Reads the option's display name first so the header can show it, then replaces
                // it with the code sent to the server. "男" becomes "1", "女" becomes "2", "不限"
                // becomes empty, and any other name is sent unchanged.
                sexValue = sexAdapter.getItems().get(position).getName();
                sexAdapter.notifyDataSetChanged();
                Log.i("性别:", sexValue);
                sexText.setText(sexValue);
                switch (sexValue) {
                    case "男":
                        sexValue = "1";
                        break;
                    case "女":
                        sexValue = "2";
                        break;
                    case "不限":
                        sexValue = "";
                        break;
                    default:
                        break;
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With firstVisibleItem 3 and visibleItemCount 5, this stores 7, which matches the
                // last row of an 8-row adapter.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped with the last adapter row on
                // screen.
                int total = listAdapter.getCount();
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == total - 1) {
                    // No page is appended while rows are being selected.
                    if (editMode) {
                        return;
                    }
                    // endReached stops requests after a short page, and loadingMore stops a second
                    // request while one is in flight.
                    if (endReached || loadingMore) {
                        return;
                    }
                    // The footer is shown before the fetch and removed by message 100, 101 or 102.
                    listView.addFooterView(loadingFooter);
                    loadingMore = true;
                    loadData();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // loadingMore is also the guard here, so a pull made while a scroll load is
                    // running is dropped. Message 100, 101 or 102 clears it.
                    if (loadingMore) {
                        return;
                    }
                    loadingMore = true;
                    // refreshList resets paging to page 1 and clears the list before fetching.
                    refreshList();
                }
            }
        });
    }

    /**
     * Runs on the UI thread and applies results posted by the loader threads. Codes 1 and 2 come
     * from loadOptionsTask; codes 100 and up come from loadListTask.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Suppose a fetch starts with generation 3 and a tab tap then raises loadGeneration to
            // 4. Its 101 message carrying arg1 3 is dropped, so its rows never land in the freshly
            // cleared list.
            if (msg.what >= 100 && msg.arg1 != loadGeneration) {
                return; // 已过期的列表加载结果（1/2 为选项加载，不受批次限制）
            }
            switch (msg.what) {
                case 1: // 加载选项
                case 2:
                    // Both outcomes only hide the loading overlay. The option lists are read
                    // later, when a drawer section expands.
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 101: // 加载列表
                    resultList = (List<EnterpriseHavaEverSeenInfo>) msg.obj;
                    // A full page means more rows may follow, so the next scroll fetch asks for
                    // the following page. With pageSize 8, a 5-row page leaves pageIndex unchanged
                    // and is followed by message 104.
                    if (resultList.size() >= pageSize) {
                        pageIndex++;
                    }
                    // Now that rows exist, the empty hint is hidden and the edit action is shown,
                    // wired to titleClickListener.
                    noHintLayout.setVisibility(View.GONE);
                    rightTitleText.setVisibility(View.VISIBLE);
                    rightTitleText.setText("编辑");
                    rightTitleText.setOnClickListener(titleClickListener);
                    // Keeps the adapter's selection mode in step with editMode, which refreshList
                    // has set to false.
                    listAdapter.setSelectionMode(editMode);
                    deleteLayout.setVisibility(View.GONE);
                    // Appends, so later pages follow earlier ones. refreshList is the only place
                    // that clears the adapter.
                    listAdapter.addItems(resultList);
                    listAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    loadingMore = false;
                    listView.removeFooterView(loadingFooter);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102: // 列表为空或获取失败
                    // With no current user, the handler calls openMainTab and skips the rest of
                    // this case.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        break;
                    }
                    // An empty or failed later page keeps the rows already shown; only an empty
                    // list shows the hint.
                    if (listAdapter == null || listAdapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的记录哦~");
                        rightTitleText.setVisibility(View.GONE);
                        rightTitleText.setText("");
                        // The reset link appears only when some filter is active. The status
                        // filter counts only through stateSelectKey, so picking a tab alone does
                        // not show the link.
                        if (experienceValue.equals("") && experienceCheckValue.equals("") && monthlyValue.equals("") && monthlyCheckValue.equals("") && educationValue.equals("") && sexValue.equals("") && nameValue.equals("") && stateSelectKey.equals("")) {
                            clickText.setVisibility(View.GONE);
                        } else {
                            clickText.setVisibility(View.VISIBLE);
                            clickText.setTextColor(getResources().getColor(R.color.common_tone));
                            clickText.setText("全部");
                            clickText.setBackgroundResource(R.drawable.common_corners_20_solid_common_e_stroke_common_tone_1);
                            // Tapping the link runs reloadListener, which clears the filters and
                            // reloads the all tab.
                            clickText.setOnClickListener(reloadListener);
                        }
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    loadingMore = false;
                    listView.removeFooterView(loadingFooter);
                    break;
                case 100: // 无网络
                    // No request was made, so only the busy indicators are cleared, letting the
                    // user pull again.
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    loadingMore = false;
                    listView.removeFooterView(loadingFooter);
                    break;
                case 104: // 没有更多数据
                    // Posted right after 101 for the same fetch, so it arrives after the rows are
                    // added. The footer stays until refreshList removes it.
                    listView.addFooterView(endFooter);
                    endReached = true;
                    break;
            }
        }
    };

    // 重置筛选并显示全部
    public View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Filters are cleared first, so the refresh triggered by selectStatusTab(1) fetches
            // without any of them.
            resetFilterViews();
            selectStatusTab(1);
        }
    };

    // 加载选项
    public Runnable loadOptionsTask = new Runnable() {
        // Runs on its own thread, started from onCreate. It assigns the four option fields
        // directly and reports only success or failure to uiHandler.
        public void run() {
            try {
                experienceOptions = dataManager.getResumeOptions2("工作经验");
                educationOptions = dataManager.getPositionOptions("学历要求");
                sexOptions = dataManager.getPositionOptions("性别要求");
                monthlyOptions = dataManager.getSalaryOptions("月薪要求");
                // A null or empty list of any kind counts as failure, though the lists that did
                // arrive stay assigned.
                if (experienceOptions == null || experienceOptions.isEmpty() || educationOptions == null || educationOptions.isEmpty() || sexOptions == null || sexOptions.isEmpty() || monthlyOptions == null || monthlyOptions.isEmpty()) {
                    uiHandler.sendEmptyMessage(2);
                } else {
                    uiHandler.sendEmptyMessage(1);
                }
            } catch (Exception ex) {
                // A thrown error is logged and reported with failure code 2.
                Log.v("获取职位选项-通用", ex.toString());
                uiHandler.sendEmptyMessage(2);
            }
        }
    };

    // 加载列表
    public Runnable loadListTask = new Runnable() {
        // Runs once per loadData call. It reads the filter fields, pageIndex and pageSize at the
        // moment the request is built.
        public void run() {
            // Captured before any work, so every message from this run carries the generation it
            // started in.
            final int generation = loadGeneration;
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseHaveEverSeenActivity.this)) {
                    // No network: code 100 clears the busy state without touching the list.
                    uiHandler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    List<EnterpriseHavaEverSeenInfo> result = dataManager.getEnterpriseSeenResumes(stateValue, sexValue, experienceValue, experienceCheckValue, educationValue, monthlyValue, monthlyCheckValue, nameValue, pageIndex, pageSize);
                    // An empty or null result is reported as 102, the same code used for
                    // exceptions.
                    if (result == null || result.isEmpty()) {
                        uiHandler.obtainMessage(102, generation, 0).sendToTarget();
                    } else {
                        // Rows go out as 101. A page shorter than pageSize, such as 5 rows with
                        // pageSize 8, is also followed by 104.
                        uiHandler.obtainMessage(101, generation, 0, result).sendToTarget();
                        if (result.size() < pageSize) {
                            uiHandler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                }
            } catch (Exception ex) {
                Log.v("我看过谁简历", ex.toString());
                uiHandler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };

    // 加载数据
    public final void loadData() {
        // Starts a new thread on each call. loadListTask makes the request and posts the outcome
        // to uiHandler.
        new Thread(loadListTask).start();
    }

    // 刷新搜索
    public final void refreshList() {
        // Resets paging and selection, then reloads from page 1. Tabs, pull-to-refresh, the submit
        // button and the refresh broadcast all use it.
        listView.removeFooterView(endFooter);
        refreshLayout.setEnabled(true);
        pageIndex = 1;
        // Bumped before clearing, so any fetch still running posts results that uiHandler will
        // drop.
        loadGeneration++;
        listAdapter.clearItems();
        endReached = false;
        // Leaving edit mode here also clears allSelected and the select-all icon, because the rows
        // they referred to are removed.
        editMode = false;
        allSelected = false;
        allCheckIcon.setImageResource(R.drawable.common_noselect);
        // notifyDataSetInvalidated tells the ListView its data is gone, so no old row is drawn
        // before the new page arrives.
        listAdapter.notifyDataSetInvalidated();
        loadData();
    }

    // 重置筛选Views
    public final void resetFilterViews() {
        // Puts every filter back to its default value, collapses each drawer section and marks the
        // first choice as selected. It does not reload; callers decide when to refresh.
        experienceValue = "";
        experienceCheckValue = "";
        experienceText.setText("");
        experienceAdapter.setSelectedPosition(0);
        experienceAdapter.notifyDataSetChanged();
        experienceCollapsed = true;
        experienceBkChecked = true;
        experienceGrid.setVisibility(View.GONE);
        experienceDivider.setVisibility(View.GONE);
        experienceIcon.setImageResource(R.drawable.common_bootom_gray);
        experienceBkIcon.setImageResource(R.drawable.common_noselect_max);
        experienceBkLayout.setVisibility(View.GONE);

        monthlyValue = "";
        monthlyCheckValue = "";
        monthlyText.setText("");
        monthlyAdapter.setSelectedPosition(0);
        monthlyAdapter.notifyDataSetChanged();
        monthlyCollapsed = true;
        monthlyBkChecked = true;
        monthlyGrid.setVisibility(View.GONE);
        monthlyDivider.setVisibility(View.GONE);
        monthlyIcon.setImageResource(R.drawable.common_bootom_gray);
        monthlyBkIcon.setImageResource(R.drawable.common_noselect_max);
        monthlyBkLayout.setVisibility(View.GONE);

        educationValue = "";
        educationText.setText("");
        educationAdapter.setSelectedPosition(0);
        educationAdapter.notifyDataSetChanged();
        educationCollapsed = true;
        educationGrid.setVisibility(View.GONE);
        educationDivider.setVisibility(View.GONE);
        educationIcon.setImageResource(R.drawable.common_bootom_gray);

        // Status defaults to all ("-1") and stateSelectKey is cleared, so case 102 no longer
        // counts status as a filter.
        stateValue = "-1";
        stateSelectKey = "";
        stateText.setText("");
        stateAdapter.setSelectedPosition(0);
        stateAdapter.notifyDataSetChanged();
        stateCollapsed = true;
        stateGrid.setVisibility(View.GONE);
        stateDivider.setVisibility(View.GONE);
        stateIcon.setImageResource(R.drawable.common_bootom_gray);

        sexValue = "";
        sexText.setText("");
        sexAdapter.setSelectedPosition(0);
        sexAdapter.notifyDataSetChanged();
        sexCollapsed = true;
        sexGrid.setVisibility(View.GONE);
        sexDivider.setVisibility(View.GONE);
        sexIconView.setImageResource(R.drawable.common_bootom_gray);

        nameValue = "";
        nameInput.setText("");
    }

    // 选中状态
    public final void selectStatusTab(int position) {
        // Clears the highlight on all three tabs before highlighting the chosen one, so only that
        // tab stays highlighted.
        allLayout.setBackgroundResource(Color.TRANSPARENT);
        notReadLayout.setBackgroundResource(Color.TRANSPARENT);
        readLayout.setBackgroundResource(Color.TRANSPARENT);
        allText.setTextColor(getResources().getColor(R.color.common_three));
        notReadText.setTextColor(getResources().getColor(R.color.common_three));
        readText.setTextColor(getResources().getColor(R.color.common_three));
        // Tabs 1, 2 and 3 set stateValue to "-1", "0" and "1" and move the drawer's state grid to
        // positions 0, 1 and 2, keeping both controls in agreement.
        switch (position) {
            case 1:
                stateValue = "-1";
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allText.setTextColor(getResources().getColor(R.color.common_tone));
                stateText.setText("全部");
                stateAdapter.setSelectedPosition(0);
                stateAdapter.notifyDataSetChanged();
                break;
            case 2:
                stateValue = "0";
                notReadLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notReadText.setTextColor(getResources().getColor(R.color.common_tone));
                stateText.setText("未查阅");
                stateAdapter.setSelectedPosition(1);
                stateAdapter.notifyDataSetChanged();
                break;
            case 3:
                stateValue = "1";
                readLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                readText.setTextColor(getResources().getColor(R.color.common_tone));
                stateText.setText("已查阅");
                stateAdapter.setSelectedPosition(2);
                stateAdapter.notifyDataSetChanged();
                break;
        }
        // Reloads with the new status and every drawer filter still applied.
        refreshList();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_ll:
                finish();
                break;
            case R.id.havaeverseen_all_ll:
                selectStatusTab(1);
                break;
            case R.id.havaeverseen_not_ll:
                selectStatusTab(2);
                break;
            case R.id.havaeverseen_hava_ll:
                selectStatusTab(3);
                break;
            case R.id.havaeverseen_all_iv:
                // Select-all acts only when rows are loaded.
                if (listAdapter.items != null && listAdapter.items.size() > 0) {
                    allSelected = !allSelected;
                    toggleSelectAll();
                    if (allSelected) {
                        allCheckIcon.setImageResource(R.drawable.common_select);
                    } else {
                        allCheckIcon.setImageResource(R.drawable.common_noselect);
                    }
                }
                break;
            case R.id.havaeverseen_invitation_tv:
                inviteJpids = "";
                // Walks the adapter's static selection states by index, so index i must refer to
                // the i-th loaded row. For states true, false, true over jpids a, b, c, the loop
                // builds "a,c," before the trailing comma is cut.
                for (int i = 0; i < EnterpriseSeenAdapter.getSelectionStates().size(); i++) {
                    if (EnterpriseSeenAdapter.getSelectionStates().get(i)) {
                        inviteJpids += listAdapter.getItems().get(i).getJpid() + ",";
                    }
                }

                if (inviteJpids.equals("") || inviteJpids == null || inviteJpids.equals("")) {
                    ToastUtil.show(MyEnterpriseHaveEverSeenActivity.this, "请至少选择一条记录");
                } else {
                    if (!inviteJpids.equals("")) {
                        // Drops the trailing comma left by the loop.
                        inviteJpids = inviteJpids.substring(0, inviteJpids.length() - 1);
                    }
                    Log.i("selectid==", inviteJpids);

                    intent = new Intent(MyEnterpriseHaveEverSeenActivity.this, MyEnterpriseInvitedActivity.class);
                    // MyEnterpriseInvitedActivity receives the joined jpids under the key
                    // selectid.
                    intent.putExtra("selectid", inviteJpids);
                    startActivity(intent);
                }
                break;
            case R.id.havaeverseen_collect_tv:
                collectIds = "";
                collectJpids = "";
                // Builds the id and jpid lists in the same order, so position k in one matches
                // position k in the other.
                for (int i = 0; i < EnterpriseSeenAdapter.getSelectionStates().size(); i++) {
                    if (EnterpriseSeenAdapter.getSelectionStates().get(i)) {
                        collectIds += listAdapter.getItems().get(i).getId() + ",";
                        collectJpids += listAdapter.getItems().get(i).getJpid() + ",";
                    }
                }

                if (collectIds.equals("") || collectIds == null || collectIds.equals("")) {
                    ToastUtil.show(MyEnterpriseHaveEverSeenActivity.this, "请至少选择一条记录");
                } else {
                    if (!collectIds.equals("")) {
                        collectIds = collectIds.substring(0, collectIds.length() - 1);
                        collectJpids = collectJpids.substring(0, collectJpids.length() - 1);
                    }
                    Log.i("jwsns==", collectIds);
                    Log.i("ressns==", collectJpids);

                    intent = new Intent(MyEnterpriseHaveEverSeenActivity.this, MyEnterpriseCollectActivity.class);
                    intent.putExtra("jwsns", collectIds);
                    // The ids go under jwsns and the jpids under ressns.
                    intent.putExtra("ressns", collectJpids);
                    startActivity(intent);
                }
                break;
            case R.id.havaeverseen_right_close_ll:
                closeDrawer();
                break;
            case R.id.havaeverseen_right_experience_ll:
                // Expanding reloads the adapter with experienceOptions each time and also reveals
                // the extra checkbox row. Collapsing only hides views and leaves the chosen value
                // in place.
                if (experienceCollapsed) {
                    experienceAdapter.setItems(experienceOptions);
                    experienceAdapter.notifyDataSetChanged();
                    experienceIcon.setImageResource(R.drawable.common_top_gray);
                    experienceGrid.setVisibility(View.VISIBLE);
                    experienceDivider.setVisibility(View.VISIBLE);
                    experienceBkLayout.setVisibility(View.VISIBLE);
                    experienceCollapsed = false;
                } else {
                    experienceIcon.setImageResource(R.drawable.common_bootom_gray);
                    experienceGrid.setVisibility(View.GONE);
                    experienceDivider.setVisibility(View.GONE);
                    experienceBkLayout.setVisibility(View.GONE);
                    experienceCollapsed = true;
                }
                break;
            case R.id.havaeverseen_right_experience_bk_ll:
                // A true flag means unchecked: the tap sets experienceCheckValue to "1" and shows
                // the selected icon, and the next tap reverses both.
                if (experienceBkChecked) {
                    experienceCheckValue = "1";
                    experienceBkIcon.setImageResource(R.drawable.common_select_max);
                    experienceBkChecked = false;
                } else {
                    experienceCheckValue = "";
                    experienceBkIcon.setImageResource(R.drawable.common_noselect_max);
                    experienceBkChecked = true;
                }
                break;
            case R.id.havaeverseen_right_monthly_ll:
                // Same expand and collapse pattern as the experience section, including its extra
                // checkbox row.
                if (monthlyCollapsed) {
                    monthlyAdapter.replaceItems(monthlyOptions);
                    monthlyAdapter.notifyDataSetChanged();
                    monthlyIcon.setImageResource(R.drawable.common_top_gray);
                    monthlyGrid.setVisibility(View.VISIBLE);
                    monthlyDivider.setVisibility(View.VISIBLE);
                    monthlyBkLayout.setVisibility(View.VISIBLE);
                    monthlyCollapsed = false;
                } else {
                    monthlyIcon.setImageResource(R.drawable.common_bootom_gray);
                    monthlyGrid.setVisibility(View.GONE);
                    monthlyDivider.setVisibility(View.GONE);
                    monthlyBkLayout.setVisibility(View.GONE);
                    monthlyCollapsed = true;
                }
                break;
            case R.id.havaeverseen_right_monthly_bk_ll:
                // Same inverted flag as the experience checkbox, here driving monthlyCheckValue.
                if (monthlyBkChecked) {
                    monthlyCheckValue = "1";
                    monthlyBkIcon.setImageResource(R.drawable.common_select_max);
                    monthlyBkChecked = false;
                } else {
                    monthlyCheckValue = "";
                    monthlyBkIcon.setImageResource(R.drawable.common_noselect_max);
                    monthlyBkChecked = true;
                }
                break;
            case R.id.havaeverseen_right_education_ll:
                // The education, status and sex sections expand and collapse the same way but have
                // no extra checkbox row.
                if (educationCollapsed) {
                    educationAdapter.setItems(educationOptions);
                    educationAdapter.notifyDataSetChanged();
                    educationIcon.setImageResource(R.drawable.common_top_gray);
                    educationGrid.setVisibility(View.VISIBLE);
                    educationDivider.setVisibility(View.VISIBLE);
                    educationCollapsed = false;
                } else {
                    educationIcon.setImageResource(R.drawable.common_bootom_gray);
                    educationGrid.setVisibility(View.GONE);
                    educationDivider.setVisibility(View.GONE);
                    educationCollapsed = true;
                }
                break;
            case R.id.havaeverseen_right_state_ll:
                if (stateCollapsed) {
                    // The status grid uses the fixed stateOptions list rather than choices loaded
                    // from the server.
                    stateAdapter.setTags(stateOptions);
                    stateAdapter.notifyDataSetChanged();
                    stateIcon.setImageResource(R.drawable.common_top_gray);
                    stateGrid.setVisibility(View.VISIBLE);
                    stateDivider.setVisibility(View.VISIBLE);
                    stateCollapsed = false;
                } else {
                    stateIcon.setImageResource(R.drawable.common_bootom_gray);
                    stateGrid.setVisibility(View.GONE);
                    stateDivider.setVisibility(View.GONE);
                    stateCollapsed = true;
                }
                break;
            case R.id.havaeverseen_right_sex_ll:
                if (sexCollapsed) {
                    sexAdapter.setItems(sexOptions);
                    sexAdapter.notifyDataSetChanged();
                    sexIconView.setImageResource(R.drawable.common_top_gray);
                    sexGrid.setVisibility(View.VISIBLE);
                    sexDivider.setVisibility(View.VISIBLE);
                    sexCollapsed = false;
                } else {
                    sexIconView.setImageResource(R.drawable.common_bootom_gray);
                    sexGrid.setVisibility(View.GONE);
                    sexDivider.setVisibility(View.GONE);
                    sexCollapsed = true;
                }
                break;
            case R.id.havaeverseen_right_reset_tv:
                // Clears the drawer only. The list keeps its current rows until submit or a tab
                // reloads it.
                resetFilterViews();
                break;
            case R.id.havaeverseen_right_submit_tv:
                // The name filter is read from the input only here, so typing without submitting
                // does not change the query.
                nameValue = nameInput.getText().toString().trim();
                String dictionaryValue = "";
                // Maps stateValue to its label and then to the matching tab, so selectStatusTab
                // reloads with the drawer's status. For stateValue "0", this calls
                // selectStatusTab(2).
                switch (stateValue) {
                    case "-1":
                        dictionaryValue = "全部";
                        break;
                    case "0":
                        dictionaryValue = "未查阅";
                        break;
                    case "1":
                        dictionaryValue = "已查阅";
                        break;
                }
                switch (dictionaryValue) {
                    case "全部":
                        selectStatusTab(1);
                        closeDrawer();
                        break;
                    case "未查阅":
                        selectStatusTab(2);
                        closeDrawer();
                        break;
                    case "已查阅":
                        selectStatusTab(3);
                        closeDrawer();
                        break;
                    default:
                        // Reached only when stateValue is outside "-1", "0" and "1"; the drawer
                        // closes without a reload.
                        closeDrawer();
                }
                break;
        }
    }

    /**
     * Handles the right title text, which toggles edit mode, and the right title icon, which opens
     * the filter drawer.
     */
    public View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.havaeverseen_title_right_tv:
                    Log.i("isEdit", editMode + "");
                    // Flipping editMode shows or hides the selection marks. In edit mode,
                    // pull-to-refresh is disabled, the invite and collect bar slides in, and the
                    // scroll listener skips page loads.
                    editMode = !editMode;
                    listAdapter.setSelectionMode(editMode);
                    listAdapter.notifyDataSetChanged();
                    if (editMode) {
                        refreshLayout.setEnabled(false);
                        rightTitleText.setText("完成");
                        deleteLayout.setVisibility(View.VISIBLE);
                        deleteLayout.setAnimation(AnimationUtil.slideIn());
                    } else {
                        refreshLayout.setEnabled(true);
                        rightTitleText.setText("编辑");
                        deleteLayout.setVisibility(View.GONE);
                        deleteLayout.setAnimation(AnimationUtil.slideOut());
                    }
                    break;
                case R.id.havaeverseen_title_right_iv:
                    openDrawer();
                    break;
            }
        }
    };

    /**
     * Receives AppSession.refreshAction broadcasts while registered between onCreate and
     * onDestroy, and reloads the list from page 1.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            refreshList();
        }
    }

    /**
     * Closes the right drawer and leaves it unlocked so it can still be swiped open.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /**
     * Opens the right drawer and leaves it unlocked so it can be swiped closed.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /**
     * Writes allSelected into each selection slot from 0 to the item count minus one. The static
     * selection list must have at least that many entries.
     */
    public final void toggleSelectAll() {
        for (int i = 0; i < listAdapter.items.size(); i++) {
            EnterpriseSeenAdapter.getSelectionStates().set(i, allSelected);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enerprise_have_ever_seen);

        dataManager = new RecruitApi2();

        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSession.refreshAction);
        // Registered here and released in onDestroy.
        registerReceiver(refreshReceiver, filter);

        initViews72();
        initViews();

        // The loading overlay is hidden by the first message from either loader.
        loadingLayout.setVisibility(View.VISIBLE);
        // The option load and the list load run in parallel on separate threads.
        new Thread(loadOptionsTask).start();
        refreshList();
    }

    @Override
    public void onDestroy() {
        // Guarded so that a receiver which was never created is not unregistered.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }
}
