/*
 * Shows a paged list of recommended positions for the current job seeker, with pull-to-refresh,
 * scroll-to-end paging and a batch delete mode. Loading and deleting each run on a new background
 * thread that calls RecruitApi2. Each thread reports back through uiHandler with an integer
 * message code, so results reach the views in handleMessage on the main thread. A background load
 * stores its page in the shared positions field and may advance pageIndex, and the 101 handler
 * then appends that field to the adapter. The isLoading, isLastPage and isEditMode flags decide
 * when another page may be requested. resetState clears the list and starts again from page 1
 * after a refresh or a successful delete.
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
import app.adapter.RecommendPositionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobRecommendPositionInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 网站根据求职者的求职意向，经过筛选后的推荐职位列表界面
 *
 */
public class MyJobseekerRecommendPositionActivity extends PopupMenuActivity implements View.OnClickListener{
    private TitleView titleView;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private LinearLayout deleteLayout;
    private ImageView allSelectImage;
    private TextView deleteText;
    private View loadMoreView;
    private View endView;
    private RecommendPositionAdapter adapter;

    /**
     * True while checkboxes and the delete bar are shown; while it is set, swipe refresh is
     * disabled and reaching the list end does not load another page.
     */
    private boolean isEditMode;
    /**
     * Current state of the select-all toggle, flipped on each tap and written into every checked
     * flag by setAllItemsSelected.
     */
    private boolean allSelected;

    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupMessage;
    private TextView popupCancelText;
    private TextView popupConfirmText;
    private LinearLayout popupLayout;

    /**
     * One-based number of the next page to request; loadRunnable increments it only after a full
     * page, and resetState puts it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 8;

    private RecruitApi2 jobService;
    private List<JobRecommendPositionInfo> positions;
    /**
     * Adapter position of the last visible row, recomputed on every scroll and compared with the
     * last item index when scrolling stops.
     */
    private int lastVisibleIndex;
    /**
     * Guards against overlapping loads: set before a load starts and cleared by the 101, 100 and
     * 102 handler cases.
     */
    private boolean isLoading;
    /**
     * Set by message 104 when a page comes back shorter than pageSize, after which scrolling to
     * the end no longer requests more.
     */
    private boolean isLastPage;

