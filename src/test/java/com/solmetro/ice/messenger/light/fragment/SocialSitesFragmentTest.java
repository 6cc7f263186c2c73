/*
 * Checks the social sites page. The grid holds 48 sites, with the first four named in a fixed
 * order. Clicking one starts SeniorWebViewActicity with the site address in the "name" extra, and
 * that activity then loads the address into its web view.
 */
package com.solmetro.ice.messenger.light.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.MainActivity;
import com.solmetro.ice.messenger.light.Phone;
import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.SeniorWebViewActicity;
import com.solmetro.ice.messenger.light.util.ViewFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialSitesFragmentTest {

    @Test
    public void showsTheSitesAndOpensTheTappedOneInTheWebView() {
        MainActivity activity = Phone.start(2);
        GridView grid = ViewFinder.find(activity, R.id.gv);
        assertEquals(48, grid.getCount());
        String[] names = {"Facebook", "Twitter", "Instagram", "Snapchat"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }

        // performItemClick calls the grid's item click listener as a real tap would, here for
        // position 1, the second site.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeniorWebViewActicity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://twitter.com/login", opened.getStringExtra("name"));

        // The activity is built from the captured intent, so the address it loads is exactly the
        // one the grid put in the extra.
        SeniorWebViewActicity web = Robolectric.buildActivity(SeniorWebViewActicity.class, opened).setup().get();
        assertEquals("https://twitter.com/login", shadowOf(ViewFinder.<WebView>find(web, R.id.web_view)).getLastLoadedUrl());
    }
}
