/*
 * Builds the alert that is posted in place of another app's notification, naming that app by its
 * installed label.
 */
package com.solmetro.ice.messenger.light.util;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.NotificationCompat;

import com.solmetro.ice.messenger.light.R;

public class NotificationFactory {
    public static Notification build(Context context, String packageName, Notification notification) {
        String subText = getAppLabel(context, packageName);
        // Only the app label and the current time vary; the title and icon are always the same.
        return new NotificationCompat.Builder(context)
                .setContentTitle("Attention!")
                .setWhen(System.currentTimeMillis())
                .setSubText(subText + " has new news!")
                .setSmallIcon(R.drawable.icon)
                .build();
    }

    /**
     * Looks the label up through PackageManager; an unknown package logs the error and yields an
     * empty label, so the subtext holds only its fixed suffix.
     */
    private static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            return String.valueOf(appInfo.loadLabel(context.getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }
}
