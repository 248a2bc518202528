/*
 * Checks listener kinds not used on the settings screen: ActionClickListener kinds 2 and 3 against
 * a ClearTextDelegate, DismissClickListener kind 0 against a Dialog and kind 2 against an
 * EndIconDelegate. A two-slot counter array records the delegate callbacks.
 */
package app.lockscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textfield.ClearTextDelegate;
import textfield.EndIconDelegate;

@RunWith(RobolectricTestRunner.class)
public class SharedListenersTest {

    @Test
    public void otherKindsClearTextFieldsDismissDialogsAndPassEndIconClicks() {
        int[] calls = {0, 0};
        ClearTextDelegate clearText = new ClearTextDelegate() {
            @Override
            public void refreshState() {
                calls[0]++;
            }
        };
        // With no EditText attached, kind 2 must leave refreshState uncalled, so calls[0] stays 0.
        new ActionClickListener(2, clearText).onClick(null);
        assertEquals(0, calls[0]);
        clearText.editText = new EditText(RuntimeEnvironment.getApplication());
        clearText.editText.setText("1234");
        // Kind 3 must empty the text field and then call refreshState exactly once.
        new ActionClickListener(3, clearText).onClick(null);
        assertEquals("", clearText.editText.getText().toString());
        assertEquals(1, calls[0]);

        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        dialog.show();
        new DismissClickListener(0, dialog).onClick(null);
        assertFalse(dialog.isShowing());

        EndIconDelegate endIcon = new EndIconDelegate() {
            @Override
            public void onEndIconClick() {
                calls[1]++;
            }
        };
        // Kind 2 of DismissClickListener must forward the click to onEndIconClick once.
        new DismissClickListener(2, endIcon).onClick(null);
        assertEquals(1, calls[1]);
    }
}
