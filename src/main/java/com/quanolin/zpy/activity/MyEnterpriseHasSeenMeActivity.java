/*
 * Shows a paged list of the viewers who looked at the signed-in enterprise. Users can filter it
 * from a right-side drawer, open a viewer's resume, or select rows and pass their ids to an
 * invitation or collection screen. Each list page is fetched on a fresh background thread and
 * posted as a message to messageHandler, which updates the adapter on the main thread. The shared
 * state is pageIndex, loading, endReached, editMode and the filter value strings. loadGeneration
 * is tagged onto every list message so results from a load that started before the last
 * resetAndReload are dropped. Option lists for the filter grids are fetched once, in onCreate, by
 * two other background tasks.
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
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.HasSeenMeAdapter;
import app.adapter.RegisterOptionAdapter;
import app.adapter.SalaryOptionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseHasSeenMeInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.List;

public class MyEnterpriseHasSeenMeActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Registered in onCreate for AppSession.REFRESH_ACTION and unregistered in onDestroy; any
     * matching broadcast reloads the list from page one.
     */
    public RefreshReceiver refreshReceiver;

    public DrawerLayout filterDrawer;
    /**
     * Both drawer helpers also set the right drawer to LOCK_MODE_UNLOCKED, so the user can always
     * swipe it open or closed after either call.
     */
    public void closeFilterDrawer(){
        filterDrawer.closeDrawer(Gravity.RIGHT);
        filterDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }
    public void openFilterDrawer(){
        filterDrawer.openDrawer(Gravity.RIGHT);
        filterDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }
    /**
     * Shared by two views: the filter icon opens the drawer, and the title text toggles edit
     * (selection) mode. The title text only gets this listener once a non-empty page arrives
     * (message 101), so edit mode cannot be entered on an empty list.
     */
    public View.OnClickListener filterClickListener =new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hasseen_me_title_right_iv:
                    openFilterDrawer();
                    break;
                case R.id.hasseen_me_title_right_tv:
                    Log.i("isEdit",editMode+"");
                    // Flip first so the adapter, the refresh control and the delete bar below all
                    // follow the new mode.
                    editMode=!editMode;
                    seenAdapter.setEditMode(editMode);
                    seenAdapter.notifyDataSetChanged();
                    if (editMode) {
                        // Pull-to-refresh is disabled while editing, because a reload would clear
                        // the items and their selection underneath the user; the scroll listener
                        // likewise skips paging in edit mode.
                        refreshLayout.setEnabled(false);
                        editText.setText("完成");

                        deleteBar.setVisibility(View.VISIBLE);
                        deleteBar.setAnimation(AnimationUtil.showAnimation());
                    }
                    else{
                        refreshLayout.setEnabled(true);
                        editText.setText("编辑");

                        deleteBar.setVisibility(View.GONE);
                        deleteBar.setAnimation(AnimationUtil.hideAnimation());
                    }
                    break;
            }
        }
    };
    public LinearLayout titleLeftLayout,closeFilterLayout,positionFilterLayout,experienceLayout,experienceUnlimitedLayout,monthlyLayout,monthlyUnlimitedLayout,educationLayout,sexLayout,deleteBar;
    public ImageView selectAllIcon,filterIcon,positionArrow,experienceArrow,experienceUnlimitedIcon,monthlyArrow,monthlyUnlimitedIcon,educationArrow,sexArrow;
    public TextView editText, invitationText, collectText,
            positionText, experienceText, monthlyText, educationText, sexText, resetText, submitText;
    public ListView seenListView;
    public HasSeenMeAdapter seenAdapter;
    public View loadMoreFooter,endFooter;
    public ClearEditText nameEditText;
    public SwipeRefreshLayout refreshLayout;

    public MyGridView positionGrid, experienceGrid, monthlyGrid, educationGrid, sexGrid;
    public RegisterOptionAdapter positionAdapter, experienceAdapter, educationAdapter, sexAdapter;
    public SalaryOptionAdapter monthlyAdapter;
    public View positionDivider, experienceDivider, monthlyDivider, educationDivider, sexDivider;

    public RecruitApi2 dataManager;

    public List<EnterpriseHasSeenMeInfo> seenList;
    public List<RegisterOptionCommonInfo> positionOptions, experienceOptions, educationOptions, sexOptions;
    public List<RegisterOptionSalaryInfo> monthlyOptions;
    /**
     * pageIndex is 1-based and is only advanced by the handler when a full page of pageSize rows
     * came back. lastVisibleIndex is written by onScroll and read when scrolling stops.
     */
    public int pageIndex = 1, pageSize = 8, lastVisibleIndex;
    /**
     * loading guards against starting a second fetch while one is in flight; it is cleared by
     * messages 100, 101 and 102. endReached stops paging after message 104 and is cleared by
     * resetAndReload.
     */
    public boolean loading,endReached,editMode,allSelected;
    private volatile int loadGeneration;//当前列表加载批次
    /**
     * Comma-joined id lists built fresh on each bulk action click; collectIds and collectJpids are
     * built in the same loop, so their entries stay in the same order.
     */
    public String invitationIds = "", collectIds = "", collectJpids = "";

    /**
     * A Collapsed flag of true means that section's grid and divider are hidden. An UnlimitedOff
     * flag of true means the matching unlimited value is "", and false means it is "1".
     */
    public boolean positionCollapsed = true, experienceCollapsed = true, experienceUnlimitedOff = true, monthlyCollapsed = true,
            monthlyUnlimitedOff = true, educationCollapsed = true, sexCollapsed = true;
    /**
     * An empty string means that filter is not applied. These values are read by loadSeenListTask
     * at request time, and by message 102 to decide whether to offer the "全部" reset link.
     */
    public String positionValue = "", experienceValue = "", experienceUnlimited = "", monthlyValue = "",
            monthlyUnlimited = "", educationValue = "", sexValue = "", nameKeyword = "";
    /**
     * 将全选状态应用到列表中的每一项
     */
    public final void applySelectAll() {
        // Writes the same allSelected value into the adapter's static selection list for every
        // current item index, then redraws. This assumes the selection list holds an entry for
        // each item position.
        for(int i=0;i<seenAdapter.items.size();i++){
            HasSeenMeAdapter.getBean().set(i,allSelected);
        }
        seenAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread, so calling resetAndReload directly from onReceive is safe for the
     * views it touches.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive","onReceive");
            resetAndReload();
        }
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. It binds
     * the filter drawer controls, the list, the footers and all the listeners in one pass.
     */
    public final void initHasSeenViews() {
        filterDrawer=(DrawerLayout)findViewById(R.id.hasseen_me_dl);
        titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_ll);
        editText=(TextView)findViewById(R.id.hasseen_me_title_right_tv);
        filterIcon=(ImageView)findViewById(R.id.hasseen_me_title_right_iv);filterIcon.setOnClickListener(filterClickListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.haseenme_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        seenListView = (ListView) findViewById(R.id.haseenme_lv);
        deleteBar= (LinearLayout) findViewById(R.id.hasseenme_delect_ll);
        selectAllIcon=(ImageView)findViewById(R.id.hasseenme_all_iv);
        invitationText = (TextView) findViewById(R.id.hasseenme_invitation_tv);
        collectText = (TextView) findViewById(R.id.hasseenme_collect_tv);
        closeFilterLayout=(LinearLayout)findViewById(R.id.hasseenme_right_close_ll);
        positionFilterLayout=(LinearLayout)findViewById(R.id.hasseenme_right_position_ll);
        positionText = (TextView) findViewById(R.id.hasseenme_right_position_tv);
        positionArrow = (ImageView)findViewById(R.id.hasseenme_right_position_iv);
            positionGrid = (MyGridView) findViewById(R.id.hasseenme_right_position_gv);
        positionDivider = findViewById(R.id.hasseenme_right_position_view);
        experienceLayout=(LinearLayout)findViewById(R.id.hasseenme_right_experience_ll);
        experienceText = (TextView) findViewById(R.id.hasseenme_right_experience_tv);
        experienceArrow = (ImageView)findViewById(R.id.hasseenme_right_experience_iv);
            experienceGrid = (MyGridView) findViewById(R.id.hasseenme_right_experience_gv);
        experienceDivider = findViewById(R.id.hasseenme_right_experience_view);
        experienceUnlimitedLayout=(LinearLayout)findViewById(R.id.hasseenme_right_experience_bk_ll);
        experienceUnlimitedIcon = (ImageView) findViewById(R.id.hasseenme_right_experience_bk_iv);
        monthlyLayout=(LinearLayout)findViewById(R.id.hasseenme_right_monthly_ll);
        monthlyText = (TextView) findViewById(R.id.hasseenme_right_monthly_tv);
        monthlyArrow = (ImageView)findViewById(R.id.hasseenme_right_monthly_iv);
            monthlyGrid = (MyGridView) findViewById(R.id.hasseenme_right_monthly_gv);
        monthlyDivider = findViewById(R.id.hasseenme_right_monthly_view);
        monthlyUnlimitedLayout=(LinearLayout)findViewById(R.id.hasseenme_right_monthly_bk_ll);
        monthlyUnlimitedIcon = (ImageView) findViewById(R.id.hasseenme_right_monthly_bk_iv);
        educationLayout=(LinearLayout)findViewById(R.id.hasseenme_right_education_ll);
        educationText = (TextView) findViewById(R.id.hasseenme_right_education_tv);
        educationArrow = (ImageView) findViewById(R.id.hasseenme_right_education_iv);
            educationGrid = (MyGridView) findViewById(R.id.hasseenme_right_education_gv);
        educationDivider = findViewById(R.id.hasseenme_right_education_view);
        sexLayout=(LinearLayout)findViewById(R.id.hasseenme_right_sex_ll);
        sexText = (TextView) findViewById(R.id.hasseenme_right_sex_tv);
        sexArrow = (ImageView) findViewById(R.id.hasseenme_right_sex_iv);
            sexGrid = (MyGridView) findViewById(R.id.hasseenme_right_sex_gv);
        sexDivider = findViewById(R.id.hasseenme_right_sex_view);
        nameEditText = (ClearEditText) findViewById(R.id.hasseenme_right_name_et);
        resetText = (TextView) findViewById(R.id.hasseenme_reset_tv);
        submitText = (TextView) findViewById(R.id.hasseenme_submit_tv);
        // Inflated once and added to or removed from the list as needed; removeFooterView is
        // called freely elsewhere even when the footer is not attached.
        loadMoreFooter=getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter=getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        // 安装点击监听器
        titleLeftLayout.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        invitationText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        experienceUnlimitedLayout.setOnClickListener(this);
        monthlyUnlimitedLayout.setOnClickListener(this);
        closeFilterLayout.setOnClickListener(this);
        positionFilterLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        resetText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        seenAdapter = new HasSeenMeAdapter(this);
        seenListView.setAdapter(seenAdapter);
        seenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on an attached footer give a position past the last item; those taps are
                // ignored so get(position) cannot go out of range.
                if(position>=seenAdapter.getItems().size())return;
                Intent intent = new Intent(MyEnterpriseHasSeenMeActivity.this, ResumeActivity.class);
                intent.putExtra("id",seenAdapter.getItems().get(position).getJpid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });
        positionAdapter = new RegisterOptionAdapter(this);
        positionGrid.setAdapter(positionAdapter);
        positionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionAdapter.setSelectedPosition(position);
                // Grid position 0 is treated as "no restriction" and maps to an empty filter
                // value; the shown text still uses that item's name.
                positionValue=position==0?"":positionAdapter.getItems().get(position).getValues();
                positionAdapter.notifyDataSetChanged();
                Log.i("职位:",positionValue);
                positionText.setText(positionAdapter.getItems().get(position).getName());
            }
        });
        experienceAdapter = new RegisterOptionAdapter(this);
        experienceGrid.setAdapter(experienceAdapter);
        experienceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                experienceAdapter.setSelectedPosition(position);
                experienceValue=position==0?"":experienceAdapter.getItems().get(position).getValues();
                experienceAdapter.notifyDataSetChanged();
                Log.i("工作经验:",experienceValue);
                experienceText.setText(experienceAdapter.getItems().get(position).getName());
            }
        });
        monthlyAdapter = new SalaryOptionAdapter(this);
        monthlyGrid.setAdapter(monthlyAdapter);
        monthlyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthlyAdapter.setSelectedPosition(position);
                // Salary options carry their filter value in getMedals rather than getValues,
                // unlike the other grids.
                monthlyValue=position==0?"":monthlyAdapter.getItems().get(position).getMedals();
                monthlyAdapter.notifyDataSetChanged();
                Log.i("月薪:",monthlyValue);
                monthlyText.setText(monthlyAdapter.getItems().get(position).getName());
            }
        });
        educationAdapter = new RegisterOptionAdapter(this);
        educationGrid.setAdapter(educationAdapter);
        educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                educationAdapter.setSelectedPosition(position);
                educationValue=position==0?"":educationAdapter.getItems().get(position).getValues();
                educationAdapter.notifyDataSetChanged();
                Log.i("学历:",educationValue);
                educationText.setText(educationAdapter.getItems().get(position).getName());
            }
        });
        sexAdapter = new RegisterOptionAdapter(this);
        sexGrid.setAdapter(sexAdapter);
        sexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexAdapter.setSelectedPosition(position);
                sexAdapter.notifyDataSetChanged();
                // The value is first taken from the option's display name, which is shown as is;
                // only afterwards is it replaced by the request code.
                sexValue=sexAdapter.getItems().get(position).getName();
                Log.i("性别:",sexValue);
                sexText.setText(sexValue);
                // Names are mapped to codes: 男 becomes "1", 女 becomes "2", and 不限 becomes "" (no
                // filter). Any other name is sent unchanged.
                switch (sexValue){
                    case "男":sexValue= "1";break;
                    case "女":sexValue= "2";break;
                    case "不限":sexValue="";break;
                    default:break;
                }
            }
        });
        seenListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = seenAdapter.getCount() - 1;
                // Fires only when scrolling stops with the last adapter row visible. For example,
                // with 8 items and no footer, lastVisibleIndex 7 equals getCount()-1 = 7 and
                // triggers a load. Once a footer is attached, the visible index can pass the last
                // item, so the comparison no longer matches.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == itemsLastIndex) {
                    // No paging in edit mode, so the selection indices keep matching the items the
                    // user is looking at.
                    if (editMode) return;
                    if (!endReached && !loading) {
                        // The footer is shown and loading is set before the thread starts, so a
                        // second idle event cannot start a duplicate request.
                        seenListView.addFooterView(loadMoreFooter);
                        loading = true;
                        requestList();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row as counted by the ListView, which includes any
                // footer views.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reload starts only when no fetch is in flight. If loading is already true, the
                // refresh gesture is ignored here and the spinner is stopped by the pending
                // fetch's result message.
                synchronized (this) {
                    if (!loading) {
                        loading = true;
                        resetAndReload();
                    }
                }
            }
        });
    }

    /**
     * Each call starts a new thread running the same Runnable; overlap is prevented only by the
     * loading flag that callers set.
     */
    public final void requestList(){
        new Thread(loadSeenListTask).start();
    }
    /**
     * Returns the list to page one with the current filters. It drops the end marker, clears the
     * items and exits edit mode, then fetches again.
     */
    public final void resetAndReload(){
        seenListView.removeFooterView(endFooter);
        refreshLayout.setEnabled(true);//刷新启用
        // Bumping loadGeneration before clearing makes the handler discard any 100–104 message
        // from a fetch started earlier. Without it, an old page could be appended after the clear.
        pageIndex = 1;loadGeneration++;seenAdapter.clearItems();
        endReached = false;
        // Edit state is reset here, but the title text and delete bar are restored only when
        // message 101 arrives.
        editMode=false; allSelected=false;
        selectAllIcon.setImageResource(R.drawable.common_noselect);
        seenAdapter.notifyDataSetInvalidated();
        requestList();
    }
    /**
     * Clears every filter value and collapses every section without reloading; the reset button
     * uses only this, so the list changes only on submit or on the "全部" link.
     */
    public final void clearFilterFields(){
        positionValue="";
        positionText.setText("");positionAdapter.setSelectedPosition(0);positionAdapter.notifyDataSetChanged();
        positionCollapsed=true;positionGrid.setVisibility(View.GONE);positionDivider.setVisibility(View.GONE);positionArrow.setImageResource(R.drawable.common_bootom_gray);

        experienceValue="";experienceUnlimited="";
        experienceText.setText("");experienceAdapter.setSelectedPosition(0);experienceAdapter.notifyDataSetChanged();
        experienceCollapsed=true;experienceUnlimitedOff=true;experienceGrid.setVisibility(View.GONE);experienceDivider.setVisibility(View.GONE);experienceArrow.setImageResource(R.drawable.common_bootom_gray);
        experienceUnlimitedIcon.setImageResource(R.drawable.common_noselect_max);experienceUnlimitedLayout.setVisibility(View.GONE);

        monthlyValue="";monthlyUnlimited="";
        monthlyText.setText("");monthlyAdapter.setSelectedPosition(0);monthlyAdapter.notifyDataSetChanged();
        monthlyCollapsed=true;monthlyUnlimitedOff=true;monthlyGrid.setVisibility(View.GONE);monthlyDivider.setVisibility(View.GONE);monthlyArrow.setImageResource(R.drawable.common_bootom_gray);
        monthlyUnlimitedIcon.setImageResource(R.drawable.common_noselect_max);monthlyUnlimitedLayout.setVisibility(View.GONE);

        educationValue="";
        educationText.setText("");educationAdapter.setSelectedPosition(0);educationAdapter.notifyDataSetChanged();
        educationCollapsed=true;educationGrid.setVisibility(View.GONE);educationDivider.setVisibility(View.GONE);educationArrow.setImageResource(R.drawable.common_bootom_gray);

        sexValue="";
        sexText.setText("");sexAdapter.setSelectedPosition(0);sexAdapter.notifyDataSetChanged();
        sexCollapsed=true;sexGrid.setVisibility(View.GONE);sexDivider.setVisibility(View.GONE);sexArrow.setImageResource(R.drawable.common_bootom_gray);

        nameKeyword="";
        nameEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_ll:
                finish();
                break;
            case R.id.hasseenme_all_iv:
                // Does nothing on an empty list, so the select-all icon cannot show a checked
                // state with no rows.
                if(seenAdapter.items!=null&&seenAdapter.items.size()>0){
                    allSelected=!allSelected;
                    applySelectAll();
                    selectAllIcon.setImageResource(allSelected?R.drawable.common_select:R.drawable.common_noselect);
                }
                break;
            case R.id.hasseenme_invitation_tv:
                invitationIds="";
                // Collects the jpid of each selected row, matching selection index i to adapter
                // item i. For example, with rows 0 and 2 selected and jpids 12 and 30, the result
                // is "12,30," before trimming.
                for(int i=0;i<HasSeenMeAdapter.getBean().size();i++){
                    if(HasSeenMeAdapter.getBean().get(i)){
                        invitationIds=invitationIds+seenAdapter.getItems().get(i).getJpid()+",";
                    }
                }
                if(!invitationIds.equals("")&&invitationIds!=null){
                    if(!invitationIds.equals("")){
                        // Removes the trailing comma, so "12,30," becomes "12,30"; this runs only
                        // when at least one row was selected.
                        invitationIds=invitationIds.substring(0,invitationIds.length()-1);
                    }
                    Log.i("selectid==",invitationIds);
                    Intent intentsp = new Intent(MyEnterpriseHasSeenMeActivity.this, MyEnterpriseInvitedActivity.class);
                    intentsp.putExtra("selectid", invitationIds);
                    startActivity(intentsp);
                }else{
                    ToastUtil.showToast(this, "请至少选择一条记录");
                }
                break;
            case R.id.hasseenme_collect_tv:
                collectIds="";collectJpids="";
                // Builds two parallel lists in one pass, with the row id in collectIds and the
                // jpid in collectJpids. The collect screen receives them under the extras jwsns
                // and ressns.
                for(int i=0;i<HasSeenMeAdapter.getBean().size();i++){
                    if(HasSeenMeAdapter.getBean().get(i)){
                        collectIds=collectIds+seenAdapter.getItems().get(i).getId()+",";
                        collectJpids=collectJpids+seenAdapter.getItems().get(i).getJpid()+",";
                    }
                }
                if(!collectIds.equals("")&&collectIds!=null){
                    if(!collectIds.equals("")){
                        collectIds=collectIds.substring(0,collectIds.length()-1);
                        collectJpids=collectJpids.substring(0,collectJpids.length()-1);
                    }
                    Log.i("jwsns==",collectIds);
                    Log.i("ressns==",collectJpids);

                    Intent intentsc = new Intent(MyEnterpriseHasSeenMeActivity.this, MyEnterpriseCollectActivity.class);
                    intentsc.putExtra("jwsns", collectIds);
                    intentsc.putExtra("ressns", collectJpids);
                    startActivity(intentsc);
                }else{
                    ToastUtil.showToast(this, "请至少选择一条记录");
                }
                break;
            case R.id.hasseenme_right_close_ll:closeFilterDrawer();break;
            case R.id.hasseenme_right_position_ll:
                // Each expand re-applies the option list fetched in onCreate, so options that
                // arrived after an earlier expand appear on the next one.
                if(positionCollapsed){
                    positionAdapter.setItems(positionOptions);
                    positionAdapter.notifyDataSetChanged();
                    positionArrow.setImageResource(R.drawable.common_top_gray);
                    positionGrid.setVisibility(View.VISIBLE); positionDivider.setVisibility(View.VISIBLE);
                    positionCollapsed=false;
                }else{
                    positionArrow.setImageResource(R.drawable.common_bootom_gray);
                    positionGrid.setVisibility(View.GONE); positionDivider.setVisibility(View.GONE);
                    positionCollapsed=true;
                }
                break;
            case R.id.hasseenme_right_experience_ll:
                if(experienceCollapsed){
                    experienceAdapter.setItems(experienceOptions);
                    experienceAdapter.notifyDataSetChanged();
                    experienceArrow.setImageResource(R.drawable.common_top_gray);
                    // Experience and salary sections also show their unlimited toggle row, and it
                    // is hidden again on collapse.
                    experienceGrid.setVisibility(View.VISIBLE); experienceDivider.setVisibility(View.VISIBLE);experienceUnlimitedLayout.setVisibility(View.VISIBLE);
                    experienceCollapsed=false;
                }else{
                    experienceArrow.setImageResource(R.drawable.common_bootom_gray);
                    experienceGrid.setVisibility(View.GONE); experienceDivider.setVisibility(View.GONE);experienceUnlimitedLayout.setVisibility(View.GONE);
                    experienceCollapsed=true;
                }
                break;
            case R.id.hasseenme_right_experience_bk_ll:
                // Toggles the experience unlimited flag between "1" and "", keeping the icon and
                // experienceUnlimitedOff in step.
                if(experienceUnlimitedOff){
                    experienceUnlimited="1";
                    experienceUnlimitedIcon.setImageResource(R.drawable.common_select_max);
                    experienceUnlimitedOff=false;
                }else{
                    experienceUnlimited="";
                    experienceUnlimitedIcon.setImageResource(R.drawable.common_noselect_max);
                    experienceUnlimitedOff=true;
                }
                break;
            case R.id.hasseenme_right_monthly_ll:
                if(monthlyCollapsed){
                    // The salary adapter is filled through replaceItems, while the other grids use
                    // setItems.
                    monthlyAdapter.replaceItems(monthlyOptions);
                    monthlyAdapter.notifyDataSetChanged();
                    monthlyArrow.setImageResource(R.drawable.common_top_gray);
                    monthlyGrid.setVisibility(View.VISIBLE); monthlyDivider.setVisibility(View.VISIBLE);monthlyUnlimitedLayout.setVisibility(View.VISIBLE);
                    monthlyCollapsed=false;
                }else{
                    monthlyArrow.setImageResource(R.drawable.common_bootom_gray);
                    monthlyGrid.setVisibility(View.GONE); monthlyDivider.setVisibility(View.GONE);monthlyUnlimitedLayout.setVisibility(View.GONE);
                    monthlyCollapsed=true;
                }
                break;
            case R.id.hasseenme_right_monthly_bk_ll:
                if(monthlyUnlimitedOff){
                    monthlyUnlimited="1";
                    monthlyUnlimitedIcon.setImageResource(R.drawable.common_select_max);
                    monthlyUnlimitedOff=false;
                }else{
                    monthlyUnlimited="";
                    monthlyUnlimitedIcon.setImageResource(R.drawable.common_noselect_max);
                    monthlyUnlimitedOff=true;
                }
                break;
            case R.id.hasseenme_right_education_ll:
                if(educationCollapsed){
                    educationAdapter.setItems(educationOptions);
                    educationAdapter.notifyDataSetChanged();
                    educationArrow.setImageResource(R.drawable.common_top_gray);
                    educationGrid.setVisibility(View.VISIBLE); educationDivider.setVisibility(View.VISIBLE);
                    educationCollapsed=false;
                }else{
                    educationArrow.setImageResource(R.drawable.common_bootom_gray);
                    educationGrid.setVisibility(View.GONE); educationDivider.setVisibility(View.GONE);
                    educationCollapsed=true;
                }
                break;
            case R.id.hasseenme_right_sex_ll:
                if(sexCollapsed){
                    sexAdapter.setItems(sexOptions);
                    sexAdapter.notifyDataSetChanged();
                    sexArrow.setImageResource(R.drawable.common_top_gray);
                    sexGrid.setVisibility(View.VISIBLE); sexDivider.setVisibility(View.VISIBLE);
                    sexCollapsed=false;
                }else{
                    sexArrow.setImageResource(R.drawable.common_bootom_gray);
                    sexGrid.setVisibility(View.GONE); sexDivider.setVisibility(View.GONE);
                    sexCollapsed=true;
                }
                break;
            case R.id.hasseenme_reset_tv:
                clearFilterFields();
                break;
            case R.id.hasseenme_submit_tv:
                // The name keyword is read only on submit, so typing without submitting does not
                // change the request. The reload runs before the drawer closes.
                nameKeyword=nameEditText.getText().toString().trim();
                resetAndReload();
                closeFilterDrawer();
                break;
            default:break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_has_seen_me);
        dataManager = new RecruitApi2();

        // Registered before the views are built, but a broadcast is delivered on the main thread
        // only after onCreate returns, so the views exist by then.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppSession.REFRESH_ACTION);
        registerReceiver(refreshReceiver, intentFilter);

        initHasSeenViews();
        initViews();
        // The loading overlay stays up until the handler receives any of messages 1–4, 101 or 102.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadPositionOptionsTask).start();
        new Thread(loadOptionsTask).start();

        // First page load. It does not set loading, so a scroll or refresh during this fetch can
        // start another request.
        resetAndReload();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before the receiver was created in onCreate.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, where it applies the results posted by the three background tasks.
     * Codes 1–4 come from option loading; 100, 101, 102 and 104 come from list loading and carry
     * their generation in arg1.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // List results whose generation differs from the current loadGeneration belong to a
            // superseded load and are dropped before any view or flag is touched.
            if (msg.what >= 100 && msg.arg1 != loadGeneration) {
                return;//已过期的列表加载结果（1~4 为选项加载，不受批次限制）
            }
            switch (msg.what) {
                // Option results need no work of their own here; they only reach the overlay-hide
                // step after the switch.
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                // No network: the toast is shown, the spinner and footer are cleared, and loading
                // is reset so the user can retry.
                case 100:
                    ToastUtil.showToast(MyEnterpriseHasSeenMeActivity.this, "网络连接不可用");
                    refreshLayout.setRefreshing(false); loading = false;
                    seenListView.removeFooterView(loadMoreFooter);
                    break;
                case 101:
                    seenList = (List<EnterpriseHasSeenMeInfo>) msg.obj;
                    // The page index advances only on a full page. For example, with pageSize 8, a
                    // reply of 8 rows moves from page 1 to page 2, while a reply of 5 rows keeps
                    // pageIndex and is followed by message 104.
                    if (seenList.size() >= pageSize) ++pageIndex;
                    noHintLayout.setVisibility(View.GONE);
                    // Restores the edit button to its idle label and hides the delete bar,
                    // matching the editMode=false set by resetAndReload; paging is blocked in edit
                    // mode, so this never runs mid-edit.
                    editText.setVisibility(View.VISIBLE);editText.setText("编辑");
                    editText.setOnClickListener(filterClickListener);
                    seenAdapter.setEditMode(editMode);
                    deleteBar.setVisibility(View.GONE);

                    // New rows are appended to those already shown; page one starts from an empty
                    // adapter because resetAndReload cleared it.
                    seenAdapter.addItems(seenList);
                    seenAdapter.notifyDataSetChanged(); refreshLayout.setRefreshing(false); loading = false;
                    seenListView.removeFooterView(loadMoreFooter);
                    break;
                case 102:
                    loading = false;
                    // An empty or failed load with no signed-in user sends the app to the main tab
                    // instead of showing the empty state.
                    if (AppSession.currentUser == null) {
                        openMainTab(); return;
                    }
                    if (seenAdapter != null && seenAdapter.getCount() != 0) {
                        noHintLayout.setVisibility(View.GONE);
                    }else {
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到相关的记录哦~");
                        editText.setVisibility(View.GONE);editText.setText("");
                        // The "全部" link is offered only when at least one filter or the name
                        // keyword is set, since clearing them could then return rows.
                        if( positionValue.equals("")&&experienceValue.equals("")&&
                             experienceUnlimited.equals("")&&monthlyValue.equals("")&&
                             monthlyUnlimited.equals("")&&educationValue.equals("")&&
                             sexValue.equals("")&&nameKeyword.equals("")){
                            clickText.setVisibility(View.GONE);
                        }else{
                            clickText.setVisibility(View.VISIBLE);
                            clickText.setTextColor(getResources().getColor(R.color.common_tone));
                            clickText.setText("全部");
                            clickText.setBackgroundResource(R.drawable.common_corners_20_solid_common_e_stroke_common_tone_1);
                            clickText.setOnClickListener(resetClickListener);
                        }
                    }
                    // This case returns early, so it hides the overlay and stops the spinner
                    // itself.
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    seenListView.removeFooterView(loadMoreFooter);
                    return;
                case 104:
                    // Marks the last page: the end footer is attached and scroll paging stops
                    // until resetAndReload clears endReached.
                    seenListView.addFooterView(endFooter);
                    endReached = true;
                    return;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Used as the empty state's "全部" link: it clears every filter, then reloads from page one.
     */
    public View.OnClickListener resetClickListener =new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            //清空“条件”并刷新
            clearFilterFields();
            resetAndReload();
        }
    };

    /**
     * Fetches the position options in the background; an empty result and an exception both post
     * message 2.
     */
    public Runnable loadPositionOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                positionOptions = dataManager.getFilterOptions("职位");
                if(positionOptions != null && !positionOptions.isEmpty()) {
                    messageHandler.sendEmptyMessage(1);
                } else {
                    messageHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取简历选项-通用", e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Fetches the experience, education, sex and salary option lists in sequence. Message 3 is
     * sent only when all four are non-null and non-empty; otherwise, or on an exception, message 4
     * is sent.
     */
    public Runnable loadOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                experienceOptions = dataManager.getResumeOptions2("工作经验");
                educationOptions = dataManager.getPositionOptions("学历要求");
                sexOptions = dataManager.getPositionOptions("性别要求");
                monthlyOptions = dataManager.getSalaryOptions("月薪要求");
                if(experienceOptions != null && !experienceOptions.isEmpty()
                        && educationOptions != null && !educationOptions.isEmpty()
                        && sexOptions != null && !sexOptions.isEmpty()
                        && monthlyOptions != null && !monthlyOptions.isEmpty()) {
                    messageHandler.sendEmptyMessage(3);
                } else {
                    messageHandler.sendEmptyMessage(4);
                }
            }
            catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };
    public Runnable loadSeenListTask = new Runnable() {
        @Override
        public void run() {
            // The generation is captured before the network call, so if a reset happens meanwhile,
            // this fetch's messages no longer match and are ignored.
            final int generation = loadGeneration;
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseHasSeenMeActivity.this)) {
                    messageHandler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    // The filter fields and pageIndex are read from this background thread at call
                    // time, so they reflect whatever the main thread last set.
                    List<EnterpriseHasSeenMeInfo> result = dataManager.listEnterpriseViewers(positionValue, sexValue, experienceValue,experienceUnlimited, educationValue,
                            monthlyValue,monthlyUnlimited, nameKeyword, pageIndex, pageSize);
                    if (result != null && !result.isEmpty()) {
                        // 101 is posted before 104, so the short final page is appended before the
                        // end footer is added and paging stops.
                        messageHandler.obtainMessage(101, generation, 0, result).sendToTarget();
                        if (result.size() < pageSize) {
                            messageHandler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                    else {
                        // A null or empty reply and any exception are both reported as 102, which
                        // shows the empty state only if the adapter already holds no rows.
                        messageHandler.obtainMessage(102, generation, 0).sendToTarget();
                    }
                }
            } catch (Exception e) {
                Log.v("谁看过我", e.toString());
                messageHandler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };
}
