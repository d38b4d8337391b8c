/*
 * Mediates ad loading across several networks for named placements parsed from JSON. A load walks
 * a placement's ad configs by a rising index, skipping blocked configs and unknown networks, until
 * one adapter accepts the request; each request key maps to its next index, and an AdCallback per
 * attempt either queues the loaded ad in readyAds or resumes the walk on failure. loadingCounts
 * tracks outstanding requests per placement, and listeners hear of a load or failure only when
 * that count drops to zero. Showing moves the oldest ready holder into shownAds before calling the
 * adapter, and the destroy methods release shown ads through their adapters.
 */
package app.hydration;

import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * Mediation module
 *
 */
public class MediationManager extends BaseManager<ManagerListener> implements AdLoader {

    /**
     * Adapters keyed by network name; an AdConfig's getNetwork value must match one of these keys,
     * or its config is skipped when loading and its ad cannot be shown or destroyed.
     */
    private Map<String, AdNetworkAdapter> adapters = null;
    private Map<String, Placement> placements = null;

    /**
     * Loaded ads waiting to be shown, oldest first; the show methods take index 0.
     */
    private Map<Placement, List<AdHolder>> readyAds = null;
    /**
     * Ads already handed to an adapter for display, kept until hasShownAd or destroyAll destroys
     * them.
     */
    private Map<Placement, List<AdHolder>> shownAds = null;

    /**
     * Number of requests started for each placement and not yet finished by a final onLoaded or
     * onFailed.
     */
    private Map<Placement, Integer> loadingCounts = null;
    /**
     * For each request key, the index of the next ad config to try; a key is removed once its
     * request ends.
     */
    private Map<String, Integer> requestKeys = null;

    public MediationManager() {
        initAdapters();
    }

    @Override
    public JSONObject getStatus() {
        return null;
    }

    private void initAdapters() {
        adapters = new HashMap<>();
        // Each network name maps to an adapter resolved through AdManager for the given class;
        // placements and the tracking maps start empty, so lookups before the first loadPlacements
        // find nothing rather than failing.
        adapters.put("facebook", AdManager.getInstance().resolve(AdNetworkAdapter.class, FacebookProvider.class));
        adapters.put("admob", AdManager.getInstance().resolve(AdNetworkAdapter.class, AdMobProvider.class));
        adapters.put("adx", AdManager.getInstance().resolve(AdNetworkAdapter.class, AdXProvider.class));
        adapters.put("mopub", AdManager.getInstance().resolve(AdNetworkAdapter.class, MopubAdapter.class));
        adapters.put("inmobi", AdManager.getInstance().resolve(AdNetworkAdapter.class, InMobiAdapter.class));
        placements = new HashMap<>();

        readyAds = new HashMap<>();
        shownAds = new HashMap<>();

        loadingCounts = new HashMap<>();
        requestKeys = new HashMap<>();
    }

    @Override
    public void loadPlacements(JSONObject raw) {
        if (raw == null) {
            return;
        }

        // A non-null payload replaces every known placement, whereas parsePlacements on its own
        // adds to or overwrites entries in the current map.
        placements = new HashMap<>();
        parsePlacements(raw);
    }

    public boolean parsePlacements(JSONObject raw) {
        if (raw == null) {
            return false;
        }

        Iterator<String> iterator = raw.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // Keys whose value does not parse to a placement are skipped rather than failing the
            // whole load; the JSON key becomes the placement's name, which lookups and click
            // logging use.
            PlacementData placement = (PlacementData) JsonHelper.parseObject(raw, key, Placement.class, PlacementData.class);
            if (placement == null) {
                continue;
            }

            placement.setName(key);
            placements.put(key, placement);
        }

