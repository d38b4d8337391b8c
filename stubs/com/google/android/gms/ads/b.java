// Stand-in for the Google Mobile Ads listener com.google.android.gms.ads.b (the ad service is not reached here): the callbacks the stand-in ads call, each a no-op until overridden.
package com.google.android.gms.ads;

public abstract class b {

    /**
     * The ad loaded.
     */
    public void a() {
    }

    /**
     * The ad failed to load with this error code.
     */
    public void a(int errorCode) {
    }

    /**
     * Impression of a banner (f) or a native ad.
     */
    public void b() {
    }

    /**
     * Impression of an interstitial (i); a click on a banner.
     */
    public void c() {
    }

    /**
     * A click on a native ad.
     */
    public void d() {
    }

    /**
     * A click on an interstitial.
     */
    public void e() {
    }
}
