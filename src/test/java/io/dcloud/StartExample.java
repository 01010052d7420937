/*
 * A runnable walk-through rather than a check. It launches MainActivity with an app id and calls
 * the module as a script would, and print's callbacks write every answer to the console, prefixed
 * with the method's name. Nothing is asserted, so it fails only if a call throws.
 */
package io.dcloud;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jallavel.snplugin.adjust.SnAdjustModule;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the app, then calls its module as an app's script would. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    static UniJSCallback print(String method) {
        return new UniJSCallback() {
            public void invoke(Object data) {
                System.out.println(method + " answers " + data);
            }

            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    @Test
    public void start() {
        // Set before the launch, so the launch's own log lines and the event's package under tag
        // Adjust are printed too.
        ShadowLog.stream = System.out;
        Intent intent = new Intent().putExtra("appid", "__UNI__A1");
        SnAdjustModule module = Robolectric.buildActivity(MainActivity.class, intent)
                .setup().get().adjustModule;

        module.getEnabled(print("getEnabled"));
        module.trackEvent(JSON.parseObject("{eventToken:'abc123', revenue:{revenue:0.99, currency:'EUR'},"
                + " callbackParams:{level:'3'}}"));
        module.getAttribution(print("getAttribution"));
        module.getGaid(print("getGaid"));
    }
}
