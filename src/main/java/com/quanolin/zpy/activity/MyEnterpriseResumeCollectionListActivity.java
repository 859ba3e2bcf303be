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
import app.adapter.CollectionListAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectListInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 简历收藏夹-某分类下收藏的简历（编辑时可删除，或移动到另一个分类）
 */
public class MyEnterpriseResumeCollectionListActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout deleteLayout;
    public ImageView selectAllImage;
    public TextView moveText;
    public TextView deleteText;

    public CollectionListAdapter adapter;
    public RecruitApi2 dataService;
    public List<EnterpriseResumeCollectListInfo> resumes;

    public View loadingFooter;
    public View endFooter;

    public int lastVisibleItem;
    public boolean loading;
    public boolean noMoreData;
    public boolean editMode;
    public boolean allSelected;

    public PopupWindow confirmPopup;

    public String classId = "";
    public String title = "";
    public int pageIndex = 1;
    public int pageSize = 8;
    public String selectedIds = "";//选定的收藏项id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_resume_collection_list);
        classId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        dataService = new RecruitApi2();
        setupViews();
        initViews();
        initPopup();
        loading = true;
        refreshList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshList();
    }

    public final void setupViews() {
        titleView = (TitleView) findViewById(R.id.resume_collection_list_titleview);
        if (title != null && !title.equals("")) {
            titleView.setTitleText(title);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.resume_collection_list_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.resume_collection_list_lv);
        deleteLayout = (LinearLayout) findViewById(R.id.resume_collection_list_delect_ll);
        selectAllImage = (ImageView) findViewById(R.id.resume_collection_list_all_iv);
        moveText = (TextView) findViewById(R.id.resume_collection_list_move_tv);
        deleteText = (TextView) findViewById(R.id.resume_collection_list_delect_tv);
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        selectAllImage.setOnClickListener(this);
        moveText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        adapter = new CollectionListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= adapter.getCollections().size()) {
                    return;
                }
                Intent intent = new Intent(MyEnterpriseResumeCollectionListActivity.this, ResumeActivity.class);
                intent.putExtra("id", adapter.getCollections().get(position).getJpid());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == adapter.getCount() - 1) {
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
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    loading = true;
                    refreshList();
                }
            }
        });
    }

    public final void initPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        confirmPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) popupView.findViewById(R.id.pw_common_dialog_box)).setText("确定要删除所选的收藏简历吗?");
        popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv).setOnClickListener(popupClickListener);
        popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv).setOnClickListener(popupClickListener);
        popupView.findViewById(R.id.pw_common_ll).setOnClickListener(popupClickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resume_collection_list_all_iv:
                if (adapter.getCollections().size() > 0) {
                    allSelected = !allSelected;
                    for (int i = 0; i < adapter.getCollections().size(); i++) {
                        CollectionListAdapter.getSelectionStatesList().set(i, allSelected);
                    }
                    adapter.notifyDataSetChanged();
                    selectAllImage.setImageResource(allSelected ? R.drawable.common_select : R.drawable.common_noselect);
                }
                break;
            case R.id.resume_collection_list_move_tv:
            case R.id.resume_collection_list_delect_tv:
                selectedIds = "";
                for (int i = 0; i < CollectionListAdapter.getSelectionStatesList().size(); i++) {
                    if (CollectionListAdapter.getSelectionStatesList().get(i)) {
                        selectedIds = selectedIds + adapter.getCollections().get(i).getId() + ",";
                    }
                }
                if (selectedIds.equals("")) {
                    ToastUtil.show(this, "请至少选择一条记录");
                    break;
                }
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                if (view.getId() == R.id.resume_collection_list_move_tv) {
                    Intent intent = new Intent(this, MyEnterpriseResumeCollectUpdateClassifyActivity.class);
                    intent.putExtra("update_id", selectedIds);
                    startActivity(intent);
                } else {
                    confirmPopup.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
        }
    }

    public final void refreshList() {
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clearCollections();
        noMoreData = false;
        editMode = false;
        refreshLayout.setEnabled(true);
        allSelected = false;
        adapter.setSelectMode(false);
        deleteLayout.setVisibility(View.GONE);
        selectAllImage.setImageResource(R.drawable.common_noselect);
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    public final void loadData() {
        new Thread(loadRunnable).start();
    }

    public View.OnClickListener editModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editMode = !editMode;
            adapter.setSelectMode(editMode);
            adapter.notifyDataSetChanged();
            if (editMode) {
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

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        titleView.setRightVisible(true);
                        titleView.setRightText("编辑");
                        titleView.setRightTextListener(editModeListener);
                        adapter.addCollections(resumes);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        loading = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 104:
                        listView.addFooterView(endFooter);
                        noMoreData = true;
                        break;
                    case 1:
                        refreshLayout.setEnabled(true);
                        ToastUtil.show(MyEnterpriseResumeCollectionListActivity.this, "删除成功");
                        refreshList();
                        break;
                    case 2:
                        ToastUtil.show(MyEnterpriseResumeCollectionListActivity.this, "删除失败");
                        break;
                    case 100:
                        loading = false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;
                    case 102:
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        if (adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("该分类还未收藏任何简历哦~");
                            titleView.setRightText("");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loading = false;
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseResumeCollectionListActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                resumes = dataService.listClassifyResumes(pageIndex, pageSize, classId);
                if (resumes != null && !resumes.isEmpty()) {
                    handler.sendEmptyMessage(101);
                    if (resumes.size() < pageSize) {
                        handler.sendEmptyMessage(104);
                    } else {
                        pageIndex++;
                    }
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("简历收藏列表", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseResumeCollectionListActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                if (dataService.deleteCollectedResumes(selectedIds)) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("删除收藏简历", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.pw_common_dialog_box_confirm_tv) {
                new Thread(deleteRunnable).start();
            }
            confirmPopup.dismiss();
        }
    };
}
