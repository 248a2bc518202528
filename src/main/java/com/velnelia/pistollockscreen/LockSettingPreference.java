/*
 * Builds the settings screen: it registers two activity-result launchers, finds the popup and the
 * three switch images, paints the switches from stored preferences, then attaches a click listener
 * to each control. onSettingsReturned reads the PinCodeLockScreen flag and the LockPreferences
 * lock and sound flags, and shows the on or off drawable on each switch. It runs once during
 * onCreate and is public, and every listener and result handler is handed the whole activity, so
 * they can reach it, the launchers and the view fields.
 */
package com.velnelia.pistollockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.lockscreen.ui.ActionClickListener;
import app.lockscreen.ui.BatteryOptimizationClickListener;
import app.lockscreen.ui.DispatchingClickListener;
import app.lockscreen.ui.FinishClickListener;
import app.lockscreen.ui.LockPreferences;
import app.lockscreen.ui.LockResultHandler;
import app.lockscreen.ui.LockToggleListener;
import app.lockscreen.ui.PermissionClickListener;
import app.lockscreen.ui.PinCodeResultHandler;
import app.lockscreen.ui.PinCodeToggleListener;
import app.lockscreen.ui.SetPinCodeListener;
import app.lockscreen.ui.SoundToggleListener;
import app.lockscreen.ui.VisibilityClickListener;

/**
 * Settings screen with the lock, PIN and sound switches.
 */
public class LockSettingPreference extends AppCompatActivity {
    public ActivityResultLauncher<Intent> launcher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Cleared before the battery settings open, so that coming back from there changes nothing.
     */
    public boolean resumeAfterResult = true;
    public View popupLayout;
    public ImageView lockIcon;
    public ImageView pinCodeIcon;
    public ImageView soundIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        // registerForActivityResult must be called before the activity reaches the started state,
        // and calling it later throws, so both launchers are created here rather than when a
        // button is clicked.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PinCodeResultHandler(this));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new LockResultHandler(this));

        // The three switch views must be found before onSettingsReturned runs, since it
        // dereferences lockIcon, pinCodeIcon and soundIcon and would throw a NullPointerException
        // on a null field.
        popupLayout = findViewById(R.id.popup);
        lockIcon = findViewById(R.id.lock_switch);
        pinCodeIcon = findViewById(R.id.pin_switch);
        soundIcon = findViewById(R.id.sound_switch);
        // Paints the switches before any listener is attached, so the first frame already shows
        // the stored state.
        onSettingsReturned();

        // Each listener receives this activity, and the int argument is 0 in every case:
        // ActionClickListener takes it first, the others take it second.
        lockIcon.setOnClickListener(new LockToggleListener(this));
        pinCodeIcon.setOnClickListener(new PinCodeToggleListener(this));
        soundIcon.setOnClickListener(new SoundToggleListener(this));
        findViewById(R.id.change_pin).setOnClickListener(new SetPinCodeListener(this));
        findViewById(R.id.privacy_policy).setOnClickListener(new ActionClickListener(0, this));
        findViewById(R.id.device_password).setOnClickListener(new DispatchingClickListener(this, 0));
        findViewById(R.id.close).setOnClickListener(new FinishClickListener(this, 0));
        findViewById(R.id.popup_open).setOnClickListener(new PermissionClickListener(this, 0));
        findViewById(R.id.popup_close).setOnClickListener(new VisibilityClickListener(this, 0));
        findViewById(R.id.battery_settings).setOnClickListener(new BatteryOptimizationClickListener(this, 0));
    }

    /**
     * Shows the stored lock, PIN and sound flags on their switches.
     */
    public void onSettingsReturned() {
        // Read straight from the default shared preferences, and false when the key was never
        // written; LockScreenService reads the same key to choose the PIN lock screen over the
        // simple one.
        boolean pinCodeOn = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("PinCodeLockScreen", false);
        // Each flag picks one of the two switch images, so a false or missing flag shows
        // R.drawable.of.
        lockIcon.setImageResource(LockPreferences.isLockScreenOn(this) ? R.drawable.on : R.drawable.of);
        pinCodeIcon.setImageResource(pinCodeOn ? R.drawable.on : R.drawable.of);
        soundIcon.setImageResource(LockPreferences.isSoundOn(this) ? R.drawable.on : R.drawable.of);
    }
}
