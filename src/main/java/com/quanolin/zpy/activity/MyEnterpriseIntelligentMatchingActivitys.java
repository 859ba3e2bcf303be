/*
 * Shows the talents matched to the account id passed in, one page at a time, and lets the user
 * select rows to open a collect screen or an invitation screen. onCreate registers a refresh
 * receiver, wires the views and calls resetAndLoad, which clears the list and runs dataLoader on a
 * new thread. dataLoader stores one page in the shared matchings field and posts a code to
 * messageHandler, which updates the list and clears isLoading on the main thread. Scrolling to the
 * last row loads the next page unless editing, a load is running or the end footer is shown. Row
 * selection lives in the adapter's select list, indexed by the same positions as the adapter's
 * items.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.api.RecruitApi2;
import app.adapter.IntelligentMatchingAdapter;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IntelligentMatchingInfos;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 智能匹配
 */
public class MyEnterpriseIntelligentMatchingActivitys extends PopupMenuActivity implements OnClickListener {
    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView selectAllImage;
    public TextView invitationText, collectText;
    public IntelligentMatchingAdapter adapter;
    public View loadMoreFooter, endFooter;
    /**
     * isLoading blocks overlapping loads; it is set before a load starts and cleared by
     * messageHandler. isFooterAdded stays true from the short-page message until resetAndLoad, and
     * stops scroll loading meanwhile.
     */
    public boolean isEditing, isFooterAdded, isLoading, allSelected;
    public RecruitApi2 dataSource;
    /**
     * Hold comma-joined ids built from the selected rows when a bottom-bar button is tapped.
     */
    public String userId = "", invitationIds = "", selectedIds = "", selectedJids = "";
    /**
     * pageNumber is the 1-based page fetched next and only advances after a full page.
     * lastVisibleItem is kept current by onScroll for the scroll-idle check.
     */
    public int pageNumber = 1, pageSize = 8, lastVisibleItem;
    public RefreshReceiver receiver;
    /**
     * Written by the loader thread and read by messageHandler when it appends a page.
     */
    public List<IntelligentMatchingInfos> matchings;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intelligent_matchings_all_iv:
                // Toggling does nothing while the list is empty.
                if (adapter.items != null && adapter.items.size() > 0) {
                    allSelected = !allSelected;
                    applySelectAll();
                    selectAllImage.setImageResource(allSelected ? R.drawable.common_select : R.drawable.common_noselect);
                }
                break;
            case R.id.intelligent_matchings_collect_tv:
                Intent intent = null;
                selectedIds = "";
                selectedJids = "";
                //遍历集合
                for (int i = 0; i < IntelligentMatchingAdapter.getSelectIdList().size(); i++) {
                    if (IntelligentMatchingAdapter.getSelectIdList().get(i)) {
                        selectedIds += adapter.getItems().get(i).getId() + ",";
                        selectedJids += adapter.getItems().get(i).getJid() + ",";
                    }
                }
                // An empty string means no row was selected.
                if (selectedIds.equals("") || selectedIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                } else {
                    if (!selectedIds.equals("")) {
                        // Drops the trailing comma; the ids and jids strings always have the same
                        // number of entries.
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                        selectedJids = selectedJids.substring(0, selectedJids.length() - 1);
                    }
                    Log.i("jwsns", selectedIds);
                    Log.i("ressns", selectedJids);
                    intent = new Intent(this, MyEnterpriseCollectActivity.class);
                    // The extra keys "jwsns" and "ressns" carry the selected ids and jids.
                    intent.putExtra("jwsns", selectedIds);
                    intent.putExtra("ressns", selectedJids);
                    startActivity(intent);
                }


