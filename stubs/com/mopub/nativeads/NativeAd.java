// Stand-in for com.mopub.nativeads.NativeAd (the ad service is not reached here): an ad with no content.
package com.mopub.nativeads;

public class NativeAd {
}
