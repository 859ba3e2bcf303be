/*
 * Drives a screen where a jobseeker picks a membership plan and a payment method, submits an
 * order, and hands it to a payment flow. onCreate wires the views and the popup, then starts two
 * worker threads that fetch the plan list and the enabled payment methods. Each worker stores its
 * result in a shared field and posts a numeric code to the handler, which updates the UI. Tapping
 * the pay button starts a third thread that requests an order for the current memberId and
 * payType. Its result, payResult, is read by the handler's case 3 to launch either the Alipay
 * helper or the WeChat pay screen.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.KaitongMemberAdapter;
import app.adapter.SelectableTextAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.pay.PayHelper;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobseekerKaitinghuiyuanPayInfo;
import com.quanolin.zpy.model.EnterpriseKaitonghuiyuanInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: JobseekerKaitonghuiyuanActivity
 * @Description: 求职开通会员界面
 */
public class JobseekerKaitonghuiyuanActivity extends PopupMenuActivity {

    // 标头
    public TitleView titleView;

    // 开通会员列表
    public ListView memberListView;
    // 开通会员适配器
    public KaitongMemberAdapter kaitongAdapter;
    // 开通会员列表
    public List<EnterpriseKaitonghuiyuanInfo> memberInfos;
    //会员id
    public String memberId="";

    // 选择支付方式的布局线性布局按钮
    public LinearLayout payLayout;
    // 选择支付方式的布局的文字
    public TextView payTypeText;
    //确定支付按钮
    public TextView payButton;
    //支付方式的弹出框
    public PopupWindow payPopup;
    //支付方式弹出框布局文件
    public View popupView;
    //支付选择的listview
    public ListView payTypeListView;
    //支付选择的适配器
    public SelectableTextAdapter payTypeAdapter;
    //可用付款方式
    public List<String> payTypes = new ArrayList<String>();
    //支付方式
    public String payType = "";
    //开通会员的应付金额
    public String price = "";

    // Api客户端
    public RecruitApi2 apiClient;

    //会员支付提交订单后的实体类
    public CommonJsonResult payResult;
    //支付方式实体类
    public List<JobseekerKaitinghuiyuanPayInfo> payInfos;

    //提交订单返回的信息
    public String orderNumber = "";

