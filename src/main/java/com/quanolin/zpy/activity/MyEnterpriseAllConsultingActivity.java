/*
 * Shows a paged, pull-to-refresh list of consultations filtered by one of three tabs, with an edit
 * mode for selecting and deleting entries. Loading and deleting run on plain background threads
 * built from the two Runnables, which report back to the Handler by message code; the Handler then
 * updates the adapter, footers and title on the main thread. Each reloadData call bumps
 * loadGeneration, and load results carrying an older generation are dropped, so a tab switch or
 * refresh discards pages still in flight. pageIndex, loading and noMoreData are shared by the
 * scroll listener, reloadData and the Handler to decide when another page may be fetched.
 */
package com.quanolin.zpy.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ConsultAdapter2;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAllConsultInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * Screen for the consultation list; its tab, select-all and delete views send clicks to its
 * onClick.
 */
public class MyEnterpriseAllConsultingActivity extends PopupMenuActivity implements View.OnClickListener {

    private TitleView titleView;
    private LinearLayout allLayout;
    private TextView allText;
    private LinearLayout notLayout;
    private TextView notText;
    private LinearLayout haveLayout;
    private TextView haveText;
    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    private LinearLayout deleteLayout;
    private ImageView selectAllImage;
    private TextView deleteText;
    private View loadFooter;
    private View endFooter;
    /**
     * True while rows show selection controls; reloadData always resets it to false.
     */
    private boolean editMode;
    private ConsultAdapter2 adapter;
    private RecruitApi2 consultService;
    private List<EnterpriseAllConsultInfo> consultList;
    /**
     * Passed unchanged to getAllConsultList; selectTab sets it to "", "N" or "Y".
     */
    private String statusFilter = "";
    /**
     * Next page to request, starting at 1; it only advances after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server, also used to tell a full page from the last, short one.
     */
    private int pageSize = 8;

    /**
     * Updated on every scroll and compared with the adapter's last index when scrolling stops.
     */
    private int lastVisibleIndex;
    /**
     * Set by message 104 after a short page and cleared by reloadData; while true no further pages
     * are requested.
     */
    private boolean noMoreData;
    /**
     * Guards against overlapping loads; set before a load thread starts and cleared by the Handler
     * when a load result arrives.
     */
    private boolean loading;
    /**
     * Load threads copy this at start and send it in arg1; the Handler compares it with the
     * current value.
     */
    private volatile int loadGeneration;// 当前加载批次
    private boolean allSelected;
    /**
     * Comma-separated ids built by the delete button and read by deleteRunnable on its own thread.
     */
    private String selectedIds = "";

    private PopupWindow confirmPopup;
    private View popupView;
    TextView popupMessage;
    private TextView cancelText;
    private TextView confirmText;
    private LinearLayout popupLayout;

