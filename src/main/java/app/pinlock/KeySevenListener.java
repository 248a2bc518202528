/*
 * Click handler for the seven key that raises digitCount before calling handleKey(7), since
 * handleKey picks the box from the already raised count.
 */
package app.pinlock;

import android.view.View;

public final class KeySevenListener implements View.OnClickListener {
    public final PinEntryView pinEntry;

    public KeySevenListener(PinEntryView pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onClick(View view) {
        pinEntry.digitCount++;
        pinEntry.handleKey(7);
    }
}
