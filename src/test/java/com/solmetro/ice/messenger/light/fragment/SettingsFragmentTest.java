/*
 * Checks the settings page. It shows the version name, and a tap on the notification switch saves
 * false under switch_settings. A fresh activity reads the saved state back while the screen switch
 * stays on, and the privacy row opens PrivacyActivity, whose layout shows the policy text.
 */
package com.solmetro.ice.messenger.light.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.MainActivity;
import com.solmetro.ice.messenger.light.Phone;
import com.solmetro.ice.messenger.light.PrivacyActivity;
import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.util.ViewFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void showsTheVersionSavesTheSwitchesAndOpensThePrivacyPolicy() {
        MainActivity activity = Phone.start(3);
        assertEquals("v1.0", ViewFinder.<TextView>find(activity, R.id.text_version_name).getText().toString());
        ViewFinder.<SwitchCompat>find(activity, R.id.switch_notification).performClick();
        // The read uses a default of true, so false here proves the tap stored a value rather than
        // leaving it unset.
        assertFalse(activity.getSharedPreferences("switch_settings", 0).getBoolean("switch_notification", true));

        // A second activity proves the switch state comes from the prefs, not from the first
        // activity's views.
        MainActivity again = Phone.start(3);
        assertFalse(ViewFinder.<SwitchCompat>find(again, R.id.switch_notification).isChecked());
        assertTrue(ViewFinder.<SwitchCompat>find(again, R.id.switch_screen).isChecked());

        ViewFinder.find(again, R.id.relative_priacy_policy).performClick();
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, opened).setup().get();
        // android.R.id.content holds the inflated layout; its first child is the container, and
        // that container's first child is the policy text view.
        ViewGroup scroll = (ViewGroup) ViewFinder.<ViewGroup>find(privacy, android.R.id.content).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
