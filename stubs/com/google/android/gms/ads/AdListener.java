// Stand-in for the Google Mobile Ads listener (the ad service is not reached here): the callbacks the stand-in ads call, each a no-op until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * Impression of a banner or a native ad.
     */
    public void onAdImpression() {
    }

    /**
     * An interstitial shown; a banner tapped.
     */
    public void onAdOpened() {
    }

    /**
     * A click on a native ad.
     */
    public void onAdClicked() {
    }

    /**
     * A click on an interstitial, which leaves the app.
     */
    public void onAdLeftApplication() {
    }
}
