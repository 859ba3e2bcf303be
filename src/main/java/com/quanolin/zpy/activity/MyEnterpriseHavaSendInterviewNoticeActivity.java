/*
 * Shows an employer's sent interview notices or sent rejection notices, chosen by the "title"
 * extra, with paging, swipe refresh, a right-hand filter drawer, and multi-select resend and
 * delete. Each network call runs on a new Thread and reports back through messageHandler with an
 * integer code, and the handler then updates the list, footers and loading flags on the main
 * thread. reloadNotices resets paging and selection and calls loadNotices, which starts the task
 * that matches the title, while the scroll listener calls loadNotices directly to append the next
 * page. Filter picks are kept in string fields that the load tasks pass to the request, and a
 * delete tap stores selectedIds and deleteType before the confirm popup starts the matching delete
 * task. Row selection is read from the static list returned by
 * InterviewNoticeAdapter.getSelectionFlags(), indexed like the adapter items.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.InterviewNoticeAdapter;
import app.adapter.RegisterOptionAdapter;
import app.adapter.ResumeTagAdapter;
import app.adapter.SalaryOptionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseHavaInterviewNoticeInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的面试通知（已发面试、已发拒绝）
 */
public class MyEnterpriseHavaSendInterviewNoticeActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Registered in onCreate and unregistered in onDestroy; each broadcast of
     * AppSession.reloadAction refetches the list from page 1.
     */
    private ReloadReceiver reloadReceiver;

    private DrawerLayout drawerLayout;
    private LinearLayout titleLeftLayout;
    private TextView titleText, editText;
    private ImageView editIcon;
    private SwipeRefreshLayout refreshLayout;
    private ListView noticeListView;
    private LinearLayout deleteLayout;
    private ImageView selectAllIcon;
    private TextView anewSendButton, deleteButton;

    /**
     * Filter drawer views, one set per section: header layout, label, arrow icon, option grid and
     * divider.
     */
    private LinearLayout closeLayout, jobPositionLayout, experienceLayout, experienceBkLayout, salaryLayout, salaryBkLayout, educationLayout, stateLayout, sexLayout;
    private TextView jobPositionText, experienceText, salaryText, educationText, stateText, sexText;
    private ImageView jobPositionIcon, experienceIcon, experienceBkIcon, salaryIcon, salaryBkIcon, educationIcon, stateIcon, sexIcon;
    private MyGridView jobPositionGrid, experienceGrid, salaryGrid, educationGrid, stateGrid, sexGrid;
    private View jobPositionDivider, experienceDivider, salaryDivider, educationDivider, stateDivider, sexDivider;
    private ClearEditText nameInput;
    private TextView resetButton, submitButton;
    private View loadingFooter, endFooter;

    /**
     * True while the list is in multi-select mode. It blocks load-more on scroll, and
     * reloadNotices sets it back to false.
     */
    private boolean isEditing;

    /**
     * Next page to request, counted from 1. reloadNotices resets it to 1, and the worker thread
     * raises it only when a full page comes back: with pageSize 8, a reply of 8 rows moves it from
     * 1 to 2, while a reply of 5 leaves it and ends paging.
     */
    private int pageNumber = 1;
    private int pageSize = 8;

    /**
     * Last page returned by a load task. It is written on the worker thread and read by the
     * handler on message 101, which appends it to the adapter.
     */
    private List<EnterpriseHavaInterviewNoticeInfo> noticeList;
    private InterviewNoticeAdapter noticeAdapter;
    private RecruitApi2 requestService;
    /**
     * Set by onScroll as firstVisibleItem + visibleItemCount - 1 and compared with the adapter's
     * last index when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * isLoading means a list request is in flight: it is set before a load starts and cleared by
     * messages 100, 101 and 102. isLoadingMore is set by message 104 once a short page shows the
     * end, and it stops load-more until reloadNotices clears it.
     */
    private boolean isLoading, isLoadingMore;
    /**
     * State of the select-all toggle; applySelectAll copies it into every selection flag.
     */
    boolean allSelected;

    /**
     * Filled by the two option tasks started in onCreate. A list is handed to its grid adapter
     * only when its filter section is expanded.
     */
    private List<RegisterOptionCommonInfo> jobPositionOptions, experienceOptions, educationOptions, sexOptions;
    private List<RegisterOptionSalaryInfo> salaryOptions;
    private List<String> stateOptions;
    private RegisterOptionAdapter jobPositionAdapter, experienceAdapter, educationAdapter, sexAdapter;
    private SalaryOptionAdapter salaryAdapter;
    private ResumeTagAdapter stateAdapter;

    /**
     * Replies from the delete tasks, kept so the handler can show the server's message on failure
     * codes 6 and 8.
     */
    private CommonJsonResult deleteSentResult, deleteRejectedResult;
    /**
     * Comma-joined ids of the checked rows, rebuilt on each resend tap and passed to the resend
     * screen.
     */
    String resendIds = "";
    /**
     * Comma-joined ids of the checked rows to delete. The delete tap builds it, and the delete
     * task reads it later on its own thread.
     */
    String selectedIds = "";
    /**
     * "1" makes the confirm button start deleteSentTask and "2" makes it start deleteRejectedTask.
     * It is set from the screen title on each delete tap.
     */
    private String deleteType = "";

    /**
     * Each section flag is true while its grid is collapsed, so the next tap on the header expands
     * it. For the two Bk flags, true means the checkbox is unchecked and its value is empty.
     */
    private boolean jobPositionExpanded = true, experienceExpanded = true, experienceBkExpanded = true, salaryExpanded = true, salaryBkExpanded = true, educationExpanded = true, stateExpanded = true, sexExpanded = true;
    /**
     * Filter values sent with every list request; an empty string means no limit. stateValue
     * starts as "不限" and is sent unchanged until a state is picked or the filters are reset, and
     * both of those turn "no limit" into "". stateKey only records that a state was picked, for
     * the empty-list hint.
     */
    private String positionValue = "", experienceValue = "", experienceBkValue = "", salaryValue = "", salaryBkValue = "", educationValue = "", stateValue = "不限", stateKey = "", gender = "",
            keyword = "";

    /**
     * Delete confirmation popup, built once in initConfirmDialog and shown on each delete tap.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView dialogText, dialogCancelText, dialogConfirmText;
    private LinearLayout dialogLayout;

    /**
     * Title extra from the launching intent. It picks the heading, which list and delete requests
     * run, and whether the salary Bk row is offered; it is also passed to InterviewNoticeAdapter.
     */
    private String screenTitle;


    /**
     * Runs in a fixed order: read the title, create the request service and receiver, bind the
     * views, start the option loads and then the first list load, and finally build the delete
     * popup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_hava_send_interview_notice);


        // The intent must carry this extra, because initNoticeViews and loadNotices switch on it
        // and a switch on a null String throws NullPointerException.
        screenTitle = getIntent().getStringExtra("title");

        requestService = new RecruitApi2();

        // The receiver's lifetime matches the activity: it is registered here and released in
        // onDestroy.
        reloadReceiver = new ReloadReceiver();
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(AppSession.reloadAction);
        registerReceiver(reloadReceiver, receiverFilter);

        // initNoticeViews reads screenTitle, so the extra has to be read first, and the adapters
        // it creates must exist before reloadNotices runs below.
        initNoticeViews();
        initViews();
        // The handler hides this overlay on the first message that reaches its common tail or case
        // 102. That message may be an option-load result rather than the list.
        loadingLayout.setVisibility(View.VISIBLE);
        // Both option loads run alongside the first list load. Their results are only stored in
        // fields; the handler ignores their codes apart from hiding the overlay.
        new Thread(loadJobPositionsTask).start();
        new Thread(loadOptionsTask).start();
        // Set before the first load so that a swipe refresh or a scroll to the bottom cannot start
        // a second request while this one runs.
        isLoading = true;
        reloadNotices();
        // The popup is built once and reused for every delete tap.
        initConfirmDialog();
    }

    @Override
    public void onDestroy() {
        if (reloadReceiver != null) {
            unregisterReceiver(reloadReceiver);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so reloadNotices can touch views directly.
     */
    public class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            reloadNotices();
        }
    }

    //删除确认弹框
    @SuppressWarnings("ResourceType")
    private void initConfirmDialog() {
        // The popup fills the screen and outside touches are turned off. Taps on its outer layout
        // pw_common_ll close it through dialogClickListener.
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        dialogText.setText("确定要删除所选的面试通知吗?");
        dialogCancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        dialogConfirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        dialogLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

        // All three views share one listener, which switches on the view id.
        dialogCancelText.setOnClickListener(dialogClickListener);
        dialogConfirmText.setOnClickListener(dialogClickListener);
        dialogLayout.setOnClickListener(dialogClickListener);
    }

    /**
     * Binds every view, attaches the click and item listeners, and creates the list and filter
     * adapters. The filter adapters start empty and are filled only when their section expands.
     */
    @SuppressWarnings("ResourceType")
    private void initNoticeViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.havasend_interview_notice_dl);
        titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_ll);
        titleText = (TextView) findViewById(R.id.title_tv);
        editText = (TextView) findViewById(R.id.havasend_interview_notice_title_right_tv);
        editIcon = (ImageView) findViewById(R.id.havasend_interview_notice_title_right_iv);
        editIcon.setOnClickListener(titleClickListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.havasend_interview_notice_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        noticeListView = (ListView) findViewById(R.id.havasend_interview_notice_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_delect_ll);
        selectAllIcon = (ImageView) findViewById(R.id.havasend_interview_notice_all_iv);
        anewSendButton = (TextView) findViewById(R.id.havasend_interview_notice_anewsend_tv);
        deleteButton = (TextView) findViewById(R.id.havasend_interview_notice_delect_tv);
        closeLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_close_ll);
        jobPositionLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_position_ll);
        jobPositionText = (TextView) findViewById(R.id.havasend_interview_notice_right_position_tv);
        jobPositionIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_position_iv);
        jobPositionGrid = (MyGridView) findViewById(R.id.havasend_interview_notice_right_position_gv);
        jobPositionDivider = findViewById(R.id.havasend_interview_notice_right_position_view);
        experienceLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_experience_ll);
        experienceText = (TextView) findViewById(R.id.havasend_interview_notice_right_experience_tv);
        experienceIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_experience_iv);
        experienceGrid = (MyGridView) findViewById(R.id.havasend_interview_notice_right_experience_gv);
        experienceDivider = findViewById(R.id.havasend_interview_notice_right_experience_view);
        experienceBkLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_experience_bk_ll);
        experienceBkIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_experience_bk_iv);
        salaryLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_monthly_ll);
        salaryText = (TextView) findViewById(R.id.havasend_interview_notice_right_monthly_tv);
        salaryIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_monthly_iv);
        salaryGrid = (MyGridView) findViewById(R.id.havasend_interview_notice_right_monthly_gv);
        salaryDivider = findViewById(R.id.havasend_interview_notice_right_monthly_view);
        salaryBkLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_monthly_bk_ll);
        salaryBkIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_monthly_bk_iv);
        educationLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_education_ll);
        educationText = (TextView) findViewById(R.id.havasend_interview_notice_right_education_tv);
        educationIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_education_iv);
        educationGrid = (MyGridView) findViewById(R.id.havasend_interview_notice_right_education_gv);
        educationDivider = findViewById(R.id.havasend_interview_notice_right_education_view);
        sexLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_sex_ll);
        sexText = (TextView) findViewById(R.id.havasend_interview_notice_right_sex_tv);
        sexIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_sex_iv);
        sexGrid = (MyGridView) findViewById(R.id.havasend_interview_notice_right_sex_gv);
        sexDivider = findViewById(R.id.havasend_interview_notice_right_sex_view);
        stateLayout = (LinearLayout) findViewById(R.id.havasend_interview_notice_right_positions_ll);
        stateText = (TextView) findViewById(R.id.havasend_interview_notice_right_positions_tv);
        stateIcon = (ImageView) findViewById(R.id.havasend_interview_notice_right_positions_iv);
        stateGrid = (MyGridView) findViewById(R.id.havasend_interview_notice_right_positions_gv);
        stateDivider = findViewById(R.id.havasend_interview_notice_right_positions_view);
        nameInput = (ClearEditText) findViewById(R.id.havasend_interview_notice_right_name_et);
        resetButton = (TextView) findViewById(R.id.havasend_interview_notice_reset_tv);
        submitButton = (TextView) findViewById(R.id.havasend_interview_notice_submit_tv);
        // Both footers are inflated once and then added or removed as needed: loadingFooter while
        // a next page loads, endFooter after the last page.
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        // These taps all go to the activity's onClick, which dispatches on the view id.
        titleLeftLayout.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        anewSendButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        jobPositionLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        experienceBkLayout.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        salaryBkLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Only the two known titles set a heading. Any other non-null title keeps the heading from
        // the layout, while loadNotices treats it as the rejection list.
        switch (screenTitle) {
            case "已发面试通知":
                titleText.setText("已发面试通知");
                break;
            case "已发拒绝通知":
                titleText.setText("已发拒绝通知");
                break;

        }

        // The adapter receives screenTitle as well, so it knows which of the two lists it shows.
        noticeAdapter = new InterviewNoticeAdapter(this, screenTitle);
        noticeListView.setAdapter(noticeAdapter);
        noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Positions at or past the item count belong to the loading or end footer rows,
                // which have no notice behind them.
                if (position >= noticeAdapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyEnterpriseHavaSendInterviewNoticeActivity.this, ResumeActivity.class);
                // Opens the resume using the notice's pid, with an empty rid.
                intent.putExtra("id", noticeAdapter.getItems().get(position).getPid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });
        jobPositionAdapter = new RegisterOptionAdapter(this);
        jobPositionGrid.setAdapter(jobPositionAdapter);
        jobPositionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Position 0 is treated as the "no limit" entry: its value is empty, so no job
                // filter is sent, while other positions send the option's getValues(). The label
                // always shows the chosen name.
                jobPositionAdapter.setSelectedPosition(position);
                positionValue = (position == 0 ? "" : jobPositionAdapter.getItems().get(position).getValues());
                jobPositionAdapter.notifyDataSetChanged();
                Log.i("职位:", positionValue);

                jobPositionText.setText(jobPositionAdapter.getItems().get(position).getName());
            }
        });
        experienceAdapter = new RegisterOptionAdapter(this);
        experienceGrid.setAdapter(experienceAdapter);
        experienceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                experienceAdapter.setSelectedPosition(position);
                // Same rule as the job grid: position 0 clears the experience filter.
                experienceValue = (position == 0 ? "" : experienceAdapter.getItems().get(position).getValues());
                experienceAdapter.notifyDataSetChanged();
                Log.i("工作经验:", experienceValue);
                experienceText.setText(experienceAdapter.getItems().get(position).getName());
            }
        });
        salaryAdapter = new SalaryOptionAdapter(this);
        salaryGrid.setAdapter(salaryAdapter);
        salaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                salaryAdapter.setSelectedPosition(position);
                // Salary options send getMedals() as the request value, unlike the other grids,
                // which use getValues().
                salaryValue = (position == 0 ? "" : salaryAdapter.getItems().get(position).getMedals());
                salaryAdapter.notifyDataSetChanged();
                Log.i("月薪:", salaryValue);
                salaryText.setText(salaryAdapter.getItems().get(position).getName());
            }
        });
        educationAdapter = new RegisterOptionAdapter(this);
        educationGrid.setAdapter(educationAdapter);
        educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                educationAdapter.setSelectedPosition(position);
                educationValue = (position == 0 ? "" : educationAdapter.getItems().get(position).getValues());
                educationAdapter.notifyDataSetChanged();
                Log.i("学历:", educationValue);
                educationText.setText(educationAdapter.getItems().get(position).getName());
            }
        });
        sexAdapter = new RegisterOptionAdapter(this);
        sexGrid.setAdapter(sexAdapter);
        sexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                sexAdapter.setSelectedPosition(position);
                // The label is set from the raw name first, and then the name is mapped to the
                // request code: "不限" becomes "", "男" becomes "1", "女" becomes "2", and any other
                // name is sent unchanged.
                gender = sexAdapter.getItems().get(position).getName();
                sexAdapter.notifyDataSetChanged();
                Log.i("性别:", gender);
                sexText.setText(gender);
                switch (gender) {
                    case "不限":
                        gender = "";
                        break;
                    case "男":
                        gender = "1";
                        break;
                    case "女":
                        gender = "2";
                        break;
                }
            }
        });
        // Fixed state choices. Their order must match the position switch in the listener below.
        stateOptions = new ArrayList<>();
        stateOptions.add("不限");
        stateOptions.add("有效");
        stateOptions.add("过期");
        stateOptions.add("未审核");
        stateAdapter = new ResumeTagAdapter(this);
        stateGrid.setAdapter(stateAdapter);
        stateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                stateAdapter.setSelectedPosition(position);
                // stateKey is set on every pick, even position 0, so the empty-list hint treats
                // any state pick as an active filter.
                stateKey = "stateSelects";

                switch (position) {
                    case 0:
                        // Position 0 sends an empty state, meaning no limit, while the label still
                        // reads "不限".
                        stateValue = "";
                        stateText.setText("不限");
                        break;
                    case 1:
                        stateValue = "有效";
                        stateText.setText(stateValue);
                        break;
                    case 2:
                        stateValue = "过期";
                        stateText.setText(stateValue);
                        break;
                    case 3:
                        stateValue = "未审核";
                        stateText.setText(stateValue);
                        break;
                }

                stateAdapter.notifyDataSetChanged();
                Log.i("状态:", stateValue);
            }
        });

        // Load-more is driven by scroll position rather than by a button.
        noticeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Example: a first visible row of 3 with 5 rows visible gives a lastVisibleItem of 7.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 计算最后一个可见条目的值
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Uses the adapter count, which does not include footers. With 8 items the last
                // index is 7, so an idle stop with lastVisibleItem 7 requests the next page.
                int itemsLastIndex = noticeAdapter.getCount() - 1; // 数据集最后一项的索引
                int lastIndex = itemsLastIndex;

                // 判断是否滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == lastIndex) {
                    //加载更多
                    if (!isEditing && !isLoadingMore && !isLoading) {
                        // Load-more is skipped while editing, after the end footer has appeared
                        // (isLoadingMore), and while any load runs. The loading footer added here
                        // is removed by messages 100, 101 and 102.
                        noticeListView.addFooterView(loadingFooter);
                        isLoading = true;
                        loadNotices();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only when no load is running. Otherwise the request already in
                // flight stops the spinner when its message arrives.
                synchronized (this) {
                    if (!isLoading) {
                        isLoading = true;
                        reloadNotices();
                    }
                }
            }
        });
    }

    //开启右边筛选面板
    public void openFilterDrawer() {
        // Both open and close leave the right drawer unlocked, so it can also be swiped open or
        // shut.
        drawerLayout.openDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    //关闭右边筛选面板
    public void closeFilterDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /**
     * Used by the "全部" button on the empty hint: it clears every filter and then fetches page 1
     * with no filters.
     */
    private View.OnClickListener resetFilterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetFilters();
            reloadNotices();
        }
    };

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the popup's outer layout or Cancel only closes it.
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    popupWindow.dismiss();
                    return;
                // Starts the delete for the type set on the last delete tap. An unknown deleteType
                // starts nothing but still closes the popup.
                case R.id.pw_common_dialog_box_confirm_tv:
                    switch (deleteType) {
                        case "1":
                            new Thread(deleteSentTask).start();
                            break;
                        case "2":
                            new Thread(deleteRejectedTask).start();
                            break;
                    }
                    break;
                // Any other id returns without closing the popup.
                default:
                    return;
            }
            // Reached only after the confirm branch. The popup closes at once, and the delete
            // result arrives later as message 5 to 8.
            popupWindow.dismiss();
        }
    };

    /**
     * Returns every filter to no limit: values empty, labels blank, selection at index 0, grids
     * collapsed, Bk boxes unchecked and hidden, keyword cleared. It does not reload, so callers
     * that want fresh data call reloadNotices afterwards.
     */
    private void resetFilters() {
        positionValue = "";
        jobPositionText.setText("");
        jobPositionAdapter.setSelectedPosition(0);
        jobPositionAdapter.notifyDataSetChanged();
        jobPositionExpanded = true;
        jobPositionGrid.setVisibility(View.GONE);
        jobPositionDivider.setVisibility(View.GONE);
        jobPositionIcon.setImageResource(R.drawable.common_bootom_gray);

        experienceValue = "";
        experienceBkValue = "";
        experienceText.setText("");
        experienceAdapter.setSelectedPosition(0);
        experienceAdapter.notifyDataSetChanged();
        experienceExpanded = true;
        experienceBkExpanded = true;
        experienceGrid.setVisibility(View.GONE);
        experienceDivider.setVisibility(View.GONE);
        experienceIcon.setImageResource(R.drawable.common_bootom_gray);
        // The experience Bk row is hidden with its grid, because it is shown only while experience
        // is expanded.
        experienceBkIcon.setImageResource(R.drawable.common_noselect_max);
        experienceBkLayout.setVisibility(View.GONE);

        salaryValue = "";
        salaryBkValue = "";
        salaryText.setText("");
        salaryAdapter.setSelectedPosition(0);
        salaryAdapter.notifyDataSetChanged();
        salaryExpanded = true;
        salaryBkExpanded = true;
        salaryGrid.setVisibility(View.GONE);
        salaryDivider.setVisibility(View.GONE);
        salaryIcon.setImageResource(R.drawable.common_bootom_gray);
        salaryBkIcon.setImageResource(R.drawable.common_noselect_max);
        salaryBkLayout.setVisibility(View.GONE);

        educationValue = "";
        educationText.setText("");
        educationAdapter.setSelectedPosition(0);
        educationAdapter.notifyDataSetChanged();
        educationExpanded = true;
        educationGrid.setVisibility(View.GONE);
        educationDivider.setVisibility(View.GONE);
        educationIcon.setImageResource(R.drawable.common_bootom_gray);

        // stateValue becomes "" here rather than the initial "不限".
        stateValue = "";
        stateKey = "";
        stateText.setText("");
        stateAdapter.setSelectedPosition(0);
        stateAdapter.notifyDataSetChanged();
        stateExpanded = true;
        stateGrid.setVisibility(View.GONE);
        stateDivider.setVisibility(View.GONE);
        stateIcon.setImageResource(R.drawable.common_bootom_gray);

        gender = "";
        sexText.setText("");
        sexAdapter.setSelectedPosition(0);
        sexAdapter.notifyDataSetChanged();
        sexExpanded = true;
        sexGrid.setVisibility(View.GONE);
        sexDivider.setVisibility(View.GONE);
        sexIcon.setImageResource(R.drawable.common_bootom_gray);

        keyword = "";
        nameInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_ll:
                finish();
                break;
            case R.id.havasend_interview_notice_all_iv:
                // Select-all does nothing on an empty list, so the toggle and its icon change only
                // when there are rows.
                if (noticeAdapter.items == null || noticeAdapter.items.size() <= 0) {
                    break;
                }
                allSelected = !allSelected;
                // applySelectAll writes into the static flags list, and the icon then follows
                // allSelected.
                applySelectAll();
                selectAllIcon.setImageResource(allSelected ? R.drawable.common_select : R.drawable.common_noselect);
                break;
            case R.id.havasend_interview_notice_anewsend_tv:
                // Ids come from the static flags by index, so flag i must describe item i.
                // Example: flags [true, false, true] over ids 11, 12, 13 give "11,13,", and the
                // trailing comma is cut to give "11,13".
                resendIds="";
                for (int i = 0; i < InterviewNoticeAdapter.getSelectionFlags().size(); i++) {
                    if (InterviewNoticeAdapter.getSelectionFlags().get(i)) {
                        resendIds+=noticeAdapter.getItems().get(i).getId() + ",";
                    }
                }

                // An empty string means no row was checked.
                if (resendIds.equals("")||resendIds==null) {
                    ToastUtil.showToast(this, "请至少选择一条记录");
                    break;
                }else{
                    if(!resendIds.equals("")){
                        resendIds=resendIds.substring(0, resendIds.length()-1);
                    }

                }
                Log.i("sendid==",resendIds);
                // Resend opens the interview form titled "重发面试通知" with the joined ids.
                Intent intent = new Intent(this, MyEnterpriseInformInterviewActivity.class);
                intent.putExtra("title", "重发面试通知");
                intent.putExtra("interviewId", resendIds);
                startActivity(intent);
                break;
            case R.id.havasend_interview_notice_delect_tv:
                //按title来区分deleteType
                if (screenTitle.equals("已发面试通知")) {
                    // Any title other than "已发面试通知" deletes as a rejection notice, which matches
                    // loadNotices.
                    deleteType = "1";
                } else {
                    deleteType = "2";
                }
                // Same id joining as for resend. selectedIds keeps its value until the next delete
                // tap, because the delete task reads it later.
                selectedIds = "";
                for (int i = 0; i < InterviewNoticeAdapter.getSelectionFlags().size(); i++) {
                    if (InterviewNoticeAdapter.getSelectionFlags().get(i)) {
                        selectedIds+=noticeAdapter.getItems().get(i).getId() + ",";
                    }
                }
                if (selectedIds.equals("")||selectedIds==null) {
                    ToastUtil.showToast(this, "请至少选择一条记录");
                    // Returns rather than breaks, which has the same effect because onClick has
                    // nothing after the switch.
                    return;
                }else{

                    if(!selectedIds.equals("")){
                        selectedIds=selectedIds.substring(0, selectedIds.length()-1);
                    }
                }

// The popup asks for confirmation, and dialogClickListener starts the delete.
Log.i("selectid==",selectedIds);
                //要删除的时候显示一个dialog提示确认
                popupWindow.showAtLocation(v, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.havasend_interview_notice_right_close_ll:
                closeFilterDrawer();
                break;
            case R.id.havasend_interview_notice_right_position_ll:
                // Each expand hands the current option list to the adapter again, so options that
                // arrive after a first expand appear on the next one.
                if (jobPositionExpanded) {
                    jobPositionAdapter.setItems(jobPositionOptions);
                    jobPositionAdapter.notifyDataSetChanged();
                    jobPositionIcon.setImageResource(R.drawable.common_top_gray);
                    jobPositionGrid.setVisibility(View.VISIBLE);
                    jobPositionDivider.setVisibility(View.VISIBLE);
                    jobPositionExpanded = false;
                } else {
                    jobPositionIcon.setImageResource(R.drawable.common_bootom_gray);
                    jobPositionGrid.setVisibility(View.GONE);
                    jobPositionDivider.setVisibility(View.GONE);
                    jobPositionExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_experience_ll:
                if (experienceExpanded) {
                    experienceAdapter.setItems(experienceOptions);
                    experienceAdapter.notifyDataSetChanged();
                    experienceIcon.setImageResource(R.drawable.common_top_gray);
                    experienceGrid.setVisibility(View.VISIBLE);
                    experienceDivider.setVisibility(View.VISIBLE);
                    // The experience Bk checkbox row is shown only while experience is expanded.
                    experienceBkLayout.setVisibility(View.VISIBLE);
                    experienceExpanded = false;
                } else {
                    experienceIcon.setImageResource(R.drawable.common_bootom_gray);
                    experienceGrid.setVisibility(View.GONE);
                    experienceDivider.setVisibility(View.GONE);
                    experienceBkLayout.setVisibility(View.GONE);
                    experienceExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_experience_bk_ll:
                // Toggle: checked sends experienceBkValue "1", and unchecked sends "".
                if (experienceBkExpanded) {
                    experienceBkValue = "1";
                    experienceBkIcon.setImageResource(R.drawable.common_select_max);
                    experienceBkExpanded = false;
                } else {
                    experienceBkValue = "";
                    experienceBkIcon.setImageResource(R.drawable.common_noselect_max);
                    experienceBkExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_monthly_ll:
                if (salaryExpanded) {
                    // The salary adapter takes its list through replaceItems, which differs from
                    // the other grids' setItems.
                    salaryAdapter.replaceItems(salaryOptions);
                    salaryAdapter.notifyDataSetChanged();
                    salaryIcon.setImageResource(R.drawable.common_top_gray);
                    salaryGrid.setVisibility(View.VISIBLE);
                    salaryDivider.setVisibility(View.VISIBLE);
                    // The salary Bk row is offered only on the sent-interview screen, because the
                    // rejection list request has no parameter for salaryBkValue.
                    if (screenTitle.equals("已发面试通知")) {
                        salaryBkLayout.setVisibility(View.VISIBLE);
                    } else {
                        salaryBkLayout.setVisibility(View.GONE);
                    }
                    salaryExpanded = false;
                } else {
                    salaryIcon.setImageResource(R.drawable.common_bootom_gray);
                    salaryGrid.setVisibility(View.GONE);
                    salaryDivider.setVisibility(View.GONE);
                    salaryBkLayout.setVisibility(View.GONE);
                    salaryExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_monthly_bk_ll:
                if (salaryBkExpanded) {
                    salaryBkValue = "1";
                    salaryBkIcon.setImageResource(R.drawable.common_select_max);
                    salaryBkExpanded = false;
                } else {
                    salaryBkValue = "";
                    salaryBkIcon.setImageResource(R.drawable.common_noselect_max);
                    salaryBkExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_education_ll:
                if (educationExpanded) {
                    educationAdapter.setItems(educationOptions);
                    educationAdapter.notifyDataSetChanged();
                    educationIcon.setImageResource(R.drawable.common_top_gray);
                    educationGrid.setVisibility(View.VISIBLE);
                    educationDivider.setVisibility(View.VISIBLE);
                    educationExpanded = false;

                } else {
                    educationIcon.setImageResource(R.drawable.common_bootom_gray);
                    educationGrid.setVisibility(View.GONE);
                    educationDivider.setVisibility(View.GONE);
                    educationExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_sex_ll:
                if (sexExpanded) {
                    sexAdapter.setItems(sexOptions);
                    sexAdapter.notifyDataSetChanged();
                    sexIcon.setImageResource(R.drawable.common_top_gray);
                    sexGrid.setVisibility(View.VISIBLE);
                    sexDivider.setVisibility(View.VISIBLE);
                    sexExpanded = false;

                } else {
                    sexIcon.setImageResource(R.drawable.common_bootom_gray);
                    sexGrid.setVisibility(View.GONE);
                    sexDivider.setVisibility(View.GONE);
                    sexExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_right_positions_ll:
                if (stateExpanded) {
                    // The state grid uses the fixed stateOptions list built in initNoticeViews.
                    stateAdapter.setTags(stateOptions);
                    stateAdapter.notifyDataSetChanged();
                    stateIcon.setImageResource(R.drawable.common_top_gray);
                    stateGrid.setVisibility(View.VISIBLE);
                    stateDivider.setVisibility(View.VISIBLE);
                    stateExpanded = false;

                } else {
                    stateIcon.setImageResource(R.drawable.common_bootom_gray);
                    stateGrid.setVisibility(View.GONE);
                    stateDivider.setVisibility(View.GONE);
                    stateExpanded = true;
                }
                break;
            case R.id.havasend_interview_notice_reset_tv:
                // Reset only clears the drawer. The list keeps its current results until the
                // filters are submitted.
                resetFilters();
                break;
            case R.id.havasend_interview_notice_submit_tv:
                // Submit takes the trimmed name as keyword, refetches page 1 with all the current
                // filters, and closes the drawer.
                keyword = nameInput.getText().toString().trim();
                reloadNotices();
                closeFilterDrawer();
                break;
            default:
                break;
        }
    }

    /**
     * Sets flag i to allSelected for each adapter item. The static flags list must hold at least
     * as many entries as there are items, or List.set throws IndexOutOfBoundsException.
     */
    void applySelectAll() {
        for (int i = 0; i < noticeAdapter.items.size(); i++) {
            InterviewNoticeAdapter.getSelectionFlags().set(i,allSelected);
        }
        noticeAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the right title text, which toggles multi-select, and the filter icon. The text
     * receives this listener only in message 101, so editing is offered only after a page has
     * loaded.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.havasend_interview_notice_title_right_tv:
                    Log.i("isEdit",""+isEditing);
                    isEditing = !isEditing;
                    // The adapter shows or hides its selection controls according to this mode.
                    noticeAdapter.setSelectionMode(isEditing);
                    noticeAdapter.notifyDataSetChanged();
                    if (isEditing) {
                        // Swipe refresh is off while editing, because a reload would clear the
                        // adapter and end multi-select.
                        refreshLayout.setEnabled(false);
                        editText.setText("完成");
                        deleteLayout.setVisibility(View.VISIBLE);
                        // The delete bar slides in or out using AnimationUtil's animations.
                        deleteLayout.setAnimation(AnimationUtil.showAnimation());
                    } else {
                        refreshLayout.setEnabled(true);
                        editText.setText("编辑");
                        deleteLayout.setVisibility(View.GONE);
                        deleteLayout.setAnimation(AnimationUtil.hideAnimation());
                    }
                    break;
                case R.id.havasend_interview_notice_title_right_iv:
                    openFilterDrawer();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the job options on the worker thread. It sends code 1 for a non-empty list and code
     * 2 for an empty or null list or any exception.
     */
    private Runnable loadJobPositionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                jobPositionOptions = requestService.getFilterOptions("职位");
                if (jobPositionOptions == null || jobPositionOptions.isEmpty()) {
                    messageHandler.sendEmptyMessage(2);
                } else {
                    messageHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                Log.v("获取简历选项-通用", e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Fetches four lists one after another. It sends code 4 if any list is null or empty or any
     * call throws, and code 3 otherwise; lists fetched before a failure stay in their fields.
     */
    private Runnable loadOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                experienceOptions = requestService.getResumeOptions2("工作经验");
                educationOptions = requestService.getPositionOptions("学历要求");
                sexOptions = requestService.getPositionOptions("性别要求");
                salaryOptions = requestService.getSalaryOptions("月薪要求");
                // Every one of the four lists must be non-empty for code 3.
                if (experienceOptions == null || experienceOptions.isEmpty() ||
                        educationOptions == null || educationOptions.isEmpty() ||
                        sexOptions == null || sexOptions.isEmpty() ||
                        salaryOptions == null || salaryOptions.isEmpty()){
                    messageHandler.sendEmptyMessage(4);
                } else {
                    messageHandler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Fetches one page of sent notices with the current filters. It sends 100 when there is no
     * network, 102 on an empty or null page or any exception, and 101 when rows came back,
     * followed by 104 if the page is short.
     */
    private Runnable loadSentNoticesTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseHavaSendInterviewNoticeActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    noticeList = requestService.listInterviewNotices(positionValue,gender,experienceValue,experienceBkValue,educationValue,salaryValue,
                            salaryBkValue,keyword,stateValue,pageNumber,pageSize);
                    if (noticeList == null || noticeList.isEmpty()) {
                        messageHandler.sendEmptyMessage(102);
                    } else {
                        messageHandler.sendEmptyMessage(101);
                        // Example with pageSize 8: 8 rows advance pageNumber for the next scroll,
                        // while 3 rows send 104 and leave it unchanged, which adds the end footer
                        // and stops load-more.
                        if (noticeList.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        } else {
                            pageNumber++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("已发面试通知", e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Same flow as the sent list for rejection notices, but this request takes no salaryBkValue.
     */
    private Runnable loadRejectedNoticesTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseHavaSendInterviewNoticeActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    noticeList = requestService.getInterviewNoticeList(positionValue,gender,experienceValue,experienceBkValue,educationValue,salaryValue,
                            keyword,stateValue,pageNumber,pageSize);
                    if (noticeList == null || noticeList.isEmpty()) {
                        messageHandler.sendEmptyMessage(102);
                    } else {
                        messageHandler.sendEmptyMessage(101);
                        if (noticeList.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        } else {
                            pageNumber++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("已发拒绝通知", e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Deletes the ids in selectedIds. It sends 5 only when the reply's getSuccess() equals "Y", 6
     * otherwise, and 100 when offline.
     */
    private Runnable deleteSentTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseHavaSendInterviewNoticeActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    Log.i("--", selectedIds);
                    deleteSentResult = requestService.deleteSentInterviewNotice(selectedIds);
                    // A null reply also counts as a failure.
                    if (deleteSentResult == null || !deleteSentResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(6);
                    } else {
                        messageHandler.sendEmptyMessage(5);
                    }
                }
            } catch (Exception e) {
                Log.v("删除面试通知", e.toString());
                messageHandler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * Same flow for rejection notices, using codes 7 for success and 8 for failure.
     */
    private Runnable deleteRejectedTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseHavaSendInterviewNoticeActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    Log.i("--", selectedIds);
                    deleteRejectedResult = requestService.deleteRejectedNotices(selectedIds);
                    if (deleteRejectedResult == null || !deleteRejectedResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(8);
                    } else {
                        messageHandler.sendEmptyMessage(7);
                    }
                }
            } catch (Exception e) {
                Log.v("删除拒绝通知", e.toString());
                messageHandler.sendEmptyMessage(8);
            }
        }
    };

    /**
     * Created with no Looper argument while the activity is being built, so it runs on the main
     * thread, and every view change requested by the worker tasks happens here. Codes that break
     * continue on to hide the loading overlay, while codes that return skip that step; case 102
     * hides the overlay itself.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Option results need no action here, but they still reach the overlay hide below.
                case 1:
                case 2:
                case 3:
                case 4:
                    // 筛选选项加载结果无需处理
                    break;
                case 5:
                case 7:
                    // After a successful delete the list reloads from page 1, which also ends
                    // multi-select.
                    refreshLayout.setEnabled(true);
                    ToastUtil.showToast(MyEnterpriseHavaSendInterviewNoticeActivity.this, "删除成功");
                    reloadNotices();
                    return;
                case 6:
                    // Shows the server's message when a reply came back, or a generic failure text
                    // otherwise. The selection stays as it was.
                    ToastUtil.showToast(MyEnterpriseHavaSendInterviewNoticeActivity.this, deleteSentResult != null ? deleteSentResult.getMsg() : "删除失败");
                    return;
                case 8:
                    ToastUtil.showToast(MyEnterpriseHavaSendInterviewNoticeActivity.this, deleteRejectedResult != null ? deleteRejectedResult.getMsg() : "删除失败");
                    return;
                case 101:
                    // Appends the page rather than replacing the list: reloadNotices has already
                    // cleared the adapter for a fresh load, so page 1 starts from empty.
                    noHintLayout.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    editText.setText("编辑");
                    editText.setOnClickListener(titleClickListener);
                    noticeAdapter.setSelectionMode(isEditing);
                    deleteLayout.setVisibility(View.GONE);
                    noticeAdapter.addItems(noticeList);
                    noticeAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    noticeListView.removeFooterView(loadingFooter);
                    break;
                case 102:
                    // With no logged-in user, an empty or failed load sends the user to the main
                    // tab instead of showing the hint.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    } else if (noticeAdapter == null || noticeAdapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的面试通知哦~");
                        editText.setVisibility(View.GONE);
                        editText.setText("");
                        // With no filter set, the hint has no button. With any filter set,
                        // including a state pick recorded by stateKey, a "全部" button offers
                        // resetFilterListener to clear them.
                        if (positionValue.equals("") && experienceValue.equals("") && experienceBkValue.equals("") &&
                                salaryValue.equals("") && salaryBkValue.equals("") && educationValue.equals("")
                                && stateKey.equals("") && gender.equals("") && keyword.equals("")) {
                            clickText.setVisibility(View.GONE);
                        } else {
                            clickText.setVisibility(View.VISIBLE);
                            clickText.setTextColor(getResources().getColor(R.color.common_tone));
                            clickText.setText("全部");
                            clickText.setBackgroundResource(R.drawable.common_corners_20_solid_common_e_stroke_common_tone_1);
                            clickText.setOnClickListener(resetFilterListener);
                        }
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    noticeListView.removeFooterView(loadingFooter);
                    return;
                case 104:
                    // Always follows a 101 from the same task. isLoadingMore then blocks scroll
                    // loads until reloadNotices removes this footer and clears the flag.
                    noticeListView.addFooterView(endFooter);
                    isLoadingMore = true;
                    return;
                case 100:
                    // With no network, the spinner and loading footer stop and the list is left as
                    // it was.
                    ToastUtil.showToast(MyEnterpriseHavaSendInterviewNoticeActivity.this, "网络不可用");
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    noticeListView.removeFooterView(loadingFooter);
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Starts over from page 1: it drops the end footer, re-enables refresh, clears the adapter and
     * the edit and select-all state, then loads. It does not set isLoading itself; onCreate and
     * the refresh listener set it first.
     */
    private void reloadNotices() {
        noticeListView.removeFooterView(endFooter);
        refreshLayout.setEnabled(true);
        pageNumber = 1;
        noticeAdapter.clear();
        isLoadingMore = false;
        isEditing = false;
        allSelected = false;
        selectAllIcon.setImageResource(R.drawable.common_noselect);
        noticeAdapter.notifyDataSetInvalidated();
        loadNotices();
    }

    /**
     * Starts the list task for the current screen on a new thread, using pageNumber as it stands.
     * "已发面试通知" loads the sent list, and every other title loads the rejection list.
     */
    private void loadNotices() {
        Thread thread;
        switch (screenTitle) {
            case "已发面试通知":
                thread = new Thread(loadSentNoticesTask);
                break;
            case "已发拒绝通知":
            default:
                thread = new Thread(loadRejectedNoticesTask);
                break;
        }
        thread.start();
    }
}