        return true;
    }

    @Override
    public boolean hasAd(String placementName) {
        if (TextUtils.isEmpty(placementName)) {
            return false;
        }

        Placement placement = findPlacement(placementName);
        if (placement == null) {
            return false;
        }

        // A placement has an ad only when its ready queue is non-empty; requests still loading do
        // not count.
        List<AdHolder> ready = readyAds.get(placement);
        boolean hasAd = ready != null && !ready.isEmpty();
        if (hasAd) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isLoading(String placementName) {
        if (TextUtils.isEmpty(placementName)) {
            return false;
        }

        Placement placement = findPlacement(placementName);
        if (placement == null) {
            return false;
        }

        // The containsKey check avoids unboxing a null count for a placement that has never
        // loaded.
        if (!loadingCounts.containsKey(placement)) {
            return false;
        }

        int loadCount = loadingCounts.get(placement);
        if (loadCount > 0) {
            return true;
        }

        return false;
    }

    //region load ad
    @Override
    public boolean loadAd(String placementName, String priority) {
        // This form passes no native ad types and no view size to the adapters.
        return loadAd(placementName, priority, null, null);
    }

    public boolean loadAd(String placementName, String priority, int[] adTypes, Size viewSize) {
        if (TextUtils.isEmpty(placementName) || TextUtils.isEmpty(priority)) {
            return false; // invalid params
        }

        Placement placement = findPlacement(placementName);
        if (placement == null) {
            return false; // can't find placement with given name
        }

        // Priority gating is left to the placement; a false answer stops before any request.
        boolean ok = placement.canLoad(priority);
        if (!ok) {
            return false;
        }

        // Only an idle placement starts new requests, so prefetching happens in one batch rather
        // than piling onto loads still in flight.
        if (loadingCounts.containsKey(placement)) {
            int loadCount = loadingCounts.get(placement);
            if (loadCount > 0) {
                return false; // placement is already loading ad
            }
        }

        boolean success = false;
        // Ready ads count toward the target, so the loop only fills the gap: with getAdCount() of
        // 3 and one ready ad, i runs 1 and 2 and starts two requests.
        int prefetchCount = countPending(placement);
        for (int i=prefetchCount; i<placement.getAdCount(); i++) {
            // prepare different request key for each prefetch request
            long timestamp = System.currentTimeMillis() + i;
            // Adding i keeps keys distinct within one millisecond: placement "home" at time 1000
            // gives keys "home1001" and "home1002" for i of 1 and 2.
            final String requestKey = placementName + timestamp;
            // Each key starts at fallback index 0, the first ad config.
            requestKeys.put(requestKey, 0);

            ok = loadFromAdapters(placement, requestKey, adTypes, viewSize);
            // The count rises once for each key that reached an adapter, matching the single
            // decrement its callback makes when that key finishes.
            if (ok) {
                if (loadingCounts.containsKey(placement)) {
                    loadingCounts.put(placement, loadingCounts.get(placement) + 1);
                } else {
                    loadingCounts.put(placement, 1);
                }

                success = true;
            }
        }

        // True when at least one request started.
        return success;
    }

    private boolean loadFromAdapters(Placement placement, String requestKey, int[] adTypes, Size viewSize) {
        // A key that was removed, or a null key from a finished callback, ends the walk at once.
        if (placement == null || TextUtils.isEmpty(requestKey) || !requestKeys.containsKey(requestKey)) {
            return false;
        }

        boolean loading = false;

        // find next available ad config to load with
        while (true) {
            // get next available ad config, based on request key fall-back value
            AdConfig adConfig = placement.getAdConfig(requestKeys.get(requestKey));
            if (adConfig == null) {
                break; // all ad configs are exhausted
            }

            // increase index for fall-back
            requestKeys.put(requestKey, requestKeys.get(requestKey) + 1); // move to next counter

            // skip blocked configs
            if (AdLogger.isBlocked(AdManager.getContext(), placement.getName(), adConfig.getNetwork(), adConfig.getAdUnitId(), adConfig.getAdType())) {
                continue;
            }

            // The callback captures this config and key, so a later failure resumes from the saved
            // index and clicks are logged against this config.
            AdCallback callback = new AdCallback(placement, adConfig, requestKey, adTypes, viewSize);
            AdNetworkAdapter adapter = adapters.get(adConfig.getNetwork());
            if (adapter == null) {
                continue; // can't support current network, check for next
            }

            // An ad type other than these three leaves loading false and the loop moves on.
            // Example: config 0 is blocked and config 1 is a banner whose adapter accepts, so the
            // index ends at 2 and a later failure tries config 2 first.
            switch (adConfig.getAdType()) {
                case "banner":
                    loading = adapter.loadBanner(placement.getName(), adConfig.getAdUnitId(), adConfig.getSizeString(), viewSize, callback);
                    break;
                case "native":
                    loading = adapter.loadNative(placement.getName(), adConfig.getAdUnitId(), adTypes, callback);
                    break;
                case "interstitial":
                    loading = adapter.loadInterstitial(placement.getName(), adConfig.getAdUnitId(), callback);
                    break;
            }

            if (loading) {
                break; // request started on current network
            }
        }

        return loading;
    }

    /**
     * Pending means requested or already loaded: outstanding requests plus ready ads, which loadAd
     * treats as slots already filled.
     */
    private int countPending(Placement placement) {
        if (placement == null) {
            return 0;
        }

        int pendingCount = 0;
        if (loadingCounts.containsKey(placement)) {
            pendingCount += loadingCounts.get(placement);
        }

        if (readyAds.containsKey(placement)) {
            List<AdHolder> ready = readyAds.get(placement);
            if (ready != null) {
                pendingCount += ready.size();
            }
        }

        return pendingCount;
    }
    //endregion

    //region show ad
    @Override
    public boolean showAd(String placementName, ViewGroup container) {
        return showAdInView(placementName, container, null);
    }

    @Override
    public boolean showAdInView(String placementName, ViewGroup container, int[] adTypes) {
        if (TextUtils.isEmpty(placementName) || container == null) {
            return false; // invalid params
        }

        Placement placement = findPlacement(placementName);
        if (placement == null) {
            return false; // can't find placement with given name
        }

        List<AdHolder> ready = readyAds.get(placement);
        if (ready == null || ready.isEmpty()) {
            return false; // placement doesn't have any valid ad
        }

        // The holder leaves the ready queue and joins shownAds before the network checks, so an ad
        // whose network or adapter is missing is still used up and kept for destroy.
        AdHolder holder = ready.remove(0);
        if (holder == null || holder.adConfig == null) {
            return false; // can't find valid ad data for current placement
        }

        if (shownAds.containsKey(placement)) {
            List<AdHolder> shown = shownAds.get(placement);
            if (shown != null) {
                shown.add(holder);
            }
        } else {
            List<AdHolder> shown = new ArrayList<>();
            shown.add(holder);
            shownAds.put(placement, shown);
        }

        String network = holder.adConfig.getNetwork();
        if (TextUtils.isEmpty(network)) {
            return false; // invalid ad network determined for current config
        }

        AdNetworkAdapter adapter = adapters.get(network);
        if (adapter == null) {
            return false; // ad network is not supported
        }

        // Interstitial configs fall through to false here; popAndShow is the path that calls
        // showInterstitial.
        switch (holder.adConfig.getAdType()) {
            case "banner":
                return adapter.showBanner(holder, container);
            case "native":
                return adapter.showNative(holder, container, adTypes);
        }

        return false;
    }

    @Override
    public boolean popAndShow(String placementName, String priority) {
        if (TextUtils.isEmpty(placementName) || TextUtils.isEmpty(priority)) {
            return false; // invalid params
        }

        Placement placement = findPlacement(placementName);
        if (placement == null) {
            return false; // can't find placement with given name
        }

        // Unlike showAdInView, this path asks the placement whether it may show at this priority.
        boolean visible = placement.canShow(priority);
        if (!visible) {
            return false; // placement can't be displayed at the moment
        }

        List<AdHolder> ready = readyAds.get(placement);
        if (ready == null || ready.isEmpty()) {
            return false; // placement doesn't have any valid ad
        }

        AdHolder holder = ready.remove(0);
        if (holder == null || holder.adConfig == null) {
            return false; // can't find valid ad data for current placement
        }

        if (shownAds.containsKey(placement)) {
            List<AdHolder> shown = shownAds.get(placement);
            if (shown != null) {
                shown.add(holder);
            }
        } else {
            List<AdHolder> shown = new ArrayList<>();
            shown.add(holder);
            shownAds.put(placement, shown);
        }

        String network = holder.adConfig.getNetwork();
        if (TextUtils.isEmpty(network)) {
            return false; // invalid ad network determined for current config
        }

        AdNetworkAdapter adapter = adapters.get(network);
        if (adapter == null) {
            return false; // ad network is not supported
        }

        // The ad type is not checked here; every holder is sent to showInterstitial.
        return adapter.showInterstitial(holder);
    }

    @Override
    public boolean hasShownAd(String placementName) {
        // Destroy and clear the ads already shown for this placement

        if (TextUtils.isEmpty(placementName)) {
            return false; // invalid params
        }

        Placement placement = findPlacement(placementName);
        if (placement == null) {
            return false; // can't find placement with given name
        }

        if (!shownAds.containsKey(placement)) {
            return false; // placement is not previously shown
        }

        // Returns true even for an empty shown list, since destroyAds fails only on a null list.
        return destroyAds(shownAds.get(placement));
    }

    @Override
    public boolean destroyAll() {
        // Destroy and clear the shown ads of every placement

        if (shownAds == null) {
            return false; // nothing to do
        }

        // Every shown list is emptied but stays in the map, so hasShownAd keeps finding the
        // placement afterward.
        Iterator<Map.Entry<Placement, List<AdHolder>>> iterator = shownAds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Placement, List<AdHolder>> entry = iterator.next();
            destroyAds(entry.getValue());
        }

        return true;
    }

    private boolean destroyAds(List<AdHolder> ads) {
        if (ads == null) {
            return false; // nothing to destroy
        }

        for (AdHolder holder : ads) {
            if (holder == null || holder.adConfig == null) {
                continue;
            }

            String network = holder.adConfig.getNetwork();
            if (TextUtils.isEmpty(network)) {
                continue; // check next one
            }

            AdNetworkAdapter adapter = adapters.get(network);
            if (adapter == null) {
                continue; // ad network is not supported
            }

            adapter.destroy(holder);
        }

        // The list is cleared even for holders that were skipped, so those ads are dropped without
        // reaching an adapter.
        ads.clear();
        return true;
    }
    //endregion

    //region private utils
    private Placement findPlacement(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }

        // Looks up the exact name in the current placements map and gives null when it is unknown.
        return placements.get(placement);
    }
    //endregion

    //region callbacks
    private class AdCallback extends AdEventListener {

        private Placement placement = null;
        private AdConfig adConfig = null;
        /**
         * The mediation key, distinct from the adapter's own request id passed to onLoaded; it
         * becomes null once this callback finishes the placement's last outstanding request, after
         * which later calls skip the bookkeeping.
         */
        private String requestKey = null;
        private int[] adTypes = null;
        private Size adSize = null;

        public AdCallback(Placement placement, AdConfig adConfig, String requestKey, int[] adTypes, Size adSize) {
            this.placement = placement;
            this.adConfig = adConfig;
            this.requestKey = requestKey;
            this.adTypes = adTypes;
            this.adSize = adSize;
        }

        @Override
        public void onLoaded(Object ad, String placement, String requestId) {
            List<AdHolder> ready = null;
            if (readyAds.containsKey(this.placement)) {
                ready = readyAds.get(this.placement);
            } else {
                ready = new ArrayList<>();
                readyAds.put(this.placement, ready);
            }

            if (requestKey != null) {
                // The holder takes the placement string and request id the adapter passed in,
                // while the config comes from this callback.
                ready.add(new AdHolder(adConfig, ad, placement, requestId));
                requestKeys.remove(requestKey);
                // Listeners are told only when the placement's last outstanding request finishes:
                // with two in flight, the first load drops the count to 1 and returns, and the
                // second drops it to 0 and notifies once.
                loadingCounts.put(this.placement, loadingCounts.get(this.placement) - 1);
                if (loadingCounts.get(this.placement) > 0) {
                    return;
                }

                requestKey = null;
            }

            for (ManagerListener listener : getListeners()) {
                listener.onPlacementLoaded(this.placement);
            }
        }

        @Override
        public void onFailed(int error) {
            // A failure first resumes the fallback walk under the same key and count; the request
            // ends only when no further config starts.
            boolean loading = loadFromAdapters(placement, requestKey, adTypes, adSize);
            if (loading) {
                return; // trying to load next network
            }

            if (requestKey != null) {
                requestKeys.remove(requestKey);
                // As in onLoaded, listeners hear of the failure only when no other request of the
                // placement is still running, and they get the error from this last failure.
                loadingCounts.put(this.placement, loadingCounts.get(this.placement) - 1);
                if (loadingCounts.get(this.placement) > 0) {
                    return;
                }

                requestKey = null;
            }

            for (ManagerListener listener : getListeners()) {
                listener.onPlacementFailed(this.placement, error);
            }
        }

        @Override
        public void onShown() {
            for (ManagerListener listener : getListeners()) {
                listener.onPlacementShown(this.placement);
            }
        }

        @Override
        public void onClicked() {
            if (placement != null && adConfig != null) {
                // Clicks are recorded by placement, network, unit id and type, the same fields
                // isBlocked is queried with in loadFromAdapters.
                AdLogger.logClick(AdManager.getContext(), placement.getName(), adConfig.getNetwork(), adConfig.getAdUnitId(), adConfig.getAdType());
            }

            for (ManagerListener listener : getListeners()) {
                listener.onPlacementClicked(this.placement);
            }
        }
    }
    //endregion
}
