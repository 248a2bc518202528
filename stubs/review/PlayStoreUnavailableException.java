/*
 * Stand-in for the store library's error when the store app cannot be reached.
 */
package review;

public final class PlayStoreUnavailableException extends Exception {

    public PlayStoreUnavailableException() {
        super("The store app is not installed");
    }
}
