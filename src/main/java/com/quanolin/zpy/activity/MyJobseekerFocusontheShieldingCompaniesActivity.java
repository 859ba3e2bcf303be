/*
 * Shows the job seeker's shielded enterprises in a paged list, with pull-to-refresh, load-more on
 * scroll, and an edit mode for unblocking several at once. Network calls run on new threads
 * through fetchRunnable and cancelRunnable, which report back only by sending integer codes to
 * messageHandler; the handler then updates the views on the main thread. Paging state (pageIndex,
 * reachedEnd, loadingMore) is shared by the scroll listener, the refresh listener and the handler,
 * and loadingMore is set before each fetch starts so a second fetch does not overlap it.
 * Unblocking builds a comma-joined id string from the adapter's selection list, asks for
 * confirmation in a popup, then reloads from page one.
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
import app.adapter.ShieldedEnterpriseAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobShieldingEnterpriseInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 求职者中心关注的屏蔽企业
 */
public class MyJobseekerFocusontheShieldingCompaniesActivity extends PopupMenuActivity
        implements android.view.View.OnClickListener {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView selectAllImage;
    public TextView deleteText;
    public View loadingFooter;
    public View endFooter;
    /**
     * True while the list shows checkboxes; while true, swipe refresh is disabled and scroll
     * load-more is skipped. resetAndFetch sets it back to false.
     */
    public boolean editMode;
    /**
     * Toggled by the select-all icon and copied into every selection entry by applySelectionToAll;
     * reset to false, along with the icon, on each reload.
     */
    public boolean allSelected;
    public ShieldedEnterpriseAdapter adapter;
    /**
     * One-based page number for the next fetch; advanced only after a full page arrives and reset
     * to 1 by resetAndFetch.
     */
    public int pageIndex = 1;
    /**
     * A page shorter than this marks the end of the data: for example, 5 rows out of 8 sends code
     * 104.
     */
    public int pageSize = 8;
    /**
     * Holds the most recent page; it is written by fetchRunnable on its worker thread and read by
     * handler case 101 on the main thread, which appends it to the adapter.
     */
    public List<JobShieldingEnterpriseInfo> enterprises;
    /**
     * Adapter position of the bottom-most visible row, updated on every scroll callback and
     * compared in onScrollStateChanged.
     */
    public int lastVisibleItem;
    /**
     * Comma-joined ids built by the delete click and read by cancelRunnable on its worker thread.
     */
    public String selectedIds = "";
    public PopupWindow confirmPopup;
    public LinearLayout popupLayout;
    public View popupView;
    public TextView popupMessage;
    public TextView cancelText;
    public TextView confirmText;
    /**
     * Busy flag for fetching. It is set true before a fetch starts and cleared by handler codes
     * 100, 101 and 102; while it is true, neither scrolling nor swiping starts another fetch.
     */
    public boolean loadingMore;
    /**
     * Set by code 104 once a short page arrives; it blocks load-more until resetAndFetch clears
     * it.
     */
    public boolean reachedEnd;
    public RecruitApi2 dataSource;
    /**
     * The confirm case has no break. After starting cancelRunnable on a new thread it falls
     * through and dismisses the popup, just as the cancel text and the full-screen backdrop layout
     * do.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(cancelRunnable).start();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    MyJobseekerFocusontheShieldingCompaniesActivity.getConfirmPopup(MyJobseekerFocusontheShieldingCompaniesActivity.this).dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Toggles edit mode, passes the flag to the adapter and redraws the list so the checkboxes
     * appear or disappear. Swipe refresh is turned off while editing because a refresh runs
     * resetAndFetch, which would clear the rows and their selection under the user.
     */
    public View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyJobseekerFocusontheShieldingCompaniesActivity.setEditMode(MyJobseekerFocusontheShieldingCompaniesActivity.this, !MyJobseekerFocusontheShieldingCompaniesActivity.isEditMode(MyJobseekerFocusontheShieldingCompaniesActivity.this));
            MyJobseekerFocusontheShieldingCompaniesActivity.getAdapter(MyJobseekerFocusontheShieldingCompaniesActivity.this).setShowCheckboxes(MyJobseekerFocusontheShieldingCompaniesActivity.isEditMode(MyJobseekerFocusontheShieldingCompaniesActivity.this));
            MyJobseekerFocusontheShieldingCompaniesActivity.getAdapter(MyJobseekerFocusontheShieldingCompaniesActivity.this).notifyDataSetChanged();
            if (MyJobseekerFocusontheShieldingCompaniesActivity.isEditMode(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                MyJobseekerFocusontheShieldingCompaniesActivity.getRefreshLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setEnabled(false);
                MyJobseekerFocusontheShieldingCompaniesActivity.getTitleView(MyJobseekerFocusontheShieldingCompaniesActivity.this).setRightText("完成");
                MyJobseekerFocusontheShieldingCompaniesActivity.getDeleteLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setVisibility(View.VISIBLE);
                MyJobseekerFocusontheShieldingCompaniesActivity.getDeleteLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setAnimation(AnimationUtil.showAnimation());
                return;
            }
            MyJobseekerFocusontheShieldingCompaniesActivity.getRefreshLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setEnabled(true);
            MyJobseekerFocusontheShieldingCompaniesActivity.getTitleView(MyJobseekerFocusontheShieldingCompaniesActivity.this).setRightText("编辑");
            MyJobseekerFocusontheShieldingCompaniesActivity.getDeleteLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setVisibility(View.GONE);
            MyJobseekerFocusontheShieldingCompaniesActivity.getDeleteLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setAnimation(AnimationUtil.hideAnimation());
        }
    };
    /**
     * Created while the activity is constructed, so it runs on the main looper. Codes: 1 unblock
     * succeeded, 2 unblock failed, 100 no network, 101 page with rows, 102 empty page or error,
     * 104 last page. Any exception inside is logged and dropped.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 1:
                        // Swipe refresh is enabled again, then the list reloads from page one
                        // through resetAndFetch, which also leaves edit mode.
                        MyJobseekerFocusontheShieldingCompaniesActivity.getRefreshLayout(MyJobseekerFocusontheShieldingCompaniesActivity.this).setEnabled(true);
                        ToastUtil.show(MyJobseekerFocusontheShieldingCompaniesActivity.this, "取消屏蔽成功");
                        MyJobseekerFocusontheShieldingCompaniesActivity.refresh(MyJobseekerFocusontheShieldingCompaniesActivity.this);
                        return;
                    case 2:
                        ToastUtil.show(MyJobseekerFocusontheShieldingCompaniesActivity.this, "取消屏蔽失败");
                        return;
                    case 100:
                        // With no network, every loading indicator is removed and loadingMore is
                        // cleared, so a later pull or scroll can try again.
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        return;
                    case 101:
                        // Data exists, so the inherited no-data hint is hidden. The edit label and
                        // checkbox state come from editMode, which resetAndFetch has already set
                        // to false for a page-one load.
                        MyJobseekerFocusontheShieldingCompaniesActivity.this.noHintLayout.setVisibility(View.GONE);
                        titleView.setRightTextVisible(true);
                        titleView.setRightText("编辑");

                        adapter.setShowCheckboxes(editMode);
                        titleView.setRightTextListener(editClickListener);
                        deleteLayout.setVisibility(View.GONE);
                        // Appends rather than replaces. resetAndFetch clears the adapter before
                        // page one, so pages fetched by load-more build up in order.
                        adapter.addItems(enterprises);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        return;
                    case 102:
                        // With no logged-in user the handler switches to the main tab and returns,
                        // leaving the loading indicators as they are.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // An empty page after earlier pages keeps the existing rows. Only an empty
                        // adapter shows the hint text and blanks the edit label.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的屏蔽企业哦~");
                            titleView.setRightText("");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadingFooter);
                        return;
                    case 104:
                        // The end footer is added once per load sequence; resetAndFetch removes it
                        // before the next page-one load.
                        listView.addFooterView(endFooter);
                        reachedEnd = true;
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /**
     * Started by fetchEnterprises on a new thread. It requests the page at pageIndex with pageSize
     * rows and reports the outcome only through handler codes.
     */
    public Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                    MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(100);
                    return;
                }
                MyJobseekerFocusontheShieldingCompaniesActivity.setEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity.this, MyJobseekerFocusontheShieldingCompaniesActivity.getDataSource(MyJobseekerFocusontheShieldingCompaniesActivity.this).listShieldedEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity.getPageIndex(MyJobseekerFocusontheShieldingCompaniesActivity.this), MyJobseekerFocusontheShieldingCompaniesActivity.getPageSize(MyJobseekerFocusontheShieldingCompaniesActivity.this)));
                if (MyJobseekerFocusontheShieldingCompaniesActivity.getEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity.this) == null || MyJobseekerFocusontheShieldingCompaniesActivity.getEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity.this).isEmpty()) {
                    MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(102);
                    return;
                }
                // Code 101 is queued before 104 on the same handler, so the rows are appended
                // before the end footer goes in below them.
                MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(101);
                // With pageSize 8, a full page of 8 moves pageIndex from 1 to 2, so the next
                // scroll fetches page 2. A page of 5 sends 104 and leaves pageIndex unchanged.
                if (MyJobseekerFocusontheShieldingCompaniesActivity.getEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity.this).size() < MyJobseekerFocusontheShieldingCompaniesActivity.getPageSize(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                    MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(104);
                } else {
                    MyJobseekerFocusontheShieldingCompaniesActivity.incrementPageIndex(MyJobseekerFocusontheShieldingCompaniesActivity.this);
                }
            } catch (Exception e) {
                Log.v("屏蔽企业", e.toString());
                // Any exception is reported the same way as an empty page.
                MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Started from the popup's confirm button; it sends selectedIds exactly as the delete click
     * built it.
     */
    public Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                    MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(100);
                    return;
                }
                Log.i("--", MyJobseekerFocusontheShieldingCompaniesActivity.getSelectedIds(MyJobseekerFocusontheShieldingCompaniesActivity.this));
                // A true result sends code 1, which reloads the list. A false result or an
                // exception sends code 2, which only shows a toast, so the selection and edit mode
                // stay.
                if (MyJobseekerFocusontheShieldingCompaniesActivity.getDataSource(MyJobseekerFocusontheShieldingCompaniesActivity.this).unblockEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity.getSelectedIds(MyJobseekerFocusontheShieldingCompaniesActivity.this))) {
                    MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(1);
                } else {
                    MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("取消屏蔽企业", e.toString());
                MyJobseekerFocusontheShieldingCompaniesActivity.this.messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * These static accessors take the activity explicitly; the listeners and runnables above read
     * and write its fields through them.
     */
    public static ShieldedEnterpriseAdapter getAdapter(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.adapter;
    }

    public static boolean isEditMode(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.editMode;
    }

    public static SwipeRefreshLayout getRefreshLayout(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Like the other setters here, it returns the value it stored.
     */
    public static boolean setEditMode(MyJobseekerFocusontheShieldingCompaniesActivity activity, boolean editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static TitleView getTitleView(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.titleView;
    }

    public static LinearLayout getDeleteLayout(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.deleteLayout;
    }

    public static List getEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.enterprises;
    }

    public static List setEnterprises(MyJobseekerFocusontheShieldingCompaniesActivity activity, List list) {
        activity.enterprises = list;
        return list;
    }

    public static View getEndFooter(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.endFooter;
    }

    public static int getPageIndex(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.pageIndex;
    }

    /**
     * Post-increment: it returns the old index, so 1 gives 1 and leaves 2 behind. The caller
     * ignores the result.
     */
    public static int incrementPageIndex(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.pageIndex++;
    }

    public static int getPageSize(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.pageSize;
    }

    public static RecruitApi2 getDataSource(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.dataSource;
    }

    public static String getSelectedIds(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.selectedIds;
    }

    public static boolean isReachedEnd(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.reachedEnd;
    }

    public static boolean setReachedEnd(MyJobseekerFocusontheShieldingCompaniesActivity activity, boolean reachedEnd) {
        activity.reachedEnd = reachedEnd;
        return reachedEnd;
    }

    public static boolean isLoadingMore(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.loadingMore;
    }

    public static boolean setLoadingMore(MyJobseekerFocusontheShieldingCompaniesActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
        return loadingMore;
    }

    public static View getLoadingFooter(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.loadingFooter;
    }

    public static ListView getListView(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.listView;
    }

    /**
     * Fetches the current pageIndex without resetting anything, so the new rows are appended.
     */
    public static void loadMore(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        activity.fetchEnterprises();
    }

    public static int setLastVisibleItem(MyJobseekerFocusontheShieldingCompaniesActivity activity, int lastVisibleItem) {
        activity.lastVisibleItem = lastVisibleItem;
        return lastVisibleItem;
    }

    /**
     * Starts a full reload from page one.
     */
    public static void refresh(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        activity.resetAndFetch();
    }

    public static PopupWindow getConfirmPopup(MyJobseekerFocusontheShieldingCompaniesActivity activity) {
        return activity.confirmPopup;
    }

    /**
     * dataSource must exist before resetAndFetch, because the fetch thread reads it. loadingMore
     * is set before the first fetch so a scroll cannot start a second one. The popup is built
     * afterwards, since only the delete click shows it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_jobseeker_focusonthe_shielding_companies);
        initContentViews();
        this.dataSource = new RecruitApi2();
        initContentViews();
        initViews();
        this.loadingMore = true;
        this.resetAndFetch();
        this.initPopup();
    }

    /**
     * The popup fills the screen; its pw_common_ll layout covers that area and dismisses on click,
     * so a tap outside the dialog closes it. Being focusable, it takes key input while shown.
     */
    public final void initPopup() {
        this.popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        this.confirmPopup = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.confirmPopup.setFocusable(true);
        this.confirmPopup.setOutsideTouchable(false);
        this.confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        this.popupMessage = this.popupView.findViewById(R.id.pw_common_dialog_box);
        this.popupMessage.setText("确定要取消屏蔽所选的企业吗?");
        this.cancelText = this.popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        this.confirmText = this.popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        this.popupLayout = this.popupView.findViewById(R.id.pw_common_ll);
        this.cancelText.setOnClickListener(this.popupClickListener);
        this.confirmText.setOnClickListener(this.popupClickListener);
        this.popupLayout.setOnClickListener(this.popupClickListener);
    }

    /**
     * Binds the views and creates the adapter. The two footers are inflated once and reused by
     * every addFooterView and removeFooterView call.
     */
    public final void initContentViews() {
        this.titleView = findViewById(R.id.shielding_companies_titleview);
        this.titleView.setTitleText("屏蔽企业");
        this.refreshLayout = findViewById(R.id.shielding_companies_sw);
        this.refreshLayout.setColorSchemeResources(R.color.common_tone);
        this.listView = findViewById(R.id.shielding_companies_lv);
        this.deleteLayout = findViewById(R.id.shielding_companies_delect_ll);
        this.selectAllImage = findViewById(R.id.shielding_companies_all_iv);
        this.deleteText = findViewById(R.id.shielding_companies_delect_tv);
        this.loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        this.endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        this.selectAllImage.setOnClickListener(this);
        this.deleteText.setOnClickListener(this);
        this.adapter = new ShieldedEnterpriseAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Footer rows come after the data rows, so clicks at positions past the list, on
                // the loading or end footer, are ignored.
                if (i >= MyJobseekerFocusontheShieldingCompaniesActivity.getAdapter(MyJobseekerFocusontheShieldingCompaniesActivity.this).getShieldedList().size()) {
                    return;
                }
                Intent intent = new Intent(MyJobseekerFocusontheShieldingCompaniesActivity.this, EnterpriseDetailsActivity.class);
                // Opens the detail screen with the item's getScid() value as the "ID" extra.
                intent.putExtra("ID", MyJobseekerFocusontheShieldingCompaniesActivity.getAdapter(MyJobseekerFocusontheShieldingCompaniesActivity.this).getShieldedList().get(i).getScid());
                MyJobseekerFocusontheShieldingCompaniesActivity.this.startActivity(intent);
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With firstVisibleItem 3 and 6 rows on screen, the last visible position is 3 + 6
                // - 1 = 8.
                MyJobseekerFocusontheShieldingCompaniesActivity.setLastVisibleItem(MyJobseekerFocusontheShieldingCompaniesActivity.this, (firstVisibleItem + visibleItemCount) - 1);
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Load-more fires only when scrolling stops with the adapter's last row visible: 8
                // rows give count 7, which must equal lastVisibleItem.
                int count = MyJobseekerFocusontheShieldingCompaniesActivity.getAdapter(MyJobseekerFocusontheShieldingCompaniesActivity.this).getCount() - 1;
                if (i != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || count != lastVisibleItem) {
                    return;
                }
                if (MyJobseekerFocusontheShieldingCompaniesActivity.isEditMode(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                    return;
                }
                // The footer is shown and loadingMore set before loadMore, so any further idle
                // callbacks skip until the handler clears the flag.
                if (!MyJobseekerFocusontheShieldingCompaniesActivity.isReachedEnd(MyJobseekerFocusontheShieldingCompaniesActivity.this) && !MyJobseekerFocusontheShieldingCompaniesActivity.isLoadingMore(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                    MyJobseekerFocusontheShieldingCompaniesActivity.getListView(MyJobseekerFocusontheShieldingCompaniesActivity.this).addFooterView(MyJobseekerFocusontheShieldingCompaniesActivity.getLoadingFooter(MyJobseekerFocusontheShieldingCompaniesActivity.this));
                    MyJobseekerFocusontheShieldingCompaniesActivity.setLoadingMore(MyJobseekerFocusontheShieldingCompaniesActivity.this, true);
                    MyJobseekerFocusontheShieldingCompaniesActivity.loadMore(MyJobseekerFocusontheShieldingCompaniesActivity.this);
                }
            }
        });
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks the listener object itself; the loadingMore check is what prevents overlap
                // with a running fetch.
                synchronized (this) {
                    if (!MyJobseekerFocusontheShieldingCompaniesActivity.isLoadingMore(MyJobseekerFocusontheShieldingCompaniesActivity.this)) {
                        MyJobseekerFocusontheShieldingCompaniesActivity.setLoadingMore(MyJobseekerFocusontheShieldingCompaniesActivity.this, true);
                        MyJobseekerFocusontheShieldingCompaniesActivity.refresh(MyJobseekerFocusontheShieldingCompaniesActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Each call starts a new thread running fetchRunnable; no earlier thread is tracked or
     * cancelled.
     */
    public final void fetchEnterprises() {
        new Thread(this.fetchRunnable).start();
    }

    /**
     * Removing the end footer here lets code 104 add it again later. Paging, selection and edit
     * state all return to their start values before the new fetch is queued.
     */
    public final void resetAndFetch() {
        this.listView.removeFooterView(this.endFooter);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.pageIndex = 1;
        this.adapter.clearItems();
        this.reachedEnd = false;
        this.editMode = false;
        this.allSelected = false;
        this.selectAllImage.setImageResource(R.drawable.common_noselect);
        // Invalidating after clearItems makes the list redraw empty while page one loads.
        this.adapter.notifyDataSetInvalidated();
        fetchEnterprises();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shielding_companies_all_iv:
                // With no rows the click does nothing, and allSelected keeps its value.
                if (this.adapter.shieldedList != null && this.adapter.shieldedList.size() > 0) {
                    this.allSelected = !this.allSelected;
                    applySelectionToAll();
                    if (this.allSelected) {
                        this.selectAllImage.setImageResource(R.drawable.common_select);
                        return;
                    } else {
                        this.selectAllImage.setImageResource(R.drawable.common_noselect);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.shielding_companies_delect_tv:
                // Joins the ids of selected rows: if rows 0 and 2 are checked with ids 5 and 9,
                // this builds "5,9," and then trims it to "5,9". Selection index i is matched to
                // adapter row i.
                this.selectedIds = "";
                for (int i = 0; i < ShieldedEnterpriseAdapter.getSelectionStateList().size(); i++) {
                    if (ShieldedEnterpriseAdapter.getSelectionStateList().get(i)) {
                        this.selectedIds += this.adapter.getShieldedList().get(i).getId() + ",";
                    }
                }
                if (!this.selectedIds.equals("")) {
                    if (this.selectedIds != null) {
                        if (!this.selectedIds.equals("")) {
                            this.selectedIds = this.selectedIds.substring(0, this.selectedIds.length() - 1);
                        }
                        Log.i("selectid==", this.selectedIds);
                        // Shows the confirm popup centred in the window of the clicked view; the
                        // actual unblock waits for the confirm tap.
                        this.confirmPopup.showAtLocation(view, Gravity.CENTER, -2, -2);
                        return;
                    }
                }
                // Shown when no row is checked, so an empty id string is never sent.
                ToastUtil.show(this, "请至少选择一条记录");
                return;
            default:
                return;
        }
    }

    /**
     * Writes allSelected into each selection entry. The static selection list must hold at least
     * as many entries as shieldedList, or List.set throws IndexOutOfBoundsException.
     */
    public final void applySelectionToAll() {
        for (int i = 0; i < this.adapter.shieldedList.size(); i++) {
            ShieldedEnterpriseAdapter.getSelectionStateList().set(i, this.allSelected);
        }
        this.adapter.notifyDataSetChanged();
    }
}
