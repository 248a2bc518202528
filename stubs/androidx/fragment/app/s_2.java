/*
 * Stand-in for the ad network's full-screen content callback.
 */
package androidx.fragment.app;

public abstract class s_2 {

    // The ad was dismissed.
    public void f() {
    }

    // The ad failed to show.
    public void h() {
    }

    // The ad was shown.
    public void m() {
    }
}
