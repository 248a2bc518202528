/*
 * Stand-in for the store library's review manager.
 */
package review;

import android.os.Handler;
import android.os.Looper;

public final class InAppReviewManager {
    public final InAppReviewService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InAppReviewManager(InAppReviewService service) {
        this.service = service;
    }
}
