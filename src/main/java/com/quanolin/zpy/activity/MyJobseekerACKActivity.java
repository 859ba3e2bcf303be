/*
 * Shows the user's received interview notices as a paged list with pull-to-refresh, load-on-scroll
 * and an edit mode for deleting checked notices. Loading and deleting run on plain background
 * threads (loadRunnable, deleteRunnable), which report back only through numeric messages to the
 * main-thread handler; the handler then updates the adapter, footers and flags. The flags loading
 * (last page reached) and loadingMore (request in flight) gate every new page load. resetList
 * restarts from page one after create, refresh and a successful delete. Deletion builds
 * selectedIds from the adapter's checked list and asks for confirmation in a popup first.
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
import app.adapter.JobAckAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobACKInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerACKActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView selectAllView;
    public TextView deleteText;

    public JobAckAdapter adapter;
    public RecruitApi2 jobService;
    /**
     * Comma-separated ids of the checked notices, such as "5,9"; written on the main thread by the
     * delete click and read by deleteRunnable on its worker thread.
     */
    public String selectedIds = "";

    /**
     * Becomes true once a page shorter than pageSize arrives (message 104), meaning there are no
     * more pages; only resetList clears it.
     */
    public boolean loading;
    /**
     * True while a page request is in flight; set before each load starts and cleared by handler
     * messages 100, 101 and 102, so scrolling and refreshing cannot start a second request.
     */
    public boolean loadingMore;
    /**
     * 1-based page to request next; the worker thread advances it only after a full page arrives.
     */
    public int pageIndex = 1;
    public int pageSize = 8;
    /**
     * Position of the bottom-most visible row, updated on every scroll and compared with the last
     * adapter position when scrolling stops.
     */
    public int lastVisibleItem;
    public View loadingFooter;
    public View endFooter;

    public boolean allSelected;
    public boolean editing;

    /**
     * Most recent page returned by the service; set on the loader thread and consumed by handler
     * message 101.
     */
    public List<JobACKInfo> ackList;

    /**
     * Copies allSelected into the adapter's shared checked list, one flag per loaded job, then
     * redraws; the checked list needs at least as many entries as adapter.jobs.
     */
    public final void selectAll() {
        for (int i = 0; i < adapter.jobs.size(); i++) {
            JobAckAdapter.getCheckedList().set(i, allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The select-all icon and the delete text share this handler: the icon toggles every
        // checkbox, the text collects checked ids and opens the confirmation popup.
        int id = view.getId();
        if (id != R.id.ack_all_iv) {
            if (id == R.id.ack_delect_tv) {
                selectedIds = "";
                // Checked flags line up by index with the adapter's jobs, so flag i selects job
                // i's id; each id gets a trailing comma, so ids 5 and 9 give "5,9,".
                for (int i = 0; i < JobAckAdapter.getCheckedList().size(); i++) {
                    if (JobAckAdapter.getCheckedList().get(i).booleanValue()) {
                        selectedIds += adapter.getJobs().get(i).getId() + ",";
                    }
                }
                // With nothing checked the string stays empty, so the user is asked to pick a
                // record and no popup appears.
                if (selectedIds.equals("")) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    return;
                }
                if (selectedIds != null) {
                    if (!selectedIds.equals("")) {
                        // Drops the final comma, turning "5,9," into "5,9".
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                    }
                    Log.i("selectid==", selectedIds);
                    // Deletion only starts when the popup's confirm button is tapped.
                    confirmPopup.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                ToastUtil.show(this, "请至少选择一条记录");
                return;
            }
        } else {
            // With no loaded jobs there is nothing to select, so the flag and icon stay unchanged.
            if (adapter.jobs == null || adapter.jobs.size() <= 0) {
                return;
            }
            allSelected = !allSelected;
            selectAll();
            if (allSelected) {
                selectAllView.setImageResource(R.drawable.common_select);
            } else {
                selectAllView.setImageResource(R.drawable.common_noselect);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_ack);
        initViews();
        jobService = new RecruitApi2();

        initCommonViews();
        // Marks a load as in flight before the first one starts, so a pull-to-refresh or bottom
        // scroll during it is ignored until a handler message clears the flag.
        loadingMore = true;
        // Requests page one; it relies on initViews having built the list, adapter and select
        // icon.
        resetList();
        initPopup();
    }

    public View popupView;
    public PopupWindow confirmPopup;
    public TextView popupMessage;//提示信息
    public TextView cancelText;
    public TextView confirmText;
    public LinearLayout popupLayout;

    public final void initPopup() {
        //加载弹出框的布局
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // Full-screen and focusable, so it takes every touch; tapping its root layout dismisses
        // it, which makes the area around the dialog act as a backdrop.
        confirmPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        popupMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupMessage.setText("确定要删除所选的面试通知吗?");

        cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

        cancelText.setOnClickListener(dialogClickListener);
        confirmText.setOnClickListener(dialogClickListener);
        popupLayout.setOnClickListener(dialogClickListener);
    }

    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.ack_titleview);
        titleView.setTitleText("收到的面试通知");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.ack_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.ack_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.ack_delect_ll);
        selectAllView = (ImageView) findViewById(R.id.ack_all_iv);
        deleteText = (TextView) findViewById(R.id.ack_delect_tv);

        // Footers are inflated once and then added or removed: loadingFooter while a further page
        // loads, endFooter once the last page has arrived.
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        //设置监听器
        selectAllView.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        adapter = new JobAckAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //parent:listview    view:被点击的item布局view   position：被点击item的位置
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the loaded jobs belong to footer rows, so clicks on them do
                // nothing.
                if (position >= adapter.getJobs().size()) {
                    return;
                }
                Intent intent = new Intent(MyJobseekerACKActivity.this, PositionDetailsActivity.class);
                intent.putExtra("title", adapter.getJobs().get(position).getCjob());
                intent.putExtra("ID", adapter.getJobs().get(position).getCcompanyjobid());
                intent.putExtra("tg", "");
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Last adapter position; with 8 jobs this is 7, so stopping with row 7 visible
                // counts as reaching the bottom.
                int itemCount = adapter.getCount() - 1;
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= itemCount) {
                    // No further pages load while checkboxes are shown.
                    if (editing) {
                        return;
                    }
                    // Loads only if no request is running and the last page has not yet been
                    // reached.
                    if (!loading && !loadingMore) {
                        listView.addFooterView(loadingFooter);
                        loadingMore = true;
                        startLoad();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With firstVisibleItem 4 and 4 visible rows this gives 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        //刷新控件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during an in-flight request is dropped; the spinner is then stopped by
                // that request's handler message.
                synchronized (this) {
                    if (!loadingMore) {
                        loadingMore = true;
                        resetList();
                    }
                }
            }
        });
    }

    //弹出框消息点击
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm has no break, so after starting the delete thread it falls through to
            // dismiss the popup, as cancel and a backdrop tap do.
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(deleteRunnable).start();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    confirmPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Each call spawns a new thread; loadingMore is set before calls so only one page request runs
     * at a time.
     */
    public final void startLoad() {
        new Thread(loadRunnable).start();
    }

    /**
     * Restarts from page one: removes the end footer, re-enables refresh, clears jobs, the
     * last-page flag, edit mode and selection, then requests page one. loadingMore is left as the
     * caller set it.
     */
    public final void resetList() {
        listView.removeFooterView(endFooter);
        refreshLayout.setEnabled(true);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clearJobs();
        loading = false;
        // Checkboxes stay on screen until the page arrives, when message 101 applies editing, now
        // false, to the adapter and hides the delete bar.
        editing = false;
        allSelected = false;
        selectAllView.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        startLoad();
    }

    public View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.i("isDelete", editing + "");
            // Checkboxes, delete bar and title text follow the toggle, and pull-to-refresh is off
            // while editing so the list cannot reload under a selection.
            editing = !editing;
            adapter.setShowCheckBoxes(editing);
            adapter.notifyDataSetChanged();
            if (editing) {
                refreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.showAnimation());
            } else {
                refreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.hideAnimation());
            }
        }
    };

    /**
     * Created with the activity on the main thread, so every view update requested by the worker
     * threads goes through these message codes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Ends the current load without touching the list; a delete attempted offline
                    // also sends this code.
                    case 100://网络不可用
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        break;
                    case 101://正常
                        noHintLayout.setVisibility(View.GONE);//隐藏无提示的
                        titleView.setBackVisible(true);
                        titleView.setRightText("编辑");
                        // Re-applies the edit flag, so after resetList the checkboxes are hidden
                        // again.
                        adapter.setShowCheckBoxes(editing);
                        titleView.setRightTextListener(editClickListener);
                        deleteLayout.setVisibility(View.GONE);
                        // Appends rather than replaces: resetList has already cleared the adapter
                        // for page one, so later pages accumulate.
                        adapter.addJobs(ackList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102://未获取到数据
                        // An empty or failed result with no current user opens the main tab
                        // instead of the empty hint.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // An empty page after earlier pages keeps the loaded list and only hides
                        // the hint; the hint shows only when nothing is loaded.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的面试通知哦~\n先搜索合适的职位，然后主动投递简历，人事经理觉得合适，将会向您发送面试通知哦~");
                            titleView.setRightText("");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        break;
                    // Sent right after 101 for a short page; loading then blocks further scroll
                    // loads until resetList, and 101 has already cleared loadingMore.
                    case 104:
                        listView.addFooterView(endFooter);
                        loading = true;
                        break;
                    case 1://删除成功
                        refreshLayout.setEnabled(true);
                        ToastUtil.show(MyJobseekerACKActivity.this, "删除成功");
                        // Reloads from page one so the deleted rows disappear.
                        resetList();
                        break;
                    case 2://删除失败
                        ToastUtil.show(MyJobseekerACKActivity.this, "删除失败");
                        break;
                }

            } catch (Exception ex) {
                Log.i("Exception", "handleMessage: "+ex.toString());
            }


        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerACKActivity.this)) {// 判断网络连接是否可用
                    handler.sendEmptyMessage(100);
                } else {
                    // Network call on the worker thread, using pageIndex as it stands at this
                    // moment.
                    ackList = jobService.getInterviewNoticeList(pageIndex, pageSize);
                    if (ackList == null || ackList.isEmpty()) {//查无数据
                        handler.sendEmptyMessage(102);
                    } else {//有数据
                        // 101 is queued before 104, so the handler adds the page and clears
                        // loadingMore before marking the last page.
                        handler.sendEmptyMessage(101);
                        // With pageSize 8, a page of 5 items ends paging and pageIndex stays; a
                        // page of 8 moves pageIndex on for the next scroll.
                        if (ackList.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("收到面试通知", e.toString());
                // Failures are reported as "no data", so the empty hint shows when nothing is
                // loaded.
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerACKActivity.this)) {// 判断网络连接是否可用
                    handler.sendEmptyMessage(100);
                } else {
                    Log.i("--", selectedIds);
                    // All selected ids go to the service in one request; success sends 1, which
                    // reloads the list.
                    if (jobService.deleteInterviewNotices(selectedIds)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }

                }
            } catch (Exception e) {
                Log.v("删除面试通知", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
}
