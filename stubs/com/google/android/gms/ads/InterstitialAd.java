// Stand-in for the Google Mobile Ads interstitial (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; showing a loaded ad draws nothing and reports its impression once.
package com.google.android.gms.ads;

import android.content.Context;

import app.hydration.AdFill;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdFill.load(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        }, () -> {
            if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /**
     * Shows the loaded ad.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        AdFill.post(() -> {
            if (listener != null) listener.onAdOpened();
        });
    }
}
