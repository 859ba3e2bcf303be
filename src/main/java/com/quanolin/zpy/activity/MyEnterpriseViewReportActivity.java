/*
 * Shows a paged, date-filtered list of promotion detail rows for one enterprise. onCreate builds
 * the views and fills both date fields with a default range from one month ago to today. It then
 * calls refreshFromStart, which resets paging and calls loadData. loadRunnable fetches one page on
 * a background thread through RecruitApi2 and reports to messageHandler with codes 101, 102 and
 * 104, which update the adapter and footers. pageIndex, isLastPage and isLoadingMore are shared by
 * the scroll listener, the refresh listener, the worker thread and the handler, and they decide
 * when another page may be requested.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.ViewReportAdapter;
import app.api.RecruitApi2;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingDetailInfo;
import com.quanolin.zpy.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的企业查看明细报表
 *
 */
public class MyEnterpriseViewReportActivity extends PopupMenuActivity implements View.OnClickListener{

    public TitleView titleView;

    /**
     * onTimeSelect reads these to decide which field a chosen date goes to. It checks pickingStart
     * first and clears the flag it acted on.
     */
    public boolean pickingStart = false;    //是否正在选择开始日期
    public boolean pickingEnd = false;    //是否正在选择结束日期
    /**
     * Filled from the field texts only when search is tapped, and only checked there for
     * emptiness.
     */
    public String startDate = ""; //开始日期
    public String endDate = "";   //结束日期

    public TextView startDateView;
    public TextView endDateView;
    public ImageView searchView;

    public SwipeRefreshLayout refreshLayout;

    public ListView listView;    //列表视图

    public View footerLoadView;    //加载显示视图对象
    public View footerEndView;    //加载结束显示视图对象

    public ViewReportAdapter adapter; // 適配器

    // 数据请求对象
    public RecruitApi2 model;

    /**
     * Holds the last page returned by loadRunnable. It is written on the worker thread and read by
     * messageHandler in case 101.
     */
    public List<EnterprisePrecisionMarketingDetailInfo> reportList;

    /**
     * The query range in yyyy-MM-dd form, set first in initViews and later by the date picker.
     * loadRunnable sends these to the request, not startDate or endDate.
     */
    public String defaultStartDate = "";
    public String defaultEndDate = "";
    public String enterpriseId = "";

    /**
     * isLastPage is set by message 104 and cleared by refreshFromStart. isLoadingMore is set
     * before a load starts and cleared by messages 101 and 102. Both block the scroll listener
     * from starting another page.
     */
    public boolean isLastPage; // 是否到达最后一页
    public boolean isLoadingMore; // 是否正在加载数据
    public int lastVisiblePosition; //List動態加載辅助参数,ListView中最后一个可见元素
    // 当前页码
    public int pageIndex = 1;
    // 每页显示的最大条数
    public int pageSize = 8;

