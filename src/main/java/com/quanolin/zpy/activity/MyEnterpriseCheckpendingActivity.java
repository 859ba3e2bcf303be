/*
 * Shows a company's positions that are still pending review as a paged list, with pull-to-refresh,
 * load-more on scroll and a batch delete behind an edit mode. Network calls run on plain threads
 * through loadRunnable and deleteRunnable, which only post numeric codes to messageHandler; all
 * view changes happen there on the main thread. The worker threads pass results back through the
 * positionList and deleteResult fields, and the handler reads them. The isLoading, isEnd and
 * isEditing flags gate when another page may be requested.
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
import app.adapter.HavePositionAdapter2;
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

//企业待审核职位列表
public class MyEnterpriseCheckpendingActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView selectAllImage;
    public TextView deleteTextView;
    public View loadFooterView;
    public View endFooterView;
    public HavePositionAdapter2 adapter;
    public boolean isEditing;//是否是处于编辑模式
    /**
     * One-based page number sent to getPendingPositions; it goes back to 1 on every reloadList and
     * goes up by one only after a full page arrives.
     */
    public int pageIndex = 1;
    public int pageSize = 8;
    public boolean isEnd;//列表已到最后一页
    public boolean isLoading; //列表正在加载中
    public boolean allSelected; //是否全选
    /**
     * Comma-joined ids of the checked rows, such as "12,15", built in onClick and read by
     * deleteRunnable on its worker thread.
     */
    public String selectedIds = ""; //被选中的id号

    public View popupView;
    public PopupWindow popupWindow;
    public TextView dialogMessageView;
    public TextView cancelTextView;
    public TextView confirmTextView;
    public LinearLayout popupLayout;
    public RecruitApi2 infoManager;
    /**
     * Index of the last row on screen, kept by onScroll so onScrollStateChanged can tell whether
     * the list has been scrolled to its end.
     */
    public int lastVisibleItem;
    /**
     * Holds the page just fetched on the worker thread until handler code 101 appends it to the
     * adapter.
     */
    public List<EnterprisePositionManagementInfo> positionList;
    public CommonJsonResult deleteResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_checkpending);
        infoManager = new RecruitApi2();
        initViews58();
        initViews();
        initPopupWindow();
        // isLoading is set before the first load so a pull-to-refresh or scroll-to-end during it
        // does not start a second request.
        isLoading = true;
        reloadList();
    }

    /**
     * Builds the full-screen confirm dialog once; it is shown only from the delete button and its
     * confirm button starts deleteRunnable.
     */
    public final void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogMessageView = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        cancelTextView = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmTextView = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

        cancelTextView.setOnClickListener(dialogClickListener);
        confirmTextView.setOnClickListener(dialogClickListener);
        // A tap on the dim background layout closes the dialog the same way the cancel button
        // does.
        popupLayout.setOnClickListener(dialogClickListener);
    }

    public final void initViews58() {
        titleView = (TitleView) findViewById(R.id.checkpending_titleview);
        titleView.setTitleText("待审核职位");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.checkpending_sw);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.checkpending_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.checkpending_delect_ll);
        selectAllImage = (ImageView) findViewById(R.id.checkpending_all_iv);
        deleteTextView = (TextView) findViewById(R.id.checkpending_delect_tv);

        loadFooterView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooterView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        selectAllImage.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);

        adapter = new HavePositionAdapter2(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the item count belong to a footer view, which has no
                // position to open.
                if (position >= adapter.getItems().size()) {
                    return;
                }
                Intent i = new Intent(MyEnterpriseCheckpendingActivity.this, MyEnterprisePositionDetailsActivity.class);
                i.putExtra("id", adapter.getItems().get(position).getId());

                startActivity(i);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Compared with lastVisibleItem: with 9 rows, lastIndex is 8, so a scroll that
                // ends with rows 3 to 8 visible (first 3, count 6) matches and may load the next
                // page.
                int itemLastIndex = adapter.getCount() - 1;
                int lastIndex = itemLastIndex;

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == lastIndex) {
                    // No paging in edit mode, so the selection flags keep lining up with the rows
                    // already shown.
                    if (isEditing) {
                        return;
                    }

                    if (isEnd || isLoading) {
                        return;
                    }

                    // The loading footer is added before the thread starts; codes 100, 101 and 102
                    // remove it again.
                    listView.addFooterView(loadFooterView);
                    isLoading = true;

                    loadData();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Last visible position, counting any footer rows the list has at the time.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Only starts a reload when no load is running, so repeated pulls do not stack
                // requests.
                synchronized (this) {
                    if (!isLoading) {
                        isLoading = true;

                        reloadList();
                    }
                }
            }
        });
    }

    /**
     * Starts again from page 1: clears the rows, leaves edit mode, resets select-all and the end
     * flag, then fetches. Callers set isLoading first (onCreate, refresh) or are the delete
     * success path.
     */
    public final void reloadList() {
        // The end footer must go, since the reloaded list may have more pages again.
        listView.removeFooterView(endFooterView);
        loadingLayout.setVisibility(View.VISIBLE);

        pageIndex = 1;
        adapter.clearItems();
        isEnd = false;
        isEditing = false;
        allSelected = false;
        selectAllImage.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    /**
     * Each call starts a new thread; the isLoading checks at the call sites keep them from
     * overlapping.
     */
    public final void loadData() {
        new Thread(loadRunnable).start();
    }

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseCheckpendingActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // Uses pageIndex as it was when the thread read it; the increment below
                    // prepares the following request.
                    positionList = infoManager.getPendingPositions(pageIndex, pageSize);
                    if (positionList != null && !positionList.isEmpty()) {
                        messageHandler.sendEmptyMessage(101);

                        // A short page means the last page: with pageSize 8, 5 rows post 101 then
                        // 104 and pageIndex stays; 8 rows post only 101 and pageIndex goes from 1
                        // to 2.
                        if (positionList.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception ex) {
                // An exception is reported as code 102, the same as an empty page, so the UI
                // leaves the loading state either way.
                Log.v("待审核职位", ex.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseCheckpendingActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    deleteResult = infoManager.deleteCompanyJobs(selectedIds);

                    // Success only when the result exists and its success flag is exactly "Y";
                    // anything else posts code 2.
                    if (deleteResult != null && deleteResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception ex) {
                Log.v("删除职位", ex.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Toggles edit mode for the title's right button, switching the adapter's checkboxes and the
     * bottom delete bar.
     */
    public View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.i("isEdit", "" + isEditing);
            isEditing = !isEditing;
            adapter.setSelectable(isEditing);
            adapter.notifyDataSetChanged();

            if (isEditing) {
                // Pull-to-refresh is off while editing so a reload cannot clear rows under a
                // pending selection.
                swipeRefreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.slideIn());
            } else {
                swipeRefreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.slideOut());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkpending_all_iv:
                // Nothing to select in an empty list, so the toggle is ignored.
                if (adapter.items == null || adapter.items.size() <= 0) return;
                allSelected = !allSelected;
                applySelectAll();

                selectAllImage.setImageResource(allSelected ? R.drawable.common_select : R.drawable.common_noselect);
                break;
            case R.id.checkpending_delect_tv:
                selectedIds = "";
                // Walks the adapter's static selection flags and reads the item at the same index,
                // so the flags must line up index for index with adapter.getItems().
                for (int i = 0; i < HavePositionAdapter2.getSelectionFlags().size(); i++) {
                    if (HavePositionAdapter2.getSelectionFlags().get(i)) {
                        selectedIds += adapter.getItems().get(i).getId() + ",";
                    }
                }
                if (selectedIds.equals("") || selectedIds == null) {
                    ToastUtil.showToast(this, "请至少选择一条记录");
                } else {
                    if (!selectedIds.equals("")) {
                        // Drops the trailing comma: "12,15," becomes "12,15".
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                    }
                    Log.i("delectId==", selectedIds);

                    dialogMessageView.setText("确定要删除所选的招聘职位吗？");
                    popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
        }
    }

    /**
     * Writes allSelected into the selection flag of every current row, then redraws so the
     * checkboxes match.
     */
    public final void applySelectAll() {
        for (int i = 0; i < adapter.items.size(); i++) {
            HavePositionAdapter2.getSelectionFlags().set(i, allSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 弹出框监听(招聘列表)
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //取消按钮或背景，关闭弹出框
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    popupWindow.dismiss();
                    break;

                //确定按钮，隐藏弹出框
                case R.id.pw_common_dialog_box_confirm_tv:
                    // The delete runs on its own thread; the result comes back as handler code 1
                    // or 2.
                    new Thread(deleteRunnable).start();
                    popupWindow.dismiss();
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and turns the worker codes into view changes: 100 no network, 101
     * page loaded, 102 empty or failed page, 104 last page, 1 delete succeeded, 2 delete failed.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // No network: clears every loading indicator so refresh and paging can be tried
                // again.
                case 100:
                    loadingLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    listView.removeFooterView(loadFooterView);
                    isLoading = false;
                    break;
                case 102:
                    // With no logged-in user the page calls openMainTab and skips the view reset
                    // below.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        break;
                    } else {
                        // An empty adapter means the first page found nothing, so the empty hint
                        // shows and the edit button text is cleared; with rows present, a later
                        // page came back empty or failed.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的招聘职位哦~");
                            titleView.setRightText("");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }

                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadFooterView);
                        isLoading = false;
                    }
                    break;
                // Posted right after 101 on a short page, so the end footer appears below the rows
                // just added and scroll paging stops.
                case 104:
                    listView.addFooterView(endFooterView);
                    isEnd = true;
                    break;
                // Shows the server's message when a result came back, otherwise a generic failure
                // text.
                case 2:
                    if (deleteResult != null) {
                        ToastUtil.showToast(MyEnterpriseCheckpendingActivity.this, deleteResult.getMsg());
                    } else {
                        ToastUtil.showToast(MyEnterpriseCheckpendingActivity.this, "删除失败");
                    }
                    break;
                // Swipe refresh is enabled again because the delete was started in edit mode;
                // reloadList then leaves edit mode and fetches page 1.
                case 1:
                    swipeRefreshLayout.setEnabled(true);
                    ToastUtil.showToast(MyEnterpriseCheckpendingActivity.this, "删除成功");
                    reloadList();
                    break;
                // Each loaded page sets up the edit button and its listener again and hides the
                // delete bar, then appends positionList to the rows already shown.
                case 101:
                    noHintLayout.setVisibility(View.GONE);
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("编辑");
                    titleView.setRightTextListener(editClickListener);
                    adapter.setSelectable(isEditing);
                    deleteLayout.setVisibility(View.GONE);
                    adapter.addItems(positionList);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                    listView.removeFooterView(loadFooterView);
                    loadingLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
