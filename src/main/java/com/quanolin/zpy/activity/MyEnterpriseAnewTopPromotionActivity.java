/*
 * Lists jobs an enterprise user can create a new top promotion for and opens the top promotion
 * setup screen, passing only the tapped job's id. loadData shows the loading layout and runs
 * loadTask on a new thread, which fetches via getTopPromotionList2 and posts 101 or 102 to handler
 * for the view updates. A broadcast with the top refresh action reloads the list.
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
import app.adapter.NewCreateTopPromotionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseNewCreateTopPromotionInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseAnewTopPromotionActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public NewCreateTopPromotionAdapter adapter;
    public List<EnterpriseNewCreateTopPromotionInfo> promotionList;
    public RecruitApi2 dataSource;

    /**
     * Bound to the thread constructing the activity; it turns loadTask's result codes into adapter
     * or empty-hint updates.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 101:
                    adapter.addItems(promotionList);
                    adapter.notifyDataSetChanged();
                    break;

                case 102:
                    // Without a logged-in user the main tab opens and handling stops before the
                    // loading layout is hidden.
                    if(AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    // 数据不存在
                    if (adapter == null || adapter.getCount() == 0) {
                        // Shown only when the adapter holds no rows at all, including rows from
                        // earlier loads.
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("没有找到可以推广的职位哦~");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }

                    break;

                default:
                    return;
            }

            // Hidden after case 101 or a 102 with a logged-in user; unknown codes return before
            // this.
            loadingLayout.setVisibility(View.GONE);
        }
    };

    public Runnable loadTask = new Runnable() {

        @Override
        public void run() {

            try {
                // 获取数据
                promotionList = dataSource.getTopPromotionList2();

                // Null and empty results are treated alike as no data.
                if (promotionList != null && !promotionList.isEmpty()) {

                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }

            } catch (final Exception e) {

                // A failed fetch is logged and sent down the same 102 path as an empty result.
                Log.v("新建置顶推广列表", e.toString());

                handler.sendEmptyMessage(102);
            }
        }

    };
    public TopPromotionRefreshReceiver refreshReceiver;



    /**
     * Each matching broadcast starts another load through loadData.
     */
    public class TopPromotionRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            loadData();
        }

    }

    public final void initListView() {

        titleView = (TitleView) findViewById(R.id.anew_top_promotion_titleview);
        titleView.setTitleText("新建置顶推广");

        listView = (ListView) findViewById(R.id.anew_top_promotion_lv);
        adapter = new NewCreateTopPromotionAdapter(MyEnterpriseAnewTopPromotionActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(MyEnterpriseAnewTopPromotionActivity.this,MyEnterpriseTopPromotionSetActivity.class);
                // position indexes the adapter's current item list, so the id belongs to the
                // tapped row.
                intent.putExtra("id",adapter.getItems().get(position).getId());
                startActivity(intent);
            }
        });

    }



    /**
     * Every call starts a new thread, so overlapping loads can each write promotionList in turn.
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
        setContentView(R.layout.activity_my_enterprise_anew_top_promotion);

        // 创建数据访问对象
        dataSource = new RecruitApi2();
        // Registered before the first load and kept until onDestroy unregisters it.
        refreshReceiver = new  TopPromotionRefreshReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction(AppSession.ACTION_TOP_REFRESH);//将action字符串添加到action列表中
        registerReceiver(refreshReceiver,filter);
        // 初始化视图
        initListView();
        initViews();

        // Called after initListView so the adapter exists when a 101 message arrives.
        loadData();
    }



    /**
     * Unregisters before super.onDestroy so broadcasts stop triggering loadData once the activity
     * is gone.
     */
    @Override
    public void onDestroy() {

        // 注销消息服务
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);

        super.onDestroy();
    }

}
