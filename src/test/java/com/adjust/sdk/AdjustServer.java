/*
 * Sits in com.adjust.sdk so it can reach Adjust's package-private static fields. Those fields
 * persist between tests, so reset must run before each test; it restores the values the fields
 * start with.
 */
package com.adjust.sdk;

/** Sets what Adjust's servers answer, and puts the stand-in back to its start. */
public class AdjustServer {
    public static void answer(String adid, AdjustAttribution attribution) {
        Adjust.adid = adid;
        Adjust.attribution = attribution;
    }

    public static void reset() {
        answer(null, null);
        Adjust.enabled = true;
        Adjust.offlineMode = false;
        Adjust.pushToken = null;
        Adjust.sessionCallbackParameters.clear();
        Adjust.sessionPartnerParameters.clear();
        Adjust.held.clear();
    }
}
