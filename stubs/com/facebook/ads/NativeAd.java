// Stand-in for com.facebook.ads.NativeAd (the ad service is not reached here): an ad with no content; a load reports no fill unless AdFill.fill is on.
package com.facebook.ads;

import android.content.Context;

import app.hydration.AdFill;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.load(() -> {
            if (listener != null) listener.onAdLoaded(this);
        }, () -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    /**
     * Its listener hears nothing more.
     */
    public void destroy() {
        listener = null;
    }
}
