/*
 * Toggles the PIN code lock, using the stored PinCodeLockScreen flag as the current state. When
 * the flag is off, the click opens SetPinCodeActivity through the settings screen's launcher and,
 * in the same click, requests an in-app review whose task is handed to ReviewCompleteListener.
 * When the flag is on, the click clears the PIN and unlock flags, resets the icon and stops
 * LockScreenService.
 */
package app.lockscreen.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.SetPinCodeActivity;
import com.velnelia.pistollockscreen.service.LockScreenService;

import listeners.TaskRemovalListener;
import remote.ServiceConnector;
import remote.ServiceLogger;
import remote.ServiceRequest;
import review.InAppReviewManager;
import review.InAppReviewService;
import review.PlayStoreUnavailableException;
import review.ReviewRequestCallback;
import tasks.TaskResult;
import tasks.TaskResults;
import tasks.TaskSource;

public final class PinCodeToggleListener
implements android.view.View.OnClickListener {

    public final LockSettingPreference settings;

    public PinCodeToggleListener(final LockSettingPreference settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        boolean check;
        check = PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("PinCodeLockScreen", false);

        if (!check) {
            Intent intent = new Intent(settings, SetPinCodeActivity.class);

            settings.launcher.launch(intent);

            // The application context is used when there is one, and the activity itself
            // otherwise, so the review service always gets a non-null context.
            Context context = settings.getApplicationContext();
            if (context == null) {
                context = settings;
            }

            // Request an in-app review from the Play Store
            final InAppReviewManager manager = new InAppReviewManager(new InAppReviewService(context));

            final InAppReviewService service = manager.service;
            ServiceLogger logger = InAppReviewService.logger;
            logger.log("requestInAppReview (%s)", service.callerName);

            TaskResult task;
            // With no connection there is nothing to call, so the result is an already failed task
            // carrying PlayStoreUnavailableException and no request is posted.
            if (service.connection == null) {
                Object[] args = new Object[0];
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", ServiceLogger.format(logger.tag, "Play Store app is either not installed or not the official version", args));
                }

                task = TaskResults.failed(new PlayStoreUnavailableException());
            } else {
                TaskSource completionSource = new TaskSource<>();

                ServiceConnector connector = service.connection;
                ReviewRequestCallback callback = new ReviewRequestCallback(service, completionSource, completionSource);

                // The source is added to the connector's pending list under its lock, together
                // with a TaskRemovalListener on its task. This happens before the request is
                // posted, so the entry exists whenever the request finishes.
                synchronized (connector.lock) {
                    connector.pendingTasks.add(completionSource);
                    completionSource.task.addCompletionListener(new TaskRemovalListener(connector, completionSource));
                }

                synchronized (connector.lock) {
                    // getAndIncrement returns the count before adding one, so the first request
                    // (count 0) logs nothing and every later one logs "Already connected".
                    if (connector.connectCount.getAndIncrement() > 0) {
                        ServiceLogger connectorLogger = connector.logger;
                        Object[] connectorArgs = new Object[0];
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            Log.d("PlayCore", ServiceLogger.format(connectorLogger.tag, "Already connected to the service.", connectorArgs));
                        }
                    }
                }
                // The request is posted to the connector's handler and runs later, so this click
                // returns with the task still pending.
                connector.getHandler().post(new ServiceRequest(connector, completionSource, callback));

                task = completionSource.task;
            }

            // The listener is attached to whichever task the branches produced, so it runs for
            // both the already failed case and the pending one.
            task.addCompletionListener(new ReviewCompleteListener(settings, manager));
        } else {
            LockPreferences.setPinCodeEnabled(settings, Boolean.FALSE);
            settings.pinCodeIcon.setImageResource(R.drawable.of);
            LockPreferences.setUnlockScreenEnabled(settings, Boolean.FALSE);
            Intent intent = new Intent(settings, LockScreenService.class);
            settings.stopService(intent);
        }
    }
}
