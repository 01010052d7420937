// Stand-in for the Adjust SDK: see Adjust.java.
package com.adjust.sdk;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    // The event's own fields, under the names they are sent with.
    final JSONObject fields = new JSONObject(true);
    final Map<String, String> callbackParameters = new LinkedHashMap<>();
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    /**
     * This stub accepts any token, while the Adjust SDK rejects a null token or one that is not
     * six characters long.
     */
    public AdjustEvent(String eventToken) {
        fields.put("event_token", eventToken);
    }

    public void setRevenue(double revenue, String currency) {
        fields.put("revenue", revenue);
        fields.put("currency", currency);
    }

    public void setOrderId(String orderId) {
        fields.put("order_id", orderId);
    }

    public void setCallbackId(String callbackId) {
        fields.put("callback_id", callbackId);
    }

    public void setProductId(String productId) {
        fields.put("product_id", productId);
    }

    public void setPurchaseToken(String purchaseToken) {
        fields.put("purchase_token", purchaseToken);
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }
}
