/*
 * Checks the app list page. Only installed chat apps appear, in chat_apps array order rather than
 * install order. Tapping a row launches that app and counts the click, a row whose app was removed
 * launches nothing, and with no chat apps installed the grid is empty.
 */
package com.solmetro.ice.messenger.light.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.MainActivity;
import com.solmetro.ice.messenger.light.Phone;
import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.util.ViewFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    @Test
    public void showsTheInstalledChatAppsAndLaunchesAndCountsTheTappedOne() throws Exception {
        Phone.install("org.telegram.messenger", "Telegram");
        // This package is not in the chat app list, so it gets no row.
        Phone.install("com.example.notes", "Notes");
        Phone.install("com.whatsapp", "WhatsApp");
        MainActivity activity = Phone.start(0);
        RecyclerView grid = ViewFinder.find(activity, R.id.rv_app_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("WhatsApp", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Telegram", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Row 1 is the second chat app. Its launch goes to the ".Main" activity that Phone.install
        // registered, and AppLauncher's record then shows one click with a timestamp.
        grid.getChildAt(1).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.telegram.messenger.Main", launched.getComponent().getClassName());
        SharedPreferences clicks = activity.getSharedPreferences("click_app", 0);
        assertEquals(1, clicks.getInt("org.telegram.messenger", 0));
        assertTrue(clicks.getLong("org.telegram.messenger" + "time", 0) > 0);

        // The activity is removed before the package so no launcher entry is left. The visible row
        // still exists, but tapping it must start nothing.
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        shadowOf(activity.getPackageManager()).removePackage("com.whatsapp");
        Phone.idle();
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoChatAppInstalledTheGridIsEmpty() throws Exception {
        Phone.install("com.example.notes", "Notes");
        RecyclerView grid = ViewFinder.find(Phone.start(0), R.id.rv_app_list);
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
