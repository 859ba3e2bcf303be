package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.HelpCenterAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HelpCenterInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 帮助中心：问题列表，点击看详情
 */
public class MyHelpCenterActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public HelpCenterAdapter adapter;
    public RecruitApi2 dataService;
    public List<HelpCenterInfo> helpList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_center);
        dataService = new RecruitApi2();
        titleView = (TitleView) findViewById(R.id.help_center_titleview);
        titleView.setTitleText("帮助中心");
        listView = (ListView) findViewById(R.id.help_center_lv);
        adapter = new HelpCenterAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyHelpCenterActivity.this, MyHelpCenterDetailsActivitys.class);
                intent.putExtra("title", adapter.getItems().get(position).getSitem());
                startActivity(intent);
            }
        });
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
                    adapter.addItems(helpList);
                    adapter.notifyDataSetChanged();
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
                helpList = dataService.getHelpCenterList();
                if (helpList != null && !helpList.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("获取帮助中心", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
