/*
 * Runs the screen where an enterprise account is topped up. On start it shows the loading overlay
 * and runs a limit check on a worker thread. Depending on that result, it either shows the
 * no-balance layout or loads and shows the balance. Confirm reads the chosen amount and pay type
 * and creates an order on another worker thread. The order then goes either to PayHelper for
 * Alipay or to the WeChat pay screen. Every worker thread reports only through numbered messages
 * to the shared handler, and only the handler touches views.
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

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.pay.PayHelper;
import app.util.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseRechargeActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public TextView balanceText, creditText, payTypeText, confirmText;
    public LinearLayout haveBalanceLayout, noBalanceLayout;
    public TextView recordText;
    public List<String> amountList, payTypeList;
    /**
     * Shared state: set on the UI thread by the pickers and by confirm, read by submitRechargeTask
     * on its worker thread, and passed on to the payment and success screens.
     */
    public String amount = "", payType = "", orderNumber = "";
    public RecruitApi2 service;
    /**
     * Each result is written by its worker task just before that task posts its message, so the
     * handler reads it only after it is set.
     */
    public CommonJsonResult promoResult, balanceResult, orderResult;
    public PayHelper payDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_recharge);
        service = new RecruitApi2();
        initRechargeViews();
        initViews();
        // The overlay comes from the base class and stays up until the handler receives 12, 15 or
        // 16, or 11 once the balance arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadPromoTask).start();
    }

    public final void initRechargeViews() {
        titleView = (TitleView) findViewById(R.id.recharge_titleview);
        titleView.setTitleText("账户充值");
        balanceText = (TextView) findViewById(R.id.recharge_banlance_tv);
        creditText = (TextView) findViewById(R.id.recharge_credit_tv);
        payTypeText = (TextView) findViewById(R.id.recharge_manner_tv);
        confirmText = (TextView) findViewById(R.id.recharge_confrim_tv);
        haveBalanceLayout = (LinearLayout) findViewById(R.id.recharge_recharge_hava_ll);
        noBalanceLayout = (LinearLayout) findViewById(R.id.recharge_recharge_no_hava_ll);
        recordText = (TextView) findViewById(R.id.recharge_record_tv);
        // Alipay is the preset pay type, so confirm passes its pay-type check without the picker
        // ever being opened.
        payType = "支付宝";
        payTypeText.setText("支付宝");

        creditText.setOnClickListener(this);
        payTypeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        recordText.setOnClickListener(this);
    }

    /**
     * The list is rebuilt on every call, and the listener reads that same list, so the index it
     * receives always matches the entries shown.
     */
    public final void showPayTypePicker() {
        payTypeList = new ArrayList<String>();
        payTypeList.add("支付宝");
        payTypeList.add("微信");

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row; this is a single-column picker, so
                // options2 and options3 are not used.
                payType = payTypeList.get(options1);
                payTypeText.setText(payType);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2.0f);

        OptionsPickerView picker = builder.build();

        picker.setPicker(payTypeList);
        picker.show();
    }

    public final void showAmountPicker() {
        // Offers 23 fixed amounts: 100 to 2000 in steps of 100, then 3000, 4000 and 5000. Each is
        // kept as text and sent to the server unchanged.
        amountList = new ArrayList<String>();
        amountList.add("100");
        amountList.add("200");
        amountList.add("300");
        amountList.add("400");
        amountList.add("500");
        amountList.add("600");
        amountList.add("700");
        amountList.add("800");
        amountList.add("900");
        amountList.add("1000");
        amountList.add("1100");
        amountList.add("1200");
        amountList.add("1300");
        amountList.add("1400");
        amountList.add("1500");
        amountList.add("1600");
        amountList.add("1700");
        amountList.add("1800");
        amountList.add("1900");
        amountList.add("2000");
        amountList.add("3000");
        amountList.add("4000");
        amountList.add("5000");

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                amount = amountList.get(options1);
                creditText.setText(amount);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2.0f);

        OptionsPickerView picker = builder.build();

        picker.setPicker(amountList);
        picker.show();
    }

    public void onClick(View v) {
        String context = "";
        switch (v.getId()) {
            case R.id.recharge_credit_tv:
                showAmountPicker();
                break;
            case R.id.recharge_manner_tv:
                showPayTypePicker();
                break;
            case R.id.recharge_confrim_tv:
                // Both values are read back from the displayed text rather than the fields, so
                // confirm uses whatever text those views show.
                amount = creditText.getText().toString().trim();
                payType = payTypeText.getText().toString().trim();

                // Only empty text is rejected, and the check runs on the trimmed value; no numeric
                // check is made here.
                if (amount.equals("")) {
                    context = "请选择充值金额";
                    ToastUtil.show(MyEnterpriseRechargeActivity.this, context);
                } else if (payType.equals("")) {
                    context = "请选择充值方式";
                    ToastUtil.show(MyEnterpriseRechargeActivity.this, context);
                } else {
                    new Thread(submitRechargeTask).start();
                }
                break;
            case R.id.recharge_record_tv:
                startActivity(new Intent(MyEnterpriseRechargeActivity.this, MyEnterpriseXpenseTrackerActivity.class));
                break;
        }
    }

    /**
     * Checks the limit for the "竞价推广" item. A non-null result gives 15; a null result or any
     * exception gives 16.
     */
    public Runnable loadPromoTask = new Runnable() {
        @Override
        public void run() {
            try {
                String name = "竞价推广";
                promoResult = service.checkPaymentLimit(name);
                if (promoResult != null) {
                    handler.sendEmptyMessage(15);
                } else {
                    handler.sendEmptyMessage(16);
                }
            } catch (Exception e) {
                Log.v("判断是否超出支付次数", e.toString());
                handler.sendEmptyMessage(16);
            }
        }
    };

    /**
     * Runs only after 15 with a promo message other than "Y". It gives 11 only when the result
     * exists and getSuccess() is "Y"; otherwise, or on any exception, it gives 12.
     */
    public Runnable loadBalanceTask = new Runnable() {
        @Override
        public void run() {
            try {
                balanceResult = service.getPreciseAdInfo();
                if (balanceResult != null && balanceResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(11);
                } else {
                    handler.sendEmptyMessage(12);
                }
            } catch (Exception e) {
                Log.v("账户余额", e.toString());
                handler.sendEmptyMessage(12);
            }
        }
    };

    /**
     * Reads amount on this worker thread, so it uses the value onClick stored just before starting
     * the thread. It gives 13 on "Y" success; otherwise, or on any exception, it gives 14.
     */
    public Runnable submitRechargeTask = new Runnable() {
        @Override
        public void run() {
            try {
                orderResult = service.rechargeEnterpriseAccount(amount);
                if (orderResult != null && orderResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(13);
                } else {
                    handler.sendEmptyMessage(14);
                }
            } catch (Exception e) {
                Log.v("账户充值", e.toString());
                handler.sendEmptyMessage(14);
            }
        }
    };


    /**
     * Created on the main thread, so every message from the worker tasks is handled on the UI
     * thread. The catch below logs any failure, such as a null message, and drops it without
     * crashing.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 11:
                        // The balance is the part of the message before the first "|"; for
                        // example, "350.00|12" shows "350.00".
                        String[] object = balanceResult.getMsg().split("\\|");
                        balanceText.setText(object[0]);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // No task in this class sends 106; this handler is given to PayHelper below,
                    // which reports back on it. Amount, pay type and the order number saved in
                    // case 13 go to the success screen, and this screen closes.
                    case 106:
                        Intent intent = new Intent(MyEnterpriseRechargeActivity.this, MyEnterpriseRechargedSuccessActivity.class);
                        intent.putExtra("payMoney", amount);
                        intent.putExtra("payType", payType);
                        intent.putExtra("orderNumber", orderNumber);

                        startActivity(intent);
                        finish();
                        break;
                    case 12:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 13:
                        Log.v("12333","111");
                        // Decides the payment path from the displayed pay type; any other value
                        // takes the WeChat branch.
                        if (payTypeText.getText().equals("支付宝")) {
                            Log.v("12333","222");
                            //判断是否有支付宝app
                            if (isAlipayInstalled(MyEnterpriseRechargeActivity.this)){
                                // The order number is kept in a field so case 106 can pass it to
                                // the success screen later.
                                orderNumber = orderResult.getMsg();
                                // A new PayHelper is built for each confirm, and this handler is
                                // passed in so that payment results come back here.
                                payDialog = new PayHelper(MyEnterpriseRechargeActivity.this, handler, "账户充值");
                                payDialog.pay(amount, "星河人才APP账户充值", "该测试商品的详细描述", orderNumber);
                            }else {
                                // No order number is kept in this case, and the order just created
                                // is left unpaid.
                                ToastUtil.show(MyEnterpriseRechargeActivity.this,"请安装支付宝app");
                            }
                        } else {
                            Log.v("12333","3333");
                            // The WeChat screen receives the order number, price and labels, and
                            // this screen finishes at once.
                            Intent intentWxpay = new Intent(MyEnterpriseRechargeActivity.this, MyCommonWxPayActivity.class);
                            intentWxpay.putExtra("orderNumber", orderResult.getMsg());
                            intentWxpay.putExtra("sproduct_name", "订单支付");
                            intentWxpay.putExtra("sumprice", amount);
                            intentWxpay.putExtra("Name", "企业充值");
                            startActivity(intentWxpay);
                            finish();
                        }
                        break;
                    // A failed order only logs a message; the user sees no toast.
                    case 14:
                      Log.v("12333","4444");
                        break;
                    case 15:
                        // A promo message of "Y" shows the no-balance layout and skips the balance
                        // request; any other message loads the balance.
                        if (promoResult.getMsg().equals("Y")) {
                            haveBalanceLayout.setVisibility(View.GONE);
                            noBalanceLayout.setVisibility(View.VISIBLE);
                        } else {
                            new Thread(loadBalanceTask).start();
                        }
                        // Hides the overlay right away, even though the balance request just
                        // started may still be running; case 11 hides it again when it finishes.
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 16:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    //判断是否有支付宝app
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
