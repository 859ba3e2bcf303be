/*
 * Lists positions that can be put into precision promotion and opens a confirmation screen for the
 * tapped one. loadData shows the loading layout and runs loadTask on a new thread. That task
 * fetches the list through RecruitApi2 and posts 101 for a non-empty result, or 102 for null, an
 * empty list or a thrown exception. handler then fills the adapter, shows the empty hint, or opens
 * the main tab when no user is logged in. A receiver registered in onCreate for
 * AppSession.refreshAction reloads the list on each broadcast and is unregistered in onDestroy.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.PrecisionMarketingAdapter2;
import app.api.RecruitApi2;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseNewCreatePrecisionMarketingInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我的企业新建精准推广
 */
public class MyEnterpriseANewPrecisionActivity extends PopupMenuActivity {
    public TitleView titleView;

    public ListView listView;

    public RecruitApi2 marketingService;
    public List<EnterpriseNewCreatePrecisionMarketingInfo> infoList;
    public PrecisionMarketingAdapter2 adapter;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_enterprise_anew_precision);
        marketingService = new RecruitApi2();
        receiver=new ListRefreshReceiver();
        IntentFilter filter =new IntentFilter();
        filter.addAction(AppSession.refreshAction);
        registerReceiver(receiver, filter);

        // Views are set up before loadData so that the adapter already exists when the handler
        // receives a result.
        initPrecisionViews();
        initViews();
        loadData();
    }


    public final void initPrecisionViews() {
        titleView = (TitleView) this.findViewById(R.id.anew_presision_titleview);
        titleView.setTitleText("新建精准推广");

        listView = (ListView) this.findViewById(R.id.anew_presision_lv);

        adapter = new PrecisionMarketingAdapter2(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyEnterpriseANewPrecisionActivity.this,
                        MyEnterpriseConfrimGeneralizeActivity.class);
                // position indexes adapter.getItems(), the same list the handler puts into the
                // adapter, so every extra comes from the tapped row.
                intent.putExtra("id", adapter.getItems().get(position).getId());
                // bid and budget are the same fixed strings for every row; only id, address,
                // category, cityId and positionId change with the row.
                intent.putExtra("bid", "0.30");
                intent.putExtra("budget", "50");
                intent.putExtra("address",adapter.getItems().get(position).getCaddress());
                intent.putExtra("category",adapter.getItems().get(position).getCjobtypes());
                intent.putExtra("cityId",adapter.getItems().get(position).getCaddresss());
                intent.putExtra("positionId",adapter.getItems().get(position).getCjobtype());
                intent.putExtra("mode", "新建");
                startActivity(intent);
            }
        });
    }

    public final void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Each call starts a separate thread, including one call per refresh broadcast.
        new Thread(loadTask).start();
    }

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                infoList = marketingService.getPrecisionMarketingList2();

                if (infoList == null || infoList.isEmpty()) {
                    handler.sendEmptyMessage(102);
                } else {
                    handler.sendEmptyMessage(101);
                }
            } catch (Exception e) {
                Log.v("新建精准推广列表", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Built on the main thread, so handleMessage runs on the UI thread and can touch views that
     * loadTask cannot.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    adapter.replaceItems(infoList);
                    adapter.notifyDataSetChanged();
                    break;
                case 102:
                    // Returning here skips the last line, so the loading layout stays visible
                    // while the main tab opens.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    } else {
                        // If a refresh fails after an earlier success, the old rows stay and the
                        // empty hint is hidden.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到可以推广的职位哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    // Unknown codes also leave the loading layout as it is.
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }

    };

    public ListRefreshReceiver receiver;

    public class ListRefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
