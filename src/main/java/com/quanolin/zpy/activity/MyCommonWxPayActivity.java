package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：显示订单（名称、用途、金额、订单号），向服务器取该订单的微信支付参数，调起微信
 */
public class MyCommonWxPayActivity extends PopupMenuActivity {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public String orderNumber = "", productName = "", sumPrice = "", payName = "";
    public TitleView titleView;
    public TextView nameText, priceText, numberText, payText;
    public IWXAPI wxApi;
    public RecruitApi2 apiClient = new RecruitApi2();
    public CommonJsonResult paramsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_common_wx_pay);
        orderNumber = getIntent().getStringExtra("orderNumber");
        productName = getIntent().getStringExtra("sproduct_name");
        sumPrice = getIntent().getStringExtra("sumprice");
        payName = getIntent().getStringExtra("Name");
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        wxApi.registerApp(APP_ID);
        initViews();
    }

    public void initViews() {
        titleView = (TitleView) findViewById(R.id.wx_pay_titleview);
        titleView.setTitleText("微信支付");
        nameText = (TextView) findViewById(R.id.wx_pay_name_tv);
        priceText = (TextView) findViewById(R.id.wx_pay_price_tv);
        numberText = (TextView) findViewById(R.id.wx_pay_number_tv);
        payText = (TextView) findViewById(R.id.wx_pay_pay_tv);
        nameText.setText(payName + "（" + productName + "）");
        priceText.setText("¥" + sumPrice);
        numberText.setText(orderNumber);
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show(MyCommonWxPayActivity.this, "请安装微信app");
                } else {
                    payText.setEnabled(false);
                    new Thread(loadParamsTask).start();
                }
            }
        });
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        JSONObject params = new JSONObject(paramsResult.getContent());
                        PayReq req = new PayReq();
                        req.appId = params.optString("appid", APP_ID);
                        req.partnerId = params.optString("partnerid");
                        req.prepayId = params.optString("prepayid");
                        req.nonceStr = params.optString("noncestr");
                        req.timeStamp = params.optString("timestamp");
                        req.packageValue = params.optString("package");
                        req.sign = params.optString("sign");
                        if (!wxApi.sendReq(req)) {
                            ToastUtil.show(MyCommonWxPayActivity.this, "支付失败");
                        }
                        payText.setEnabled(true);
                        break;
                    case 2:
                        ToastUtil.show(MyCommonWxPayActivity.this,
                                paramsResult == null ? "支付失败" : paramsResult.getMsg());
                        payText.setEnabled(true);
                        break;
                    case 100:
                        ToastUtil.show(MyCommonWxPayActivity.this, "请检查网络连接");
                        payText.setEnabled(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    // 取微信支付参数线程
    public Runnable loadParamsTask = new Runnable() {
        @Override
        public void run() {
            if (NetUtils.isNetworkAvailable(MyCommonWxPayActivity.this)) {
                paramsResult = apiClient.getWxPayParams(orderNumber);
                if (paramsResult != null && paramsResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(100);
            }
        }
    };
}
