/*
 * Launches MainActivity twice in one test and checks what each launch leaves behind: the onCreate
 * log line under a tag ending in the app id, the ba_pull count in the statistics preferences, and
 * a module whose SDK instance wraps the activity.
 */
package io.dcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchLogsCountsAndAttachesTheModule() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().putExtra("appid", "__UNI__A1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals("onCreate appid=__UNI__A1", ShadowLog.getLogsForTag("Main_Path___UNI__A1").get(0).msg);
        assertEquals(1, app.getSharedPreferences("statistics", 0).getInt("ba_pull", 0));
        assertSame(activity, activity.adjustModule.mUniSDKInstance.getContext());

        // A launch from the home screen has no app id: the package name stands for it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.getPackageName(), activity.appId);
        // The preferences persist across both launches in the same test, so the second launch
        // raises the count from 1 to 2.
        assertEquals(2, app.getSharedPreferences("statistics", 0).getInt("ba_pull", 0));
    }
}
