package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.AppSession;
import app.adapter.FocusPositionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobHavaFocusEnterprisePositionVariationInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 关注企业 -- 关注企业的职位动态
 */
public class MyJobseekerFocusontheEnterpriseAllActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public FocusPositionAdapter adapter;
    public List<JobHavaFocusEnterprisePositionVariationInfo> positions;
    public RecruitApi2 dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_focusonthe_enterprise_all);
        dataSource = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.focus_all_titleview);
        titleView.setTitleText("职位动态");
        listView = (ListView) findViewById(R.id.focus_all_lv);
        adapter = new FocusPositionAdapter(this);
        listView.setAdapter(adapter);
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    noHintLayout.setVisibility(View.VISIBLE);
                    tipsText.setText("网络不可用，请检查网络连接");
                    break;
                case 101:
                    adapter.clearItems();
                    adapter.addItems(positions);
                    adapter.notifyDataSetChanged();
                    break;
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    noHintLayout.setVisibility(View.VISIBLE);
                    tipsText.setText("您关注的企业还没有职位动态哦~");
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
                if (!NetUtils.isNetworkAvailable(MyJobseekerFocusontheEnterpriseAllActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                positions = dataSource.listFocusedEnterprisePositions();
                handler.sendEmptyMessage(positions == null || positions.isEmpty() ? 102 : 101);
            } catch (Exception e) {
                Log.v("职位动态", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
