// Stand-in for the Adjust SDK, an ad-measurement service: the served builds lack members the module
// calls, and Adjust's servers can't be reached. Each package it would send them is logged instead.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Adjust SDK, which sends its packages to Adjust's servers, this stub only logs each
 * one under tag Adjust as the kind, a space and the JSON body. Its adid and attribution answers
 * come only from what a test sets.
 */
public class Adjust {
    static final String TAG = "Adjust";
    // What Adjust's servers answer: none here.
    static String adid;
    static AdjustAttribution attribution;

    static boolean enabled = true;
    static boolean offlineMode;
    static String pushToken;
    static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    static final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    // Packages held while offline, in the order they were made.
    static final List<String> held = new ArrayList<>();

    public static void setEnabled(boolean enabled) {
        Adjust.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setOfflineMode(boolean offlineMode) {
        Adjust.offlineMode = offlineMode;
        if (!offlineMode) {
            for (String p : held) {
                Log.i(TAG, p);
            }
            held.clear();
        }
    }

    public static String getAdid() {
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getSdkVersion() {
        // This stub returns a fixed string, while the Adjust SDK reports its own version.
        return "android-stand-in-1.0";
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
        send("info", new JSONObject().fluentPut("push_token", token));
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String id;
            try {
                id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                id = null;
            }
            String read = id;
            main.post(() -> listener.onGoogleAdIdRead(read));
        }).start();
    }

    public static String getAmazonAdId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public static void trackEvent(AdjustEvent event) {
        JSONObject body = new JSONObject(true);
        body.putAll(event.fields);
        body.put("callback_params", merge(sessionCallbackParameters, event.callbackParameters));
        body.put("partner_params", merge(sessionPartnerParameters, event.partnerParameters));
        send("event", body);
    }

    public static void trackAdRevenue(String source, org.json.JSONObject payload) {
        send("ad_revenue", new JSONObject(true).fluentPut("source", source)
                .fluentPut("payload", JSON.parseObject(payload.toString())));
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void removeSessionCallbackParameter(String key) {
        sessionCallbackParameters.remove(key);
    }

    public static void resetSessionCallbackParameters() {
        sessionCallbackParameters.clear();
    }

    public static void addSessionPartnerParameter(String key, String value) {
        sessionPartnerParameters.put(key, value);
    }

    public static void removeSessionPartnerParameter(String key) {
        sessionPartnerParameters.remove(key);
    }

    public static void resetSessionPartnerParameters() {
        sessionPartnerParameters.clear();
    }

    public static void sendFirstPackages() {
        // The Adjust SDK sends the packages held back by a delayed start here; this stub only logs
        // a line.
        Log.i(TAG, "sendFirstPackages: no start delay is set, so no package is held for it");
    }

    // The event's own parameters win; none gives null, which is left out.
    private static Map<String, String> merge(Map<String, String> session, Map<String, String> own) {
        Map<String, String> all = new LinkedHashMap<>(session);
        all.putAll(own);
        return all.isEmpty() ? null : all;
    }

    private static void send(String kind, JSONObject body) {
        if (!enabled) {
            return;
        }
        String p = kind + " " + body.toJSONString();
        if (offlineMode) {
            held.add(p);
        } else {
            Log.i(TAG, p);
        }
    }
}
