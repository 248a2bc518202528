/*
 * Stand-in for the store library's task: completed once with a result or an exception, it then
 * tells each of its listeners, at once if they come later.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

public class SimpleTask<T> implements TaskResult<T> {
    private final List<CompletionListener> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(T result, Exception exception) {
        List<CompletionListener> waiting;
        synchronized (listeners) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : waiting) {
            listener.onComplete(this);
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (listeners) {
            return complete && exception == null;
        }
    }

    /**
     * This stub returns null when the task is incomplete or has failed, whereas the library's
     * getResult throws in both cases.
     */
    @Override
    public T getResult() {
        synchronized (listeners) {
            return result;
        }
    }

    @Override
    public TaskResult<T> addCompletionListener(CompletionListener listener) {
        synchronized (listeners) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // In this stub the listener runs on the caller's thread, not on the main thread as in the
        // library.
        listener.onComplete(this);
        return this;
    }
}
