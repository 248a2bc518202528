/*
 * Stand-in for the material text field's end icon, handed in by the text field.
 */
package textfield;

public abstract class EndIconDelegate {

    public abstract void onEndIconClick();
}
