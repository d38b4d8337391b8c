// Stand-in for the Google Mobile Ads request and its builder (the ad service is not reached here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The error code of a request that no ad fills.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
