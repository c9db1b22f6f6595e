/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry). It takes the
 * order string and answers as the SDK does when the payment was not completed: resultStatus 6001.
 * No payment is ever made.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Status the SDK returns when the user left the payment without paying. */
    public static final String UNPAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Always unpaid: {resultStatus=6001, memo, result=""}. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // showLoading is ignored here; in the SDK it controls whether a loading dialog is shown.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "订单信息为空" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
