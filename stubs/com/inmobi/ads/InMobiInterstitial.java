// Stand-in for the InMobi interstitial (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; showing a loaded ad draws nothing and reports its impression once.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import app.hydration.AdFill;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;
    private boolean loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.load(() -> {
            loaded = true;
            listener.onAdLoadSucceeded(this);
        }, () -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill")));
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdFill.post(() -> listener.onAdImpression(this));
    }
}
