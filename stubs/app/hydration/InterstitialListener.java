// Stand-in for the InMobi interstitial listener, renamed into the app package (the ad service is not reached here).
package app.hydration;

import java.util.Map;

public interface InterstitialListener {

    void onAdLoaded(InMobiInterstitial interstitial);

    void onAdFailed(InMobiInterstitial interstitial, InMobiError error);

    void onAdImpression(InMobiInterstitial interstitial);

    void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> params);
}
