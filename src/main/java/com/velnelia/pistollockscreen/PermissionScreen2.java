/*
 * Second first-run step: one button opens the system notification-listener settings, and the other
 * records second_Perm2 in the PermissionPreference file, opens the settings screen and finishes,
 * so back does not return here.
 */
package com.velnelia.pistollockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-run step that asks for notification access, so that calls can come over the lock.
 */
public class PermissionScreen2 extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission2);
        findViewById(R.id.button_access).setOnClickListener(
                v -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        // The flag is written with apply, which returns before the disk write completes.
        findViewById(R.id.button_next).setOnClickListener(v -> {
            getSharedPreferences("PermissionPreference", MODE_PRIVATE).edit()
                    .putBoolean("second_Perm2", true).apply();
            startActivity(new Intent(this, LockSettingPreference.class));
            finish();
        });
    }
}
