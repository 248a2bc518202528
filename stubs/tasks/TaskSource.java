/*
 * Stand-in for the store library's task source: the side that completes its task.
 */
package tasks;

public class TaskSource<T> {
    public final SimpleTask<T> task = new SimpleTask<>();
}
