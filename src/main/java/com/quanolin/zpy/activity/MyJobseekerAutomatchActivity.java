package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.AppSession;
import app.adapter.PreviewResumeAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我是求职者 -- 自动匹配：选择一份简历，查看适合该简历的职位
 */
public class MyJobseekerAutomatchActivity extends PopupMenuActivity {

    public RecruitApi2 dataService;

    public TitleView titleView;
    public ListView listView;
    public List<JobPreviewYouResumeInfo> resumeList;
    public PreviewResumeAdapter adapter;

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: // 网络不可用
                    loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(MyJobseekerAutomatchActivity.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                case 101: // 加载成功
                    adapter.addItems(resumeList);
                    adapter.notifyDataSetChanged();
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102: // 没有简历或加载出错
                    if (AppSession.currentUser == null) {
                        openMainTab();
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_previewyour_resume);
        dataService = new RecruitApi2();

        titleView = (TitleView) findViewById(R.id.previewyour_resume_titleview);
        titleView.setTitleText("自动匹配");
        listView = (ListView) findViewById(R.id.previewyour_resume_lv);
        adapter = new PreviewResumeAdapter(this, "自动匹配");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyJobseekerAutomatchActivity.this, MyJobseekerAutomatchResultActivity.class);
                intent.putExtra("id", adapter.getItems().get(position).getId());
                intent.putExtra("name", adapter.getItems().get(position).getPtitle());
                startActivity(intent);
            }
        });
        initViews();

        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    /**
     * 加载我的简历列表
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerAutomatchActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    resumeList = dataService.getJobPreviewResumes();
                    if (resumeList == null || resumeList.isEmpty()) {
                        messageHandler.sendEmptyMessage(102);
                    } else {
                        messageHandler.sendEmptyMessage(101);
                    }
                }
            } catch (Exception e) {
                Log.v("自动匹配", e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };
}
