package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.AppSession;
import app.adapter.AddressAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MyEnterpriseAddressBqInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 地址标签（点选一项，返回标签名 selectNmae 与编号 pkid）
 */
public class MyEnterpriseAddressBqActivity extends PopupMenuActivity {
    public RecruitApi2 dataService;
    public AddressAdapter adapter;
    public TitleView titleView;
    public ListView listView;

    public List<MyEnterpriseAddressBqInfo> items;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_dl);

        dataService = new RecruitApi2();

        titleView = (TitleView) findViewById(R.id.dl_titleview);
        titleView.setTitleText("地址标签");
        listView = (ListView) findViewById(R.id.dl_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("selectNmae", items.get(position).getTag());
                intent.putExtra("pkid", items.get(position).getPkid());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initViews();

        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    String[] tags = new String[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        tags[i] = items.get(i).getTag();
                    }
                    adapter = new AddressAdapter(MyEnterpriseAddressBqActivity.this, tags);
                    listView.setAdapter(adapter);
                    break;
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    public Runnable loadTask = new Runnable() {
        public void run() {
            try {
                items = dataService.listJobPositionOptions("地址标签");
                if (items != null && !items.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("获取地址标签", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
