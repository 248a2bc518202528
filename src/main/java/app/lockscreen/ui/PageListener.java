package app.lockscreen.ui;

import android.view.View;

/**
 * What the lock screen's pages report back to it.
 */
public interface PageListener {
    void OnSlideUp(View v);

    void OnSlideSuccess(View v);

    /**
     * Each callback receives the view of the page that reports the event.
     */
    void OnShow(View v);
}
