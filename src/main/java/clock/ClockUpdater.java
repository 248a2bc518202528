package clock;

import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Date;

/**
 * Writes the current time and date into a lock screen's two clock views.
 */
public final class ClockUpdater {
    public final TextView timeView;
    public final TextView dateView;

    public ClockUpdater(TextView timeView, TextView dateView) {
        this.timeView = timeView;
        this.dateView = dateView;
    }

    public void update() {
        Date now = new Date();
        timeView.setText(DateFormat.getTimeFormat(timeView.getContext()).format(now));
        // The time follows the device's 12- or 24-hour setting. The date always reads as the full
        // weekday, the day of month and the full month name, with no year.
        dateView.setText(DateFormat.format("EEEE, d MMMM", now));
    }
}
