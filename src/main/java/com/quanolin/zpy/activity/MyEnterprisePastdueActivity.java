/*
 * Shows the employer's expired or invalid job postings in a paged, pull-to-refresh list and lets
 * the user check entries to refresh or delete them. Each page load, refresh and delete runs its
 * network call on a new background thread. That thread stores its result in a shared field and
 * sends a numeric code to the main-thread handler, which updates the views, the adapter and the
 * shared flags. reload resets the paging state (pageIndex, footerAdd, isEdit), loadRunnable
 * advances pageIndex, and the handler clears isLoading and sets footerAdd. Refresh and delete go
 * through one confirmation popup whose confirm button picks the request by requestContent.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.PositionManageAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * @Description 失效-过期职位管理
 */

public class MyEnterprisePastdueActivity extends PopupMenuActivity implements View.OnClickListener{
    //失效或过期展示
    //声明属性对象
    public TitleView titleView;
    /**
     * Pull-to-refresh is disabled in edit mode and turned back on when editing ends or after a
     * successful refresh or delete.
     */
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView allSelect;
    public TextView refreshBtn;
    public TextView deleteBtn;
    /**
     * Two footers take turns at the list bottom: footerLoading while a page request runs, and
     * footerEnd once a short page shows there is nothing more.
     */
    public View footerLoading;
    public View footerEnd;
    //定义页索引
    public int pageIndex = 1;
    //定义每页总数
    public int pageSize = 8;
    //定义列表适配器对象
    public PositionManageAdapter adapter;
    //定义职位集合对象
    public List<EnterprisePositionManagementInfo> positions;
    //定义弹窗对象
    public View popupView;
    /**
     * Built once in initPopup and shared by the refresh and delete confirmations; only the message
     * text and requestContent differ between them.
     */
    public PopupWindow popupDialogWindow;
    public LinearLayout popupAnimation;
    //弹窗文字属性
    public TextView popupRemindMsg;
    public TextView popupLeftBtn;
    public TextView popupRightBtn;
    //判断编辑模式
    public boolean isEdit = false;
    //是否全选
    public boolean isAllSelect = false;
    //刷新id
    public String refreshId = "";
    //删除id
    public String deleteId = "";
    //弹窗操作请求对象
    public String requestContent = "";
    //网络请求对象
    public CommonJsonResult refreshResult;
    /**
     * Hold the last refresh and delete responses; they are written on the worker thread and read
     * by the handler for the failure toast text.
     */
    public CommonJsonResult deleteResult;
    public RecruitApi2 apiService;
    //是否正在加载对象
    public boolean isLoading;
    //是否尾foot页添加
    public boolean footerAdd;
    //获取列表视图最后显示索引增加
    public int visibleLastIndex;