    /**
     * Toggles edit mode; while editing, swipe refresh is disabled and the scroll listener skips
     * paging, so the list is not replaced under the user's selection. Switching off hides the
     * delete bar again.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("isEdit", editMode + "");
            editMode = !editMode;
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();

            if (editMode) {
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
     * Cancel and the backdrop layout fall through to dismiss, confirm starts the delete thread and
     * then dismisses, and any other id returns with the popup left open.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    // The delete reports back with code 1, 2 or 100.
                    new Thread(deleteRunnable).start();
                    break;
                default:
                    return;
            }
            confirmPopup.dismiss();
        }
    };
    /**
     * Applies worker results on the main thread by message code. Any exception while applying one
     * is logged and dropped, so a bad message does not stop the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    //加载成功
                    case 101:
                        // A reload since this load began makes the page stale, so it is skipped
                        // instead of being appended to the new list.
                        if (msg.arg1 != loadGeneration) break;
                        consultList = (List<EnterpriseAllConsultInfo>) msg.obj;
                        // arg2 is 1 for a full page and 0 for a short one: with pageSize 8, eight
                        // items move pageIndex from 1 to 2, while five leave it at 1 and code 104
                        // follows to mark the end.
                        pageIndex += msg.arg2;
                        noHintLayout.setVisibility(View.GONE);
                        titleView.showRightText(true);
                        // Restores the title button and hides the delete bar, matching the edit
                        // mode that reloadData switched off.
                        titleView.setRightText("编辑");
                        adapter.setEditMode(editMode);
                        titleView.setRightTextListener(editClickListener);
                        deleteLayout.setVisibility(View.GONE);
                        // Appends to what the adapter holds; for page one reloadData has already
                        // cleared it.
                        adapter.addItems(consultList);
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    //空数据
                    case 100:
                        // arg2 == 1: 加载线程发出的，过期则丢弃；删除线程发出的100不带批次
                        if (msg.arg2 == 1 && msg.arg1 != loadGeneration) break;
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        listView.removeFooterView(loadFooter);
                        loading = false;
                        break;
                    case 102:
                        if (msg.arg1 != loadGeneration) break;
                        loading = false;
                        // With no logged-in user the screen hands off to openMainTab; otherwise
                        // the empty hint appears only when nothing is listed, so a failure on a
                        // later page keeps the pages already shown.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                        } else {
                            if (adapter == null || adapter.getCount() == 0) {
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("没有找到相关的求职咨询哦~");
                                titleView.setRightText("");
                            } else {
                                noHintLayout.setVisibility(View.GONE);
                            }
                            loadingLayout.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                            listView.removeFooterView(loadFooter);
                        }
                        break;
                    // Sent after a short page: shows the end footer and sets noMoreData so
                    // scrolling stops requesting pages until reloadData clears it.
                    case 104:
                        if (msg.arg1 != loadGeneration) break;
                        listView.addFooterView(endFooter);
                        noMoreData = true;
                        break;
                    // After a successful delete the list reloads from page one, so removed entries
                    // disappear and the selection resets.
                    case 1:
                        swipeRefresh.setEnabled(true);
                        ToastUtil.show(MyEnterpriseAllConsultingActivity.this, "删除成功");
                        reloadData();
                        break;
                    case 2:
                        swipeRefresh.setEnabled(true);
                        ToastUtil.show(MyEnterpriseAllConsultingActivity.this, "删除失败");
                        break;
                    // Re-enables refresh and reloads from page one, like a successful delete but
                    // without the toast.
                    case 111:
                        swipeRefresh.setEnabled(true);
                        reloadData();
                        break;
                }
            } catch (Exception err) {
                Log.i("Exception", "handleMessage: " + err.toString());
            }
        }
    };
    /**
     * Fetches page pageIndex with the current filter and posts the outcome. The generation is read
     * once at the start, so every message this run sends names the reload it belongs to.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            final int generation = loadGeneration;
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseAllConsultingActivity.this)) {
                    // arg2 of 1 marks this 100 as coming from a load, so the Handler checks its
                    // generation.
                    handler.obtainMessage(100, generation, 1).sendToTarget();
                } else {
                    List<EnterpriseAllConsultInfo> list = consultService.getAllConsultList(pageIndex, pageSize, statusFilter);
                    if (list == null || list.isEmpty()) {
                        handler.obtainMessage(102, generation, 0).sendToTarget();
                    } else {
                        // On a short page, 101 is posted before 104 on the same Handler, so the
                        // items are added before the end footer and noMoreData are set.
                        handler.obtainMessage(101, generation, list.size() < pageSize ? 0 : 1, list).sendToTarget();
                        if (list.size() < pageSize) {
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                }
            } catch (Exception err) {
                Log.v("咨询列表", err.toString());
                // Exceptions are reported as 102, the same as an empty page.
                handler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };
    /**
     * Sends selectedIds to the delete call; the delete button must have built and trimmed it
     * before the popup's confirm starts this thread. It posts 1 on success, 2 on failure or
     * exception, and 100 with no network, sent without a generation so the Handler always applies
     * it.
     */
    private Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseAllConsultingActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    Log.i("--", selectedIds);
                    if (consultService.deleteConsultation(selectedIds))
                        handler.sendEmptyMessage(1);
                    else handler.sendEmptyMessage(2);
                }
            } catch (Exception err) {
                Log.v("删除咨询", err.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_all_consulting);
        consultService = new RecruitApi2();
        // Views and the adapter must exist before reloadData, which clears the adapter and removes
        // list footers; the popup is only needed once the delete button is pressed.
        findViews();
        initViews();
        reloadData();
        initPopup();
    }

    /**
     * Builds the full-screen confirm popup once; all its clickable parts go to
     * dialogClickListener.
     */
    private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        confirmPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        popupMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupMessage.setText("确定要删除所选的求职咨询吗?");
        cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        cancelText.setOnClickListener(dialogClickListener);
        confirmText.setOnClickListener(dialogClickListener);
        popupLayout.setOnClickListener(dialogClickListener);
    }

    private void findViews() {
        titleView = (TitleView) findViewById(R.id.all_consulting_titleview);
        titleView.setTitleText("全部咨询");
        allLayout = (LinearLayout) findViewById(R.id.all_consulting_all_ll);
        allText = (TextView) findViewById(R.id.all_consulting_all_tv);
        notLayout = (LinearLayout) findViewById(R.id.all_consulting_not_ll);
        notText = (TextView) findViewById(R.id.all_consulting_not_tv);
        haveLayout = (LinearLayout) findViewById(R.id.all_consulting_hava_ll);
        haveText = (TextView) findViewById(R.id.all_consulting_hava_tv);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.all_consulting_sw);
        swipeRefresh.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.all_consulting_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.all_consulting_delect_ll);
        selectAllImage = (ImageView) findViewById(R.id.all_consulting_all_iv);
        deleteText = (TextView) findViewById(R.id.all_consulting_delect_tv);
        // Both footers are inflated once and added or removed as loading goes on;
        // ListView.removeFooterView returns false when the view is not attached, so the repeated
        // removals in the Handler have no effect then.
        loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        allLayout.setOnClickListener(this);
        notLayout.setOnClickListener(this);
        haveLayout.setOnClickListener(this);
        selectAllImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // The adapter receives the Handler, so it can post to the same message switch.
        adapter = new ConsultAdapter2(this, handler);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position of the last visible row, e.g. first visible 3 with 5 visible gives 7.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastIndex = adapter.getCount() - 1;
                // A page is requested only when scrolling stops with the last adapter row visible:
                // with 8 items lastIndex is 7, so the example above triggers a load.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex) {
                    if (editMode) return;
                    // loading blocks a second request while one is running, and noMoreData blocks
                    // requests after the last page.
                    if (!noMoreData && !loading) {
                        listView.addFooterView(loadFooter);
                        loading = true;
                        loadData();
                    }
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while any load runs; reloadData also sets loading before its
                // thread starts.
                synchronized (this) {
                    if (!loading) {
                        loading = true;
                        reloadData();
                    }
                }
            }
        });
    }

    /**
     * Only starts the thread; callers set loading beforehand.
     */
    private void loadData() {
        new Thread(loadRunnable).start();
    }

    /**
     * Resets paging and selection state and starts page one.
     */
    private void reloadData() {
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        loading = true;
        // Incremented before the new thread starts, so every load already running becomes stale
        // and its messages are ignored.
        loadGeneration++;
        pageIndex = 1;
        adapter.clearItems();
        // Cleared so scrolling can request pages again after a previous end of list.
        noMoreData = false;
        editMode = false;
        allSelected = false;
        selectAllImage.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_consulting_all_ll:
                selectTab(1);
                break;
            case R.id.all_consulting_not_ll:
                selectTab(2);
                break;
            case R.id.all_consulting_hava_ll:
                selectTab(3);
                break;
            case R.id.all_consulting_all_iv:
                // Select-all acts only when the adapter holds items; it flips allSelected and
                // writes it into every item's state slot.
                if (adapter.items != null) {
                    if (adapter.items.size() > 0) {
                        allSelected = !allSelected;
                        selectAllItems();
                        if (allSelected) {
                            selectAllImage.setImageResource(R.drawable.common_select);
                        } else {
                            selectAllImage.setImageResource(R.drawable.common_noselect);
                        }
                    }
                }
                break;
            case R.id.all_consulting_delect_tv:
                // ConsultAdapter2.getStates() lines up with the adapter's items, so each true slot
                // adds that item's id and a comma: slots true, false, true over ids a, b, c give
                // "a,c," and then "a,c" after trimming.
                selectedIds = "";
                for (int i = 0; i < ConsultAdapter2.getStates().size(); i++) {
                    if (ConsultAdapter2.getStates().get(i)) {
                        selectedIds = selectedIds + adapter.getItems().get(i).getId() + ",";
                    }
                }
                // An empty string means no row is selected; the popup is not shown.
                if (selectedIds.equals("") || selectedIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    return;
                }
                if (!selectedIds.equals("")) {
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                }
                Log.i("selectid==", selectedIds);
                // Deletion waits for the popup's confirm button, which starts deleteRunnable with
                // this string.
                confirmPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
    }

    /**
     * Clears the highlight from all three tabs and highlights the chosen one: tab 1 sets the
     * filter to "", tab 2 to "N", tab 3 to "Y". Any other index leaves every tab plain and the
     * filter unchanged, yet still reloads.
     */
    private void selectTab(int index) {
        allLayout.setBackgroundResource(0);
        notLayout.setBackgroundResource(0);
        haveLayout.setBackgroundResource(0);
        allText.setTextColor(getResources().getColor(R.color.common_three));
        notText.setTextColor(getResources().getColor(R.color.common_three));
        haveText.setTextColor(getResources().getColor(R.color.common_three));
        switch (index) {
            case 1:
                statusFilter = "";
                allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                allText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 2:
                statusFilter = "N";
                notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                notText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                statusFilter = "Y";
                haveLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                haveText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
        }
        // Reloads from page one under the new filter; loads started under the old filter are
        // dropped by generation.
        reloadData();
    }

    /**
     * Copies allSelected into the state slot of each adapter item, relying on the states list
     * having a slot for every item.
     */
    private void selectAllItems() {
        for (int i = 0; i < adapter.items.size(); i++) {
            ConsultAdapter2.getStates().set(i, allSelected);
        }

        adapter.notifyDataSetChanged();
    }
}
