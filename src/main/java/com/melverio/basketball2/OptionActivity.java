/*
 * Preference screen built in code for the sound, back-key and serial-number settings, with an ad
 * view placed above the list. The static isBackEnabled lets other activities read the back-key
 * setting without opening this screen.
 */
package com.melverio.basketball2;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melverio.basketball.pay.paypal.AdFree;
import com.google.ads.GoogleAdView;

public class OptionActivity extends PreferenceActivity {

    public static final String BACK_KEY = "back";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A vertical layout holds the ad on top and the preference list below, in place of a
        // layout resource.
        LinearLayout rootView = new LinearLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        rootView.setOrientation(LinearLayout.VERTICAL);

        GoogleAdView googleAdView = new GoogleAdView(this);
        AdController.INSTANCE.show(this, googleAdView, false);

        ListView preferenceView = new ListView(this);
        preferenceView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // PreferenceActivity looks up its list by android.R.id.list, so this id is required.
        preferenceView.setId(android.R.id.list);

        PreferenceScreen screen = createPreferenceScreen();
        screen.bind(preferenceView);
        preferenceView.setAdapter(screen.getRootAdapter());

        rootView.addView(googleAdView);
        rootView.addView(preferenceView);

        setContentView(rootView);
        setPreferenceScreen(screen);

        EditTextPreference preference = (EditTextPreference) findPreference("serial_number");
        // The summary starts as the stored serial number, so the current value shows before any
        // edit.
        setSerialNumberSummary(AdFree.getSN(this));
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference,
                    Object newValue) {
                // Returning true lets the new value be saved; the summary is updated first and
                // AdFree is refreshed to pick up the new serial number.
                setSerialNumberSummary(String.valueOf(newValue));
                AdFree.refresh();
                return true;
            }
        });
    }

    private PreferenceScreen createPreferenceScreen() {
        PreferenceScreen root = this.getPreferenceManager()
                .createPreferenceScreen(this);

        CheckBoxPreference soundPreference = createCheckBoxPreference(
                "sound", R.string.preference_sound,
                R.string.preference_sound_enabled,
                R.string.preference_sound_disabled, true);
        root.addPreference(soundPreference);

        CheckBoxPreference backPreference = createCheckBoxPreference(BACK_KEY,
                R.string.preference_back, R.string.preference_back_enabled,
                R.string.preference_back_disabled, true);
        root.addPreference(backPreference);

        EditTextPreference snPreference = createEditTextPreference(
                "serial_number", R.string.serial_number);
        root.addPreference(snPreference);

        return root;
    }

    /**
     * Each checkbox shows a different summary for on and off and starts checked when no value is
     * stored yet.
     */
    private CheckBoxPreference createCheckBoxPreference(String key, int title,
            int summaryOn, int summaryOff, boolean defaultValue) {
        CheckBoxPreference preference = new CheckBoxPreference(this);
        preference.setKey(key);
        preference.setTitle(title);
        preference.setSummaryOn(summaryOn);
        preference.setSummaryOff(summaryOff);
        preference.setDefaultValue(defaultValue);
        return preference;
    }

    private EditTextPreference createEditTextPreference(String key, int title) {
        EditTextPreference preference = new EditTextPreference(this);
        preference.setKey(key);
        preference.setTitle(title);
        return preference;
    }

    private void setSerialNumberSummary(String sn) {
        EditTextPreference preference = (EditTextPreference) findPreference("serial_number");
        preference.setSummary(sn);
    }

    /**
     * The fallback of true matches the checkbox default, so an unset preference reads as Back
     * enabled.
     */
    public static boolean isBackEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(BACK_KEY, true);
    }
}
