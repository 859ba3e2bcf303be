package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.AppSession;
import app.core.ApiPaths;
import app.util.ToastUtil;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付：按订单号、金额、标题拼出订单信息（回调地址按支付用途选），调起支付宝；
 * 支付成功向调用方的 Handler 发 106，未支付时提示
 */
public class PayHelper {

    public static final int PAY_SUCCESS = 106;

    private Activity activity;
    private Handler handler;
    private String payUse;// 支付用途：账户充值、自动刷新、简历置顶、求职开通会员充值、企业开通会员充值

    public PayHelper(Activity activity, Handler handler, String payUse) {
        this.activity = activity;
        this.handler = handler;
        this.payUse = payUse;
    }

    /**
     * 支付
     *
     * @param price       金额
     * @param subject     标题
     * @param body        详细描述
     * @param orderNumber 订单号（服务器下单时给的）
     */
    public void pay(String price, String subject, String body, String orderNumber) {
        final String orderInfo = "out_trade_no=" + encode(orderNumber)
                + "&total_amount=" + encode(price)
                + "&subject=" + encode(subject)
                + "&body=" + encode(body)
                + "&notify_url=" + encode(AppSession.baseUrl + notifyPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result == null ? null : result.get("resultStatus");
                        Log.v("支付宝支付", payUse + "：" + status);
                        if ("9000".equals(status)) {
                            handler.sendEmptyMessage(PAY_SUCCESS);
                        } else if ("8000".equals(status)) {
                            ToastUtil.show(activity, "支付结果确认中");
                        } else {
                            ToastUtil.show(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /** 支付宝异步通知的地址，按支付用途选 */
    private String notifyPath() {
        if ("自动刷新".equals(payUse)) {
            return ApiPaths.refreshPath;
        } else if (payUse != null && payUse.startsWith("简历置顶")) {
            return ApiPaths.topResumePath;
        } else if ("求职开通会员充值".equals(payUse)) {
            return ApiPaths.personVipPath;
        } else if ("企业开通会员充值".equals(payUse)) {
            return ApiPaths.companyVipPath;
        }
        return ApiPaths.notifyPath;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
