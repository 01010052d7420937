/*
 * onReady reads task.activity.uniSDKInstance, so it must run after initApp has set that field,
 * which initApp's own call order ensures. Each call replaces adjustModule with a new module.
 */
package io.dcloud;

import com.jallavel.snplugin.adjust.SnAdjustModule;

/**
 * Called once the app is initialised: attaches the app's native module to the activity.
 */
class ReadyCallback {
    final OnCreateTask task;

    ReadyCallback(OnCreateTask task) {
        this.task = task;
    }

    void onReady() {
        SnAdjustModule module = new SnAdjustModule();
        module.mUniSDKInstance = task.activity.uniSDKInstance;
        task.activity.adjustModule = module;
    }
}
