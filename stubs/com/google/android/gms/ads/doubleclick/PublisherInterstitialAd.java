// Stand-in for the Google ad-manager interstitial (the ad service is not reached here): the Google interstitial stand-in under the ad-manager name.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
