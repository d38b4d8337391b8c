// Stand-in for the InMobi banner listener, renamed into the app package (the ad service is not reached here).
package app.hydration;

public interface BannerListener {

    void onAdLoaded(InMobiBannerView bannerView);

    void onAdLoadFailed(InMobiBannerView bannerView, InMobiError error);

    void onAdClicked(InMobiBannerView bannerView);
}