    /**
     * Created anew for each Alipay attempt in case 3, with this activity's handler passed in.
     */
    public PayHelper rechargeTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobseeker);

        apiClient = new RecruitApi2();

        // Both init methods run before the threads start, so the adapters and views the handler
        // touches already exist when any worker result arrives.
        initPageViews();// 初始化按钮
        initPopup();//初始化支付选择框

        initViews();// 初始化页面视图

        // The loading overlay stays visible until the plan-list thread reports success (1) or
        // failure (2); the payment-method thread never hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        // The two fetches run in parallel and may finish in either order; each reports through its
        // own set of message codes.
        new Thread(loadMemberInfoTask).start();//获取会员信息
        new Thread(loadPayInfoTask).start();//获取支付选择的列表
    }
    //支付宝程序是否安装
    public static boolean isAlipayInstalled(Context context) {
        // Returns true only when some installed activity can resolve a view intent for this
        // alipays URI; nothing is launched.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //初始化支付选择的弹出框
    public final void initPopup(){
        popupView = getLayoutInflater().inflate(R.layout.pw_kaitonghuiyuan, null, false);
        payPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(false);
        // A background drawable is set alongside focusable so the back key can dismiss the window;
        // since it fills the parent and outside touches are off, picking an item is the other way
        // it closes.
        payPopup.setBackgroundDrawable(new BitmapDrawable());

        payTypeListView = (ListView) popupView.findViewById(R.id.pw_kaitonghuiyuan_lv);
        payTypeAdapter = new SelectableTextAdapter(this);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                // The chosen text goes both to the visible label and to payType; the label is what
                // the pay button and case 3 check, while payType is what gets sent with the order.
                payTypeAdapter.setSelectedPosition(position);
                payTypeAdapter.notifyDataSetChanged();
                payPopup.dismiss();
                payTypeText.setText(payTypeAdapter.getItems().get(position));
                payType=payTypeAdapter.getItems().get(position);
            }
        });
    }
    //初始化页面视图
    public final void initPageViews(){
        titleView = (TitleView) findViewById(R.id.jobseeker_kaitonghuiyuan_title_tv);
        titleView.setTitleText("开通会员");
        titleView.setBackVisible(true);
        titleView.setRightText("消费记录");
        titleView.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobseekerKaitonghuiyuanActivity.this,
                        KaitonghuiyuanJiluActivity.class);
                startActivity(intent);
            }
        });
        memberListView = (ListView) findViewById(R.id.jobseeker_kaitonghuiyuan_lv);
        payLayout = (LinearLayout) findViewById(R.id.jobseeker_kaitonghuiyuan_ll);
        payTypeText = (TextView) findViewById(R.id.jobseeker_kaitonghuiyuan_tv);
        payButton = (TextView) findViewById(R.id.enterprise_kaitonghuiyuan_kaitong_tv);
        //初始化会员类型的适配器
        kaitongAdapter = new KaitongMemberAdapter(this);
        memberListView.setAdapter(kaitongAdapter);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                // Tapping a plan replaces the default set in case 1; for example, position 1 of a
                // two-plan list sets memberId and price to the second entry's id and nprice.
                kaitongAdapter.setSelectedPosition(position);
                kaitongAdapter.notifyDataSetChanged();
                memberId=kaitongAdapter.getItems().get(position).getId();
                price=kaitongAdapter.getItems().get(position).getNprice();
            }
        });
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is refilled from payTypes on every open, so it shows whatever case 5
                // has added by then and is empty before that message arrives.
                payTypeAdapter.replaceItems(payTypes);
                payTypeAdapter.notifyDataSetChanged();
                payPopup.showAtLocation(popupView, Gravity.CENTER, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label means no method was picked yet; otherwise the button stays
                // disabled until case 3 or 4 re-enables it, which blocks a second order while one
                // is in flight.
                if (payTypeText.getText().toString().equals("")){
                    ToastUtil.show(JobseekerKaitonghuiyuanActivity.this,"请选择支付方式");
                }
                else{
                    payButton.setEnabled(false);
                    new Thread(submitOrderTask).start();
                }
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; workers pass data only through shared fields plus the message code. An exception in
     * any branch is logged and the rest of that branch is skipped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: // 获取会员类型数据成功
                        // The first plan is preselected so memberId and price are set even if the
                        // user never taps the list; this relies on code 1 being sent only for a
                        // non-empty list.
                        price=memberInfos.get(0).getNprice();
                        kaitongAdapter.replaceItems(memberInfos);
                        memberId = memberInfos.get(0).getId();
                        kaitongAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    case 2: // 获取获取会员类型数据失败

                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        // The msg field of payResult is used as the order number for both payment
                        // methods.
                        Log.v("111111",payResult.getMsg());

                        if (payTypeText.getText().toString().equals("支付宝")){
                            // Without Alipay installed only a toast appears and no payment starts,
                            // but the button is still re-enabled below.
                            if (isAlipayInstalled(JobseekerKaitonghuiyuanActivity.this)) {
                                orderNumber = payResult.getMsg();
                                rechargeTask = new PayHelper(
                                        JobseekerKaitonghuiyuanActivity.this, handler,"求职开通会员充值");
                                rechargeTask.pay(price , "示例平台APP求职开通会员" ,
                                        "该测试商品的详细描述" ,
                                        orderNumber);// 订单号
                            } else {
                                ToastUtil.show(JobseekerKaitonghuiyuanActivity.this, "请安装支付宝app");
                            }
                        }else if (payTypeText.getText().toString().equals("微信")){
                            Intent intent = new Intent(JobseekerKaitonghuiyuanActivity.this, MyCommonWxPayActivity.class);
                            intent.putExtra("orderNumber", payResult.getMsg());
                            intent.putExtra("sproduct_name", "订单支付");
                            intent.putExtra("sumprice", price);
                            intent.putExtra("Name", "求职开通会员");
                            JobseekerKaitonghuiyuanActivity.this.startActivity(intent);
                            // The WeChat branch closes this screen after passing the order number,
                            // price and labels as extras.
                            finish();
                        }
                        // Reached after either branch, and also when the label matches neither
                        // method.
                        payButton.setEnabled(true);
                        break;

                    case 4: // 提交订单失败
                        payButton.setEnabled(true);
                        break;
                    case 5: // 获取支付方式数据成功
                        // Only the first entry's flags are read, and a method is offered only when
                        // its flag equals Y exactly; with neither set, payTypes stays empty and
                        // the popup offers no choices.
                        if (payInfos.get(0).getIs_zfbpay().equals("Y")){
                            payTypes.add("支付宝");
                        }
                        if (payInfos.get(0).getIs_wxpay().equals("Y")){
                            payTypes.add("微信");
                        }
                        break;

                    case 6: // 获取获取支付方式数据失败

                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                Log.i("Exception", "handleMessage: " + ex.toString());
            }
        }
    };

    // 获取会员类型信息线程
    public Runnable loadMemberInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(JobseekerKaitonghuiyuanActivity.this)) {
                    memberInfos = apiClient.getJobseekerVipInfos();// 获取到会员类型列表
                    // A null or empty list counts as failure, which keeps case 1 from indexing
                    // into an empty list.
                    if (memberInfos != null && !memberInfos.isEmpty()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取实时消息", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    // 获取支付方式信息线程
    public Runnable loadPayInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(JobseekerKaitonghuiyuanActivity.this)) {
                    payInfos = apiClient.getJobseekerVipPayInfo();// 获取到支付方式列表
                    if (payInfos != null && !payInfos.isEmpty()) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // With no network this sends 100, which falls to the handler's default branch,
                    // so payTypes stays empty.
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                Log.v("获取实时消息", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    // 提交订单号线程
    public Runnable submitOrderTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(JobseekerKaitonghuiyuanActivity.this)) {
                    // memberId and payType are read as they stand when the button was pressed;
                    // memberId is still empty if the plan list never loaded.
                    payResult= apiClient.fetchOrderNumber( memberId ,payType );// 提交会员id和支付方式
                    // Any non-null result goes to case 3; its content is not checked here.
                    if (payResult != null ) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("获取实时消息", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };
}
