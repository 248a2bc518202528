/*
 * Stand-in for the ad network's load error.
 */
package adcore;

public final class LoadFailure {
    public final String message;

    public LoadFailure(String message) {
        this.message = message;
    }
}