    //创建页面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_pastdue);
        apiService=new RecruitApi2();
        // setupViews must run before reload, because reload uses listView, adapter, footerEnd and
        // allSelect; initPopup must run before the refresh or delete buttons can show the popup.
        setupViews();
        initViews();
        initPopup();
        reload();
    }

    //初始化弹窗
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupDialogWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Focusable and ignoring outside touches, so a tap outside does not close it; it closes
        // through popupListener, including taps on the pw_common_ll container.
        popupDialogWindow.setFocusable(true);
        //设置点击外部，pop不消失
        popupDialogWindow.setOutsideTouchable(false);
        popupDialogWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹窗文字属性
        popupRemindMsg = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupLeftBtn = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        popupRightBtn = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupAnimation = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        //处理弹窗的点击事件
        popupLeftBtn.setOnClickListener(popupListener);
        popupRightBtn.setOnClickListener(popupListener);
        popupAnimation.setOnClickListener(popupListener);
    }

    //初始化视图
    public final void setupViews() {
        //声明属性对象并从布局文件中获取
        titleView = (TitleView) findViewById(R.id.pastdue_titleview);
        titleView.setTitleText("失效或过期的职位");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pastdue_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.pastdue_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.pastdue_delect_ll);
        allSelect = (ImageView) findViewById(R.id.pastdue_all_iv);
        refreshBtn = (TextView) findViewById(R.id.pastdue_refresh_tv);
        deleteBtn = (TextView) findViewById(R.id.pastdue_delect_tv);
        //加载footer视图对象（加载中 和 已无更多）
        //更多页视图
        footerLoading = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        //尾页视图
        footerEnd = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        //处理点击事件
        allSelect.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        //关联适配器
        adapter = new PositionManageAdapter(this);
        listView.setAdapter(adapter);
        //处理点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防止footer视图点击触发详情事件
                if (position >= adapter.getPositions().size()) {
                    return;
                }
                // Footer rows come after the data rows, so the guard above drops footer taps; no
                // headers are added, so position indexes the data list directly.
                Intent intent = new Intent(MyEnterprisePastdueActivity.this, MyEnterprisePositionDetailsActivity.class);
                intent.putExtra("id", adapter.getPositions().get(position).getId());
                startActivity(intent);
            }
        });
        //监听视图滑动加载分页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last row on screen, footers included; e.g. first visible 3 with 6
                // visible gives 8.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Compared with the last data index, so with 9 rows (last index 8) and the example
                // above, letting the scroll settle at the bottom starts a load.
                int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
                int lastIndex = itemsLastIndex;
                //滑到最后一项，开始加载更多
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
                    //是否删除模式
                    if (isEdit == true) {
                        // Edit mode blocks load-more; reload clears isEdit, so paging resumes
                        // after any reload.
                        return;
                    }
                    //如果尾页显示并且没展示新页则加载下一页
                    if (!footerAdd && !isLoading) {
                        // footerAdd stops paging after the last page and isLoading stops a second
                        // request while one runs; the loading footer added here is removed by
                        // handler codes 100, 101 or 102.
                        listView.addFooterView(footerLoading);
                        isLoading = true;
                        loadNextPage();
                    }
                }
            }
        });
        //监听刷新事件，区别加载数据和刷新数据
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //同步锁（保证任务按顺序执行）
                synchronized (this) {
                    //防止加载的时候执行刷新操作
                    if (!isLoading) {
                        // isLoading is shared with load-more, so a pull during a page load starts
                        // nothing; the spinner stops when that load's handler code 100, 101 or 102
                        // arrives.
                        isLoading = true;
                        reload();
                    }
                }
            }
        });
    }

    //加载下一页面
    public final void loadNextPage() {
        //开启多线程加载数据
        new Thread(loadRunnable).start();
    }

    //重新加载列表
    public final void reload() {
        //移除尾页，显示加载数据页
        listView.removeFooterView(footerEnd);
        // The loading view is hidden again by handler codes 100, 101 and 102.
        loadingLayout.setVisibility(View.VISIBLE);
        //初始化页索引
        pageIndex = 1;
        //清空列表适配器数据
        adapter.clearPositions();
        // Clearing footerAdd and isEdit reopens paging, and the select-all flag and icon return to
        // unselected, so the next tap selects all.
        footerAdd = false;
        isEdit = false;
        isAllSelect = false;
        allSelect.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        // Fetches page 1 on a worker thread; onRefresh sets isLoading before calling this, while
        // onCreate and the handler success cases do not.
        loadNextPage();
    }

    //全选功能事件
    public final void allSelect() {
        //循环遍历选中集合
        for (int i = 0; i < adapter.positions.size(); i++) {
            // Writes isAllSelect into the first positions.size() entries, so the check-state list
            // must hold at least as many entries as the adapter has rows.
            PositionManageAdapter.getCheckStateList().set(i, isAllSelect);
        }
        //通知刷新集合
        adapter.notifyDataSetChanged();
    }

    //加载多线程获取数据
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //判断网络状态
                if (!NetUtils.isNetworkAvailable(MyEnterprisePastdueActivity.this)) {
                    handler.sendEmptyMessage(100);
                    //获取服务接口返回的数据
                } else {
                    // Stores the page in the shared positions field, which the handler reads on
                    // code 101; pageIndex starts at 1.
                    positions = apiService.getExpiredPositions(pageIndex, pageSize);
                    if (positions == null || positions.isEmpty()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        handler.sendEmptyMessage(101);
                        // Code 101 is queued before 104, so the loading footer is removed before
                        // the end footer is added. With pageSize 8, a page of 5 rows also sends
                        // 104 and leaves pageIndex as it is; a full page of 8 moves pageIndex from
                        // 1 to 2.
                        if (positions.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is reported as code 102, the same code as an empty page.
                Log.v("失效或过期职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    //刷新多线程获取数据
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //判断网络状态
                if (!NetUtils.isNetworkAvailable(MyEnterprisePastdueActivity.this)) {
                    handler.sendEmptyMessage(100);
                    //获取服务接口返回的数据
                } else {
                    refreshResult = apiService.refreshPositions(refreshId);
                    // Success needs the response's success field to equal "Y"; a null result, any
                    // other value or an exception sends code 2.
                    if (refreshResult != null && refreshResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("刷新职位", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    //删除多线程获取数据
    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //判断网络状态
                if (!NetUtils.isNetworkAvailable(MyEnterprisePastdueActivity.this)) {
                    handler.sendEmptyMessage(100);
                    //获取服务接口返回的数据
                } else {
                    deleteResult = apiService.deleteCompanyJobs(deleteId);
                    // Same rule as refresh: only "Y" counts as success, and everything else,
                    // exceptions included, sends code 4.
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

    //消息处理器
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 100 no network, 101 page received, 102 empty page or load error, 104 last
            // page reached, 1 and 2 refresh success or failure, 3 and 4 delete success or failure.
            switch (msg.what) {
                //获取服务接口返回的数据
                case 101:
                    //隐藏空数据提示语
                    noHintLayout.setVisibility(View.GONE);
                    //重新定义为编辑模式
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("编辑");
                    titleView.setRightTextListener(editListener);
                    // Each received page resets the title action to 编辑 and hides the delete bar.
                    adapter.setEditMode(isEdit);
                    deleteLayout.setVisibility(View.GONE);
                    //添加新的数据到列表适配器中
                    adapter.appendPositions(positions);
                    //通知刷新集合
                    adapter.notifyDataSetChanged();
                    //刷新列表视图并关闭加载条视图
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    listView.removeFooterView(footerLoading);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                //网络不可用或空数据
                case 100:
                case 102:
                    //判断用户对象是否为空
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    //判断适配器是否没有数据
                    if (adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的招聘职位哦~");
                        //没有数据时清空右侧文字
                        titleView.setRightText("");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    listView.removeFooterView(footerLoading);
                    isLoading = false;
                    break;
                //尾页没有更多
                case 104:
                    //加载list并打上标签
                    listView.addFooterView(footerEnd);
                    footerAdd = true;
                    break;
                //刷新传回handle信息
                //刷新成功后重新加载列表
                case 1:
                    // Turns pull-to-refresh back on, which edit mode turned off, because reload
                    // leaves edit mode.
                    refreshLayout.setEnabled(true);
                    ToastUtil.show(MyEnterprisePastdueActivity.this, "刷新成功");
                    //刷新列表数据
                    reload();
                    break;
                case 2:
                    // Shows the server message when a response came back, and a fixed failure text
                    // otherwise.
                    ToastUtil.show(MyEnterprisePastdueActivity.this, refreshResult != null ? refreshResult.getMsg() : "刷新失败");
                    break;
                //删除处理handle信息
                //删除成功后重新加载列表
                case 3:
                    refreshLayout.setEnabled(true);
                    // Same handling as a successful refresh: re-enable pull-to-refresh, then
                    // reload from page 1.
                    ToastUtil.show(MyEnterprisePastdueActivity.this, "删除成功");
                    //刷新列表数据
                    reload();
                    break;
                case 4:
                    ToastUtil.show(MyEnterprisePastdueActivity.this, deleteResult != null ? deleteResult.getMsg() : "删除失败");
                    break;
                default:
                    break;
            }
        }
    };

    //编辑点击事件
    public View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("isEdit", "" + isEdit);
            // Pull-to-refresh is off while editing, so a reload cannot clear the list and
            // selection in the middle of editing.
            isEdit = !isEdit;
            adapter.setEditMode(isEdit);
            //刷新集合
            adapter.notifyDataSetChanged();
            //切换模式视图更新
            if (isEdit == true) {
                refreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                //显示删除按钮
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.moveInAnimation());
            } else {
                refreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.moveOutAnimation());
            }
        }
    };

    //弹窗点击事件
    public View.OnClickListener popupListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Confirm starts the request chosen by requestContent ("1" refresh, "2" delete),
            // cancel and the background container only close the popup, and any other id returns
            // without closing it.
            switch (view.getId()) {
                //点击刷新或删除
                case R.id.pw_common_dialog_box_confirm_tv:
                    switch (requestContent) {
                        case "1":
                            new Thread(refreshRunnable).start();
                            break;
                        case "2":
                            new Thread(deleteRunnable).start();
                            break;
                    }

                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    break;
                default:
                    return;
            }
            popupDialogWindow.dismiss();
        }
    };

    //处理事件
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击全选功能
            case R.id.pastdue_all_iv:
                // Select-all does nothing on an empty list; otherwise it flips isAllSelect, writes
                // it into every row's check state and swaps the icon.
                if (adapter.positions != null && adapter.positions.size() > 0) {
                    isAllSelect = !isAllSelect;
                    allSelect();
                    if (isAllSelect) {
                        allSelect.setImageResource(R.drawable.common_select);
                    } else {
                        allSelect.setImageResource(R.drawable.common_noselect);
                    }
                }
                break;
            //点击删除按钮
            case R.id.pastdue_delect_tv:
                deleteId = "";
                // Check states and adapter rows are matched by index; with rows 0 and 2 checked
                // and ids 12 and 15, deleteId becomes "12,15," here.
                for (int i = 0; i < PositionManageAdapter.getCheckStateList().size(); i++) {
                    if ((boolean) PositionManageAdapter.getCheckStateList().get(i) == true) {
                        deleteId += adapter.getPositions().get(i).getId() + ",";
                    }
                }
                // An empty string means no row was checked, so no popup is shown.
                if (deleteId.equals("") || deleteId == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    return;
                }
                if (!deleteId.equals("")) {
                    // Drops the trailing comma: "12,15," becomes "12,15".
                    StringBuilder sb = new StringBuilder(deleteId);
                    deleteId = sb.substring(0, sb.length() - 1);
                }
                Log.i("delectId==", deleteId);
                // requestContent tells popupListener to start deleteRunnable on confirm; the ids
                // stay in deleteId until then.
                requestContent = "2";
                popupRemindMsg.setText("确定要删除所选的招聘职位吗？");
                popupDialogWindow.showAtLocation(view, Gravity.CENTER, -2, -2);
                break;
            //点击刷新按钮
            case R.id.pastdue_refresh_tv:
                refreshId = "";
                // Built like deleteId: the ids of the checked rows joined by commas, with the
                // trailing comma removed below.
                for (int i = 0; i < PositionManageAdapter.getCheckStateList().size(); i++) {
                    if ((boolean) PositionManageAdapter.getCheckStateList().get(i) == true) {
                        refreshId += adapter.getPositions().get(i).getId() + ",";
                    }
                }
                if (refreshId.equals("") || refreshId == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    return;
                }
                if (!refreshId.equals("")) {
                    StringBuilder sb = new StringBuilder(refreshId);
                    refreshId = sb.substring(0, sb.length() - 1);
                }
                Log.i("refreshId==", refreshId);
                // Request "1" makes the popup's confirm button start refreshRunnable with
                // refreshId.
                requestContent = "1";
                popupRemindMsg.setText("确定要刷新所选的招聘职位吗？");
                popupDialogWindow.showAtLocation(view, Gravity.CENTER, -2, -2);
                break;
            default:
                break;
        }
    }
}
