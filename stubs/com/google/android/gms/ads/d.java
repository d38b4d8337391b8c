// Stand-in for the Google Mobile Ads request com.google.android.gms.ads.d and its builder a_2 (the ad service is not reached here): carries nothing.
package com.google.android.gms.ads;

public class d {

    /**
     * The error code of a request that no ad fills.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected d() {
    }

    public static class a_2 {

        /**
         * Builds the request.
         */
        public d a() {
            return new d();
        }
    }
}
