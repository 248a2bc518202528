/*
 * Stand-in for the store library's callback of a review request: it completes the request with
 * the store's answer.
 */
package review;

import android.app.PendingIntent;
import android.os.Bundle;

import tasks.TaskSource;

public final class ReviewRequestCallback {
    public static final String CONFIRMATION_INTENT = "confirmation_intent";
    public static final String NO_REVIEW = "no_review";

    public final InAppReviewService service;
    public final TaskSource requestSource;
    public final TaskSource resultSource;

    public ReviewRequestCallback(InAppReviewService service, TaskSource requestSource, TaskSource resultSource) {
        this.service = service;
        this.requestSource = requestSource;
        this.resultSource = resultSource;
    }

    public void onReviewFlowInfo(Bundle answer) {
        InAppReviewService.logger.log("review flow for %s: no review %b", service.callerName,
                answer.getBoolean(NO_REVIEW));
        resultSource.task.setResult(new ReviewData(
                (PendingIntent) answer.getParcelable(CONFIRMATION_INTENT), answer.getBoolean(NO_REVIEW)));
    }
}
