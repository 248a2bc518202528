/*
 * Runs as a foreground service and, from onCreate to onDestroy, listens for the screen turning
 * off. On each ACTION_SCREEN_OFF the receiver first checks the unlock-screen setting, then starts
 * the PIN lock screen if PinCodeLockScreen is set, else the simple lock screen if the lock screen
 * is on, else nothing. Outside that span the receiver is unregistered and no lock screen starts.
 */
package com.velnelia.pistollockscreen.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.lockscreen.ui.LockPreferences;

import com.velnelia.pistollockscreen.PinLockScreenActivity;
import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.SimpleLockScreen;

/**
 * Foreground service that shows the chosen lock screen each time the screen turns off.
 */
public class LockScreenService extends Service {
    public static final String CHANNEL_ID = "lock_screen";

    public final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With this setting off nothing starts, even when a lock screen is chosen; the service
            // test shows PinCodeLockScreen and LockScreen1 both true starting nothing until
            // LockScreenUnlock is set.
            if (!LockPreferences.isUnlockScreenEnabled(context)) {
                return;
            }
            Class<?> lockScreen;
            // PIN takes precedence: with both PinCodeLockScreen and the lock-screen flag set, the
            // PIN activity starts.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PinCodeLockScreen", false)) {
                lockScreen = PinLockScreenActivity.class;
            } else if (LockPreferences.isLockScreenOn(context)) {
                lockScreen = SimpleLockScreen.class;
            } else {
                return;
            }
            Intent lock = new Intent(context, lockScreen);
            // The receiver's context is not an activity, and starting an activity from a
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from Android O on, and there the notification must name an
        // existing channel; creating a channel again with the same id does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Lock screen",
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // startForeground needs a non-zero notification id; 1 is used.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.on)
                .setContentTitle("Lock screen is on")
                .build());
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and registers the receiver anew.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }
}
