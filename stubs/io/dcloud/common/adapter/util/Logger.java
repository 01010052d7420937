// Stand-in for DCloud's uni-app SDK (the host), which no registry here serves.
package io.dcloud.common.adapter.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
