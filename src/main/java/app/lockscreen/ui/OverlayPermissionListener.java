/*
 * On Android 6.0 (API 23) and later, opens the system screen where the user lets this app draw
 * over other apps. On older versions the click does nothing.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnelia.pistollockscreen.PermissionScreen1;

public final class OverlayPermissionListener
implements android.view.View.OnClickListener {

    public final PermissionScreen1 screen;

    public OverlayPermissionListener(final PermissionScreen1 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The package: URI points the settings screen at this app's own entry rather than the
            // list of all apps.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + screen.getPackageName()));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            screen.startActivity(intent);
        }
    }
}
