/*
 * Runs a three-step screen for buying an enterprise membership. The user picks a membership type,
 * then a package loaded from the server for that type, then a payment method, and then asks for an
 * order. Each choice is made in its own full-screen popup, and each popup's item listener writes
 * shared fields such as pricingType, packageId, price and payMethod. Network calls run on plain
 * background threads and report back to messageHandler through message codes 1 to 4 and 100, so
 * views are only touched from the handler. Once an order number comes back, payment continues with
 * Alipay through PayHelper or moves to the WeChat payment screen.
 */
package com.quanolin.zpy.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.PopupMenuActivity;
import app.adapter.TextListAdapter;
import app.adapter.MembershipAdapter;
import app.pay.PayHelper;
import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseKaitonghuiyuanInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the three selector rows, the open button and the help button,
 * and sends each one through the switch in onClick by view id.
 */
public class EnterpriseKaitonghuiyuanActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;

    public LinearLayout memberTypeLayout;
    public TextView memberTypeText;
    public LinearLayout packageLayout;
    public TextView packageText;
    public LinearLayout payLayout;
    public TextView payText;
    public TextView kaitongButton;
    public TextView helpButton;

    public View memberTypePopupView;
    public PopupWindow memberTypePopup;
    public ListView memberTypeListView;
    public TextListAdapter memberTypeAdapter;
    public View packagePopupView;
    public PopupWindow packagePopup;
    public ListView packageListView;
    public MembershipAdapter packageAdapter;
    public View payPopupView;
    public PopupWindow payPopup;
    public ListView payListView;
    public TextListAdapter payAdapter;

    /**
     * Written by the loadPackagesTask thread and read in the handler's case 1, which hands the
     * list to packageAdapter.
     */
    public List<EnterpriseKaitonghuiyuanInfo> packageInfos;

    public RecruitApi2 service;
    public PayHelper payHelper;

    /**
     * Stays empty until a membership type is picked, then holds either "按量" or "按月". It is sent to
     * getMemberList and is the first thing checked before an order is created.
     */
    public String pricingType = "";
    /**
     * Filled by createOrderTask; the value "N" means no order was made. It is then passed to the
     * Alipay or WeChat payment step.
     */
    public String orderNumber = "";
    public String packageId = "";
    public String payMethod = "";
    public List<String> memberTypes = new ArrayList<>();
    public List<String> payMethods = new ArrayList<>();

    //套餐价格
    public String price = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_kaitonghuiyuan);
        service = new RecruitApi2();
        initViews23();
        // initViews23 runs first because it finds the views, fills the choice lists and builds the
        // popups.
        initViews();
    }

    @Override
    public void onClick(View v) {
        String msg;
        switch (v.getId()) {
            case R.id.enterprise_kaitonghuiyuan_ll1:
                // The list is handed to the adapter each time the popup opens, before it is shown.
                memberTypeAdapter.addItems(memberTypes);
                memberTypeAdapter.notifyDataSetChanged();
                memberTypePopup.showAtLocation(memberTypePopupView, Gravity.CENTER, -2, -2);
                break;
            case R.id.enterprise_kaitonghuiyuan_ll2:
                // Packages depend on the membership type, so this popup stays closed until a type
                // is shown in memberTypeText.
                if (memberTypeText.getText().toString().equals("")) {
                    msg = "请先选择会员类型";
                    ToastUtil.show(this, msg);
                } else {
                    packagePopup.showAtLocation(packagePopupView, Gravity.CENTER, -2, -2);
                }
                break;
            case R.id.enterprise_kaitonghuiyuan_ll3:
                payAdapter.addItems(payMethods);
                payAdapter.notifyDataSetChanged();
                payPopup.showAtLocation(payPopupView, Gravity.CENTER, -2, -2);
                break;
            case R.id.enterprise_kaitonghuiyuan_kaitong_tv:
                // The checks run in the order type, package, payment, and only the first missing
                // choice gets a toast. A package counts as chosen by its displayed text, not by
                // packageId.
                if (pricingType.equals("")) {
                    msg = "请选择会员类型";
                    ToastUtil.show(this, msg);
                } else if (packageText.getText().toString().equals("")) {
                    msg = "请选择套餐类型";
                    ToastUtil.show(this, msg);
                } else if (payText.getText().toString().equals("")) {
                    msg = "请选择支付方式";
                    ToastUtil.show(this, msg);
                } else {
                    // Turning the button off stops a second order from being sent while the first
                    // is still running. It is turned back on in handler cases 3, 4 and 100.
                    kaitongButton.setEnabled(false);
                    new Thread(createOrderTask).start();
                }
                break;
            case R.id.enterprise_kaitonghuiyuan_kaitong_tvs:
                Intent helpIntent = new Intent(EnterpriseKaitonghuiyuanActivity.this,MyHelpCenterDetailsActivitys.class);
                helpIntent.putExtra("title","网络招聘");
                startActivity(helpIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a focusable full-screen popup from pw_kaitonghuiyuan. A pick in its list starts a
     * fresh package load for the chosen type.
     */
    public final void initMemberTypePopup() {
        memberTypePopupView = getLayoutInflater().inflate(R.layout.pw_kaitonghuiyuan, null, false);
        memberTypePopup = new PopupWindow(memberTypePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        memberTypePopup.setFocusable(true);
        memberTypePopup.setOutsideTouchable(false);
        memberTypePopup.setBackgroundDrawable(new BitmapDrawable());
        memberTypeListView = memberTypePopupView.findViewById(R.id.pw_kaitonghuiyuan_lv);
        memberTypeAdapter = new TextListAdapter(this);
        memberTypeListView.setAdapter(memberTypeAdapter);
        memberTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                memberTypeAdapter.setSelectedPosition(position);
                memberTypeAdapter.notifyDataSetChanged();
                memberTypePopup.dismiss();
                Log.v("213123", memberTypeAdapter.getItems().get(position));
                memberTypeText.setText(memberTypeAdapter.getItems().get(position));
                // Clearing the package text makes the user choose a package again for the new
                // type; packageId and price keep their old values until then.
                packageText.setText("");
                // Any label other than "按量会员" maps to "按月". For example, "按月会员" gives "按月".
                pricingType = memberTypeAdapter.getItems().get(position).equals("按量会员") ? "按量" : "按月";
                Log.v("dasdasdas", pricingType);
                // The loading overlay stays up until the handler gets message 1, 2 or 100 from
                // loadPackagesTask.
                loadingLayout.setVisibility(View.VISIBLE);
                new Thread(loadPackagesTask).start();
            }
        });
    }

    /**
     * Uses the same layout as the other popups, but with a MembershipAdapter whose items carry a
     * title, an id and a price.
     */
    public final void initPackagePopup() {
        packagePopupView = getLayoutInflater().inflate(R.layout.pw_kaitonghuiyuan, null, false);
        packagePopup = new PopupWindow(packagePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        packagePopup.setFocusable(true);
        packagePopup.setOutsideTouchable(false);
        packagePopup.setBackgroundDrawable(new BitmapDrawable());
        packageListView = packagePopupView.findViewById(R.id.pw_kaitonghuiyuan_lv);
        packageAdapter = new MembershipAdapter(this);
        packageListView.setAdapter(packageAdapter);
        packageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                packageAdapter.setSelectedPosition(position);
                packageAdapter.notifyDataSetChanged();
                packagePopup.dismiss();
                packageText.setText(packageAdapter.getItems().get(position).getStitle());
                packageId = packageAdapter.getItems().get(position).getId();
                // Example: picking a package while pricingType is "按月" copies its getNprice()
                // value into price. Under "按量" the price becomes "".
                price = pricingType.equals("按月") ? packageAdapter.getItems().get(position).getNprice() : "";
            }
        });
    }

    /**
     * Its listener stores the chosen label as payMethod, and the handler later compares it with
     * "支付宝" and "微信".
     */
    public final void initPayPopup() {
        payPopupView = getLayoutInflater().inflate(R.layout.pw_kaitonghuiyuan, null, false);
        payPopup = new PopupWindow(payPopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(false);
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        payListView = payPopupView.findViewById(R.id.pw_kaitonghuiyuan_lv);
        payAdapter = new TextListAdapter(this);
        payListView.setAdapter(payAdapter);
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payAdapter.setSelectedPosition(position);
                payAdapter.notifyDataSetChanged();
                payPopup.dismiss();
                payText.setText(payAdapter.getItems().get(position));
                payMethod = payAdapter.getItems().get(position);
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is being built, so it handles messages on
     * the main thread and can update views there.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // There is no break here, so case 1 falls into case 2 and hides the
                        // loading overlay after the list is filled. Case 2 on its own comes from
                        // an empty result or a failure.
                        packageAdapter.setItems(packageInfos);
                        packageAdapter.notifyDataSetChanged();
                    case 2:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // The order was created, so the button comes back before payment starts.
                    case 3:
                        kaitongButton.setEnabled(true);
                        if (payMethod.equals("支付宝")) {
                            // Payment goes through PayHelper only if some app can open the alipays
                            // link; otherwise the user gets a toast.
                            if (isAlipayInstalled(EnterpriseKaitonghuiyuanActivity.this)) {
                                payHelper = new PayHelper(EnterpriseKaitonghuiyuanActivity.this, messageHandler, "企业开通会员充值");
                                // Passes price and orderNumber from the earlier steps, along with
                                // fixed title and description strings.
                                payHelper.pay(price, "示例人才APP企业开通会员", "该测试商品的详细描述", orderNumber);
                            } else {
                                String alipaynotInstalled = "请安装支付宝app";
                                ToastUtil.show(EnterpriseKaitonghuiyuanActivity.this, alipaynotInstalled);
                            }
                        } else if (payMethod.equals("微信")) {
                            Intent intent = new Intent(EnterpriseKaitonghuiyuanActivity.this,
                                    MyCommonWxPayActivity.class);
                            intent.putExtra("orderNumber", orderNumber);
                            intent.putExtra("sproduct_name", "订单支付");
                            intent.putExtra("sumprice", price);
                            intent.putExtra("Name", "企业开通会员");
                            startActivity(intent);
                            // The activity closes after it hands off to the WeChat payment screen,
                            // but it stays open on the Alipay path.
                            finish();
                        }
                        break;
                    case 4:
                        kaitongButton.setEnabled(true);
                        break;
                    // Network loss can happen during either task, so this case resets both the
                    // loading overlay and the button.
                    case 100:
                        loadingLayout.setVisibility(View.GONE);
                        kaitongButton.setEnabled(true);
                        ToastUtil.show(EnterpriseKaitonghuiyuanActivity.this, "网络不可用，请检查网络连接");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable loadPackagesTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(EnterpriseKaitonghuiyuanActivity.this)) {
                    // This blocking call runs on the worker thread started from the type popup,
                    // with the pricing type chosen there.
                    packageInfos = service.getMemberList(pricingType);
                    // A null or empty result sends 2. The adapter is not updated then, so it keeps
                    // any list from an earlier load.
                    if (packageInfos != null && !packageInfos.isEmpty()) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                } else {
                    messageHandler.sendEmptyMessage(100);
                }
            } catch (Exception ex) {
                // A failed load still sends 2, so the loading overlay is always dismissed.
                Log.v("获取实时消息", ex.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    public Runnable createOrderTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(EnterpriseKaitonghuiyuanActivity.this)) {
                    // packageId and payMethod were set by the popups, and onClick's checks ensure
                    // a package and payment were picked.
                    orderNumber = service.getPayOrderNo(packageId, payMethod);
                    // If getPayOrderNo returns null, this equals call throws; the catch below then
                    // sends 4 and the button is turned back on.
                    if (!orderNumber.equals("N")) {
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                } else {
                    messageHandler.sendEmptyMessage(100);
                }
            } catch (Exception ex) {
                Log.v("获取实时消息", ex.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    //判断支付宝是否安装
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * The views must be found before the popups are built, because the popup listeners write to
     * memberTypeText, packageText and payText.
     */
    public final void initViews23(){
        titleView = findViewById(R.id.enterprise_kaitonghuiyuan_title_tv);
        titleView.setTitleText("开通会员");
        titleView.setRightText("消费记录");
        titleView.setRightTextVisible(true);
        // The right-hand title text opens a separate screen for consumption records.
        titleView.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseKaitonghuiyuanActivity.this, KaitonghuiyuanJiluActivitys.class);
                startActivity(intent);
            }
        });
        memberTypeLayout = findViewById(R.id.enterprise_kaitonghuiyuan_ll1);
        memberTypeText = findViewById(R.id.enterprise_kaitonghuiyuan_tv1);
        packageLayout = findViewById(R.id.enterprise_kaitonghuiyuan_ll2);
        packageText = findViewById(R.id.enterprise_kaitonghuiyuan_tv2);
        payLayout = findViewById(R.id.enterprise_kaitonghuiyuan_ll3);
        payText = findViewById(R.id.enterprise_kaitonghuiyuan_tv3);
        kaitongButton = findViewById(R.id.enterprise_kaitonghuiyuan_kaitong_tv);
        helpButton = findViewById(R.id.enterprise_kaitonghuiyuan_kaitong_tvs);
        memberTypeLayout.setOnClickListener(this);
        packageLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        kaitongButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // These labels are exactly what the other methods compare against: "按量会员" in the type
        // listener, and "支付宝" and "微信" in the handler.
        memberTypes.add("按量会员");
        memberTypes.add("按月会员");
        payMethods.add("支付宝");
        payMethods.add("微信");
        // The popups are built last, once the text views they write to and the choice lists they
        // show are ready.
        initMemberTypePopup();
        initPackagePopup();
        initPayPopup();
    }
}