    /**
     * Comma-separated ids of the checked rows, built in onClick and read by deleteRunnable on its
     * background thread.
     */
    private String selectedIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_recommend_position);

        jobService = new RecruitApi2();

        // initViews must run before resetState, which uses the list view, the adapter and the
        // select-all image that it assigns.
        initViews();
        initBaseViews();

        // Starts the first load of page 1.
        resetState();

        initPopup();

    }

    private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        popupMessage.setText("确定要删除所选的推荐职位信息吗?");

        popupCancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        popupConfirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);

        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

        // All three views share one listener, which tells them apart by view id.
        popupCancelText.setOnClickListener(popupClickListener);
        popupConfirmText.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);

    }

    public void initViews(){
        titleView = (TitleView) findViewById(R.id.recommend_position_titleview);
        titleView.setTitleText("推荐职位");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recommend_position_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = (ListView) findViewById(R.id.recommend_position_lv);

        deleteLayout = (LinearLayout) findViewById(R.id.recommend_position_delect_ll);

        allSelectImage = (ImageView) findViewById(R.id.recommend_position_all_iv);

        deleteText = (TextView) findViewById(R.id.recommend_position_delect_tv);

        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        allSelectImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        adapter = new RecommendPositionAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the item count belong to the footer views, so taps on the
                // loading or end footer are ignored.
                if (position < adapter.getItems().size()) {
                    Intent intent = new Intent(MyJobseekerRecommendPositionActivity.this,PositionDetailsActivity.class);
                    intent.putExtra("title",adapter.getItems().get(position).getPjobname());
                    intent.putExtra("ID",adapter.getItems().get(position).getId());
                    intent.putExtra("tg","");
                    startActivity(intent);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Counts only the adapter's own items, not the footers. Example: 9 items give
                // index 8, so a scroll that stops with rows 3 to 8 visible (lastVisibleIndex 3 + 6
                // - 1 = 8) requests the next page.
                int itemsLastIndex = adapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == itemsLastIndex) {
                    if (isEditMode) {
                        return;
                    }

                    if (isLastPage || isLoading) {
                        return;
                    }

                    // The loading footer is shown here and removed again by the handler when the
                    // load ends in any way.
                    listView.addFooterView(loadMoreView);
                    isLoading = true;
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is ignored while a load is running, so a pull during paging does not
                // start a second request.
                synchronized (this){
                    if(isLoading){
                        return;
                    }
                    isLoading = true;
                    resetState();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recommend_position_all_iv:
                // With no items the tap does nothing, so the toggle cannot drift out of step with
                // an empty list.
                if (adapter.items == null || adapter.items.size() <= 0) {

                }else{
                    allSelected = !allSelected;
                    setAllItemsSelected();

                    if(allSelected){
                        allSelectImage.setImageResource(R.drawable.common_select);
                    }else{
                        allSelectImage.setImageResource(R.drawable.common_noselect);
                    }
                }
                break;
            case R.id.recommend_position_delect_tv:
                // Ids are rebuilt from scratch on each tap. Example: flags true, false, true over
                // items with ids 11, 12, 13 give "11,13,", and the trailing comma is cut to
                // "11,13".
                selectedIds = "";
                for (int i = 0; i < RecommendPositionAdapter.getCheckedFlags().size(); i++
                        ) {
                    // Flag i is matched to adapter item i, so the static flag list must stay
                    // aligned with the adapter's current items.
                    if (RecommendPositionAdapter.getCheckedFlags().get(i)) {
                        selectedIds += String.valueOf(adapter.getItems().get(i).getId()) + ",";
                    }
                }
                if (!selectedIds.equals("") && selectedIds != null) {
                    if (!selectedIds.equals(""))
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);

                    Log.i("selectid==", selectedIds);
                    // The confirmation popup is shown only when at least one row is checked; the
                    // actual delete waits for its confirm button.
                    popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    ToastUtil.showToast(MyJobseekerRecommendPositionActivity.this, "请至少选择一条记录");
                }
                break;
        }
    }

    //弹窗点击事件
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Confirm starts the delete thread and then falls through with no break, so the
                // popup is dismissed just as with cancel or a tap on the outer layout.
                case R.id.pw_common_dialog_box_confirm_tv:
                    new Thread(deleteRunnable).start();
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    //设置全选
    private void setAllItemsSelected() {
        // Bounded by the adapter's item count, so the static checked-flag list must hold at least
        // that many entries or set will throw.
        for (int i = 0; i < adapter.items.size(); i++) {
            RecommendPositionAdapter.getCheckedFlags().set(i, allSelected);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Installed as the title's right-text action only after a page loads successfully (message
     * 101), so edit mode cannot be entered before data exists.
     */
    public View.OnClickListener editToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("isEdit",""+isEditMode);
            isEditMode = !isEditMode;
            adapter.setShowCheckbox(isEditMode);
            adapter.notifyDataSetChanged();
            if(isEditMode){
                // Refresh is disabled while editing so a reload cannot clear the list under the
                // user's checked rows.
                refreshLayout.setEnabled(false);
                titleView.setRightText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                deleteLayout.setAnimation(AnimationUtil.createShowAnimation());
            }else{
                refreshLayout.setEnabled(true);
                titleView.setRightText("编辑");
                deleteLayout.setVisibility(View.GONE);
                deleteLayout.setAnimation(AnimationUtil.createHideAnimation());
            }
        }
    };

    private void loadData() {
        Thread thread = new Thread(loadRunnable);
        thread.start();
    }

    /**
     * Called from onCreate, a swipe refresh and a successful delete; it always ends by starting a
     * new load of page 1.
     */
    private void resetState(){
        // Removes the end marker left by an earlier last page so a fresh load can add it again if
        // needed.
        listView.removeFooterView(endView);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clear();
        isLastPage = false;
        // Leaves edit mode and clears select-all, because the checked rows refer to the list being
        // discarded.
        isEditMode = false;
        allSelected = false;
        allSelectImage.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    /**
     * Runs off the main thread, so it posts message codes instead of touching views: 100 for no
     * network, 101 for data, 102 for empty or failed, and 104 for the last page.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerRecommendPositionActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                }
                else{
                    // The result goes into the shared field rather than straight into the adapter;
                    // the 101 case reads it on the main thread.
                    positions = jobService.getRecommendedPositions(pageIndex,pageSize);
                    if(positions == null || positions.isEmpty()){
                        uiHandler.sendEmptyMessage(102);
                    }
                    else{
                        // 101 is sent before 104, so the page is appended before the end footer is
                        // added.
                        uiHandler.sendEmptyMessage(101);
                        // A short page ends paging. Example: with pageSize 8, a page of 5 sends
                        // 104 and leaves pageIndex unchanged, while a page of 8 advances pageIndex
                        // to the next page.
                        if(positions.size() < pageSize){
                            uiHandler.sendEmptyMessage(104);
                        }
                        else{
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("推荐职位", e.toString());
                // Any exception is reported the same way as an empty result.
                uiHandler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerRecommendPositionActivity.this)) {
                    uiHandler.sendEmptyMessage(100);
                }
                else{
                    Log.i("--",selectedIds);
                    // Sends the comma-joined id string in one call; success is 1 and failure or an
                    // exception is 2.
                    if(jobService.deleteRecommendedJob(selectedIds)){
                        uiHandler.sendEmptyMessage(1);
                    }
                    else{
                        uiHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("删除推荐职位", e.toString());
                uiHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage runs there.
     */
    public Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // Each case touches views; an exception is only logged so one failed update does not
            // crash the screen.
            try{
                switch (msg.what){
                    case 101:
                        //加载成功
                        noHintLayout.setVisibility(View.GONE);
                        titleView.setEditable(true);
                        titleView.setRightText("编辑");
                        adapter.setShowCheckbox(isEditMode);
                        titleView.setRightTextListener(editToggleListener);
                        deleteLayout.setVisibility(View.GONE);
                        // Appends rather than replaces, which is how later pages accumulate;
                        // resetState empties the adapter first when starting over.
                        adapter.addItems(positions);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        isLoading = false;
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);

                        break;
                    case 2:
                        ToastUtil.showToast(MyJobseekerRecommendPositionActivity.this, "删除失败");
                        break;
                    case 1:
                        refreshLayout.setEnabled(true);
                        ToastUtil.showToast(MyJobseekerRecommendPositionActivity.this, "删除成功");
                        // Reloads from page 1 so the deleted rows vanish and edit mode ends.
                        resetState();
                        break;
                    case 100:
                        //网络不可用
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        isLoading = false;
                        break;
                    case 102:
                        //没有找到数据
                        isLoading = false;
                        // With no signed-in user the screen opens the main tab instead of showing
                        // an empty hint, and the loading indicator is left as it is.
                        if(AppSession.currentUser == null){
                            openMainTab();
                        }else{
                            // The empty hint is shown only when nothing is listed; an empty later
                            // page just ends the load and keeps the rows already shown.
                            if(adapter == null || adapter.getCount() == 0){
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("没有找到相关的推荐职位信息哦~\n网站工作人员会根据您的求职意向，经过筛选后，会推荐相应的职位给您哦~");
                                // Clearing the right text hides the edit entry when there is
                                // nothing to edit.
                                titleView.setRightText("");
                            }else{
                                noHintLayout.setVisibility(View.GONE);
                            }
                            loadingLayout.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            listView.removeFooterView(loadMoreView);
                        }

                        break;
                    case 104:
                        listView.addFooterView(endView);
                        // From here on the scroll listener stops requesting pages until resetState
                        // clears this flag.
                        isLastPage = true;
                        break;
                }
            }catch (Exception e){
                Log.i("Exception", "handleMessage: "+e.toString());
            }

        }
    };
}
