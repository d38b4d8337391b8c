// Stand-in for the InMobi banner view, renamed into the app package (the ad service is not reached here): a load reports no fill unless AdFill.fill is on.
package app.hydration;

import android.content.Context;
import android.widget.FrameLayout;

public class InMobiBannerView extends FrameLayout {

    public enum AnimationType {
        ANIMATION_OFF
    }

    private BannerListener listener;

    public InMobiBannerView(Context context, long placementId) {
        super(context);
    }

    public void setSize(int width, int height) {
    }

    public void setAnimationType(AnimationType animationType) {
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.load(() -> {
            if (listener != null) listener.onAdLoaded(this);
        }, () -> {
            if (listener != null) listener.onAdLoadFailed(this, new InMobiError(InMobiError.Code.NO_FILL, "No fill"));
        });
    }

    /**
     * Its listener hears nothing more.
     */
    public void destroy() {
        listener = null;
    }
}
