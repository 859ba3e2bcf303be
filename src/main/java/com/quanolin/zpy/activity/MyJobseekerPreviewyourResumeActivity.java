/*
 * Lists the job seeker's resume previews and opens ResumeActivity for a tapped row, passing that
 * row's id under the extra "id". A background thread, started in onCreate and again in onRestart,
 * stores the result in resumeList and posts a code to messageHandler, which hands the list to the
 * adapter on the UI thread. An empty result and a failure both go through code 102, which sends a
 * logged-out user to the main tab.
 */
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
import app.base.PopupMenuActivity;
import app.adapter.PreviewResumeAdapter;
import app.api.RecruitApi2;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我是求职者 -- 预览简历
 */
public class MyJobseekerPreviewyourResumeActivity extends PopupMenuActivity {

    public RecruitApi2 dataService;

    public TitleView titleView;
    public ListView listView;
    public List<JobPreviewYouResumeInfo> resumeList;
    public PreviewResumeAdapter adapter;

    /**
     * Created on the UI thread with the activity, so the adapter and views are only touched there.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101: // data load success
                        // The worker only stores the list in resumeList; the adapter is given it
                        // here on the UI thread.
                        adapter.addItems(resumeList);
                        adapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        if (AppSession.currentUser==null){
                            // With no logged-in user an empty or failed load leaves for the main
                            // tab instead of hiding the loading view.
                            openMainTab();
                        }else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 100: // no network
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(MyJobseekerPreviewyourResumeActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }

        ;
    };

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.previewyour_resume_titleview);
        titleView.setTitleText("预览简历");

        listView = (ListView) findViewById(R.id.previewyour_resume_lv);
        adapter = new PreviewResumeAdapter(this, "预览简历");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyJobseekerPreviewyourResumeActivity.this,ResumeActivity.class);
                // The id is read from the adapter's own items at the tapped position, not from
                // resumeList, which a later load may replace.
                intent.putExtra("id",adapter.getItems().get(position).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_previewyour_resume);

        dataService = new RecruitApi2();

        initContentViews();
        initViews();

        // loading data
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads on return from another activity, for example after viewing a resume in
        // ResumeActivity.
        new Thread(loadRunnable).start();
    }

    /**
     * loadRunnable
     */
    public Runnable loadRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // 判断网络
                        if (!NetUtils.isNetworkAvailable(MyJobseekerPreviewyourResumeActivity.this)) {
                            messageHandler.sendEmptyMessage(100);
                        } else {

                            // 联网进行数据加载
                            resumeList = dataService.getJobPreviewResumes();

                            // A null list and an empty list both go to code 102.
                            if (resumeList == null || resumeList.isEmpty()) {
                                messageHandler.sendEmptyMessage(102);
                            } else {
                                messageHandler.sendEmptyMessage(101);
                            }
                        }
                    } catch (Exception e) {
                        Log.v("预览简历", e.toString());
                        // A thrown error is handled like an empty result.
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            }
            ;
}
