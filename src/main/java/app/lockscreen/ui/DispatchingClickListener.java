/*
 * Handles a click in one of two ways fixed at construction. Type 0 asks the system to open its
 * screen for setting a new device password. Any other type adds one to the PIN view's digit count
 * and passes key 1 to that view.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.pinlock.PinEntryView;

import com.velnelia.pistollockscreen.LockSettingPreference;

/**
 * One listener class serving two screens; type selects which, and target must be of the matching
 * class or the cast fails.
 */
public final class DispatchingClickListener
implements android.view.View.OnClickListener {

    public final int type;
    public final KeyEvent.Callback target;

    public DispatchingClickListener(final KeyEvent.Callback target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: {
                final LockSettingPreference settings = (LockSettingPreference)this.target;
                settings.startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                break;
            }
            default: {
                final PinEntryView pinView = (PinEntryView)this.target;
                // The count is raised before handleKey(1) is called, so the increment is already
                // in place when that method runs.
                pinView.digitCount++;
                pinView.handleKey(1);
                break;
            }
        }
    }
}
