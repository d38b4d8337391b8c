// Stand-in for the Google Mobile Ads native loader com.google.android.gms.ads.c and its builder a_2 (the ad service is not reached here): a load hands a native ad to the builder's loaded listener when AdFill.fill is on, else reports no fill to its ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import app.hydration.AdFill;

public class c {

    private final a_2 builder;

    private c(a_2 builder) {
        this.builder = builder;
    }

    /**
     * Loads an ad.
     */
    public void a(d request) {
        AdFill.load(() -> {
            if (builder.loadedListener != null) builder.loadedListener.a(new com.google.android.gms.ads.formats.i());
        }, () -> {
            if (builder.adListener != null) builder.adListener.a(d.ERROR_CODE_NO_FILL);
        });
    }

    public static class a_2 {

        private com.google.android.gms.ads.formats.i.b loadedListener;
        private b adListener;

        public a_2(Context context, String adUnitId) {
        }

        /**
         * Sets the listener that receives the loaded native ad.
         */
        public a_2 a(com.google.android.gms.ads.formats.i.b listener) {
            loadedListener = listener;
            return this;
        }

        /**
         * Sets the listener of failures, impressions and clicks.
         */
        public a_2 a(b listener) {
            adListener = listener;
            return this;
        }

        /**
         * Sets the native ad options.
         */
        public a_2 a(com.google.android.gms.ads.formats.c options) {
            return this;
        }

        /**
         * Builds the loader.
         */
        public c a() {
            return new c(this);
        }
    }
}
