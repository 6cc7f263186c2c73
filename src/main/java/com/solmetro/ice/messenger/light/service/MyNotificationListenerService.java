/*
 * For each notification posted by another app, posts its own generic alert built by
 * NotificationFactory; system packages and this app's own posts are skipped.
 */
package com.solmetro.ice.messenger.light.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.solmetro.ice.messenger.light.util.NotificationFactory;

public class MyNotificationListenerService extends NotificationListenerService {
    private String lastPackage;
    private int switchCount;

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();


        if (packageName.contains("com.android") || this.getPackageName().equals(packageName)) {
            return;
        }

        // The id is the number of package switches counted before this post, so alerts from one
        // package replace each other; A, A, B, B, A posts ids 0, 0, 0, 1, 1, because the increment
        // follows the post.
        NotificationManagerCompat.from(this).notify(switchCount,NotificationFactory.build(this, packageName, sbn.getNotification()));

        if (!TextUtils.isEmpty(lastPackage) && !lastPackage.equals(packageName)) {
            switchCount++;
        }

        lastPackage = packageName;
    }
}
