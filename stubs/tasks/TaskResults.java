/*
 * Stand-in for the store library's task factory.
 */
package tasks;

public final class TaskResults {

    public static <T> TaskResult<T> failed(Exception exception) {
        SimpleTask<T> task = new SimpleTask<>();
        task.setException(exception);
        return task;
    }
}
