/*
 * Passes a press of the eight key to the PIN view, raising digitCount first so handleKey fills the
 * next box.
 */
package app.pinlock;

import android.view.View;

public final class KeyEightListener implements View.OnClickListener {
    public final PinEntryView pinEntry;

    public KeyEightListener(PinEntryView pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onClick(View view) {
        pinEntry.digitCount++;
        pinEntry.handleKey(8);
    }
}
