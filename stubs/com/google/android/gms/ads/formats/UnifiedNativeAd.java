// Stand-in for the Google Mobile Ads native ad and its loaded listener (the ad service is not reached here): an ad with no content.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    /**
     * The stand-in holds nothing to release.
     */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
