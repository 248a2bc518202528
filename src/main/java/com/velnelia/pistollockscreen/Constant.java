package com.velnelia.pistollockscreen;

/**
 * Flags shared by the screens.
 */
public final class Constant {
    /**
     * True while the PIN pad unlocks the lock screen, false while it sets a new PIN.
     */
    public static boolean isLockMode = false;
    /**
     * Once ads are removed, the PIN pad preloads no interstitial.
     */
    public static boolean adsRemoved = false;
}
