// Stand-in for DCloud's uni-app SDK (the host), which no registry here serves: host set-up that does nothing here.
package io.dcloud.common.adapter.util;

import android.content.Context;

public class DeviceInfo {
    public static void initPath(Context context) {
    }
}
