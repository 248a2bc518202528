package com.velnelia.pistollockscreen.pageradapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "slide to unlock" text of the slider page.
 */
public class Slide extends TextView {

    /**
     * The two-argument constructor lets the layout inflater create this view from XML.
     */
    public Slide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
