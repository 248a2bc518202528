/*
 * Routes a click to one of three actions picked by kind. Kind 0 opens a fixed web address in a
 * browser activity from the settings activity, kind 1 counts a press and reports key 2 to the PIN
 * view, and any other kind clears a text field. The target must have the type its kind expects, or
 * the cast in onClick throws ClassCastException.
 */
package app.lockscreen.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.velnelia.pistollockscreen.LockSettingPreference;

import app.pinlock.PinEntryView;
import textfield.ClearTextDelegate;

public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0: {
				Context context = (LockSettingPreference)target;
				try {
					Intent launchBrowser = new Intent("android.intent.action.VIEW");
					launchBrowser.setData(Uri.parse("http://lockscreen.example/privacypolicy"));
					context.startActivity(launchBrowser);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
			case 1: {
				PinEntryView pinView = (PinEntryView) target;
				// The press count is raised before handleKey runs, so handleKey already sees the
				// new count.
				pinView.digitCount++;
				pinView.handleKey(2);
				break;
			}
			default: {
				ClearTextDelegate delegate = (ClearTextDelegate) target;
				final EditText editText = delegate.editText;
				if (editText != null) {
					final Editable text = editText.getText();
					if (text != null) {
						text.clear();
					}
					// refreshState runs whenever the field exists, even when getText returned null
					// and nothing was cleared.
					delegate.refreshState();
				}
			}
		}
	}

	public ActionClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
}
