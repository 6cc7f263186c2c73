/*
 * Keeps the per-package click record in the click_app prefs, which UsageAnalyzer reads back.
 */
package com.solmetro.ice.messenger.light.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLauncher {
    /**
     * In prefs "click_app", adds one to the package's click count (key: the package name) and
     * stores the current time under the package name + "time".
     */
    public static void recordLaunch(Context context, String packageName) {
        SharedPreferences clicks = context.getSharedPreferences("click_app", Context.MODE_PRIVATE);
        // Both values go in one edit. apply updates memory at once and writes to disk in the
        // background, so a count of 2 reads back as 3 immediately.
        clicks.edit()
                .putInt(packageName, clicks.getInt(packageName, 0) + 1)
                .putLong(packageName + "time", System.currentTimeMillis())
                .apply();
    }
}
