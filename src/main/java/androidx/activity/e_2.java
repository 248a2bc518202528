package androidx.activity;

import tasks.CompletionListener;
import tasks.TaskResult;

/**
 * Completion listener of the in-app review flow: nothing follows the flow.
 */
public final class e_2 implements CompletionListener {

    @Override
    public void onComplete(TaskResult task) {
    }
}
