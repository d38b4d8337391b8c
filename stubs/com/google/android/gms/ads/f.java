// Stand-in for the Google Mobile Ads banner view com.google.android.gms.ads.f (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; a loaded banner reports its impression when it is attached to a window and a click when it is tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import app.hydration.AdFill;

public class f extends FrameLayout {

    private b listener;
    private boolean loaded;

    public f(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(b listener) {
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
     * Destroys the banner: its listener hears nothing more.
     */
    public void c() {
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.b();
    }

    @Override
    public boolean performClick() {
        if (loaded && listener != null) listener.c();
        return super.performClick();
    }
}
