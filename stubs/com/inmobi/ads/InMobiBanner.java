// Stand-in for the InMobi banner view (the ad service is not reached here): a load reports no fill unless AdFill.fill is on.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import app.hydration.AdFill;

public class InMobiBanner extends FrameLayout {

    public enum AnimationType {
        ANIMATION_OFF
    }

    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setBannerSize(int width, int height) {
    }

    public void setAnimationType(AnimationType animationType) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.load(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this);
        }, () -> {
            if (listener != null) listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"));
        });
    }

    /**
     * Its listener hears nothing more.
     */
    public void destroy() {
        listener = null;
    }
}
