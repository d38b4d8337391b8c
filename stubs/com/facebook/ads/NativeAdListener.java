// Stand-in for com.facebook.ads.NativeAdListener (the ad service is not reached here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
