/*
 * Shows the app's version and opens the privacy screen on tap. It also keeps two on/off switches
 * in the private "switch_settings" preferences. onCreateView reads each stored value to set its
 * switch, then attaches a listener that writes every later change back through one shared editor.
 */
package com.solmetro.ice.messenger.light.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetro.ice.messenger.light.PrivacyActivity;
import com.solmetro.ice.messenger.light.R;
import com.solmetro.ice.messenger.light.base.BaseFragment;

public class SettingsFragment extends BaseFragment {

    private TextView versionText;

    private RelativeLayout privacyLayout;

    private RelativeLayout adLayout;

    /**
     * Returns "v" plus the installed version name, for example "v1.2" for a versionName of "1.2".
     * It returns an empty string if the package lookup throws.
     */
    public String getVersionName() {
        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            return "v" + version;
        } catch (Exception e) {
            // 当前应用的版本名称
        }
        return "";
    }

    private SwitchCompat notificationSwitch;
    private SwitchCompat screenSwitch;

    private SharedPreferences prefs;
    /**
     * Created once per view and shared by both switch listeners. Each apply stores its change in
     * memory at once and writes it to disk in the background.
     */
    private SharedPreferences.Editor prefsEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_settings, container, false);
        versionText = (TextView) view.findViewById(R.id.text_version_name);
        privacyLayout = (RelativeLayout) view.findViewById(R.id.relative_priacy_policy);
        notificationSwitch = (SwitchCompat) view.findViewById(R.id.switch_notification);
        screenSwitch = (SwitchCompat) view.findViewById(R.id.switch_screen);
        adLayout = (RelativeLayout) view.findViewById(R.id.relative_ad_13);
        versionText.setText(getVersionName());

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
            }
        });

        // Both switches default to on when their key has never been written.
        prefs = getActivity().getSharedPreferences("switch_settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The state is set before the listener is attached, so loading the stored value does not
        // write it straight back.
        if (prefs.getBoolean("switch_notification",true)){
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("switch_notification", isChecked);
                prefsEditor.apply();
                // Setting the state the switch already has does nothing for a CompoundButton, so
                // this call does not fire the listener again.
                notificationSwitch.setChecked(isChecked);
            }
        });
        if (prefs.getBoolean("switch_screen",true)){
            screenSwitch.setChecked(true);
        } else {
            screenSwitch.setChecked(false);
        }
        screenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("switch_screen", isChecked);
                prefsEditor.apply();
                screenSwitch.setChecked(isChecked);
            }
        });

        return view;
    }
}
