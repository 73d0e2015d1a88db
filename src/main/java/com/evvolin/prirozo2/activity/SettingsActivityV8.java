/*
 * Ties the biometric switch to a boolean preference whose key joins the current user and location
 * names, and shows the app version.
 */
package com.evvolin.prirozo2.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

/**
 * Settings (drawer): the fingerprint sign-in switch that sign-in reads for this user and
 * location, and the app version.
 */
public class SettingsActivityV8 extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_v8);
        // For example, user "u1" at location "loc" gives "u1##loc##biometric_switch_status", so
        // each user and location pair keeps its own setting.
        String key = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
        SwitchCompat biometric = findViewById(R.id.settings_biometric);
        // When nothing is stored yet, the switch reads as off. The state is set before the
        // listener is attached, so loading the screen does not write the preference back.
        biometric.setChecked(SharedPreferencesUtils.getBoolean(this, key, false));
        // Each toggle is saved at once; the screen has no separate save step.
        biometric.setOnCheckedChangeListener((v, checked) -> SharedPreferencesUtils.putBoolean(this, key, checked));
        ((TextView) findViewById(R.id.settings_version)).setText(getString(R.string.home_settings_version, ConfigManager.getCurrentVersion()));
    }
}
