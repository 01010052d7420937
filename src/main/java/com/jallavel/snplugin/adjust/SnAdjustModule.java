/*
 * Exposes the Adjust SDK to uni-app JavaScript. Most annotated methods either pass a setting
 * straight to the static Adjust API or read a value and return it through a UniJSCallback.
 * trackEvent copies a fastjson object field by field onto an AdjustEvent, while trackAdRevenue
 * re-parses its object as org.json. Replies that carry a status use a map whose code is 0 for
 * success and -1 for failure. The private resolve and reject helpers build that map, and getGaid
 * builds the same shape inline.
 */
package com.jallavel.snplugin.adjust;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class SnAdjustModule extends UniModule {
    ////////////////////////////// JSAPI ///////////////////////////

    @UniJSMethod
    public void setEnabled(boolean enabled) {
        // No callback is taken, so the JS side learns the new state only through getEnabled.
        Adjust.setEnabled(enabled);
    }

    @UniJSMethod
    public void getEnabled(UniJSCallback callback) {
        // Answers with a bare boolean, not the code/msg map used elsewhere.
        callback.invoke(Adjust.isEnabled());
    }

    @UniJSMethod
    public void setOfflineMode(boolean offlineMode) {
        Adjust.setOfflineMode(offlineMode);
    }


    @UniJSMethod
    public void getAdid(UniJSCallback callback) {
        callback.invoke(Adjust.getAdid());
    }

    @UniJSMethod
    public void setPushToken(String token) {
        Adjust.setPushToken(token, mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void getGoogleAdId(UniJSCallback callback) {
        // Adjust performs the lookup and reports through this listener, and the callback gets the
        // raw id string with no status code.
        Adjust.getGoogleAdId(mUniSDKInstance.getContext(), new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                callback.invoke(googleAdId);
            }
        });
    }

    @UniJSMethod
    public void getAmazonAdId(UniJSCallback callback) {
        callback.invoke(Adjust.getAmazonAdId(mUniSDKInstance.getContext()));
    }

    @UniJSMethod
    public void getSdkVersion(UniJSCallback callback) {
        callback.invoke(Adjust.getSdkVersion());
    }

    @UniJSMethod
    public void getGaid(UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        // The lookup is tried only when Play Services reports SUCCESS, and any other result code
        // goes straight to the -1 reply below.
        int code = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        if (code == ConnectionResult.SUCCESS) {
            // The advertising id lookup blocks, so it runs off the main thread
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                String adid;
                // Each of the three checked failures falls back to an empty id, so the caller
                // still receives code 0 and must treat an empty gaid as unavailable.
                try {
                    adid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (IOException e) {
                    e.printStackTrace();
                    adid = "";
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    adid = "";
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    adid = "";
                }

                // adid is assigned in several branches, so it is copied into a final local that
                // the lambda below can capture.
                final String finalAdid = adid;
                // Posting to the main looper makes the callback run on the UI thread instead of
                // the worker thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The double-brace form fills an anonymous JSONObject subclass in its
                    // initializer, giving a reply like {code: 0, gaid: "..."}.
                    callback.invoke(new JSONObject() {{
                        put("code", 0);
                        put("gaid", finalAdid);
                    }});
                });
            });
            // shutdown lets the queued lookup finish but accepts no new tasks, so the worker
            // thread ends after this one call.
            executor.shutdown();

        } else {
            // This reply carries msg instead of gaid, so callers must check code before reading
            // gaid.
            callback.invoke(new JSONObject() {{
                put("code", -1);
                put("msg", "google play service 不可用");
            }});
        }
    }

    /////////////////////tracker//////////////////////////

    @UniJSMethod
    public void trackEvent(JSONObject object) {
        // fastjson getString returns null for an absent key, and TextUtils.isEmpty treats null and
        // "" alike, so missing optional fields are left unset.
        String eventToken = object.getString("eventToken");
        String callbackId = object.getString("callbackId");
        AdjustEvent event = new AdjustEvent(eventToken);
        if (!TextUtils.isEmpty(callbackId)) {
            event.setCallbackId(callbackId);
        }

        String orderId = object.getString("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            event.setOrderId(orderId);
        }

        String productId = object.getString("productId");
        if (!TextUtils.isEmpty(productId)) {
            event.setProductId(productId);
        }

        String purchaseToken = object.getString("purchaseToken");
        if (!TextUtils.isEmpty(purchaseToken)) {
            event.setPurchaseToken(purchaseToken);
        }

        // The key's presence alone triggers the call, so {revenue: 1.99, currency: "USD"} becomes
        // setRevenue(1.99, "USD").
        if (object.containsKey("revenue")) {
            JSONObject revenueObj = object.getJSONObject("revenue");
            event.setRevenue(revenueObj.getDoubleValue("revenue"), revenueObj.getString("currency"));
        }

        if (object.containsKey("callbackParams")) {
            JSONObject callbackParams = object.getJSONObject("callbackParams");
            // getString turns non-string values into text, so {level: 3} is sent as the parameter
            // "3".
            for (String key : callbackParams.keySet()) {
                event.addCallbackParameter(key, callbackParams.getString(key));
            }
        }

        if (object.containsKey("partnerParams")) {
            JSONObject partnerParams = object.getJSONObject("partnerParams");
            for (String key : partnerParams.keySet()) {
                event.addPartnerParameter(key, partnerParams.getString(key));
            }
        }
        // The event goes to Adjust only here, after every optional field has been applied.
        Adjust.trackEvent(event);
    }

    @UniJSMethod
    public void trackAdRevenue(String sourceString, JSONObject object) {
        try {
            // Adjust takes an org.json object, so the fastjson object is written to text and
            // parsed again. On a parse error the failure is only logged, nothing is tracked and JS
            // gets no reply.
            Adjust.trackAdRevenue(sourceString, new org.json.JSONObject(object.toJSONString()));
        } catch (JSONException e) {
            Log.d("SnAdjustModule", "trackAdRevenue json data error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @UniJSMethod
    public void getAttribution(UniJSCallback callback) {
        // When the getter yields null, the caller receives code -1 with a message instead of data.
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution == null) {
            reject(callback, "attribution is null");
        } else {
            JSONObject data = new JSONObject();
            // Only non-empty strings are copied, so absent values become missing keys rather than
            // nulls; an attribution with only network set gives data {network: ...}.
            if (!TextUtils.isEmpty(attribution.trackerToken)) {
                data.put("trackerToken", attribution.trackerToken);
            }

            if (!TextUtils.isEmpty(attribution.trackerName)) {
                data.put("trackerName", attribution.trackerName);
            }

            if (!TextUtils.isEmpty(attribution.network)) {
                data.put("network", attribution.network);
            }

            if (!TextUtils.isEmpty(attribution.campaign)) {
                data.put("campaign", attribution.campaign);
            }

            if (!TextUtils.isEmpty(attribution.adgroup)) {
                data.put("adgroup", attribution.adgroup);
            }

            if (!TextUtils.isEmpty(attribution.creative)) {
                data.put("creative", attribution.creative);
            }

            if (!TextUtils.isEmpty(attribution.clickLabel)) {
                data.put("clickLabel", attribution.clickLabel);
            }

            if (!TextUtils.isEmpty(attribution.adid)) {
                data.put("adid", attribution.adid);
            }

            if (!TextUtils.isEmpty(attribution.costType)) {
                data.put("costType", attribution.costType);
            }

            // Only positive amounts are copied, so a zero cost is left out rather than sent as 0.
            if (attribution.costAmount > 0) {
                data.put("costAmount", attribution.costAmount);
            }

            if (!TextUtils.isEmpty(attribution.costCurrency)) {
                data.put("costCurrency", attribution.costCurrency);
            }

            // The reply is wrapped as {code: 0, msg: "success", data} and invoked once, because
            // keepAlive is false.
            resolve(callback, data, false);
        }
    }

    @UniJSMethod
    public void addSessionCallbackParameter(String key, String value) {
        // Adjust keeps these session parameters and adds them to later packages, unlike the
        // per-event parameters set in trackEvent.
        Adjust.addSessionCallbackParameter(key, value);
    }

    @UniJSMethod
    public void removeSessionCallbackParameter(String key) {
        Adjust.removeSessionCallbackParameter(key);
    }

    @UniJSMethod
    public void resetSessionCallbackParameters() {
        Adjust.resetSessionCallbackParameters();
    }
    
    @UniJSMethod
    public void addSessionPartnerParameter(String key, String value) {
        Adjust.addSessionPartnerParameter(key, value);
    }

    @UniJSMethod
    public void removeSessionPartnerParameter(String key) {
        Adjust.removeSessionPartnerParameter(key);
    }

    @UniJSMethod
    public void resetSessionPartnerParameters() {
        Adjust.resetSessionPartnerParameters();
    }

    @UniJSMethod
    public void sendFirstPackages() {
        Adjust.sendFirstPackages();
    }


    private void resolve(UniJSCallback callback, boolean keepAlive) {
        resolve(callback, null, keepAlive);
    }

    /**
     * Does nothing when callback is null. With keepAlive true it calls invokeAndKeepAlive, so the
     * same JS callback can be invoked again.
     */
    private void resolve(final UniJSCallback callback, final JSONObject data, boolean keepAlive) {
        if (callback != null) {
            final JSONObject resp = new JSONObject() {{
                put("code", 0);
                put("msg", "success");
                // A reply without a payload has only code and msg, with no data key set to null.
                if (data != null) {
                    put("data", data);
                }
            }};

            if (keepAlive) {
                callback.invokeAndKeepAlive(resp);
            } else {
                callback.invoke(resp);
            }
        }
    }

    private void reject(UniJSCallback callback, String errMsg) {
        reject(callback, -1, errMsg);
    }

    /**
     * code and errMsg are final so the anonymous initializer below can capture them.
     */
    private void reject(UniJSCallback callback, final int code, final String errMsg) {
        if (callback != null) {
            callback.invoke(new JSONObject() {{
                put("code", code);
                put("msg", errMsg);
            }});
        }
    }
}
