// Stand-in for the Adjust SDK: see Adjust.java.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
