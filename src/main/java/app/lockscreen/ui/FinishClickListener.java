/*
 * Kind 0 closes the settings activity, and any other kind counts a press and reports key 5 to the
 * PIN view. The target is stored as KeyEvent.Callback and cast according to kind, so a mismatched
 * pair throws ClassCastException.
 */
package app.lockscreen.ui;

import android.view.KeyEvent;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;

import app.pinlock.PinEntryView;

public final class FinishClickListener implements View.OnClickListener {
	public final KeyEvent.Callback target;
	public final int kind;

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0: ((LockSettingPreference)target).finish(); break;
			default:
				PinEntryView pinView = (PinEntryView) target;
				pinView.digitCount++;
				pinView.handleKey(5);
				break;
		}
	}

	public FinishClickListener(KeyEvent.Callback target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}
