// Stand-in for the InMobi interstitial listener (the ad service is not reached here).
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public interface InterstitialAdEventListener {

    void onAdLoadSucceeded(InMobiInterstitial interstitial);

    void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status);

    void onAdImpression(InMobiInterstitial interstitial);

    void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> params);
}
