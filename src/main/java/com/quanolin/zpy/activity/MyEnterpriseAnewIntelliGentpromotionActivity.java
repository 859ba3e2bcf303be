/*
 * Shows the jobs an enterprise user can start a new smart promotion for, and opens the promotion
 * setup screen for a tapped job. onCreate registers a refresh receiver, builds the list, then
 * calls loadData, which shows the loading layout and runs loadTask on a new thread. loadTask
 * fetches into promotionList and posts message 101 (data found) or 102 (empty, null or failed) to
 * handler, which updates the adapter or the empty hint on the thread that created the activity.
 * Each refresh broadcast repeats the same load.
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
import app.adapter.IntelliPromotionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAnewIntelliGenprotpromotionInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseAnewIntelliGentpromotionActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public IntelliPromotionAdapter adapter;
    /**
     * Written by the background loadTask and read by handler only after the message that follows
     * the write.
     */
    public List<EnterpriseAnewIntelliGenprotpromotionInfo> promotionList;
    public RecruitApi2 dataSource;

    /**
     * Created during field initialization, so it delivers messages on the thread that constructs
     * the activity, where views may be changed.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 101:
                    adapter.addItems(promotionList);
                    adapter.notifyDataSetChanged();
                    break;

                // Reached when the fetch returned nothing or threw; without a current user the
                // main tab opens and the loading layout is left visible.
                case 102:
                    if(AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    // 数据不存在
                    if (adapter == null || adapter.getCount() == 0) {
                        // The hint shows only if the adapter holds no rows, so rows kept from an
                        // earlier load keep it hidden.
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到可以推广的职位哦~");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }

                    break;

                // Unknown message codes return early and do not hide the loading layout.
                default:
                    return;
            }

            loadingLayout.setVisibility(View.GONE);
        }
    };

    public Runnable loadTask = new Runnable() {

        @Override
        public void run() {

            try {
                // 获取数据
                promotionList = dataSource.getSmartPromotionList();

                // A null result and an empty list both count as no data and take the 102 path.
                if (promotionList != null && !promotionList.isEmpty()) {

                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }

            } catch (final Exception e) {

                // Any failure of the fetch is logged and handled like an empty result, so the
                // loading layout can still be dismissed.
                Log.v("新建智能推广列表", e.toString());

                handler.sendEmptyMessage(102);
            }
        }

    };
    public IntelliGentRefreshReceiver refreshReceiver;



    /**
     * Any broadcast carrying the refresh action starts a fresh load through loadData.
     */
    public class IntelliGentRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            loadData();
        }

    }

    public final void initListView() {

        titleView = (TitleView) findViewById(R.id.anew_intelli_titleview);
        titleView.setTitleText("新建智能推广");

        listView = (ListView) findViewById(R.id.anew_intelli_lv);
        adapter = new IntelliPromotionAdapter(MyEnterpriseAnewIntelliGentpromotionActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(MyEnterpriseAnewIntelliGentpromotionActivity.this,MyEnterprisePromotionSetActivity.class);
                intent.putExtra("types","新建");
                // position indexes the adapter's item list directly, so the extras come from the
                // row that was tapped.
                intent.putExtra("id",adapter.getItems().get(position).getId());
                intent.putExtra("name",adapter.getItems().get(position).getCjob());
                intent.putExtra("address",adapter.getItems().get(position).getCaddress());
                intent.putExtra("addressId",adapter.getItems().get(position).getCaddresss());
                // Only the job's id, name, address and address id carry values; mode, bid and
                // budget go out as empty strings.
                intent.putExtra("mode","");
                intent.putExtra("bid","");
                intent.putExtra("budget","");
                startActivity(intent);
            }
        });

    }




    /**
     * Starts one new thread per call, so a load triggered by the receiver can overlap one still
     * running.
     */
    public final void loadData() {
        // 打开忙检索任务
        loadingLayout.setVisibility(View.VISIBLE);

        // 加载数据
        new Thread(loadTask).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 设置屏幕
        setContentView(R.layout.activity_my_enterprise_anew_intelli_gentpromotion);

        // 创建数据访问对象
        dataSource = new RecruitApi2();
        refreshReceiver = new  IntelliGentRefreshReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction(AppSession.ACTION_INTELLI_REFRESH);//将action字符串添加到action列表中
        registerReceiver(refreshReceiver,filter);
        // 初始化视图
        initListView();
        initViews();

        // Runs after initListView, so adapter exists by the time a 101 message reaches the
        // handler.
        loadData();
    }



    /**
     * Unregisters the receiver from onCreate before the base teardown, so later broadcasts no
     * longer reach loadData.
     */
    @Override
    public void onDestroy() {

        // 注销消息服务
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);

        super.onDestroy();
    }

}
