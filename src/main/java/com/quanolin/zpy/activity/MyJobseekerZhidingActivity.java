/*
 * Lets a job seeker pick a paid plan to pin their resume to the top, then pay for it through the
 * Alipay app. Startup first runs a pay-limit check on a worker thread, and only loads the price
 * list if the limit is not reached. Each worker thread stores its server reply in a shared result
 * field and posts a message code to the main-thread handler, which reads that field and updates
 * the views. Selecting a row updates the chosen plan. Confirming submits the plan id, and on
 * success the returned message is passed to PayHelper as the order info.
 */
package com.quanolin.zpy.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import app.base.PopupMenuActivity;
import app.adapter.TopPromotionAdapter;
import app.api.RecruitApi2;
import app.pay.PayHelper;
import app.util.ToastUtil;

import com.google.gson.Gson;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.MyJobseekerZhidingInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 求职人才-简历置顶
 */

public class MyJobseekerZhidingActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public ListView listView;
    public TextView confirmTv;
    public TopPromotionAdapter adapter;
    public LinearLayout havaLayout, noHavaLayout;
    public TextView rechargeRecordTv;

    public RecruitApi2 apiService;
    public PayHelper payHelper;
    public CommonJsonResult checkResult, listResult, submitResult;// 判断是否超出支付次数|置顶价格计划列表|支付接口返回结果

    public Gson gson = new Gson();
    public List<MyJobseekerZhidingInfo> items;

    /**
     * An empty string means no plan is chosen; the confirm click returns early while either this
     * field or the price field is empty.
     */
    public String selectedId = "";
    public String selectedMoney = "";
    public String orderInfo = "";


    /**
     * Opens the consumption-record screen from the title bar, the same screen the recharge-record
     * text opens.
     */
    public View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MyJobseekerZhidingActivity.this, MyJobseekerZhidingRecordActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Created during activity construction, so it binds to the main looper and all view updates
     * below run on the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:// 请求服务器-加载列表成功
                    // listResult is non-null here because the list runnable sends 101 only after a
                    // non-null reply with success "Y".
                    items = gson.fromJson(listResult.getContent(), new TypeToken<List<MyJobseekerZhidingInfo>>() {
                    }.getType());
                    // On an empty or missing list nothing is selected, so the confirm button stays
                    // a no-op.
                    if (items == null || items.isEmpty()) {
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    }
                    adapter.setSelectedPosition(0);
                    adapter.replaceItems(items);
                    adapter.notifyDataSetChanged();
                    // Defaults the selection to the first plan; for example, with two plans, plan
                    // 0's id and price are used until the user taps another row.
                    selectedId = items.get(0).getId();
                    selectedMoney = items.get(0).getNoriginal_price();
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102:// 请求服务器-加载列表失败
                    // listResult is null when the request threw or returned nothing; then only the
                    // loading view is hidden.
                    if (listResult != null) {
                        String cuowuxinxi = listResult.getMsg();
                        // Picks the hint text by matching the server's error message exactly;
                        // other messages show no hint.
                        switch (cuowuxinxi) {
                            case "无简历":
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("您还没有创建简历或公开简历哦~\n无法使用简历置顶\n小额充值，不支持退款");
                                clickText.setVisibility(View.VISIBLE);
                                clickText.setText("设置");
                                clickText.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyJobseekerZhidingActivity.this, MyJobseekerMyResumeActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case "已订购":
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("您当前已经订购了简历置顶哦~");
                                break;
                            default:
                                break;
                        }
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 1:// 支付接口返回结果-成功
                	// Re-enabled on both submit outcomes because the click handler disables it to
                	// block a second submit while one is pending.
                	confirmTv.setEnabled(true);
                    // Without a resolvable Alipay app the order is not paid and the user is only
                    // told to install it.
                    if (isAlipayInstalled(MyJobseekerZhidingActivity.this)) {
                        orderInfo = submitResult.getMsg();
                        // A new PayHelper is built for each payment and is given this handler and
                        // a label.
                        payHelper = new PayHelper(MyJobseekerZhidingActivity.this, handler, "简历置顶");
                        payHelper.pay(selectedMoney, "示例人才APP简历置顶", "该测试商品的详细描述", orderInfo);
                    } else {
                        ToastUtil.show(MyJobseekerZhidingActivity.this, "请安装支付宝app");
                    }
                    break;
                case 2:// 支付接口返回结果-失败
                	confirmTv.setEnabled(true);
                    if (submitResult != null) {
                        ToastUtil.show(MyJobseekerZhidingActivity.this, submitResult.getMsg());
                    }
                    break;
                case 3:// 校验超出支付次数-成功
                    // Safe to dereference because code 3 is sent only for a non-null reply; a
                    // message of "Y" means the limit is reached, so the plan list is hidden and
                    // never loaded.
                    if (checkResult.getMsg().equals("Y")) {// 是否超出支付次数
                    	havaLayout.setVisibility(View.GONE);
                    	noHavaLayout.setVisibility(View.VISIBLE);
                    } else {
                    	// The price list is fetched only after the limit check passes, which keeps
                    	// the two requests in order.
                    	new Thread(loadListRunnable).start();
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 4:// 校验超出支付次数-失败
                    loadingLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_zhiding);
        getIntent().getStringExtra("id");
        apiService = new RecruitApi2();
        setupViews();
        initViews();
        checkPayLimit();
    }

    /**
     * Finds the views, wires the click listeners and attaches an empty adapter. This must run
     * before checkPayLimit, because the handler replies touch these views and the adapter.
     */
    public final void setupViews() {
        titleView = (TitleView) findViewById(R.id.my_jobseeker_zhiding_titleview);
        titleView.setTitleText("简历置顶");
        titleView.setBackVisible(true);
        titleView.setRightText("消费记录");
        titleView.setRightTextListener(recordClickListener);
        listView = (ListView) findViewById(R.id.my_jobseeker_zhiding_lv);
        confirmTv = (TextView) findViewById(R.id.my_jobseeker_zhiding_confrim_tv);
        havaLayout = (LinearLayout) findViewById(R.id.my_jobseeker_zhiding_hava_ll);
        noHavaLayout = (LinearLayout) findViewById(R.id.my_jobseeker_zhiding_no_hava_ll);
        rechargeRecordTv = (TextView) findViewById(R.id.recharge_record_tv);
        confirmTv.setOnClickListener(this);
        rechargeRecordTv.setOnClickListener(this);
        adapter = new TopPromotionAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the highlighted row and the chosen id and price in step, so the submit
                // sends the plan the user sees.
                adapter.setSelectedPosition(position);
                selectedId = adapter.getItems().get(position).getId();
                selectedMoney = adapter.getItems().get(position).getNoriginal_price();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 校验超出支付次数
     */
    public final void checkPayLimit() {
        // Shows the loading view for the whole check-then-load chain; each handler branch for
        // codes 101 to 4 hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(checkRunnable).start();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_jobseeker_zhiding_confrim_tv:// 确定
			// Ignores clicks until a plan has been selected from a loaded list.
			if(selectedId.equals("") || selectedMoney.equals(""))return;
        	confirmTv.setEnabled(false);
        	new Thread(submitRunnable).start();
			break;
		case R.id.recharge_record_tv:// 消费记录
			startActivity(new Intent(this, MyJobseekerZhidingRecordActivity.class));
			break;
		}
	}
    
    /**
     * Fetches the plan prices off the main thread; any failure, including an exception, ends as
     * code 102.
     */
    public Runnable loadListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                listResult = apiService.getTopPlanPriceList();
                if (listResult != null && listResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("求职件简历置顶价格计划表", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Treats only a null reply or an exception as failure (code 4); the Y/N decision in the reply
     * is made on the main thread.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                checkResult = apiService.checkJobVisitLimit("简历置顶");// 判断是否超出支付次数
                if (checkResult != null) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("判断是否超出支付次数", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Submits the chosen plan id; success "Y" gives code 1 and the handler starts payment,
     * anything else gives code 2. selectedId is read from this thread, while the confirm button
     * stays disabled.
     */
    public Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("selectid", selectedId);
                Log.i("selectMoney", selectedMoney);
                submitResult = apiService.topResume(selectedId);
                if (submitResult != null && submitResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
            	Log.v("求职简历置顶", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Asks the package manager whether any activity handles the Alipay URI scheme; a non-null
     * component means an app can open it.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    
}
