/*
 * Launch activity of the host app. onCreate hands its work to an OnCreateTask built from this
 * activity, and the package-private handleIntent and initApp fill in appId and uniSDKInstance for
 * it.
 */
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallavel.snplugin.adjust.SnAdjustModule;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class MainActivity extends Activity {
    final Activity that = this;
    String tag;
    String appId;
    UniSDKInstance uniSDKInstance;
    /** The app's native module, which the app's script calls. */
    public SnAdjustModule adjustModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OnCreateTask(this, savedInstanceState).run();
    }

    /** The app id comes from the intent's "appid" extra, else it is the app's package name. */
    void handleIntent(Intent intent) {
        String extra = intent.getStringExtra("appid");
        appId = extra != null ? extra : getPackageName();
    }

    void initApp(ReadyCallback callback) {
        // The instance must exist before onReady runs, because ReadyCallback reads it to give the
        // new module its SDK instance.
        uniSDKInstance = new UniSDKInstance(this);
        callback.onReady();
    }
}
