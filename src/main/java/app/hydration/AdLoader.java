package app.hydration;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The ad service the screens use, implemented by MediationManager. The callers' names for the same
 * acts lead to its methods: trackPlacement, record and recordEvent load a placement for a scene;
 * report, trackEvent and shouldShow show its interstitial; load and showNativeAd show a banner or
 * native ad in a container; cancel, reset, release and destroyAd destroy the ads already shown.
 */
public interface AdLoader extends ServiceBase {

    JSONObject getStatus();

    void loadPlacements(JSONObject raw);

    boolean hasAd(String placementName);

    boolean isLoading(String placementName);

    boolean loadAd(String placementName, String scene);

    boolean showAd(String placementName, ViewGroup container);

    boolean showAdInView(String placementName, ViewGroup container, int[] adTypes);

    boolean popAndShow(String placementName, String scene);

    boolean hasShownAd(String placementName);

    boolean destroyAll();

    default boolean trackPlacement(String placementName, String scene) {
        return loadAd(placementName, scene);
    }

    default boolean record(String placementName, String scene) {
        return loadAd(placementName, scene);
    }

    default boolean recordEvent(String placementName, String scene) {
        return loadAd(placementName, scene);
    }

    default boolean report(String placementName, String scene) {
        return popAndShow(placementName, scene);
    }

    default boolean trackEvent(String placementName, String scene) {
        return popAndShow(placementName, scene);
    }

    default boolean shouldShow(String placementName, String scene) {
        return popAndShow(placementName, scene);
    }

    default boolean load(String placementName, ViewGroup container) {
        return showAd(placementName, container);
    }

    /**
     * The layout is the native ad's template: the network adapter builds the ad's view from it.
     */
    default boolean showNativeAd(String placementName, ViewGroup container, int layoutRes) {
        return showAdInView(placementName, container, new int[]{layoutRes});
    }

    default boolean cancel(String placementName) {
        return hasShownAd(placementName);
    }

    default boolean reset(String placementName) {
        return hasShownAd(placementName);
    }

    default boolean release(String placementName) {
        return hasShownAd(placementName);
    }

    default boolean destroyAd(String placementName) {
        return hasShownAd(placementName);
    }
}
