/*
 * Shows a paged list of the user's favourited positions for one category and lets the user select
 * entries and remove them from favourites. Loading and deleting run on background threads through
 * loadRunnable and deleteRunnable, which share state with the UI through fields (positions,
 * pageIndex, selectedIds) and report back only by sending numeric codes to handler. The handler is
 * created on the main thread, so every view update happens in handleMessage. The loading,
 * noMoreData and editMode flags gate when scrolling or pull-to-refresh may start another load, and
 * refreshList resets them all before fetching page 1.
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
import app.adapter.JobPositionCollectAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPositionCollectListInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerPositionCollectListActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView selectAllImage;
    public TextView deleteText;

    public JobPositionCollectAdapter adapter;

    public RecruitApi2 dataService;

    /**
     * Last page returned by the API, written on the worker thread and read by the handler when
     * code 101 arrives.
     */
    public List<JobPositionCollectListInfo> positions;

    public View loadingFooter;
    public View endFooter;

    /**
     * Adapter index of the bottom visible row, updated on every scroll and compared with the last
     * data index when scrolling stops.
     */
    public int lastVisibleItem;
    /**
     * True while a page request is in flight; it blocks a second scroll or pull-to-refresh load
     * and is cleared by handler codes 100, 101 and 102.
     */
    public boolean loading;
    /**
     * Set when a page shorter than pageSize arrives (code 104), which stops scroll-triggered
     * loading until refreshList clears it.
     */
    public boolean noMoreData;
    public boolean editMode;
    public boolean allSelected;

    public PopupWindow confirmPopup;
    public View popupView;
    public TextView popupMessage;
    public TextView popupCancelText;
    public TextView popupConfirmText;
    public LinearLayout popupLayout;

    public String categoryId = "";
    public String title = "";
    /**
     * 1-based page number of the next request; loadRunnable advances it only after a full page.
     */
    public int pageIndex = 1;
    public int pageSize = 8;
    public String selectedIds="";//选定的职位id
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_position_collect_list);
        // The category id and title come from the launching intent and are used as the API filter
        // and the title bar text.
        categoryId = this.getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        Log.i("id",categoryId);
        dataService = new RecruitApi2();
        setupViews();
        initViews();
        // The first page is requested before the popup exists; the popup is only needed once the
        // user taps delete.
        refreshList();
        initPopup();
    }

    public final void setupViews() {
        titleView = (TitleView)findViewById(R.id.collect_list_titleview);
        if (!title.equals("")){
            titleView.setTitleText(title);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.collect_list_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView)findViewById(R.id.collect_list_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.collect_list_delect_ll);
        selectAllImage = (ImageView) findViewById(R.id.collect_list_all_iv);
        deleteText = (TextView) findViewById(R.id.collect_list_delect_tv);

        // Both footers are inflated once and added to or removed from the list as the load state
        // changes.
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load,null,false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end,null,false);

        selectAllImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        adapter = new JobPositionCollectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past the item count belong to the footer views, so taps on them
                // are ignored.
                if(i >= adapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(MyJobseekerPositionCollectListActivity.this, PositionDetailsActivity.class);
                intent.putExtra("title", adapter.getItems().get(i).getCjob());
                intent.putExtra("ID", adapter.getItems().get(i).getJjid());
                intent.putExtra("tg", "");
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // For example, first row 3 with 6 rows visible gives 8.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                int lastDataIndex = adapter.getCount() - 1;
                // With 9 items the last data index is 8, so a load starts only when scrolling
                // stops with row 8 at the bottom.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == lastDataIndex) {
                    // No paging while editing, so the selection flags stay aligned with the items
                    // shown.
                    if (editMode) {
                        return;
                    }

                    if (!noMoreData && !loading) {
                        listView.addFooterView(loadingFooter);
                        loading = true;
                        loadData();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){

                synchronized(this){

                    // Pull-to-refresh is ignored while a load is running; otherwise the flag is
                    // set before refreshList clears the list.
                    if (!loading){

                        loading = true;

                        refreshList();
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_list_all_iv:
                // Select-all only toggles when there are items, so the icon never shows selected
                // on an empty list.
                if (adapter.items != null && adapter.items.size() > 0) {
                    allSelected = !allSelected;
                    applyAllSelection();
                    if (allSelected) {
                        selectAllImage.setImageResource(R.drawable.common_select);
                    } else {
                        selectAllImage.setImageResource(R.drawable.common_noselect);
                    }
                }
                break;
            case R.id.collect_list_delect_tv:
                selectedIds = "";
                // The adapter's static selection list is index-aligned with its items; for flags
                // [true, false, true] and ids a, b, c this builds "a,c,".
                for (int i = 0; i < JobPositionCollectAdapter.getSelectionList().size(); i++) {
                    if (JobPositionCollectAdapter.getSelectionList().get(i)== true) {
                        selectedIds = selectedIds + adapter.getItems().get(i).getId() +",";
                    }
                }
                if (selectedIds.equals("") || selectedIds==null){
                    ToastUtil.show(this, "请至少选择一条记录");
                } else {
                    if(!selectedIds.equals("")) {
                        // Drops the trailing comma, turning "a,c," into "a,c" for the cancel
                        // request.
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                    }
                    Log.i("selectid==",selectedIds);
                    // Deletion starts only after the user confirms in the popup; deleteRunnable
                    // reads selectedIds as built here.
                    confirmPopup.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                break;
        }
    }

    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup covers the whole screen, is focusable and has a background drawable, so taps
        // outside its content reach the pw_common_ll layout, whose click dismisses it.
        confirmPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        popupMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupMessage.setText("确定要取消收藏所选的职位吗?");
        popupCancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        popupConfirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        popupCancelText.setOnClickListener(popupClickListener);
        popupConfirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    public final void refreshList(){

        // The end footer from an earlier last page would otherwise stay under the fresh list.
        listView.removeFooterView(endFooter);

        loadingLayout.setVisibility(View.VISIBLE);

        pageIndex = 1;

        // Items are cleared and pageIndex, noMoreData, editMode and allSelected reset before
        // loading, so page 1 starts a new list.
        adapter.clearItems();

        noMoreData = false;// ---- 判断当前列表是否可以翻页
        editMode = false;
        allSelected = false;

        selectAllImage.setImageResource(R.drawable.common_noselect);

        adapter.notifyDataSetInvalidated();

        loadData();
    }
    public final void loadData(){

        // Each load runs on a new thread; the result reaches the UI only through handler messages.
        new Thread(loadRunnable).start();
    }
    public final void applyAllSelection() {
        // Writes the shared select-all flag into every selection slot that has an item, then
        // redraws the rows.
        for (int i = 0; i < adapter.items.size(); i++) {
            JobPositionCollectAdapter.getSelectionList().set(i, allSelected);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Bound to the title bar's right text once a page loads; each tap toggles edit mode on both
     * the activity and the adapter.
     */
    public View.OnClickListener editModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("isDelete", editMode+"");
            editMode = !editMode;
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
            if (editMode) {
                // Pull-to-refresh is disabled while editing, because refreshList would clear the
                // list and reset edit mode under the user's selection.
                refreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.inAnimation());
            } else {
                refreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.outAnimation());
            }
        }
    };


    /**
     * Created on the main thread, so handleMessage runs there; any exception in a branch is logged
     * and swallowed.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // no network
                    case 100:
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        loading = false;
                        break;

                    // a page of data was loaded
                    case 101:
                        // Code 101 appends the fetched page, shows the edit action, hides the
                        // delete bar, and clears the loading flag, spinner and footer.
                        noHintLayout.setVisibility(View.GONE);
                        titleView.setRightVisible(true);
                        titleView.setRightText("编辑");
                        adapter.setEditMode(editMode);
                        titleView.setRightTextListener(editModeListener);
                        deleteLayout.setVisibility(View.GONE);
                        adapter.addItems(positions);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    // last page reached
                    case 104:
                        // Code 104 always follows a 101 for the same short page, so the end footer
                        // goes under rows that are already appended.
                        listView.addFooterView(endFooter);
                        noMoreData = true;
                        break;

                    // favorites removed
                    case 1:
                        refreshLayout.setEnabled(true);
                        ToastUtil.show(MyJobseekerPositionCollectListActivity.this,"取消收藏成功");
                        // After a successful removal the list is reloaded from page 1, which also
                        // leaves edit mode and clears select-all.
                        refreshList();
                        break;

                    // removing favorites failed
                    case 2:
                        ToastUtil.show(MyJobseekerPositionCollectListActivity.this,"取消收藏失败");
                        break;

                    // nothing loaded
                    case 102:

                        // Without a logged-in user, openMainTab is called and the rest of this
                        // branch is skipped.
                        if(AppSession.currentUser == null) {

                            openMainTab();

                            return;
                        }

                        // The empty hint is shown only when nothing is listed at all; an empty
                        // later page keeps the rows already shown.
                        if((adapter == null) || (adapter.getCount() == 0)) {

                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("该分类还未收藏任何职位哦~");
                            titleView.setRightText("");

                        } else {

                            noHintLayout.setVisibility(View.GONE);
                        }

                        loadingLayout.setVisibility(View.GONE);

                        refreshLayout.setRefreshing(false);

                        listView.removeFooterView(loadingFooter);

                        loading = false;

                        break;
                }
            } catch (Exception e) {

                Log.i("Exception","handleMessage: "+e.toString());
            }
        }
    };
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a network, code 100 just clears the loading state and no request is
                // made.
                if (!NetUtils.isNetworkAvailable(MyJobseekerPositionCollectListActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                // Uses the current pageIndex; a null or empty result, or any exception, is
                // reported as code 102.
                positions = dataService.getJobCollectList2(pageIndex, pageSize,categoryId);
                if ((positions != null) && !positions.isEmpty()) {

                    handler.sendEmptyMessage(101);

                    // With pageSize 8, a page of 5 sends 101 then 104 and leaves pageIndex as it
                    // is, while a page of 8 sends 101 and moves to the next page.
                    if (positions.size() < pageSize) {

                        handler.sendEmptyMessage(104);

                    } else {
                        pageIndex++;
                    }

                }  else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("职位收藏列表", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };


    /**
     * Sends the comma-separated ids from selectedIds to the API and reports code 1 on success, or
     * code 2 on a false result or exception.
     */
    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                if (!NetUtils.isNetworkAvailable(MyJobseekerPositionCollectListActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                Log.i("--",selectedIds);
                if (dataService.cancelPositionFavorite(selectedIds)) {
                    handler.sendEmptyMessage(1);
                } else{
                    handler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                Log.v("取消职位收藏", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    // Confirm starts the deletion and then falls through to the dismiss below, so
                    // all three clicks close the popup.
                    new Thread(deleteRunnable).start();

                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    confirmPopup.dismiss();
                    break;
            }
        }
    };
}
