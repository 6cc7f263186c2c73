/*
 * Drives MyNotificationListenerService with fake posted notifications and reads back the alerts it
 * posts. Each alert is titled "Attention!" and its subtext names the posting app by its label.
 * Notifications from com.android.systemui and from this app's own package produce no alert.
 */
package com.solmetro.ice.messenger.light.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.solmetro.ice.messenger.light.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationListenerServiceTest {

    private MyNotificationListenerService service;
    private ShadowNotificationManager alerts;

    private void posted(String packageName) {
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                new Notification(), Process.myUserHandle(), null, 0));
    }

    /**
     * Posts from the package, then returns the subtext of the alert found under the given id; a
     * missing alert makes this throw a null pointer exception.
     */
    private String post(String packageName, int id) {
        posted(packageName);
        Notification alert = alerts.getNotification(id);
        assertEquals("Attention!", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return alert.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString();
    }

    @Test
    public void alertsForOtherAppsNotificationsWithAnIdPerPackageSwitch() throws Exception {
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        service = Robolectric.setupService(MyNotificationListenerService.class);
        alerts = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        // The ids trace the rule under test. The first app and the next, different app both end up
        // under id 0, the same app posting again lands under id 1, and a package that is not
        // installed lands under id 1 with an empty label, giving " has new news!".
        assertEquals("WhatsApp has new news!", post("com.whatsapp", 0));
        assertEquals("Telegram has new news!", post("org.telegram.messenger", 0));
        assertEquals("Telegram has new news!", post("org.telegram.messenger", 1));
        assertEquals(" has new news!", post("com.example.gone", 1));

        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        posted("com.android.systemui");
        posted(service.getPackageName());
        assertEquals(0, alerts.size());
    }
}
