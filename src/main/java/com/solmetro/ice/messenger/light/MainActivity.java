/*
 * Builds the main screen as a swipeable pager of four fragments (app list, statistics, social
 * sites and settings), each titled from a matching string resource. Once the pager is set up, it
 * posts the shortcut notification through CustomNotification unless the notification switch in the
 * settings prefs has been saved as off.
 */
package com.solmetro.ice.messenger.light;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.solmetro.ice.messenger.light.fragment.AppListFragment;
import com.solmetro.ice.messenger.light.fragment.SettingsFragment;
import com.solmetro.ice.messenger.light.fragment.SocialSitesFragment;
import com.solmetro.ice.messenger.light.fragment.StatisticFragment;
import com.solmetro.ice.messenger.light.util.CustomNotification;
import com.solmetro.ice.messenger.light.util.ViewFinder;

/**
 * The start: the four pages, and the shortcut notification while its setting is on.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both arrays are indexed by pager position, so they must keep the same length and order;
        // a new page needs its title at the same index.
        final Fragment[] pages = {new AppListFragment(), new StatisticFragment(),
                new SocialSitesFragment(), new SettingsFragment()};
        final int[] titles = {R.string.page_apps, R.string.page_statistic, R.string.page_social,
                R.string.page_settings};
        ViewPager pager = ViewFinder.find(this, R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });

        // The switch defaults to true, so on a first run, before the settings page ever saves it,
        // the notification is shown.
        if (getSharedPreferences("switch_settings", Context.MODE_PRIVATE).getBoolean("switch_notification", true)) {
            CustomNotification.show(this, 0);
        }
    }
}
