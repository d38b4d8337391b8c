// Stand-in for the Google Mobile Ads interstitial com.google.android.gms.ads.i (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; showing a loaded ad draws nothing and reports its impression once.
package com.google.android.gms.ads;

import android.content.Context;

import app.hydration.AdFill;

public class i {

    private b listener;
    private boolean loaded;

    public i(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
    }

    /**
     * Sets the listener.
     */
    public void a(b listener) {
        this.listener = listener;
    }

    /**
     * Loads an ad.
     */
    public void a(d request) {
        AdFill.load(() -> {
            loaded = true;
            if (listener != null) listener.a();
        }, () -> {
            if (listener != null) listener.a(d.ERROR_CODE_NO_FILL);
        });
    }

    /**
     * Shows the loaded ad.
     */
    public void a() {
        if (!loaded) return;
        loaded = false;
        AdFill.post(() -> {
            if (listener != null) listener.c();
        });
    }
}
