package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.AppSession;
import app.adapter.PromotionPriceAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseToppromotionPriceListInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 置顶推广设置：为所选职位选推广天数（价格），从推广账户余额购买
 */
public class MyEnterpriseTopPromotionSetActivity extends PopupMenuActivity {

    public TitleView titleView;
    public TextView balanceText;
    public ListView priceListView;
    public TextView confirmText;
    public PromotionPriceAdapter priceAdapter;
    public List<EnterpriseToppromotionPriceListInfo> priceList;
    public RecruitApi2 dataSource;
    public CommonJsonResult balanceResult, buyResult;

    public String jobId = "";

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    priceAdapter.setItems(priceList);
                    priceAdapter.notifyDataSetChanged();
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 103:
                    balanceText.setText(balanceResult.getMsg().split("\\|")[0]);
                    break;
                case 104:
                    confirmText.setEnabled(true);
                    EnterpriseToppromotionPriceListInfo price = priceAdapter.getItems()
                            .get(priceAdapter.selectedPosition);
                    sendBroadcast(new Intent(AppSession.ACTION_TOP_REFRESH));
                    Intent intent = new Intent(MyEnterpriseTopPromotionSetActivity.this,
                            MyEnterpriseBuySuccessActivity.class);
                    intent.putExtra("payMoney", price.getNprice());
                    intent.putExtra("payType", "推广账户余额");
                    intent.putExtra("orderNumber", buyResult.getMsg());
                    startActivity(intent);
                    finish();
                    break;
                case 105:
                    confirmText.setEnabled(true);
                    ToastUtil.show(MyEnterpriseTopPromotionSetActivity.this,
                            buyResult == null ? "购买失败" : buyResult.getMsg());
                    break;
                default:
                    break;
            }
        }
    };

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                balanceResult = dataSource.getPreciseAdInfo();
                if (balanceResult != null && balanceResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(103);
                }
                priceList = dataSource.getTopPromotionPrices();
                if (priceList != null && !priceList.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("置顶推广价格", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable buyTask = new Runnable() {
        @Override
        public void run() {
            try {
                String priceId = priceAdapter.getItems().get(priceAdapter.selectedPosition).getId();
                buyResult = dataSource.buyTopPromotion(jobId, priceId);
                if (buyResult != null && buyResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(104);
                } else {
                    handler.sendEmptyMessage(105);
                }
            } catch (Exception e) {
                Log.v("购买置顶推广", e.toString());
                handler.sendEmptyMessage(105);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_top_promotion_set);
        jobId = getIntent().getStringExtra("id");
        dataSource = new RecruitApi2();
        initSetViews();
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    public final void initSetViews() {
        titleView = (TitleView) findViewById(R.id.top_promotion_set_titleview);
        titleView.setTitleText("置顶推广设置");
        balanceText = (TextView) findViewById(R.id.top_promotion_set_balance_tv);
        priceListView = (ListView) findViewById(R.id.top_promotion_set_lv);
        confirmText = (TextView) findViewById(R.id.top_promotion_set_confirm_tv);
        priceAdapter = new PromotionPriceAdapter(this);
        priceListView.setAdapter(priceAdapter);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceAdapter.setSelectedPosition(position);
                priceAdapter.notifyDataSetChanged();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceAdapter.selectedPosition < 0) {
                    ToastUtil.show(MyEnterpriseTopPromotionSetActivity.this, "请选择推广天数");
                } else {
                    confirmText.setEnabled(false);
                    new Thread(buyTask).start();
                }
            }
        });
    }
}
