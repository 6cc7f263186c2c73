/*
 * End-to-end check of MainActivity under Robolectric. With two chat apps installed, it visits each
 * of the four pages, saves a screenshot, and checks the page title and one piece of content per
 * page. It then inspects the ongoing shortcut notification and taps its content view. A second
 * test confirms that a notification switch saved as off suppresses the notification.
 */
package com.solmetro.ice.messenger.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.util.ViewFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn test -Dtest=StartTest` runs the app on a phone with two chat apps and saves a
 * picture of each page as target/page-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheFourPagesAndTheShortcutNotification() throws Exception {
        // Both packages belong to the chat app list, so the app page should show exactly two rows.
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        MainActivity activity = Phone.start(0);
        ViewPager pager = ViewFinder.find(activity, R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());

        for (int page = 0; page < 4; page++) {
            Phone.show(activity, page);
            save(activity.getWindow().getDecorView(), "target/page-" + page + ".png");
            // Titles are checked against the same resource order MainActivity uses, so reordering
            // pages there breaks this check.
            assertEquals(activity.getString(new int[]{R.string.page_apps, R.string.page_statistic,
                    R.string.page_social, R.string.page_settings}[page]), pager.getAdapter().getPageTitle(page));
            if (page == 0) {
                assertEquals(2, ViewFinder.<RecyclerView>find(activity, R.id.rv_app_list).getChildCount());
            } else if (page == 1) {
                // No clicks have been recorded in this test, so the total reads "0".
                assertEquals("0", ((TextView) activity.findViewById(R.id.tv_click_count)).getText().toString());
            } else if (page == 2) {
                GridView sites = ViewFinder.find(activity, R.id.gv);
                assertEquals(48, sites.getCount());
                // A positive child count shows the grid was actually laid out, not just given an
                // adapter.
                assertTrue(sites.getChildCount() > 0);
            } else {
                assertEquals("v1.0", ((TextView) activity.findViewById(R.id.text_version_name)).getText().toString());
            }
        }

        // The shortcut is looked up by notification id 233, the id it is posted under.
        Notification shortcut = shadowOf((NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(233);
        assertNotNull(shortcut);
        // The ongoing flag keeps the shortcut from being swiped away.
        assertTrue((shortcut.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        LinearLayout shade = new LinearLayout(activity);
        // Inflating the RemoteViews into a throwaway parent gives real views that can be clicked;
        // tapping relative_1 is expected to start MainActivity.
        View content = shortcut.contentView.apply(activity, shade);
        content.findViewById(R.id.relative_1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void noShortcutNotificationWhenItsSwitchIsOff() {
        // commit writes synchronously, so the false value is in place before the activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("switch_settings", 0).edit()
                .putBoolean("switch_notification", false).commit();
        MainActivity activity = Phone.start(0);
        assertNull(shadowOf((NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(233));
    }

    private static void save(View view, String path) throws Exception {
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode
        // makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
