/*
 * Stand-in for the store library's receiver of the review dialog's result: it completes the flow.
 */
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskSource;

public final class FlowResultReceiver extends ResultReceiver {
    public final TaskSource source;

    public FlowResultReceiver(Handler handler, TaskSource source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.task.setResult(null);
    }
}
