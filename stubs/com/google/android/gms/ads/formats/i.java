// Stand-in for the Google Mobile Ads native ad com.google.android.gms.ads.formats.i and its loaded listener b (the ad service is not reached here): an ad with no content.
package com.google.android.gms.ads.formats;

public class i {

    /**
     * Destroys the ad; the stand-in holds nothing to release.
     */
    public void k() {
    }

    public interface b {

        /**
         * A native ad loaded.
         */
        void a(i nativeAd);
    }
}
