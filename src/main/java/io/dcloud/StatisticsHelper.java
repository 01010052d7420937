/*
 * Each call reads the event's stored count, 0 when absent, and writes back one more through apply,
 * so the first "ba_pull" event stores 1 and the next stores 2.
 */
package io.dcloud;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts events on the device, in the SharedPreferences file "statistics".
 */
class StatisticsHelper {
    static void recordEvent(Context context, String appId, String event, String value) {
        SharedPreferences counts = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        counts.edit().putInt(event, counts.getInt(event, 0) + 1).apply();
    }
}
