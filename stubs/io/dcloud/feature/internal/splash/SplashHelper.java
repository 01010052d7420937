// Stand-in for DCloud's uni-app SDK (the host), which no registry here serves: host set-up that does nothing here.
package io.dcloud.feature.internal.splash;

public class SplashHelper {
    public static void start(String name) {
    }
}
