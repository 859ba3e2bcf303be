package com.quanolin.zpy.pay;

import android.app.Activity;
import android.os.Handler;

import app.pay.PayHelper;

/**
 * 支付宝支付（旧版各页面的名字），即 PayHelper
 */
public class QuickPay extends PayHelper {

    public QuickPay(Activity activity, Handler handler, String payUse) {
        super(activity, handler, payUse);
    }
}
