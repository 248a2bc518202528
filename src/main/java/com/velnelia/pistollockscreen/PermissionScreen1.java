package com.velnelia.pistollockscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.lockscreen.ui.OverlayPermissionListener;

/**
 * First-run step that asks for the permission to draw over other apps.
 */
public class PermissionScreen1 extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission1);
        findViewById(R.id.button_allow).setOnClickListener(new OverlayPermissionListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back from the system page with the permission granted moves on to the next step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            // The file and key names must match wherever the first-run flags are read.
            getSharedPreferences("PermissionPreference", MODE_PRIVATE).edit()
                    .putBoolean("_first_Perm1", true).apply();
            startActivity(new Intent(this, PermissionScreen2.class));
            finish();
        }
    }
}
