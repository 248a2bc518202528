/*
 * Handles the nine key: bumps the PIN view's digitCount, then lets handleKey place a 9 in the
 * matching box.
 */
package app.pinlock;

import android.view.View;

public final class KeyNineListener implements View.OnClickListener {
    public final PinEntryView pinEntry;

    public KeyNineListener(PinEntryView pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onClick(View view) {
        pinEntry.digitCount++;
        pinEntry.handleKey(9);
    }
}
