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
import app.adapter.TopPromotionListAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseTopPromotionListInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 置顶推广：企业已购买的置顶推广列表（费用、曝光、点击、点击率），新建置顶推广，点一项看推广详情
 */
public class MyEnterpriseTopPromotionActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public TopPromotionListAdapter adapter;
    public List<EnterpriseTopPromotionListInfo> promotionList;
    public RecruitApi2 dataSource;
    public TopPromotionRefreshReceiver refreshReceiver;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    noHintLayout.setVisibility(View.GONE);
                    adapter.addItems(promotionList);
                    adapter.notifyDataSetChanged();
                    break;
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    noHintLayout.setVisibility(View.VISIBLE);
                    tipsText.setText("还没有置顶推广哦~");
                    break;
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
                promotionList = dataSource.getTopPromotionList();
                if (promotionList != null && !promotionList.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("置顶推广列表", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public class TopPromotionRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_top_promotion);
        dataSource = new RecruitApi2();
        refreshReceiver = new TopPromotionRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSession.ACTION_TOP_REFRESH);
        registerReceiver(refreshReceiver, filter);
        initListView();
        initViews();
        loadData();
    }

    public final void initListView() {
        titleView = (TitleView) findViewById(R.id.top_promotion_titleview);
        titleView.setTitleText("置顶推广");
        titleView.showRightText(true);
        titleView.setRightText("新建");
        titleView.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyEnterpriseTopPromotionActivity.this,
                        MyEnterpriseAnewTopPromotionActivity.class));
            }
        });
        listView = (ListView) findViewById(R.id.top_promotion_lv);
        adapter = new TopPromotionListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyEnterpriseTopPromotionActivity.this,
                        MyEnterpriseTopPrecisionDetailsActivity.class);
                intent.putExtra("id", adapter.getItems().get(position).getId());
                startActivity(intent);
            }
        });
    }

    public final void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }
}
