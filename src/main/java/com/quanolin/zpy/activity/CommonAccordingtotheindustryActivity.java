/*
 * Shows the industry categories in a grid and opens a search screen for the tapped industry.
 * onCreate shows the loading layout and runs loadTask on a new thread. loadTask fetches the
 * options into industryList through RecruitApi2 and posts 101 on success, or 100 or 102 otherwise.
 * handler fills the adapter on the main thread. The "type" extra decides whether a tap opens the
 * job search or the résumé search, and each search takes the industry under a different extra key.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.BusinessAreaAdapter2;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 按行业
 */
public class CommonAccordingtotheindustryActivity extends PopupMenuActivity{

    public TitleView titleView;
    public MyGridView gridView;
    public BusinessAreaAdapter2 adapter;
    public RecruitApi2 recruitApi;
    public List<RegisterOptionBusinessareaInfo> industryList;
    /**
     * Compared with "找工作" on each tap; any other value sends the tap to ResumeSearchActivity.
     */
    public String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_accordingtotheindustry);
        // Read before loadTask starts so it is set by the time a tap can happen.
        type = getIntent().getStringExtra("type");
        recruitApi = new RecruitApi2();
        initContentViews();
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        Thread thread = new Thread(loadTask);
        thread.start();
    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.accordingtotheindustry_titleview);
        titleView.setTitleText("按行业");
        gridView = (MyGridView) findViewById(R.id.accordingtotheindustry_gv);
        adapter = new BusinessAreaAdapter2(this);
        gridView.setAdapter(adapter);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 101:
                        adapter.addItems(industryList);
                        adapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        // The click listener is attached only once data has arrived, so taps
                        // during loading or after a failed load do nothing.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent;
                                String industry;
                                // Both branches pass the same getInumber value, under "industry"
                                // for PositionSearchActivity and under "phy" for
                                // ResumeSearchActivity. The grid has no header, so position i is
                                // the adapter index.
                                if(type.equals("找工作")){
                                    intent = new Intent(CommonAccordingtotheindustryActivity.this,PositionSearchActivity.class);
                                    industry = adapter.getItems().get(i).getInumber();
                                    intent.putExtra("industry",industry);
                                } else {
                                    intent = new Intent(CommonAccordingtotheindustryActivity.this,ResumeSearchActivity.class);
                                    industry = adapter.getItems().get(i).getInumber();
                                    intent.putExtra("phy",industry);
                                }
                                // The current place is added for either search screen.
                                intent.putExtra("place", AppSession.currentPlace);
                                startActivity(intent);
                            }
                        });
                        break;
                    // 100 (no network) and 102 (empty list or failure) only hide the loading
                    // layout, leaving an empty grid.
                    case 100:
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                //检测网络是否可用
                if (!NetUtils.isNetworkAvailable(CommonAccordingtotheindustryActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    // industryList is written on the background thread and read by handler only
                    // after 101 has been posted.
                    industryList = recruitApi.getBusinessAreaOptions();
                    if (industryList != null && !industryList.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                // Any exception is reported as 102, the same as an empty result.
                Log.v("获取按行业", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
