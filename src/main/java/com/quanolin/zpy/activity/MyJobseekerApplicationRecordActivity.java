/*
 * Shows a job seeker's application records in a paged list with pull-to-refresh, filtered by
 * status tabs, plus an edit mode for selecting and deleting records. Each load runs loadRunnable
 * on a new thread, which asks RecruitApi2 for page pageNo under the current status and posts the
 * outcome to handler; handler then updates the adapter and the loading indicators on the UI
 * thread. refreshList bumps loadGen and resets paging, and load messages carry the generation they
 * began under, so results from an earlier filter or refresh are dropped. Deletion joins the
 * checked ids into selectedIds, asks for confirmation in a popup, runs deleteRunnable on a thread
 * and reloads from page one on success.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.JobApplicationAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobApplicationRecordInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 *@description 求职者申请记录
 */
public class MyJobseekerApplicationRecordActivity extends PopupMenuActivity
        implements View.OnClickListener{

    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout allLayout , notLayout , haveLayout , refuseLayout ,
            noticeLayout , deleteLayout ;
    public TextView allText ,  notText ,  haveText ,  refuseText ,  noticeText , deleteText;
    public ImageView allIcon;
    public JobApplicationAdapter adapter;
    public TitleView titleView;
    /**
     * Status code sent with every list request; it is empty for the all tab, and filterByStatus
     * sets it for the other tabs.
     */
    public String status = ""  ;
    /**
     * Next page to request, counting from 1; refreshList resets it, and handler advances it only
     * when a page comes back full.
     */
    public int pageNo = 1 ;
    /**
     * A non-empty page shorter than this marks the end of the data, so no further pages are
     * requested.
     */
    public int pageSize = 8 ;
    /**
     * While true, rows show selection controls, pull-to-refresh is disabled and scrolling to the
     * bottom does not fetch another page.
     */
    public boolean editMode;
    public boolean allSelected;
    public List<JobApplicationRecordInfo> recordList;
    public RecruitApi2 service;
    public View loadingFooter , endFooter ;
    /**
     * Comma-joined ids of the checked rows; the delete button builds it on the UI thread and
     * deleteRunnable reads it on its worker thread.
     */
    public String selectedIds = "";
    public boolean noMoreData;
    /**
     * Set before a load starts and cleared by handler on messages 100, 101 and 102, so scrolling
     * and pull-to-refresh cannot start a second load of the same page.
     */
    public boolean loading;
    public PopupWindow popupWindow;
    public LinearLayout popupLayout;
    public TextView popupMessage , popupCancelText , popupConfirmText;
    public View popupView;
    /**
     * Index of the last row on screen, recorded by onScroll and compared with the last data index
     * when scrolling stops.
     */
    public int lastVisibleIndex;
    /**
     * Incremented by each refreshList; volatile because worker threads read it while the UI thread
     * writes it.
     */
    public volatile int loadGen;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_application_record);
        service = new RecruitApi2();
        initRecordViews();
        initViews();
        // The views, adapter and footers must already exist, because refreshList touches the list,
        // the footers and the select-all icon. The first page is requested under the all filter,
        // since status starts empty.
        refreshList();
        initPopupWindow();
    }

    /**
     * Builds the delete confirmation popup once; the confirm text, the cancel text and the
     * full-screen backdrop all share popupClickListener.
     */
    public final void initPopupWindow()
    {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupMessage.setText("确定要删除所选的申请记录吗?");
        popupCancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        popupConfirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        popupCancelText.setOnClickListener(popupClickListener);
        popupConfirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    /**
     * Binds the status tabs, the list and the delete bar, and wires row taps, paging on scroll and
     * pull-to-refresh.
     */
    public final void initRecordViews()
    {
        titleView = (TitleView )findViewById(R.id.application_record_titleview);
        titleView.setTitleText("申请记录");
        allLayout = (LinearLayout) findViewById(R.id.application_record_all_ll);
        allText = (TextView) findViewById(R.id.application_record_all_tv);
        notLayout = (LinearLayout) findViewById(R.id.application_record_not_ll);
        notText = (TextView) findViewById(R.id.application_record_not_tv);
        haveLayout = (LinearLayout) findViewById(R.id.application_record_hava_ll);
        haveText = (TextView) findViewById(R.id.application_record_hava_tv);
        refuseLayout = (LinearLayout) findViewById(R.id.application_record_refuse_ll);
        refuseText = (TextView) findViewById(R.id.application_record_refuse_tv);
        noticeLayout = (LinearLayout) findViewById(R.id.application_record_notice_ll);
        noticeText = (TextView) findViewById(R.id.application_record_notice_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.application_record_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.application_record_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.application_record_delect_ll);
        allIcon = (ImageView) findViewById(R.id.application_record_all_iv);
        deleteText = (TextView) findViewById(R.id.application_record_delect_tv);
        // Both footers are inflated once and then added or removed: loadingFooter while a next
        // page loads, endFooter once a short page shows there is nothing more.
        loadingFooter = getLayoutInflater()
                .inflate(R.layout.common_bottom_load , null ,false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end
                , null , false);
        allLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);
        haveLayout.setOnClickListener(this);
        refuseLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        allIcon.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        adapter = new JobApplicationAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent , View view , int position , long id)
            {
                // A tap on a footer row reports a position past the last data item, so it opens
                // nothing.
                if (position >= adapter.getItems().size())
                {
                    return;
                }
                Intent listviewintent = new Intent(
                        MyJobseekerApplicationRecordActivity.this , PositionDetailsActivity.class);
                listviewintent.putExtra("title" , adapter.getItems().get(position).getJjob());
                listviewintent.putExtra("ID" , adapter.getItems().get(position).getJcompanyjobid());
                listviewintent.putExtra("tg" , "");
                startActivity(listviewintent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view , int firstVisibleItem , int visibleItemCount , int totalItemCount)
            {
                // Example: firstVisibleItem 3 with 5 rows visible gives 7, which is the last data
                // index when the adapter holds 8 items.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view , int scrollState)
            {
                // Compared against the adapter's data count, not the list's row count, so footers
                // do not move the "at bottom" point.
                int lastDataIndex = adapter.getCount() - 1;
                //1.滑动停止;2.到底部;3.没有正在加载;4.没有全部加载
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex == lastDataIndex)
                {
                    if (editMode)
                    {
                        // Paging is skipped in edit mode, so the rows being selected do not change
                        // underneath the selection.
                        return;
                    }
                    if (!noMoreData && !loading)
                    {
                        // The footer goes on before the thread starts; handler removes it when the
                        // load ends with 100, 101 or 102.
                        listView.addFooterView(loadingFooter);
                        loading = true;
                        loadData();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Guarded by loading, so a pull while a page is still loading is ignored rather
                // than starting a parallel load.
                synchronized (this)
                {
                    if (!loading)
                    {
                        loading = true;
                        refreshList();
                    }
                }
            }
        });
    }

    public final void loadData()
    {
        // A new thread is started on every call; it reads pageNo and status when it runs, not when
        // this is called.
        new Thread(loadRunnable).start();
    }

    public final void refreshList()
    {
        // Resets everything for a reload from page one: the end marker, paging, the items, edit
        // mode and select-all state.
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        loading = true;
        // Any request still running from the previous filter or refresh now carries a stale
        // generation. Example: loadGen goes from 3 to 4, so a page captured under 3 reaches
        // handler with arg1 3 and is discarded.
        loadGen++;
        pageNo = 1;
        adapter.clear();
        noMoreData = false;
        editMode = false;
        allSelected = false;
        allIcon.setImageResource(R.drawable.common_noselect);
        // Clears the list on screen right away, before the new first page arrives.
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    /**
     * Highlights one tab and sets the status code for it, then reloads. Positions 1 to 5 map to
     * status "", "0", "1", "4" and "2"; any other value leaves status unchanged but still reloads.
     */
    public final void filterByStatus(int selectStatusPosition)
    {
        // All tabs are first reset to no underline and the plain text color, so only the chosen
        // tab ends up highlighted.
        allLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);
        haveLayout.setBackgroundResource(0);
        refuseLayout.setBackgroundResource(0);
        noticeLayout.setBackgroundResource(0);
        allText.setTextColor(getResources().getColor(R.color.common_three));
        notText.setTextColor(getResources().getColor(R.color.common_three));
        haveText.setTextColor(getResources().getColor(R.color.common_three));
        refuseText.setTextColor(getResources().getColor(R.color.common_three));
        noticeText.setTextColor(getResources().getColor(R.color.common_three));
        switch (selectStatusPosition)
        {
            case 1:
                status = "";
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 2:
                status = "0";
                notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                status = "1";
                haveLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                haveText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 4:
                status = "4";
                refuseLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                refuseText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 5:
                status = "2";
                noticeLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                noticeText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
        }
        refreshList();
    }

    /**
     * Writes allSelected into the shared selection flags for every current item index, then
     * redraws the rows.
     */
    public final void applySelection()
    {
        for (int i = 0; i < adapter.items.size(); i++)
        {
            JobApplicationAdapter.getSelectionFlags().set(i, allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.application_record_all_ll:
                filterByStatus(1);
                break;
            case R.id.application_record_not_ll:
                filterByStatus(2);
                break;
            case R.id.application_record_hava_ll:
                filterByStatus(3);
                break;
            case R.id.application_record_refuse_ll:
                filterByStatus(4);
                break;
            case R.id.application_record_notice_ll:
                filterByStatus(5);
                break;
            case R.id.application_record_all_iv:
                // With no items there is nothing to select, so the icon state is left as it is.
                if (null == adapter.items || adapter.items.size() <= 0)
                {
                    return;
                }
                allSelected = !allSelected;
                applySelection();
                allIcon.setImageResource(allSelected ? R.drawable.common_select : R.drawable.common_noselect);
                break;
            case R.id.application_record_delect_tv:
                selectedIds = "";
                // Example: flags true, false, true over rows with ids 5, 7 and 9 build "5,9,", and
                // the trailing comma is cut below to give "5,9".
                for (int i = 0; i < JobApplicationAdapter.getSelectionFlags().size(); i++)
                {
                    if (JobApplicationAdapter.getSelectionFlags().get(i))
                    {
                        selectedIds = selectedIds + adapter.getItems().get(i).getId() + ",";
                    }
                }
                // An empty string means no row was checked, so the user gets a hint instead of the
                // confirmation popup.
                if (selectedIds.equals(""))
                {
                    ToastUtil.showToast(this , "请至少选择一条记录");
                } else
                {
                    if (null != selectedIds)
                    {
                        if (!selectedIds.equals(""))
                        {
                            selectedIds = selectedIds.substring(0 , selectedIds.length() - 1);
                        }
                        Log.i("selectid==" , selectedIds);
                        // The confirmation is shown centered on the screen; the actual delete
                        // starts only from its confirm button.
                        popupWindow.showAtLocation(v , Gravity.CENTER , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else
                    {
                        ToastUtil.showToast(this , "请至少选择一条记录");
                    }
                }
                break;
        }
    }

    public Runnable loadRunnable = new Runnable()
    {
        public void run()
        {
            // Captured first, so every message from this run is tagged with the generation that
            // was current when the request began.
            final int gen = loadGen;
            try
            {
                if (!NetUtils.isNetworkAvailable(MyJobseekerApplicationRecordActivity.this))
                {
                    // arg2 set to 1 marks this as a load-side network failure, so handler applies
                    // the generation check to it as well.
                    handler.obtainMessage(100 , gen , 1).sendToTarget();
                } else
                {
                    List<JobApplicationRecordInfo> list = service.getApplicationRecords(pageNo , pageSize , status);
                    if (null != list && !list.isEmpty())
                    {
                        handler.obtainMessage(101 , gen , 0 , list).sendToTarget();
                        // A short page sends both 101 and 104. Handler processes them in order, so
                        // the items are added before the end footer. Example: 3 items with
                        // pageSize 8 add 3 rows and then set noMoreData.
                        if (list.size() < pageSize)
                        {
                            handler.obtainMessage(104 , gen , 0).sendToTarget();//全部加载后
                        }
                    }
                    else
                    {
                        // A null or empty page and an exception below both end in 102, which stops
                        // the loading indicators.
                        handler.obtainMessage(102 , gen , 0).sendToTarget();
                    }
                }
            }catch (Exception e){
                Log.v("申请记录",e.toString());
                handler.obtainMessage(102 , gen , 0).sendToTarget();
            }
        };
    };

    public View.OnClickListener popupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // Confirm starts the delete thread and then falls through to the dismiss shared
                // with cancel and the backdrop.
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(deleteRunnable).start();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    public View.OnClickListener editClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Toggles selection mode on the adapter and shows or hides the delete bar.
            // Pull-to-refresh is disabled while editing so a reload cannot clear the rows
            // mid-selection.
            editMode = !editMode;
            adapter.setSelectionMode(editMode);
            adapter.notifyDataSetChanged();
            if (editMode)
            {
                refreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.showAnimation());
            } else
            {
                refreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.hideAnimation());
            }
        }
    };

    public Runnable deleteRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                // Sends empty messages, so arg1 and arg2 are 0; handler therefore never discards a
                // 100, 1 or 2 coming from this thread.
                if (!NetUtils.isNetworkAvailable(MyJobseekerApplicationRecordActivity.this))
                {
                    handler.sendEmptyMessage(100);
                } else
                {
                    Log.i("--" , selectedIds);
                    // The whole comma-joined id string goes to the service in one call, and a
                    // single boolean decides between messages 1 and 2.
                    boolean success = service.deleteApplyRecord(selectedIds);
                    if (success)
                    {
                        handler.sendEmptyMessage(1);
                    } else
                    {
                        handler.sendEmptyMessage(2);
                    }
                }
            }catch (Exception e){
                Log.v("删除记录",e.toString());
                handler.sendEmptyMessage(2);
            }
        };
    };

    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            try
            {
                // 旧筛选的结果；删除线程发出的100不带批次（arg2为0），不丢弃
                if ((msg.what == 101 || msg.what == 102 || msg.what == 104 || (msg.what == 100 && msg.arg2 == 1))
                        && msg.arg1 != loadGen)
                {
                    return;
                }
                // Messages 1 and 2 come only from deleteRunnable, 101, 102 and 104 only from
                // loadRunnable, and 100 from both.
                switch (msg.what)
                {
                    case 1:
                        // Pull-to-refresh was disabled in edit mode; refreshList then leaves edit
                        // mode and reloads from page one under a new generation.
                        refreshLayout.setEnabled(true);
                        ToastUtil.showToast(MyJobseekerApplicationRecordActivity.this , "删除成功");
                        refreshList();
                        break;
                    case 2:
                        ToastUtil.showToast(MyJobseekerApplicationRecordActivity.this , "删除失败");
                        break;
                    case 100:
                        ToastUtil.showToast(MyJobseekerApplicationRecordActivity.this , "网络不可用");
                        // Undoes every loading indicator, whether the load came from the first
                        // page, a scroll or a pull.
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        loading = false;
                        break;
                    case 101:
                        recordList = (List<JobApplicationRecordInfo>) msg.obj;
                        // Example: a full page of 8 moves pageNo from 1 to 2. A shorter page
                        // leaves pageNo as it is, and the 104 that follows stops further paging.
                        if (recordList.size() >= pageSize)
                        {
                            pageNo++;
                        }
                        noHintLayout.setVisibility(View.GONE);
                        titleView.setRightTextVisible(true);
                        titleView.setRightText("编辑");
                        // The adapter's selection mode is reapplied from editMode, so newly added
                        // rows match the current mode.
                        adapter.setSelectionMode(editMode);
                        titleView.setRightTextListener(editClickListener);
                        deleteLayout.setVisibility(View.GONE);
                        // Items are appended, so pages accumulate until refreshList clears the
                        // adapter.
                        adapter.addItems(recordList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        // Without a current user in AppSession, openMainTab runs and the method
                        // returns before the loading indicators below are reset.
                        if (AppSession.currentUser == null){
                            openMainTab();
                            return;
                        } else {
                            // The empty-state hint shows only when nothing has loaded at all; an
                            // empty later page keeps the existing rows visible.
                            if (adapter == null || adapter.getCount() == 0){
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("没有找到相关的记录哦~\n记录了你在一段时间内投递了多少份简历给招聘单位，投递的越多机会就越大哦~");
                                titleView.setRightText("");
                            } else {
                                noHintLayout.setVisibility(View.GONE);
                            }
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        loading = false;
                        break;
                    case 104:
                        // Added once per load run that returns a short page; refreshList removes
                        // it before the next reload.
                        listView.addFooterView(endFooter); //全部加载后
                        noMoreData = true;
                        break;
                }
            }catch (Exception e){
                // Any exception while updating the views is logged and otherwise swallowed, so the
                // message is simply not fully applied.
                Log.i("Exception" , "handleMessage: " + e.toString());
            }
        };
    };
}
