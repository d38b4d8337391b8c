package app.hydration;

import android.util.Size;
import android.view.ViewGroup;

/**
 * The MoPub network. Its ad classes are not part of this build (AdHelper holds its SDK helpers), so
 * no request is issued: every load returns false and MediationManager goes on to the next config.
 */
public class MopubAdapter implements AdNetworkAdapter {

    @Override
    public boolean loadBanner(String placement, String adUnitId, String size, Size viewSize, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadNative(String placement, String adUnitId, int[] adTypes, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadInterstitial(String placement, String adUnitId, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showBanner(AdHolder holder, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showNative(AdHolder holder, ViewGroup container, int[] adTypes) {
        return false;
    }

    @Override
    public boolean showInterstitial(AdHolder holder) {
        return false;
    }

    @Override
    public boolean destroy(AdHolder holder) {
        return false;
    }
}
