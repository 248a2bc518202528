package app.lockscreen.ui;

import android.view.KeyEvent;
import android.view.View;

import app.pinlock.PinEntryView;

/**
 * Forwards a cancel tap to the key-event target it was built with. The cast fails for any target
 * that is not a PinEntryView.
 */
public final class CancelClickListener implements View.OnClickListener {
	public final KeyEvent.Callback target;
	public final int kind;

	@Override
	public void onClick(View view) {
		// Kind 1 expects a PinEntryView: its cancel key counts as a key, and -1 clears the last
		// digit entered.
		PinEntryView pinView = (PinEntryView) target;
		pinView.digitCount++;
		pinView.handleKey(-1);
	}

	public CancelClickListener(KeyEvent.Callback target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}
