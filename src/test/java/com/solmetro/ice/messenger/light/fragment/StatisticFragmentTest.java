/*
 * Checks the statistics page in two setups. Without usage stats, it shows the click counts
 * AppLauncher stored: the total plus one row per clicked app, and a tap on a row records another
 * click. With usage stats present, it shows one row per app, whose count sums its daily launch
 * counts and whose time is the latest use.
 */
package com.solmetro.ice.messenger.light.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.MainActivity;
import com.solmetro.ice.messenger.light.Phone;
import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.helper.AppLauncher;
import com.solmetro.ice.messenger.light.util.DateFormatter;
import com.solmetro.ice.messenger.light.util.ViewFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticFragmentTest {

    @Test
    public void withoutUsageDataShowsTheRecordedClicksAndATapRecordsOneMore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("org.telegram.messenger", "Telegram");
        for (int i = 0; i < 3; i++) {
            AppLauncher.recordLaunch(context, "com.whatsapp");
        }
        AppLauncher.recordLaunch(context, "org.telegram.messenger");
        SharedPreferences clicks = context.getSharedPreferences("click_app", 0);

        MainActivity activity = Phone.start(1);
        // Three clicks for one app plus one for the other give the total of 4.
        assertEquals("4", text(activity.findViewById(R.id.tv_click_count)));
        RecyclerView list = ViewFinder.find(activity, R.id.rv_click_apps);
        // Rows show a count as " x" plus the number, and the first row is the app with 3 clicks.
        assertEquals(" x3", text(list.getChildAt(0).findViewById(R.id.tv_count)));
        assertEquals(" x1", text(list.getChildAt(1).findViewById(R.id.tv_count)));
        assertEquals(DateFormatter.format(clicks.getLong("com.whatsapp" + "time", 0)),
                text(list.getChildAt(0).findViewById(R.id.tv_times)));

        // Tapping the second row records a launch, moving its count from 1 to 2.
        list.getChildAt(1).performClick();
        assertEquals(2, clicks.getInt("org.telegram.messenger", 0));
    }

    @Test
    public void withUsageDataShowsOneRowPerAppWithItsLaunchesAndLastUse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Phone.install("com.whatsapp", "WhatsApp");
        long now = System.currentTimeMillis();
        // Two daily buckets, today's with 5 launches and yesterday's with 2
        for (int day = 0; day < 2; day++) {
            UsageStats stats = new UsageStats();
            stats.mPackageName = "com.whatsapp";
            // For day 0 the bucket runs from an hour ago to now, with last use a minute ago; day 1
            // shifts everything back 24 hours and has 5 - 3 = 2 launches.
            stats.mBeginTimeStamp = now - 3_600_000 - day * 86_400_000L;
            stats.mEndTimeStamp = now - day * 86_400_000L;
            stats.mLastTimeUsed = now - 60_000 - day * 86_400_000L;
            stats.mLaunchCount = 5 - 3 * day;
            shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                    .addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
        }

        RecyclerView list = ViewFinder.find(Phone.start(1), R.id.rv_click_apps);
        assertEquals(1, list.getChildCount());
        // 5 + 2 = 7: launch counts from both buckets are summed into the single row.
        assertEquals(" x7", text(list.getChildAt(0).findViewById(R.id.tv_count)));
        // The time shown is the most recent last use, the one a minute before now.
        assertEquals(DateFormatter.format(now - 60_000), text(list.getChildAt(0).findViewById(R.id.tv_times)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
