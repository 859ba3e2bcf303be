package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.AppSession;
import app.adapter.FocusEnterpriseAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobHavaFocusEnterpriseListInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 关注企业 -- 已关注的企业（可编辑后取消关注）
 */
public class MyJobseekerFocusontheEnterpriseHavaActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public TextView cancelText;
    public FocusEnterpriseAdapter adapter;
    public List<JobHavaFocusEnterpriseListInfo> enterprises;
    public RecruitApi2 dataSource;
    public boolean editMode;
    public String selectedIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_focusonthe_enterprise_hava);
        dataSource = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.focus_hava_titleview);
        titleView.setTitleText("已关注的企业");
        listView = (ListView) findViewById(R.id.focus_hava_lv);
        cancelText = (TextView) findViewById(R.id.focus_hava_cancel_tv);
        cancelText.setVisibility(View.GONE);
        cancelText.setOnClickListener(cancelListener);
        adapter = new FocusEnterpriseAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyJobseekerFocusontheEnterpriseHavaActivity.this, EnterpriseDetailsActivity.class);
                intent.putExtra("ID", adapter.getEnterprises().get(position).getJcid());
                startActivity(intent);
            }
        });
        initViews();
        refresh();
    }

    public final void refresh() {
        loadingLayout.setVisibility(View.VISIBLE);
        editMode = false;
        adapter.setSelectable(false);
        cancelText.setVisibility(View.GONE);
        new Thread(loadRunnable).start();
    }

    public View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editMode = !editMode;
            adapter.setSelectable(editMode);
            adapter.notifyDataSetChanged();
            titleView.setRightText(editMode ? "完成" : "编辑");
            cancelText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    };

    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedIds = "";
            for (int i = 0; i < FocusEnterpriseAdapter.getSelectedFlags().size(); i++) {
                if (FocusEnterpriseAdapter.getSelectedFlags().get(i)) {
                    selectedIds += adapter.getEnterprises().get(i).getId() + ",";
                }
            }
            if (selectedIds.equals("")) {
                ToastUtil.show(MyJobseekerFocusontheEnterpriseHavaActivity.this, "请至少选择一条记录");
                return;
            }
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            new Thread(cancelRunnable).start();
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show(MyJobseekerFocusontheEnterpriseHavaActivity.this, "取消关注成功");
                    refresh();
                    return;
                case 2:
                    ToastUtil.show(MyJobseekerFocusontheEnterpriseHavaActivity.this, "取消关注失败");
                    return;
                case 100:
                    ToastUtil.show(MyJobseekerFocusontheEnterpriseHavaActivity.this, "网络不可用，请检查网络设置");
                    break;
                case 101:
                    noHintLayout.setVisibility(View.GONE);
                    adapter.clearEnterprises();
                    adapter.addEnterprises(enterprises);
                    adapter.notifyDataSetChanged();
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("编辑");
                    titleView.setRightTextListener(editListener);
                    break;
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    adapter.clearEnterprises();
                    adapter.notifyDataSetChanged();
                    titleView.setRightText("");
                    noHintLayout.setVisibility(View.VISIBLE);
                    tipsText.setText("您还没有关注企业哦~");
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerFocusontheEnterpriseHavaActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                enterprises = dataSource.listFocusedEnterprises();
                handler.sendEmptyMessage(enterprises == null || enterprises.isEmpty() ? 102 : 101);
            } catch (Exception e) {
                Log.v("已关注的企业", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                handler.sendEmptyMessage(dataSource.cancelFocusedEnterprises(selectedIds) ? 1 : 2);
            } catch (Exception e) {
                Log.v("取消关注企业", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
}
