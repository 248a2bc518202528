/*
 * Stand-in for the ad network's ad request: no ad network is reached here, so a request carries
 * nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
