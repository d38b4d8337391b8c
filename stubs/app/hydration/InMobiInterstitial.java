// Stand-in for the InMobi interstitial, renamed into the app package (the ad service is not reached here): a load reports no fill unless AdFill.fill is on; showing a loaded ad draws nothing and reports its impression once.
package app.hydration;

import android.content.Context;

public class InMobiInterstitial {

    private final InterstitialListener listener;
    private boolean loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.load(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onAdFailed(this, new InMobiError(InMobiError.Code.NO_FILL, "No fill")));
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdFill.post(() -> listener.onAdImpression(this));
    }
}
