/*
 * Posts one ongoing notification drawn from a custom layout; tapping its relative_1 area opens
 * MainActivity.
 */
package com.solmetro.ice.messenger.light.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.solmetro.ice.messenger.light.MainActivity;
import com.solmetro.ice.messenger.light.R;

public class CustomNotification {
    public static void show(Context context, int i) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_1);
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 1, so only the
        // newest one stays valid.
        remoteViews.setOnClickPendingIntent(R.id.relative_1, PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon);
        builder.setContent(remoteViews);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = builder.build();
        // This assignment overwrites every flag the builder set, leaving only the ongoing flag, so
        // the user cannot swipe the notification away.
        n.flags = Notification.FLAG_ONGOING_EVENT;
        // The fixed id 233 makes repeated calls update the same notification instead of adding new
        // ones.
        manager.notify(233, n);
    }
}
