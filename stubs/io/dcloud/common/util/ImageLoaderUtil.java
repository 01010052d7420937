// Stand-in for DCloud's uni-app SDK (the host), which no registry here serves: host set-up that does nothing here.
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {
    public static void initImageLoader(Context context) {
    }

    public static void initImageLoaderL(Context context) {
    }
}
