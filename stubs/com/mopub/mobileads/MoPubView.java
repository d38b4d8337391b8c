// Stand-in for com.mopub.mobileads.MoPubView (the ad service is not reached here): only its banner sizes are used.
package com.mopub.mobileads;

public class MoPubView {

    public enum MoPubAdSize {
        HEIGHT_50,
        HEIGHT_90,
        HEIGHT_250
    }
}
