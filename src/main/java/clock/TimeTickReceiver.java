package clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Updates the clock views on each time tick, once a minute.
 */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final ClockUpdater clock;

    public TimeTickReceiver(TextView timeView, TextView dateView) {
        clock = new ClockUpdater(timeView, dateView);
    }

    /**
     * The intent is not read, so any broadcast this receiver is registered for refreshes both
     * views.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        clock.update();
    }
}
