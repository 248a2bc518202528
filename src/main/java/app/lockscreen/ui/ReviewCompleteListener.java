/*
 * Runs when the request for review info completes and starts the in-app review flow from it. A
 * failed request is ignored. When the info says the flow can be skipped, an already-completed task
 * stands in for the flow. Otherwise it starts PlayCoreDialogWrapperActivity with the confirmation
 * intent, the window's system UI flags and a receiver that completes a task through the manager's
 * handler. ReviewFlowListener is attached to whichever task results.
 */
package app.lockscreen.ui;

import android.content.Intent;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import review.FlowResultReceiver;
import review.InAppReviewManager;
import review.ReviewData;
import tasks.CompletionListener;
import tasks.SimpleTask;
import tasks.TaskResult;
import tasks.TaskSource;

public final class ReviewCompleteListener implements CompletionListener {
	public final LockSettingPreference activity;
	public final InAppReviewManager manager;

	public ReviewCompleteListener(LockSettingPreference activity, InAppReviewManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	public void onComplete(TaskResult task) {
		// launch the in-app review flow once the review info was obtained
		if (task.isSuccessful()) {
			final ReviewData reviewInfo = (ReviewData) task.getResult();
			SimpleTask flow;
			if (reviewInfo.skipsFlow()) {
				// nothing to show, the flow completes right away
				flow = new SimpleTask<>();
				flow.setResult(null);
			} else {
				Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
				// The wrapper activity reads these three extras by key, so the key strings must
				// stay as they are.
				intent.putExtra("confirmation_intent", reviewInfo.getConfirmationIntent());
				intent.putExtra("window_flags",
						activity.getWindow().getDecorView().getWindowSystemUiVisibility());
				TaskSource wrapperSource = new TaskSource<>();
				intent.putExtra("result_receiver", new FlowResultReceiver(manager.handler, wrapperSource));
				activity.startActivity(intent);
				// This task completes only when the receiver gets the wrapper activity's result.
				flow = wrapperSource.task;
			}
			flow.addCompletionListener(new ReviewFlowListener());
		}
	}
}
