/*
 * Stand-in for the ad network's interstitial load callback.
 */
package ads;

import adcore.LoadFailure;

public abstract class AdLoadListener {

    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(LoadFailure failure);
}
