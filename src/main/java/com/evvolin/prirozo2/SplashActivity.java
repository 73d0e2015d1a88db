package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.activity.SrcActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;

/**
 * The launcher: loads the saved settings, then opens the location-code screen when no location is
 * saved, home when a signed-in user is saved, else sign-in.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.load();
        Intent intent;
        if (TextUtils.isEmpty(AppConfig.SRC)) {
            intent = new Intent(this, SrcActivityV8.class);
        } else if (!TextUtils.isEmpty(AppConfig.USER_ID)) {
            intent = new Intent(this, MainActivityV8.class);
        } else {
            intent = new Intent(this, SignInActivityV8.class);
        }
        startActivity(intent);
        finish();
    }
}
