// Stand-in for the Google ad-manager banner view, renamed into the app package (the ad service is not reached here): the Google banner stand-in under the ad-manager names.
package app.hydration;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class DfpBannerAdView extends com.google.android.gms.ads.f {

    public DfpBannerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes[0]);
    }

    public void loadAd(DfpAdRequest request) {
        a(request);
    }

    public void destroy() {
        c();
    }
}
