// Stand-in for the Google Mobile Ads native ad options and their builder (the ad service is not reached here): carries nothing.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
