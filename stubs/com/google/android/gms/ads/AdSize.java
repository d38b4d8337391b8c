// Stand-in for the Google Mobile Ads banner size (the ad service is not reached here): a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
