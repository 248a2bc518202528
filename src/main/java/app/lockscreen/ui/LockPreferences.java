/*
 * Static helpers over four boolean keys in the app's default SharedPreferences. The unlock and
 * lock-screen keys are both read and written, the sound key is only read here, and the PIN code
 * key is only written. Setters use apply(), which updates the in-memory values at once and writes
 * to disk in the background, so a read right after a set sees the new value.
 */
package app.lockscreen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnelia.pistollockscreen.LockSettingPreference;

public final class LockPreferences {

    public static Boolean isUnlockScreenEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("LockScreenUnlock", false);
    }

    public static Boolean isLockScreenOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("LockScreen1", false);
    }

    /**
     * Sound defaults to true, so it counts as on until a value is stored; the other two readers
     * default to false.
     */
    public static Boolean isSoundOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("_Sound", true);
    }

    public static void setUnlockScreenEnabled(LockSettingPreference settings, Boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();

        editor.putBoolean("LockScreenUnlock", enable);
        editor.apply();
    }

    public static void setPinCodeEnabled(LockSettingPreference settings, Boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();

        editor.putBoolean("PinCodeLockScreen", enable);
        editor.apply();
    }

    public static void setLockScreenOn(LockSettingPreference settings, Boolean enable) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();

        editor.putBoolean("LockScreen1", enable);
        editor.apply();
    }
}
