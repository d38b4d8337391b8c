// Stand-in for the Google ad-manager interstitial, renamed into the app package (the ad service is not reached here): the Google interstitial stand-in under the ad-manager names.
package app.hydration;

import android.content.Context;

import com.google.android.gms.ads.b;

public class DfpInterstitialAd extends com.google.android.gms.ads.i {

    public DfpInterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(b listener) {
        a(listener);
    }

    public void loadAd(DfpAdRequest request) {
        a(request);
    }

    public void show() {
        a();
    }
}
