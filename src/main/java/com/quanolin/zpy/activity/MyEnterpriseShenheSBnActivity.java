/*
 * Shows a paged list of job positions fetched with presenter.listExpiredJobs, eight per page, with
 * pull-to-refresh, loading of the next page when scrolling stops at the bottom, and an edit mode
 * where checked rows can be refreshed or deleted after confirming in a popup. Network calls run on
 * new threads through loadRunnable, refreshRunnable and deleteRunnable, which report back to the
 * handler with message codes. The handler then updates the adapter, the footers and the loading
 * flags. currentPage, positionList, refreshIds, deleteIds and the result fields are written on one
 * thread and read on the other.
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.SbAuditAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseSbInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

//审核失败职位
public class MyEnterpriseShenheSBnActivity extends PopupMenuActivity implements View.OnClickListener {
    // 是否显示最后一页
    private boolean isEndShown;
    // 是否正在底部加载
    private boolean isBottomLoading;
    // 底部视图
    private View bottomLoadView,bottomEndView;
    // 标题
    private TitleView titleView;
    // 下拉刷新
    private SwipeRefreshLayout refreshLayout;
    // 最后一个可见的ITEM
    private int lastVisibleItem;
    //listview
    private ListView listView;
    //是否编辑checkbox
    private boolean edit;
    //删除布局
    private LinearLayout deleteLayout;
    //全/不选checkBox
    private ImageView allSelectImage;
    //刷新，删除
    private TextView refreshText;
    private TextView deleteText;
    //是否全选标志
    private boolean allSelected;
    //适配器
    private SbAuditAdapter adapter;
    // 已失效或已过期数据
    private List<EnterpriseSbInfo> positionList;
    // 接口调用类
    private RecruitApi2 presenter;
    // 刷新或删除结果
    private CommonJsonResult refreshResult, deleteResult;
    // 当前页
    private int currentPage = 1;
    // 每页数量
    private int pageSize = 8;
    // 刷新id
    private String refreshIds = "";
    // 删除id
    private String deleteIds = "";
    //确定对话框
    private View popupView;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;
    private TextView dialogText;
    private TextView cancelText;
    private TextView confirmText;
    //操作分类 刷新:1 删除:2
    private String operationType = "";

    //初始化pop
    private void initPopup() {
        // The popup is sized MATCH_PARENT in both directions. Taps on pw_common_ll, cancel and
        // confirm all go to popupClickListener.
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // 实例化PopupWindow
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 点击外部不隐藏
        popupWindow.setOutsideTouchable(false);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        //控件监听
        cancelText.setOnClickListener(popupClickListener);
        confirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    /**
     * Cancel and the backdrop fall through to dismiss without doing anything. Confirm starts the
     * thread chosen by operationType and then dismisses. Any other id returns without dismissing.
     * operationType starts as "", so confirm before any choice only closes the window.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv: //取消
                case R.id.pw_common_ll: //关闭窗口
                    break;
                case R.id.pw_common_dialog_box_confirm_tv://确定
                    switch (operationType) {
                        case "1"://刷新
                            new Thread(refreshRunnable).start();//开启线程
                            break;
                        case "2"://删除
                            new Thread(deleteRunnable).start();//开启线程
                            break;
                    }
                    break;
                default:
                    return;
            }
            //关闭窗口
            popupWindow.dismiss();
        }
    };

    /**
     * Must run before resetAndReload, which uses listView, adapter and allSelectImage set here.
     */
    private void initViews100() {
        titleView = (TitleView) findViewById(R.id.sb_titleview);//标题
        titleView.setTitleText("审核失败职位");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sb_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.sb_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.sb_delect_ll);
        allSelectImage = (ImageView) findViewById(R.id.sb_all_iv);
        refreshText = (TextView) findViewById(R.id.sb_refresh_tv);
        deleteText = (TextView) findViewById(R.id.sb_delect_tv);
        // Both footers are inflated once here and then added to or removed from the list as paging
        // reaches the bottom or the last page.
        bottomLoadView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        bottomEndView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        //监听
        allSelectImage.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        adapter = new SbAuditAdapter(this);
        listView.setAdapter(adapter);
        //点击子项操作
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the item count belong to footer views, so taps on them
                // open nothing.
                if (position >= adapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyEnterpriseShenheSBnActivity.this, MyEnterprisePositionDetailsActivity.class);
                intent.putExtra("id", adapter.getItems().get(position).getId());
                startActivity(intent);
            }
        });
        //划动条操作
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 3 and visibleItemCount 5, the last visible
                // position is 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts only when scrolling stops with the adapter's last row visible. For
                // example, with 8 rows, lastVisibleItem must be 7.
                final int lastItem = adapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == lastItem) {
                    if (edit) { // 如果在编辑就不加载新数据
                        return;
                    }
                    if (isEndShown) { // 如果已加载过末尾页就不加载新数据
                        return;
                    }
                    if (isBottomLoading) { // 如果已在加载中就不加载新数据
                        return;
                    }
                    // The loading footer is added on the main thread before the worker starts.
                    // Handler cases 100, 101 and 102 remove it.
                    listView.addFooterView(bottomLoadView);
                    isBottomLoading = true;
                    loadMore();
                }
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The isBottomLoading check stops a pull refresh from starting while a page load
                // is running. The handler clears the flag when the load finishes.
                synchronized (this) {
                    if (!isBottomLoading) { // 如果没有在加载中才加载新数据
                        isBottomLoading = true;
                        resetAndReload();
                    }
                }
            }
        });

    }

    /*========================网络操作============================*/
    private void loadMore() {
        // Each call starts a new thread. loadRunnable reads currentPage and pageSize only when it
        // runs.
        new Thread(loadRunnable).start();
    }

    // 重设当前页等一些参数并刷新列表
    private void resetAndReload() {
        // Goes back to page 1 with an empty list, no end footer and no selection. onCreate and
        // onRefresh set isBottomLoading before calling this, so scroll paging stays blocked until
        // the handler clears the flag.
        listView.removeFooterView(bottomEndView);
        loadingLayout.setVisibility(View.VISIBLE);
        currentPage = 1;
        adapter.clearItems();
        isEndShown = false;
        // Only the flag changes here. The adapter leaves edit mode when case 101 calls
        // setEditMode(edit) and hides deleteLayout.
        edit = false;
        allSelected=false;
        allSelectImage.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        loadMore();
    }

    /*========================私有方法===========================*/
    // 全选属性赋值给选择集合
    private void applyAllSelection() {
        // set(i, ...) needs the shared selection list in SbAuditAdapter to already hold an entry
        // for every item index.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            SbAuditAdapter.getSelectionStates().set(i, allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /*========================监听=============================*/
    //全选 刷新 删除监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_all_iv://全选
                // On an empty list the toggle is ignored, so the icon and the flag stay as they
                // are.
                if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                    allSelected = !allSelected;
                    applyAllSelection();
                    allSelectImage.setImageResource(allSelected ? R.drawable.common_select : R.drawable.common_noselect);
                }
                break;
            case R.id.sb_refresh_tv://刷新
                // Builds a comma-separated id list from the checked indexes. For example, checked
                // rows with ids 5 and 9 give "5,9,", and the trailing comma is cut below to give
                // "5,9".
                refreshIds = "";
                for (int i = 0; i < SbAuditAdapter.getSelectionStates().size(); i++) {
                    if (SbAuditAdapter.getSelectionStates().get(i)) {
                        refreshIds = refreshIds + adapter.getItems().get(i).getId() + ",";
                    }
                }
                // An empty string means no row was checked, so a toast is shown and no dialog
                // opens.
                if (refreshIds.equals("") || refreshIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    break;
                }
                if (!refreshIds.equals("")) {
                    refreshIds = refreshIds.substring(0, refreshIds.length() - 1);
                }
                Log.i("refreshId==", refreshIds);
                //设置操作方式 刷新
                operationType = "1";
                dialogText.setText("确定要刷新所选的招聘职位吗？");
                popupWindow.showAtLocation(v, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.sb_delect_tv://删除
                // Same steps as refresh, but the ids go to deleteIds and the confirm button will
                // run deleteRunnable.
                deleteIds = "";
                for (int i = 0; i < SbAuditAdapter.getSelectionStates().size(); i++) {
                    if (SbAuditAdapter.getSelectionStates().get(i)) {
                        deleteIds = deleteIds + adapter.getItems().get(i).getId() + ",";
                    }
                }
                if (deleteIds.equals("") || deleteIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    break;
                }
                if (!deleteIds.equals("")) {
                    deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
                }
                Log.i("delectId==", deleteIds);
                //设定操作分类 删除
                operationType = "2";
                dialogText.setText("确定要删除所选的招聘职位吗？");
                popupWindow.showAtLocation(v, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
        }
    }

    /*========================Activity接口===========================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // presenter must exist before the first load. initPopup must run before any refresh or
        // delete click uses dialogText and popupWindow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_shenhe_sbn);
        presenter = new RecruitApi2();
        initViews100();
        initViews();
        initPopup();
        // Set before the first load so that scroll paging and pull refresh wait until the handler
        // reports a result.
        isBottomLoading = true;
        resetAndReload();
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, and every UI
     * change from the workers runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No network: stop both spinners, clear the loading flag and drop the loading
                // footer so the user can try again.
                case 100:
                    ToastUtil.show(MyEnterpriseShenheSBnActivity.this, "网络不可用，请检查网络设置");
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isBottomLoading = false;
                    listView.removeFooterView(bottomLoadView);
                    break;
                // A page arrived: append positionList, which the worker set before sending this
                // message, and offer the 编辑 button in the title.
                case 101:
                    noHintLayout.setVisibility(View.GONE);
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("编辑");
                    titleView.setRightTextListener(editClickListener);
                    adapter.setEditMode(edit);
                    deleteLayout.setVisibility(View.GONE);
                    adapter.addItems(positionList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    isBottomLoading = false;
                    listView.removeFooterView(bottomLoadView);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Empty page or exception. With no user in AppSession this calls openMainTab.
                // Otherwise the empty hint shows only when the adapter has no rows, so an empty
                // later page keeps the rows already shown.
                case 102:
                    isBottomLoading = false;
                    if (AppSession.currentUser == null) {
                        openMainTab();
                    } else {
                        if (adapter != null && adapter.getCount() != 0) {
                            noHintLayout.setVisibility(View.GONE);
                        }else{
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的招聘职位哦~");
                            titleView.setRightText("");
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(bottomLoadView);
                    }
                    break;
                // Last page: the end footer is shown and isEndShown blocks further paging until
                // resetAndReload removes it and clears the flag.
                case 104:
                    listView.addFooterView(bottomEndView);
                    isEndShown = true;
                    break;
                // Success re-enables pull refresh, which edit mode turned off, and reloads from
                // page 1.
                case 1://刷新回调
                    refreshLayout.setEnabled(true);
                    ToastUtil.show(MyEnterpriseShenheSBnActivity.this, "刷新成功");
                    resetAndReload();
                    break;
                case 2:
                    // Shows the server message if a result came back, otherwise a fixed failure
                    // text.
                    ToastUtil.show(MyEnterpriseShenheSBnActivity.this, refreshResult != null ? refreshResult.getMsg() : "刷新失败");
                    break;
                case 3://删除回调
                    refreshLayout.setEnabled(true);
                    ToastUtil.show(MyEnterpriseShenheSBnActivity.this, "删除成功");
                    resetAndReload();
                    break;
                case 4:
                    ToastUtil.show(MyEnterpriseShenheSBnActivity.this, deleteResult != null ? deleteResult.getMsg() : "删除失败");
                    break;
                default:
                    break;
            }
        }
    };

    // 加载数据
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseShenheSBnActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // Fetches the page numbered currentPage. currentPage only advances below, after a
                // full page.
                positionList = presenter.listExpiredJobs(currentPage, pageSize);
                if (positionList == null || positionList.isEmpty()) {
                    handler.sendEmptyMessage(102);
                    return;
                } else {
                    handler.sendEmptyMessage(101);
                }
                // 小于每页大小为末尾页
                if (positionList.size() < pageSize) {
                    handler.sendEmptyMessage(104);
                } else {
                    currentPage++;
                }
            } catch (Exception e) {
                // Any failure during the fetch is reported as 102, the same as an empty page.
                Log.v("失效或过期职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    // 重新刷新数据
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseShenheSBnActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // Success requires getSuccess() to equal "Y". If getSuccess() returns null, equals
                // throws, and the exception is caught and reported as 2.
                refreshResult = presenter.refreshPositions(refreshIds);
                if (refreshResult == null || !refreshResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                Log.v("刷新职位", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
    // 删除
    Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseShenheSBnActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // Same rule as refresh: only "Y" counts as success. A null result, another value
                // or an exception sends 4.
                deleteResult = presenter.deleteCompanyJobs(deleteIds);
                if (deleteResult == null || !deleteResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(4);
                    return;
                }
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                Log.v("删除职位", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    //编辑
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("isEdit", edit + "");
            // In edit mode pull refresh is disabled, scroll paging is skipped through the edit
            // check in onScrollStateChanged, and the select, refresh and delete bar is shown.
            edit = !edit;
            adapter.setEditMode(edit);
            adapter.notifyDataSetChanged();
            if (edit) {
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
}
