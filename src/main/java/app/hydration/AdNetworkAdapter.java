package app.hydration;

import android.util.Size;
import android.view.ViewGroup;

/**
 * One ad network as MediationManager uses it. A load returns true once the request is issued; the
 * outcome reaches the listener later.
 */
public interface AdNetworkAdapter {

    boolean loadBanner(String placement, String adUnitId, String size, Size viewSize, AdEventListener listener);

    boolean loadNative(String placement, String adUnitId, int[] adTypes, AdEventListener listener);

    boolean loadInterstitial(String placement, String adUnitId, AdEventListener listener);

    boolean showBanner(AdHolder holder, ViewGroup container);

    boolean showNative(AdHolder holder, ViewGroup container, int[] adTypes);

    boolean showInterstitial(AdHolder holder);

    boolean destroy(AdHolder holder);
}
