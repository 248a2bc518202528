/*
 * Stand-in for the outside type that DeferredAction also runs: it is told t(true).
 */
package y4;

public interface f_2 {
    void t(boolean value);
}
