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
import com.quanolin.zpy.model.HelpCenterInfo;
import com.quanolin.zpy.view.TitleView;

/**
 * 帮助中心详情：按标题（title）显示一条帮助内容
 */
public class MyHelpCenterDetailsActivitys extends PopupMenuActivity {

    public TitleView titleView;
    public TextView contentTv;
    public RecruitApi2 dataService;
    public String title = "";
    public HelpCenterInfo helpInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_center_details);
        title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        dataService = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.help_center_details_titleview);
        titleView.setTitleText(title);
        contentTv = (TextView) findViewById(R.id.help_center_details_content_tv);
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
                    contentTv.setText(Html.fromHtml(helpInfo.getSinfo1() == null ? "" : helpInfo.getSinfo1()));
                    break;
                case 102:
                    noHintLayout.setVisibility(View.VISIBLE);
                    tipsText.setText("暂无帮助信息");
                    break;
            }
        }
    };

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                helpInfo = dataService.getHelpCenterDetails(title);
                handler.sendEmptyMessage(helpInfo != null ? 101 : 102);
            } catch (Exception e) {
                Log.v("获取帮助详情", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
