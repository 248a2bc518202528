/*
 * Stand-in for the store library's request to the store app's review service. The store app is
 * not here: the stand-in store answers that it has no review to show.
 */
package remote;

import android.os.Bundle;

import review.ReviewRequestCallback;
import tasks.TaskSource;

public final class ServiceRequest implements Runnable {
    public final ServiceConnector connector;
    public final TaskSource source;
    public final ReviewRequestCallback callback;

    public ServiceRequest(ServiceConnector connector, TaskSource source, ReviewRequestCallback callback) {
        this.connector = connector;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        connector.logger.log("asking the store for a review flow");
        Bundle answer = new Bundle();
        answer.putBoolean(ReviewRequestCallback.NO_REVIEW, true);
        callback.onReviewFlowInfo(answer);
    }
}
