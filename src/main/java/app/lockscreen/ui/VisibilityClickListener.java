/*
 * Kind 0 hides the settings activity's popup if it is visible, the counterpart of
 * PermissionClickListener's kind 0, which shows it. Any other kind counts a press and reports key
 * 3 to the PIN view.
 */
package app.lockscreen.ui;

import android.view.KeyEvent;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;

import app.pinlock.PinEntryView;

public final class VisibilityClickListener implements View.OnClickListener {
	public final KeyEvent.Callback target;
	public final int kind;

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0:
				LockSettingPreference activity = ((LockSettingPreference)target);
				if (activity.popupLayout.getVisibility() == View.VISIBLE) {
					activity.popupLayout.setVisibility(View.GONE);
				}
				break;
			default:
				PinEntryView pinView = (PinEntryView) target;
				// The count is raised before the key is handled, as in the other PIN listeners.
				pinView.digitCount++;
				pinView.handleKey(3);
				break;
		}
	}

	public VisibilityClickListener(KeyEvent.Callback target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}
