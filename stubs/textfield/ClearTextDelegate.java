/*
 * Stand-in for the material text field's clear-text end icon, handed in by the text field.
 */
package textfield;

import android.widget.EditText;

public abstract class ClearTextDelegate {
    public EditText editText;

    public abstract void refreshState();
}
