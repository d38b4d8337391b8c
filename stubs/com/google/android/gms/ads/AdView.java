// Stand-in for the Google Mobile Ads banner view (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; a loaded banner reports its impression when it is attached to a window and a click when it is tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import app.hydration.AdFill;

public class AdView extends FrameLayout {

    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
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
     * Destroys the banner: its listener hears nothing more.
     */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onAdImpression();
    }

    @Override
    public boolean performClick() {
        if (loaded && listener != null) listener.onAdOpened();
        return super.performClick();
    }
}
