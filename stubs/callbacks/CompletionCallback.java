/*
 * Stand-in for the ad network's set-up completion callback.
 */
package callbacks;

public interface CompletionCallback {
    void onComplete();
}
