/*
 * Shows the position categories in a grid and opens a search screen for the tapped category.
 * onCreate shows the loading layout and runs loadTask on a new thread. loadTask fetches the
 * categories into positionList and posts 101 on success, or 100 or 102 otherwise. handler then
 * fills the adapter on the main thread. The "type" extra decides whether a tap opens the job
 * search or the résumé search.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.IndustryPositionAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.AccordingtothePositionInfo;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 按职位
 */
public class CommonAccordingtothePositionActivity extends PopupMenuActivity{
    public TitleView titleView;
    public MyGridView gridView;
    public IndustryPositionAdapter adapter;
    public RecruitApi recruitApi;
    public List<AccordingtothePositionInfo> positionList;
    /**
     * Compared with "找工作" on each tap; any other value, including null from a missing extra, leads
     * to ResumeSearchActivity only if equals does not fail first.
     */
    public String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_accordingtothe_position);
        // Read before loadTask starts so it is set by the time a tap can happen.
        type = getIntent().getStringExtra("type");
        recruitApi = new RecruitApi();
        initContentViews();
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        Thread thread = new Thread(loadTask);
        thread.start();
    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.accordingtotheposition_titleview);
        titleView.setTitleText("按职位");
        gridView = (MyGridView) findViewById(R.id.accordingtotheposition_gv);
        adapter = new IndustryPositionAdapter(this);
        gridView.setAdapter(adapter);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 101:
                        adapter.addItems(positionList);
                        adapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        // The click listener is attached only once data has arrived, so taps
                        // during loading or after a failed load do nothing.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent;
                               if(type.equals("找工作")){
                                   intent = new Intent(CommonAccordingtothePositionActivity.this,PositionSearchActivity.class);
                               }else{
                                   intent = new Intent(CommonAccordingtothePositionActivity.this,ResumeSearchActivity.class);
                               }
                                // The grid has no header, so position i is the adapter index; the
                                // category's getJpm2 value is passed as "position" together with
                                // the current place.
                                intent.putExtra("position",adapter.getItems().get(i).getJpm2());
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
                if (!NetUtils.isNetworkAvailable(CommonAccordingtothePositionActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    // positionList is written on the background thread and read by handler only
                    // after 101 has been posted.
                    positionList = recruitApi.getPositionCategories();
                    if (positionList != null && !positionList.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                // Any exception is reported as 102, the same as an empty result.
                Log.v("获取按职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
