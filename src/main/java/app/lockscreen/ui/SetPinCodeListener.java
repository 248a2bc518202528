/*
 * Opens SetPinCodeActivity on each click through the settings screen's launcher. This is the same
 * path PinCodeToggleListener uses when the PIN code is off, but here no stored flag is checked.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.SetPinCodeActivity;

public final class SetPinCodeListener
implements android.view.View.OnClickListener {

    public final LockSettingPreference settings;

    public SetPinCodeListener(final LockSettingPreference settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        settings.launcher.launch(new Intent(settings, SetPinCodeActivity.class));
    }
}
