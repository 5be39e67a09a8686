/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service: it is not rebuilt and
 * cannot pay here. It only lets the app's payment code run: every payment answers "not paid"
 * (resultStatus 4000), so no order is ever paid through it. A test may hand it another cashier
 * (code among the tests); the app never does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    /** Answers a signed order string the way Alipay's cashier would, with its result map. */
    public interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    /** Null: the stand-in's own answer, not paid. */
    public static volatile Cashier cashier;

    public PayTask(Activity activity) {
    }

    /** The result map Alipay hands back: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Cashier other = cashier;
        if (other != null) {
            return other.pay(orderInfo);
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
