/*
 * Stand-in for the store library's listener that drops a finished request from its connector.
 */
package listeners;

import remote.ServiceConnector;
import tasks.CompletionListener;
import tasks.TaskResult;
import tasks.TaskSource;

public final class TaskRemovalListener implements CompletionListener {
    public final ServiceConnector connector;
    public final TaskSource source;

    public TaskRemovalListener(ServiceConnector connector, TaskSource source) {
        this.connector = connector;
        this.source = source;
    }

    @Override
    public void onComplete(TaskResult task) {
        synchronized (connector.lock) {
            connector.pendingTasks.remove(source);
        }
    }
}