                break;
            case R.id.intelligent_matchings_invitation_tv:
                Intent invitationIntent = null;
                invitationIds = "";
                //遍历集合
                for (int i = 0; i < IntelligentMatchingAdapter.getSelectIdList().size(); i++) {
                    if (IntelligentMatchingAdapter.getSelectIdList().get(i)) {
                        invitationIds += adapter.getItems().get(i).getJid() + ",";
                    }
                }
                if (invitationIds.equals("") || invitationIds == null) {
                    ToastUtil.show(this, "请至少选择一条记录");
                } else {
                    if (!invitationIds.equals("")) {
                        invitationIds = invitationIds.substring(0, invitationIds.length() - 1);
                    }
                    Log.i("activateId==", invitationIds);
                    invitationIntent = new Intent(this, MyEnterpriseInvitedActivity.class);
                    invitationIntent.putExtra("selectid", invitationIds);
                    startActivity(invitationIntent);
                }


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_enterprise_intelligent_matching_activitys);
        // The "id" extra is sent as the account id with every page request.
        userId = this.getIntent().getStringExtra("id");
        dataSource = new RecruitApi2();
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSession.REFRESH_ACTION);
        // A REFRESH_ACTION broadcast reloads from page 1; the receiver is unregistered in
        // onDestroy.
        this.registerReceiver(receiver, filter);
        setupViews();
        this.initViews();
        // Marked as loading before the first load, so pull-to-refresh or scrolling cannot start a
        // second one.
        this.isLoading = true;
        this.resetAndLoad();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public final void setupViews() {
        titleView = findViewById(R.id.intelligent_matchings_titleview);
        titleView.setTitleText("智能匹配");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.intelligent_matchings_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.intelligent_matchings_lv);
        //底部栏
        deleteLayout = (LinearLayout) findViewById(R.id.intelligent_matchings_delect_ll);
        selectAllImage = (ImageView) findViewById(R.id.intelligent_matchings_all_iv);
        invitationText = (TextView) findViewById(R.id.intelligent_matchings_invitation_tv);
        collectText = (TextView) findViewById(R.id.intelligent_matchings_collect_tv);
        // Both footers are inflated once and then added to and removed from the list as loading
        // state changes.
        loadMoreFooter = this.getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = this.getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        selectAllImage.setOnClickListener(this);
        invitationText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        adapter = new IntelligentMatchingAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on footer rows fall past the item count and are ignored.
                if (position >= adapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyEnterpriseIntelligentMatchingActivitys.this, ResumeActivity.class);
                //传输分id和简历id
                intent.putExtra("id", adapter.getItems().get(position).getId());
                // The resume screen gets the row id and an empty "rid".
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // List position of the bottom visible row, compared with the last item index when
                // scrolling stops.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = adapter.getCount() - 1;  //数据集最后一项的索引
                // With 8 items the last index is 7, so a load starts once row 7 is visible and
                // scrolling has stopped.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
                    if (isEditing) {
                        return;
                    }
                    // The footer and flag are set before the thread starts, so a second idle event
                    // cannot start another load.
                    if (!isFooterAdded && !isLoading) {
                        listView.addFooterView(loadMoreFooter);
                        isLoading = true;
                        startLoading();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks the listener object; the isLoading check skips a refresh while any load is
                // still running.
                synchronized (this) {
                    if (!isLoading) {
                        isLoading = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }

    public OnClickListener editClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Log.i("isEdit", isEditing + "");
            // Edit mode shows checkboxes and the bottom bar and disables pull-to-refresh. Scroll
            // loading is also skipped while editing.
            isEditing = !isEditing;
            adapter.setShowCheckBox(isEditing);
            adapter.notifyDataSetChanged();
            if (isEditing) {
                refreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.slideIn());
            } else {
                refreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.slideOut());
            }
        }
    };

    // -------------------------加载数据--------------------------

    /**
     * 重新加载
     */
    public final void resetAndLoad() {
        // Resets paging to page 1, clears the items, edit mode and select-all, then loads.
        // onCreate and onRefresh set isLoading before calling this.
        listView.removeFooterView(endFooter);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.pageNumber = 1;
        this.adapter.clearItems();
        this.isFooterAdded = false;
        this.isEditing = false;
        this.allSelected = false;
        selectAllImage.setImageResource(R.drawable.common_noselect);
        this.adapter.notifyDataSetInvalidated();
        this.startLoading();
    }

    public final void startLoading() {
        // Each call runs dataLoader on a new thread; results come back only through
        // messageHandler.
        Thread thread = new Thread(dataLoader);
        thread.start();
    }

    /**
     * 数据返回广播接收
     *
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Log.i("onReceive", "onReceive");
            resetAndLoad();
        }
    }

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 100 means no network, 101 a page with rows, 102 an empty result or error, and 104 a
            // short last page.
            switch (msg.what) {
                case 101: {
                    noHintLayout.setVisibility(View.GONE);
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("编辑");
                    titleView.setRightTextListener(editClickListener);
                    adapter.setShowCheckBox(isEditing);
                    deleteLayout.setVisibility(View.GONE);
                    // Appends the fetched page to the rows already shown, so pages accumulate
                    // until resetAndLoad clears them.
                    adapter.addItems(matchings);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    listView.removeFooterView(loadMoreFooter);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                }
                case 100:
                case 102:
                    // The empty hint shows only when nothing is listed. If a later page fails, the
                    // rows already loaded stay visible.
                    if (adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的智能匹配哦~");
                        titleView.setRightText("");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    listView.removeFooterView(loadMoreFooter);
                    break;
                case 104: {
                    // Sent after 101 for a page smaller than pageSize, such as 5 of 8 rows. The
                    // end footer stays and isFooterAdded stops further scroll loads.
                    listView.addFooterView(endFooter);
                    isFooterAdded = true;
                    break;
                }
            }
        }
    };

    public Runnable dataLoader = new Runnable() {
        @Override
        public void run() {
            try {
                // Network is checked first; without it the handler gets 100 and no request is
                // made.
                if (!NetUtils.isNetworkAvailable(MyEnterpriseIntelligentMatchingActivitys.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // Fetches page pageNumber of pageSize rows for userId and stores it in the
                    // shared field read by the handler.
                    matchings = dataSource.listMatchedTalents(pageNumber, pageSize, userId);
                    if (matchings != null && !matchings.isEmpty()) {
                        messageHandler.sendEmptyMessage(101);
                        // A full page of 8 moves pageNumber on for the next scroll load. A short
                        // page leaves it unchanged and marks the end.
                        if (matchings.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        } else {
                            pageNumber++;
                        }
                    } else {
                        // A null or empty page is reported like a failure, so the handler shows
                        // the empty hint if nothing is listed.
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                // Any exception during the fetch is logged and reported as 102, which stops the
                // loading indicators.
                Log.v("合适人才", e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };


    public final void applySelectAll() {
        // Sets flags 0 to n-1 of the select list to allSelected. The list must hold at least as
        // many entries as the adapter has items, or set throws.
        int n = adapter.items.size();
        for (int i = 0; i < n; i++) {
            IntelligentMatchingAdapter.getSelectIdList().set(i, allSelected); // ✅ 修改元素
        }
        adapter.notifyDataSetChanged();
    }

}
