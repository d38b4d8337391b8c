// Stand-in for the Google Mobile Ads native ad options com.google.android.gms.ads.formats.c and its builder a_2 (the ad service is not reached here): carries nothing.
package com.google.android.gms.ads.formats;

public class c {

    public static class a_2 {

        /**
         * Builds the options.
         */
        public c a() {
            return new c();
        }
    }
}
