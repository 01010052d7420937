/*
 * Runs the main activity's start-up as a Runnable: it sets up device paths and image loaders,
 * records a statistics event, handles the launch intent and starts the splash, then calls initApp
 * with a ReadyCallback wrapping this task.
 */
package io.dcloud;

import android.os.Bundle;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.splash.SplashHelper;

class OnCreateTask implements Runnable {
    final MainActivity activity;
    final Bundle savedState;

    OnCreateTask(MainActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        DeviceInfo.initPath(activity.that);
        ImageLoaderUtil.initImageLoader(activity.that);
        ImageLoaderUtil.initImageLoaderL(activity.that);
        StatisticsHelper.recordEvent(activity, null, "ba_pull", null);
        activity.handleIntent(activity.getIntent());
        // Built after handleIntent, so it uses the appId held at that point; appId "X" gives
        // "Main_Path_X".
        activity.tag = "Main_Path_" + activity.appId;
        SplashHelper.start("Main_App");
        Logger.d(activity.tag, "onCreate appid=" + activity.appId);
        // Continue start-up once the app has been initialised.
        activity.initApp(new ReadyCallback(this));
    }
}
