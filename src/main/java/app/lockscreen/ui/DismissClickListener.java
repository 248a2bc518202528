/*
 * Kind 0 dismisses a dialog, kind 1 counts a press and reports key 6 to the PIN view, and any
 * other kind forwards the click to an end-icon delegate. The target must match its kind's type, or
 * the cast throws.
 */
package app.lockscreen.ui;

import android.app.Dialog;
import android.view.View;

import app.pinlock.PinEntryView;
import textfield.EndIconDelegate;

public final class DismissClickListener implements View.OnClickListener {
	public final Object target;
	public final int kind;

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0: ((Dialog)target).dismiss(); break;
			case 1:
				PinEntryView pinView = (PinEntryView) target;
				pinView.digitCount++;
				pinView.handleKey(6);
				break;
			default: ((EndIconDelegate)target).onEndIconClick();
		}
	}

	public DismissClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
}
