package app.hydration;

/**
 * Hears what becomes of one ad request. The Google and Facebook adapters call the onAd* names,
 * which reach the same four events.
 */
public abstract class AdEventListener {

    /**
     * The third argument is the adapter's request id.
     */
    public abstract void onLoaded(Object ad, String placement, String requestId);

    public abstract void onFailed(int error);

    public abstract void onShown();

    public abstract void onClicked();

    public final void onAdLoaded(Object ad, String placement, String requestId) {
        onLoaded(ad, placement, requestId);
    }

    public final void onAdFailed(int error) {
        onFailed(error);
    }

    public final void onAdImpression() {
        onShown();
    }

    public final void onAdClicked() {
        onClicked();
    }
}
