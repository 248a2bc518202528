/*
 * Builds the clock page of the pager: it inflates its layout, gives the slide handle its unlock
 * text, white colour and size 20, and applies the asset font to the time label only.
 */
package app.pinlock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clock.TimeTickReceiver;

import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.pageradapter.Slide;

/**
 * Slider page of the PIN lock screen: shows the clock, date and the slide to
 * unlock handle.
 */
public final class SliderView extends RelativeLayout {
    public Context context;
    public TimeTickReceiver timeReceiver;
    public TextView timeLabel;
    public TextView dateLabel;

    public SliderView(Context context) {
        super(context);
        this.context = context;

        // The layout must be inflated first, because the label and slide lookups below search it.
        addView(inflate(getContext(), R.layout.slider_view, null));
        Typeface font = Typeface.createFromAsset(this.context.getAssets(), "HelveticaNeue-Thin.otf");
        timeLabel = findViewById(R.id.tvTime);
        dateLabel = findViewById(R.id.tvDate);

        Slide slide = findViewById(R.id.slide);
        slide.setText(this.context.getString(R.string.slide_unlock));
        slide.setTextColor(Color.WHITE);
        slide.setTextSize(20);

        timeLabel.setTypeface(font);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // timeReceiver is not assigned anywhere in this class, so the unregister call runs only if
        // other code has stored a receiver here.
        if (timeReceiver != null) {
            getContext().unregisterReceiver(timeReceiver);
        }
    }
}
