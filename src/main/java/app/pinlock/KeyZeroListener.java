/*
 * Handles the zero key: raises digitCount, then calls handleKey(0), which writes "0" into the box
 * for that count.
 */
package app.pinlock;

import android.view.View;

public final class KeyZeroListener implements View.OnClickListener {
    public final PinEntryView pinEntry;

    public KeyZeroListener(PinEntryView pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onClick(View view) {
        pinEntry.digitCount++;
        pinEntry.handleKey(0);
    }
}
