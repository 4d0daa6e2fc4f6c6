// Stand-in for TalkingData's charge tracking (no analytics server here): it records each charge
// request under its order id, marks it paid on success, and logs both.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {
    private static final String TAG = "TDGAVirtualCurrency";
    static final Map<String, String> orders = new HashMap<String, String>();

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        String order = iapId + " " + currencyAmount + " " + currencyType;
        orders.put(orderId, order);
        Log.d(TAG, "request " + orderId + " " + order);
    }

    public static void onChargeSuccess(String orderId) {
        String order = orders.get(orderId);
        if (order == null) {
            Log.w(TAG, "success for unknown order " + orderId);
            return;
        }
        orders.put(orderId, order + " paid");
        Log.d(TAG, "success " + orderId + " " + order);
    }
}
