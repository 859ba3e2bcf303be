/*
 * Lets a user buy automatic refreshing for one job, which the cjobId extra identifies, and pay for
 * it through Alipay. Work runs as a chain: each Runnable calls the RecruitApi2 client on a new
 * thread, stores the result in a shared field and posts a message code. The handler then reads
 * that field on the main thread, updates the views and starts the next Runnable. On open the chain
 * runs status (7/8), payment limit (9/10), duration options (101), then the first duration's price
 * options (1). Picking a duration refetches packages (3), submitting creates an order (5/6), and
 * code 106 opens the success screen.
 */
package com.quanolin.zpy.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import app.base.PopupMenuActivity;
import app.pay.PayHelper;
import app.util.ToastUtil;
import app.api.RecruitApi2;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.MyAutoRefreshInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJobseekerAutoRefreshActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;

    public TextView nameTv;

    public LinearLayout daysLl;

    public TextView daysTv;

    public LinearLayout packageLl;

    public TextView packageTv;

    public TextView priceTv;

    public TextView submitTv;
    /**
     * Amount handed to PayHelper.pay in message 5; messages 1 and 3 set it from the first package,
     * and showPayOptionPicker sets it from the picked package.
     */
    public String totalPrice = "";
    public LinearLayout haveBodyLl;
    public LinearLayout noHaveBodyLl;
    public TextView stateTv;
    public TextView phoneTv;
    public LinearLayout rechargeNoHaveLl;
    public TextView rechargeRecordTv;
    public RecruitApi2 apiClient;
    public String name = "";
    /**
     * Duration choices from getAutoRefreshList("0"); the first entry seeds daysTv and the price
     * request, and the duration picker indexes into this list.
     */
    public List<MyAutoRefreshInfo> durationOptions;
    /**
     * Only message 1 reads this list, to seed the package and price views; the package picker
     * shows payOptions instead.
     */
    public List<MyAutoRefreshInfo> priceOptions;
    /**
     * Stays null until a duration is picked, and the package-row click checks this before it opens
     * its picker.
     */
    public List<MyAutoRefreshInfo> payOptions;
    /**
     * Holds the checkPaymentLimit reply; a msg of "Y" makes message 9 show the recharge-empty
     * layout instead of loading durations.
     */
    public CommonJsonResult payLimitResult;
    //返回的自动刷新状态的json
    public String refreshStatusJson = "";
    //返回的支付结果信息
    public CommonJsonResult payResult;
    //当前选择的单价信息
    public String selectedPrice;
    //传过来的cjobId
    public String cjobId;
    // 当前选择的id
    public String selectedId;
    //总支付金额
    public String payMoney;
    public PayHelper payHelper;
    // 支付订单号
    public String orderNumber = "";
    public String dayCount = "0";  //用户选择的刷新天数选项

    // 处理后台线程返回的结果
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Seeds the package row with the first option of the first duration, so a user
                    // can submit without opening either picker.
                    packageTv.setText(priceOptions.get(0).getStitle());
                    selectedId = priceOptions.get(0).getId();
                    priceTv.setText(priceOptions.get(0).getNpay_price() + "元");
                    totalPrice = priceOptions.get(0).getNpay_price();
                    payMoney = priceOptions.get(0).getNpay_price();
                    break;
                case 3:
                    packageTv.setText(payOptions.get(0).getStitle());
                    selectedId = payOptions.get(0).getId();
                    priceTv.setText(payOptions.get(0).getNpay_price() + "元");
                    totalPrice = payOptions.get(0).getNpay_price();
                    payMoney = payOptions.get(0).getNpay_price();
                    break;
                case 5:
                    loadingLayout.setVisibility(View.GONE);
                    // Checks that some app can open an alipays: link; without one, only a toast
                    // appears.
                    if (isAlipayInstalled(MyJobseekerAutoRefreshActivity.this)) {
                        // The order number comes back in the msg field of the autoRefreshJob
                        // reply. The same handler is given to PayHelper, and no code in this class
                        // posts 106.
                        orderNumber = payResult.getMsg();
                        payHelper = new PayHelper(MyJobseekerAutoRefreshActivity.this, handler, "自动刷新");
                        payHelper.pay(totalPrice, "蓝鲸职场APP自动刷新支付", "该测试商品的详细描述", orderNumber); //订单金额、名称、描述、订单号
                    } else {
                        ToastUtil.show(MyJobseekerAutoRefreshActivity.this, "请安装支付宝app");
                    }
                    break;
                case 6:
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(refreshStatusJson);
                        // A success value of "F" means no refresh can be bought, and msg then
                        // holds parts split on a literal pipe. For example, "text|123" puts "text"
                        // in stateTv and "123" in phoneTv, while "text" alone fills only stateTv.
                        // Any other success value continues to the payment-limit check.
                        if (jsonObject.getString("success").equals("F")) {
                            //     无数据显示
                            noHaveBodyLl.setVisibility(View.VISIBLE);
                            haveBodyLl.setVisibility(View.GONE);
                            String msg = jsonObject.getString("msg");
                            String[] msgParts = msg.split("\\|");
                            if (msgParts[0] != null) {
                                stateTv.setText(msgParts[0]);
                            }
                            if (msgParts.length > 1 && msgParts[1] != null) {
                                phoneTv.setText(msgParts[1]);
                            }
                        } else {
                            // 判断该用户是否超出支付限制
                            new Thread(payLimitRunnable).start();
                        }
                    } catch (JSONException e) {
                        // A missing key or bad JSON lands here; the loading view is still hidden
                        // below, and both body layouts stay as they were.
                        e.printStackTrace();
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 9:
                    // A msg of "Y" replaces the purchase form with the recharge-empty layout and
                    // stops the chain; any other value goes on to fetch durations.
                    if (payLimitResult.getMsg().equals("Y")) {
                        haveBodyLl.setVisibility(View.GONE);
                        rechargeNoHaveLl.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        // 获取自动刷新的时长
                        new Thread(durationRunnable).start();
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    break;
                case 4:
                    break;
                case 8:
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 10:
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 101:
                    // durationRunnable posts 101 only for a non-empty list, so index 0 exists; the
                    // price request started next also reads that first entry.
                    daysTv.setText(durationOptions.get(0).getStitle());
                    new Thread(priceRunnable).start();
                    break;
                case 106:
                    // Passes payMoney, not totalPrice, to the success screen, and closes this
                    // activity so that back does not return to the paid form.
                    Intent intent = new Intent(MyJobseekerAutoRefreshActivity.this, MyEnterpriseBuySuccessActivity.class);
                    intent.putExtra("payMoney", payMoney);
                    intent.putExtra("payType", "支付宝");
                    intent.putExtra("orderNumber", orderNumber);
                    MyJobseekerAutoRefreshActivity.this.startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    // 获取刷新天数选项
    public Runnable durationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The argument "0" asks for the top-level list; the ids of its entries are passed
                // to this same call to get each duration's packages.
                durationOptions = apiClient.getAutoRefreshList("0");
                if (durationOptions != null && !durationOptions.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("获取刷新信息", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    // 获取自动刷新的状态信息
    public Runnable refreshStatusRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Any non-null reply goes on to message 7, which parses it, even if it reports
                // failure; only null or an exception ends at 8.
                refreshStatusJson = apiClient.getRefreshCount(cjobId);
                if (refreshStatusJson != null) {
                    handler.sendEmptyMessage(7);
                } else {
                    handler.sendEmptyMessage(8);
                }
            } catch (Exception e) {
                Log.v("获取刷新信息S", e.toString());
                handler.sendEmptyMessage(8);
            }
        }
    };

    //获取第二步的系列数据  单价 名称 Id
    public Runnable priceRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Always uses the first duration, which matches what message 101 shows in daysTv.
                priceOptions = apiClient.getAutoRefreshList(durationOptions.get(0).getId());

                if (priceOptions != null && !priceOptions.isEmpty()) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取刷新信息", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    // 获取第三步的值
    public Runnable payOptionsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // dayCount holds the id of the duration picked in showDurationPicker.
                payOptions = apiClient.getAutoRefreshList(dayCount);
                if (payOptions != null && !payOptions.isEmpty()) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("获取刷新信息", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    //启动自动刷新服务
    public Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("cjobId", cjobId);
                Log.i("npay_priceId", selectedId);
                Log.i("npay_Money", payMoney);
                // Message 5 is posted only when the reply's success field is "Y". A null reply,
                // any other value or any exception posts 6, which just hides loading.
                payResult = apiClient.autoRefreshJob(cjobId, selectedId);
                if (payResult != null && payResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                Log.v("自动刷新", e.toString());
                handler.sendEmptyMessage(6);
            }
        }

    };

    // 判断是否超出支付次数
    public Runnable payLimitRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The argument names the product whose payment count is checked.
                payLimitResult = apiClient.checkPaymentLimit("自动刷新");
                if (payLimitResult != null) {
                    handler.sendEmptyMessage(9);
                } else {
                    handler.sendEmptyMessage(10);
                }
            } catch (Exception e) {
                Log.v("判断是否超出支付次数", e.toString());
                handler.sendEmptyMessage(10);
            }
        }
    };

    /**
     * Binds the views and registers this activity as the click listener for the duration row,
     * package row, submit button and recharge-record link; onClick tells these apart by view id.
     */
    public final void initViews121() {
        //初始化标题控件
        titleView = (TitleView) findViewById(R.id.auto_refresh_titleview);
        titleView.setTitleText("自动刷新");
        LinearLayout auto_refresh_tab1_ll = (LinearLayout) findViewById(R.id.auto_refresh_tab1_ll);
        nameTv = (TextView) findViewById(R.id.auto_refresh_tab1_tv);
        daysLl = (LinearLayout) findViewById(R.id.auto_refresh_tab2_ll);
        daysTv = (TextView) findViewById(R.id.auto_refresh_tab2_tv);
        packageLl = (LinearLayout) findViewById(R.id.auto_refresh_tab3_ll);
        packageTv = (TextView) findViewById(R.id.auto_refresh_tab3_tv);
        LinearLayout auto_refresh_tab4_ll = (LinearLayout) findViewById(R.id.auto_refresh_tab4_ll);
        priceTv = (TextView) findViewById(R.id.auto_refresh_tab4_tv);
        // 提交------id
        submitTv = (TextView) findViewById(R.id.auto_refresh_tab5_tv);

        haveBodyLl = (LinearLayout) findViewById(R.id.auto_refresh_hava_body);
        noHaveBodyLl = (LinearLayout) findViewById(R.id.auto_refresh_no_hava_body);
        stateTv = (TextView) findViewById(R.id.auto_refresh_state_tv);
        phoneTv = (TextView) findViewById(R.id.auto_refresh_phone_tv);
        //  充值为空显示----布局
        rechargeNoHaveLl = (LinearLayout) findViewById(R.id.recharge_recharge_no_hava_lls);
        //充值记录
        rechargeRecordTv = (TextView) findViewById(R.id.recharge_record_tv);

        daysLl.setOnClickListener(this);
        packageLl.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        rechargeRecordTv.setOnClickListener(this);

        // nameTv keeps its layout text when the name extra is empty.
        if (!name.equals("")) {
            nameTv.setText(name);
        }
    }

    //判断是否安装了支付宝客户端
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    // 显示天数选择器
    public final void showDurationPicker() {
        // options1 is the picked row, and the rows are built below in durationOptions order, so it
        // indexes that list directly. Picking row 2, for example, stores the id of
        // durationOptions[2] in dayCount and refetches payOptions; message 3 then resets package
        // and price to the first entry.
        OptionsPickerView.Builder bulder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String single = durationOptions.get(options1).getStitle(); // 获取当前选择的文字
                daysTv.setText(single);
                dayCount = durationOptions.get(options1).getId();  // 获取用户选择的天数选项

                new Thread(payOptionsRunnable).start();   //根据天数获取对应的选项
            }
        });

        bulder.setSubmitText("确定");
        bulder.setCancelText("取消");
        bulder.setSubCalSize(16);
        bulder.setSubmitColor(Color.parseColor("#ff8800"));
        bulder.setCancelColor(Color.parseColor("#999999"));
        bulder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        bulder.setBgColor(Color.WHITE);
        bulder.setContentTextSize(20);

        bulder.setTextColorCenter(Color.parseColor("#333333"));
        bulder.setLineSpacingMultiplier(2.0F);

        OptionsPickerView mPicker = bulder.build();
        // Titles are added in list order so that picker rows line up with durationOptions indexes.
        List<String> day_options1 = new ArrayList<>();
        for (int i = 0; i < durationOptions.size(); i++) {
            day_options1.add(durationOptions.get(i).getStitle());
        }
        mPicker.setPicker(day_options1);
        mPicker.show();
    }

    //显示选择支付金额的选择器
    public final void showPayOptionPicker() {
        // Updates selectedId and totalPrice for the submitted order; payMoney keeps the value set
        // by the last message 1 or 3.
        OptionsPickerView.Builder bulder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String single = payOptions.get(options1).getStitle(); // 获取当前选择的文字

                selectedPrice = payOptions.get(options1).getNpay_price();   // 获取用户选择的单价
                selectedId = payOptions.get(options1).getId();
                packageTv.setText(single);
                totalPrice = selectedPrice;
                priceTv.setText(selectedPrice + "元");
            }
        });

        bulder.setSubmitText("确定");
        bulder.setCancelText("取消");
        bulder.setSubCalSize(16);
        bulder.setSubmitColor(Color.parseColor("#ff8800"));
        bulder.setCancelColor(Color.parseColor("#999999"));
        bulder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        bulder.setBgColor(Color.WHITE);
        bulder.setContentTextSize(20);

        bulder.setTextColorCenter(Color.parseColor("#333333"));
        bulder.setLineSpacingMultiplier(2.0F);

        OptionsPickerView mPicker = bulder.build();
        // Rows follow payOptions order, so options1 in the listener above is an index into that
        // list.
        List<String> pay_options1 = new ArrayList<>();
        for (int i = 0; i < payOptions.size(); i++) {
            pay_options1.add(payOptions.get(i).getStitle());
        }
        mPicker.setPicker(pay_options1);
        mPicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_refresh_tab2_ll:   //选择间隔天数
                // Ignores the tap until durations have loaded.
                if (durationOptions != null && !durationOptions.isEmpty()) {
                    showDurationPicker();
                }
                break;
            case R.id.auto_refresh_tab3_ll:  //判断是否选择了选择了间隔天数
                // payOptions is set only after a duration is picked, so until then a toast asks
                // the user to pick one.
                if (payOptions != null) {
                    showPayOptionPicker();
                } else {
                    ToastUtil.show(MyJobseekerAutoRefreshActivity.this, "请先选择--刷新天数");
                }

                break;
            case R.id.auto_refresh_tab5_tv:   //提交id
                // Needs a package id and a non-empty payMoney, both set by message 1 or 3 or by
                // the pickers; loading stays visible until message 5 or 6 arrives.
                if (selectedId != null && !selectedId.equals("") && !payMoney.equals("")) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    new Thread(autoRefreshRunnable).start();
                }
                break;
            case R.id.recharge_record_tv:   //充值记录
                // Opens the recharge-record screen and leaves this activity on the back stack.
                startActivity(new Intent(MyJobseekerAutoRefreshActivity.this, MyEnterpriseXpenseTrackerActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_auto_refresh);

        name = getIntent().getStringExtra("name");
        cjobId = getIntent().getStringExtra("cjobId");  //获取职位Id

        // apiClient and the views must exist before the first Runnable starts, because the handler
        // reads its result and writes to those views.
        apiClient = new RecruitApi2();
        // 初始化UI
        initViews121();

        // 初始化视图
        initViews();

        new ArrayList<>();
        //加载框
        loadingLayout.setVisibility(View.VISIBLE);
        // Starts the load chain; the loading view shown above is hidden by whichever message ends
        // it.
        new Thread(refreshStatusRunnable).start();
    }
}
