// Stand-in for com.facebook.ads.Ad (the ad service is not reached here): what the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
