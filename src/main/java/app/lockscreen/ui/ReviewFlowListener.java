package app.lockscreen.ui;

import tasks.CompletionListener;
import tasks.TaskResult;

/**
 * Completion listener of the in-app review flow: nothing follows the flow.
 */
public final class ReviewFlowListener implements CompletionListener {

    /**
     * This runs whether the review task succeeded or failed, and the result is never read.
     */
    @Override
    public void onComplete(TaskResult task) {
    }
}
