/*
 * Stand-in for the store library's task completion listener.
 */
package tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}
