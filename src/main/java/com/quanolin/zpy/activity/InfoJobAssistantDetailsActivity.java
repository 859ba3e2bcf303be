package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

/**
 * 求职小助手、招聘小助手的消息详情（id 消息编号，title 标题）
 */
public class InfoJobAssistantDetailsActivity extends PopupMenuActivity {

    public TitleView titleView;
    public TextView titleTv;
    public TextView timeTv;
    public TextView contentTv;
    public RecruitApi2 dataService;
    public String noticeId = "";
    public String title = "";
    public InfoNoticeInfo notice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_job_assistant_details);
        noticeId = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        dataService = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.job_assistant_details_titleview);
        titleView.setTitleText("消息详情");
        titleTv = (TextView) findViewById(R.id.job_assistant_details_title_tv);
        timeTv = (TextView) findViewById(R.id.job_assistant_details_time_tv);
        contentTv = (TextView) findViewById(R.id.job_assistant_details_content_tv);
        titleTv.setText(title);
        initBaseViews();
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case 101:
                    timeTv.setText(notice.getDcreate_date());
                    contentTv.setText(Html.fromHtml(notice.getScontent() == null ? "" : notice.getScontent()));
                    break;
                case 102:
                    noHintLayout.setVisibility(View.VISIBLE);
                    tipsText.setText("没有找到相关的消息哦~");
                    break;
            }
        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                notice = dataService.getNoticeDetails(noticeId);
                handler.sendEmptyMessage(notice != null ? 101 : 102);
            } catch (Exception e) {
                Log.v("消息详情", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
