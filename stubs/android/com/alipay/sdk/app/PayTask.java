// Plain stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: no Alipay here, so every payment answers unpaid
// (resultStatus 6001, cancelled). It never answers paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** 调起支付：替身不付款，总是答未支付 */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