    // 初始化视图
    public final void initViews(){
        titleView = findViewById(R.id.viewreport_titleview);
        titleView.setTitleText("推广明细");

        startDateView = findViewById(R.id.viewreport_start_tv);
        endDateView = findViewById(R.id.viewreport_end_tv);
        searchView = findViewById(R.id.viewreport_search_iv);

        // 设置进度条颜色
        refreshLayout = findViewById(R.id.viewreport_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = findViewById(R.id.viewreport_lv);

        // Each footer is inflated once, then added to or removed from listView as the loading
        // state changes.
        footerLoadView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        footerEndView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        adapter = new ViewReportAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows below the items also report clicks, at positions at or past the item
                // count, so those clicks are ignored.
                if (position >= adapter.getItems().size()){ return; }
                Intent intent = new Intent(MyEnterpriseViewReportActivity.this, MyEnterpriseClickOnTheDetailActivity.class);
                // The detail screen receives the row's creation date and the same enterprise id.
                intent.putExtra("date",adapter.getItems().get(position).getDcreate_date());
                intent.putExtra("id",enterpriseId);
                startActivity(intent);
            }
        });
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Records the index of the last visible row; firstVisibleItem 3 with 6 visible rows
            // gives 8.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 保存最后一个可见元素位置
                lastVisiblePosition = firstVisibleItem + visibleItemCount
                        - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 到达最后一个元素加载
                int lastPosition = adapter.getCount() - 1; //最后一个元素索引
                // Asks for the next page only once scrolling stops with the last adapter row
                // visible. With 9 items lastPosition is 8, matching the 8 from the example above.
                if ( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE //空闲状态
                        && lastVisiblePosition == lastPosition && !isLastPage && !isLoadingMore) { // 到达最后一个元素即已滚动到底部
                    // The loading footer is shown before the thread starts, and messages 101 and
                    // 102 remove it.
                    listView.addFooterView(footerLoadView);
                    isLoadingMore = true;
                    loadData();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 避免重复滑动加载数据
                synchronized (this) {
                    // A pull is ignored while a load is in progress, so it cannot start a second
                    // thread during paging.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        refreshFromStart(); //重新加载数据
                    }
                }
            }
        });

        // Default range runs from one calendar month before today to today. Calendar.add moves the
        // month back and clamps the day when that month is shorter.
        Date date = new Date();
        Date beforeMonth = new Date();

        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        cl.add(Calendar.MONTH, -1);

        beforeMonth = cl.getTime();

        // Same pattern as formatDate, so defaults and picked dates reach the request in one
        // format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 日期格式

        defaultStartDate = sdf.format(beforeMonth);
        defaultEndDate = sdf.format(date);
        Log.i("前一个月日期:",defaultStartDate);
        Log.i("当前日期:",defaultEndDate);

        startDateView.setText(defaultStartDate);
        endDateView.setText(defaultEndDate);

    }

    // 加载结果消息处理
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created on the UI thread as a field of the activity, so every view
            // change from a load happens here, not in loadRunnable.
            switch (msg.what) {
                case 101: //數據加載成功
                    noHintLayout.setVisibility(View.GONE);
                    // Appends the page to the rows already held. refreshFromStart empties the
                    // adapter first, so a new query starts from nothing.
                    adapter.addItems(reportList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    isLoadingMore = false;
                    listView.removeFooterView(footerLoadView);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102: //數據加載失敗
                    // With no logged-in user, a failure opens the main tab and returns before the
                    // reset steps below.
                    if (AppSession.currentUser == null){
                        openMainTab();
                        return;
                    }
                    // The hint shows only when nothing is listed. With earlier pages present, a
                    // failure just ends loading and keeps the rows.
                    if (adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("当前范围内查询不到明细报表哦~");
                    }else{
                        noHintLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoadingMore = false;
                    listView.removeFooterView(footerLoadView);
                    break;
                case 104: //已经为最后页，停止轮询加载新数据
                    // Sent right after 101 for a short page, so it runs after the load footer is
                    // removed. It adds the end footer and stops further scroll loads.
                    listView.addFooterView(footerEndView);
                    isLastPage = true;
                    break;
            }
            return;
        }
    };

    // 加载数据
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("id",enterpriseId);
                Log.i("defaultStartDate",defaultStartDate);
                Log.i("defaultEndDate",defaultEndDate);
                // Requests page pageIndex of pageSize rows for the current range. Any exception
                // from the call is logged and reported as 102.
                reportList = model.listPrecisionMarketingDetails(enterpriseId,defaultStartDate,defaultEndDate,pageIndex,pageSize);
                if (reportList != null && !reportList.isEmpty()){
                    messageHandler.sendEmptyMessage(101);
                    // A page shorter than pageSize is the last one. With pageSize 8, 5 rows sends
                    // 101 then 104 and keeps pageIndex. 8 rows sends 101 and moves pageIndex from
                    // 1 to 2 for the next scroll. If that next request is null or empty, 102 ends
                    // loading.
                    if (reportList.size() < pageSize){
                        // 列表數據已到达最后一页
                        messageHandler.sendEmptyMessage(104);
                    }else{
                        // 加載下一页数据
                        pageIndex++;
                    }
                    return;
                }else{
                    messageHandler.sendEmptyMessage(102);
                }
            }catch (Exception ex){
                Log.v("精准推广明细", ex.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    public final void loadData(){
        // Each call starts a new thread running the same loadRunnable. The isLoadingMore checks in
        // the scroll and refresh listeners decide whether a new request begins.
        Thread thread = new Thread(loadRunnable);
        thread.start();
    }

    // 重新加载数据(即刷新列表)
    public final void refreshFromStart(){
        // The end footer is dropped, pageIndex returns to 1, the adapter is emptied and isLastPage
        // is cleared. The first page then replaces the old rows instead of being appended to them.
        listView.removeFooterView(footerEndView);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clear();
        isLastPage = false;
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    //显示日期选择器
    public final void showDatePicker() {
        //时间选择器
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateText = formatDate(date);
                // The chosen date is stored both as the field text and as the query value, in the
                // same yyyy-MM-dd form.
                if (pickingStart){
                    startDateView.setText(dateText);
                    defaultStartDate = dateText;
                    pickingStart = false;
                }else if (pickingEnd){
                    endDateView.setText(dateText);
                    defaultEndDate = dateText;
                    pickingEnd = false;
                }
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);//年月日
        builder.setSubCalSize(14);
        builder.setTitleSize(18);
        builder.setContentTextSize(16);
        builder.setOutSideCancelable(true);
        builder.isCyclic(true);
        builder.setTextColorCenter(Color.BLACK);
        builder.setTitleColor(Color.parseColor("#333333"));
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(R.color.common_nine);
        builder.setTitleBgColor(Color.WHITE);
        builder.setLineSpacingMultiplier(2.0f);
        builder.isCenterLabel(false);
        TimePickerView pvTime = builder.build();
        // The picker always opens on today, not on the field's current value.
        pvTime.setDate(Calendar.getInstance());//当前日期
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewreport_start_tv:
                pickingStart = true;
                showDatePicker();
                break;

            case R.id.viewreport_end_tv:
                pickingEnd = true;
                showDatePicker();
                break;
            case R.id.viewreport_search_iv:
                // refreshFromStart queries with defaultStartDate and defaultEndDate. The picker
                // and initViews keep these equal to the field texts.
                startDate = startDateView.getText().toString().trim();
                endDate = endDateView.getText().toString().trim();

                if (startDate.equals("")) {
                    ToastUtil.show(this, "请选择开始时间");
                }else if (endDate.equals("")) {
                    ToastUtil.show(this, "请选择结束时间");
                }else{
                    refreshFromStart(); //重新查询数据
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_view_report);

        // The enterprise id from the launching Intent's "id" extra goes with every request and to
        // the detail screen.
        enterpriseId = getIntent().getStringExtra("id");

        model = new RecruitApi2();

        initViews();
        initCommonViews();

        // Set before the first refresh so that a pull or a scroll during the initial load does not
        // start a second one.
        isLoadingMore = true;
        refreshFromStart();
    }

    //将时间转换为字符串
    public String formatDate(Date date) {
        // Uses the same pattern as initViews, so picked dates and defaults share one format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
