/*
 * Shows the company's shielded job positions as a paged list, with pull-to-refresh and load-more
 * on scroll. Network calls run on new threads and report back by posting integer codes to the
 * handler, which updates the views on the main thread. Shared fields such as pageNo, refreshing,
 * noMore, positions and the two results carry state between the worker runnables, the handler and
 * the click listeners. In edit mode the user checks rows through the adapter's flag list. The
 * checked ids are joined into a string, confirmed in a popup, and sent to activate or delete;
 * success reloads from page 1.
 */
package com.quanolin.zpy.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.RecruitApi2;
import app.adapter.PositionManagementAdapter;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 自己企业版，屏蔽的职位列表
 */
public class MyEnterpriseShieldActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public ImageView selectAllIcon;
    public PositionManagementAdapter adapter;
    public LinearLayout deleteLayout;
    public TextView activateTv;
    public TextView deleteTv;
    public RecruitApi2 api;
    /**
     * Index of the last row on screen, kept current by onScroll; the scroll listener compares it
     * with the adapter's last index to decide when to load another page.
     */
    public int lastVisibleItem;
    /**
     * Next page to request. resetAndLoad sets it back to 1, and loadRunnable increments it only
     * when a full page of pageSize rows comes back.
     */
    public int pageNo = 1;
    public int pageSize = 8;
    /**
     * Comma-joined ids of the checked rows (e.g. ids 5 and 9 give "5,9"), rebuilt from scratch on
     * each button click and read by the worker thread after confirmation.
     */
    public String activateIds = "";
    public String deleteIds = "";

    public boolean editing;
    /**
     * Guards against overlapping loads: it is set before a load starts and cleared by handler
     * outcomes 101, 100 and 102 (when a user is present).
     */
    public boolean refreshing;
    /**
     * Set by message 104 once a short page arrives, so scrolling stops asking for pages until
     * resetAndLoad clears it.
     */
    public boolean noMore;
    public boolean allSelected;

    /**
     * "1" means activate and "2" means delete; the popup's confirm button reads it to choose which
     * runnable to start.
     */
    public String operationType = "";
    /**
     * Written by loadRunnable on a worker thread and appended to the adapter by handler case 101.
     */
    public List<EnterprisePositionManagementInfo> positions;
    public CommonJsonResult activateResult;
    public CommonJsonResult deleteResult;

    public View loadMoreView;
    public View endView;

    public TextView popupTitle;
    public TextView popupCancel;
    public TextView popupConfirm;
    public LinearLayout popupLayout;
    public PopupWindow popupWindow;
    public View popupView;

    /**
     * Toggles edit mode from the title's right text. While editing, pull-to-refresh is disabled,
     * so a reload cannot clear the list mid-selection, and the activate/delete bar slides in.
     */
    public View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("isEdit", editing + "");
            editing = !editing;
            adapter.setEditMode(editing);
            adapter.notifyDataSetChanged();
            if (editing) {
                swipeRefresh.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.slideIn());
            } else {
                swipeRefresh.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.slideOut());
            }
        }
    };

    /**
     * Cancel and the backdrop layout only dismiss the popup. Confirm also starts the runnable
     * picked by operationType. Any other view id returns early, leaving the popup open.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    //点了不
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    //点了是的：
                    switch (operationType) {
                        case "1":
                            new Thread(activateRunnable).start();
                            break;
                        case "2":
                            new Thread(deleteRunnable).start();
                            break;
                    }
                    break;
                default:
                    return;
            }
            popupWindow.dismiss();
        }
    };

    /**
     * Created with the looper of the thread building the activity, so handleMessage runs there.
     * Codes: 1/2 activate success/failure, 3/4 delete success/failure, 100 no network, 101 page
     * loaded, 102 empty or failed load, 104 last page reached.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //激活成功
                case 1:
                    swipeRefresh.setEnabled(true);
                    ToastUtil.show(MyEnterpriseShieldActivity.this, "激活成功");
                    // Re-fetches from page 1 so the list reflects the change just made.
                    resetAndLoad();//重新加载
                    break;

                //激活失败
                case 2:
                    // Shows the server's message when a result came back, and a fixed text when
                    // the call threw before assigning one.
                    ToastUtil.show(MyEnterpriseShieldActivity.this, activateResult != null ? activateResult.getMsg() : "激活失败");
                    break;

                //删除成功
                case 3:
                    swipeRefresh.setEnabled(true);
                    ToastUtil.show(MyEnterpriseShieldActivity.this, "删除成功");
                    resetAndLoad();
                    break;

                //删除失败
                case 4:
                    ToastUtil.show(MyEnterpriseShieldActivity.this, deleteResult != null ? deleteResult.getMsg() : "删除失败");
                    break;

                // Appends rather than replaces, so pages accumulate across load-more calls. When a
                // short page arrives, loadRunnable sends 101 before 104, so this removes the
                // loading footer before 104 adds the end footer.
                case 101:
                    //说明成功加载了数据，上面还要显示item候选框
                    noHintLayout.setVisibility(View.GONE);
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("编辑");
                    titleView.setRightTextListener(editClickListener);

                    adapter.setEditMode(editing);
                    deleteLayout.setVisibility(View.GONE);
                    adapter.addItems(positions);
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    refreshing = false;
                    listView.removeFooterView(loadMoreView);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Covers both an empty page and a thrown exception. Without a current user it
                // opens the main tab. Otherwise the empty hint appears only if the adapter has no
                // rows, so an empty later page keeps the rows already shown.
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                    } else {
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的招聘职位哦~");
                            titleView.setRightText("");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        refreshing = false;
                        listView.removeFooterView(loadMoreView);
                    }
                    break;
                case 100:
                    //网络不可用
                    loadingLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    refreshing = false;
                    listView.removeFooterView(loadMoreView);
                    ToastUtil.show(MyEnterpriseShieldActivity.this, "网络不可用，请检查网络连接");
                    break;
                // The end footer stays until resetAndLoad removes it.
                case 104:
                    //显示没有更多了
                    listView.addFooterView(endView);
                    noMore = true;
                    break;

            }
        }
    };
    /**
     * Runs off the main thread. With pageSize 8, a page of 8 rows sends 101 and moves pageNo to 2.
     * A page of 5 rows sends 101 then 104 and leaves pageNo unchanged. A null or empty page, or
     * any exception, sends 102.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseShieldActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    positions = api.listShieldedPositions(pageNo, pageSize);
                    if (positions != null && !positions.isEmpty()) {
                        handler.sendEmptyMessage(101);
                        if (positions.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageNo++;
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("屏蔽职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Success requires a non-null result whose getSuccess() equals "Y". Anything else, including
     * an exception thrown by that comparison, sends 2.
     */
    public Runnable activateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseShieldActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    activateResult = api.activateJobs(activateIds);
                    if (activateResult != null && activateResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("激活职位", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Same flow as activateRunnable, using deleteIds and codes 3/4.
     */
    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseShieldActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    deleteResult = api.deleteJobs(deleteIds);
                    if (deleteResult != null && deleteResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception e) {
                Log.v("删除职位", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Builds a full-screen confirm popup that takes focus and is not dismissed by outside touches.
     * It must run before onClick, which sets popupTitle and shows popupWindow. Cancel, confirm and
     * the backdrop layout all share popupClickListener.
     */
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 这个很重要
        popupWindow.setOutsideTouchable(false);// 这个很重要 点击外部不消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupTitle = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupCancel = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        popupConfirm = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        popupCancel.setOnClickListener(popupClickListener);
        popupConfirm.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    /**
     * Binds the layout's views, inflates the two footer views, and wires the list, scroll and
     * refresh listeners. It must run after setContentView, or findViewById finds nothing.
     */
    public final void initViews101() {
        titleView = (TitleView) findViewById(R.id.shield_titleview);
        titleView.setTitleText("已被屏蔽职位");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.shield_sw);
        swipeRefresh.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.shield_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.shieldn_delect_ll);
        selectAllIcon = (ImageView) findViewById(R.id.shield_all_iv);
        activateTv = (TextView) findViewById(R.id.shield_activate_tv);
        deleteTv = (TextView) findViewById(R.id.shield_delect_tv);
        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        selectAllIcon.setOnClickListener(this);
        activateTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        adapter = new PositionManagementAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer views occupy list positions after the data rows; clicks on them are
                // ignored here so get(position) stays in range.
                if (position >= adapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyEnterpriseShieldActivity.this, MyEnterprisePositionDetailsActivity.class);
                intent.putExtra("id", adapter.getItems().get(position).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 8 rows, when scrolling stops and the last visible index is 7, the
                // next page loads, unless editing, noMore or refreshing blocks it.
                int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
                    //编辑状态下不加载更多
                    if (editing) {
                        return;
                    }
                    if (!noMore && !refreshing) {
                        listView.addFooterView(loadMoreView);
                        refreshing = true;
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1; //最后一个可见项的索引
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //如果是加载状态，就不再进行加载操作
                synchronized (this) {
                    if (!refreshing) {
                        refreshing = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }

    public final void loadData() {
        new Thread(loadRunnable).start();
    }

    /**
     * Restores the first-page state (page 1, empty adapter, noMore, editing and select-all
     * cleared, end footer removed, loading shown) before starting the load, so stale rows and
     * flags do not mix with the new page.
     */
    public final void resetAndLoad() {
        listView.removeFooterView(endView);
        loadingLayout.setVisibility(View.VISIBLE);
        pageNo = 1;
        adapter.clear();
        noMore = false;
        editing = false;
        allSelected = false;
        selectAllIcon.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    /**
     * Copies allSelected into the adapter's static flag list for each index of the current items,
     * then redraws the rows.
     */
    public final void updateSelection() {
        for (int i = 0; i < adapter.items.size(); i++) {
            PositionManagementAdapter.getFlagList().set(i, allSelected ? true : false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shield_activate_tv:
                activateIds = "";
                // Flag i marks adapter item i. For example, flags set at 0 and 2 with ids 11 and
                // 14 build "11,14,", and the trailing comma is then cut to give "11,14".
                for (int i = 0; i < PositionManagementAdapter.getFlagList().size(); i++) {
                    if (PositionManagementAdapter.getFlagList().get(i)) {
                        activateIds = activateIds + adapter.getItems().get(i).getId() + ",";
                    }
                }
                // An empty string means no row was checked, so only a toast is shown and no popup
                // opens.
                if (activateIds.equals("") || activateIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                } else {
                    if (!activateIds.equals("")) {
                        activateIds = activateIds.substring(0, activateIds.length() - 1);
                    }
                    Log.i("activateId==", activateIds);
                    // operationType is recorded before the popup opens, so the confirm click
                    // starts the matching runnable.
                    operationType = "1";
                    popupTitle.setText("确定要激活所选的招聘职位吗？");
                    popupWindow.showAtLocation(v, Gravity.CENTER, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                }
                break;

            case R.id.shield_all_iv:
                // Select-all only toggles when rows exist; the icon is updated to match the new
                // state.
                if (adapter.items != null && adapter.items.size() > 0) {
                    allSelected = !allSelected;
                    updateSelection();
                    if (allSelected) {
                        selectAllIcon.setImageResource(R.drawable.common_select);
                    } else {
                        selectAllIcon.setImageResource(R.drawable.common_noselect);
                    }
                }
                break;
            case R.id.shield_delect_tv:
                // Mirrors the activate branch, building deleteIds and setting operationType to
                // "2".
                deleteIds = "";
                for (int i = 0; i < PositionManagementAdapter.getFlagList().size(); i++) {
                    if (PositionManagementAdapter.getFlagList().get(i)) {
                        deleteIds = deleteIds + adapter.getItems().get(i).getId() + ",";
                    }
                }
                if (deleteIds.equals("") || deleteIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                } else {
                    if (!deleteIds.equals("")) {
                        deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
                    }
                    Log.i("delectId==", deleteIds);
                    operationType = "2";
                    popupTitle.setText("确定要删除所选的招聘职位吗？");
                    popupWindow.showAtLocation(v, Gravity.CENTER, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                }

                break;
        }
    }

    /**
     * The order matters: the layout is set before views are looked up, and api is created before
     * any load. refreshing is set before resetAndLoad so an early pull or scroll cannot start a
     * second load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_shield);
        api = new RecruitApi2();
        initViews101();
        initViews();
        initPopup();
        refreshing = true;
        resetAndLoad();
    }
}
