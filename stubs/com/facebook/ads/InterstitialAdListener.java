// Stand-in for com.facebook.ads.InterstitialAdListener (the ad service is not reached here).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
