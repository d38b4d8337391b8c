// Stand-in for com.facebook.ads.AdView (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; a loaded banner reports its impression when it is attached to a window.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import app.hydration.AdFill;

public class AdView extends FrameLayout implements Ad {

    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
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
     * Its listener hears nothing more.
     */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onLoggingImpression(this);
    }
}
