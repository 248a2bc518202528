/*
 * Stand-in for the store library's task: a result that arrives once, successful or failed.
 */
package tasks;

public interface TaskResult<T> {

    boolean isSuccessful();

    T getResult();

    TaskResult<T> addCompletionListener(CompletionListener listener);
}
