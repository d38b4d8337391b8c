// Stand-in for com.facebook.ads.InterstitialAd (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; showing a loaded ad draws nothing and reports it displayed, then its impression logged, as the SDK does.
package com.facebook.ads;

import android.content.Context;

import app.hydration.AdFill;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.load(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        }, () -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    /**
     * False when no ad is loaded.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdFill.post(() -> {
            if (listener != null) listener.onInterstitialDisplayed(this);
            if (listener != null) listener.onLoggingImpression(this);
        });
        return true;
    }

    /**
     * Its listener hears nothing more.
     */
    public void destroy() {
        listener = null;
    }
}
