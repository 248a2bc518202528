/*
 * Stand-in for the store library's review info: what the store answered.
 */
package review;

import android.app.PendingIntent;

public final class ReviewData {
    public final PendingIntent confirmationIntent;
    public final boolean noReview;

    public ReviewData(PendingIntent confirmationIntent, boolean noReview) {
        this.confirmationIntent = confirmationIntent;
        this.noReview = noReview;
    }

    public boolean skipsFlow() {
        return noReview;
    }

    public PendingIntent getConfirmationIntent() {
        return confirmationIntent;
    }
}
