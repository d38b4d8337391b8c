/*
 * Adapts the InMobi SDK to the AdNetworkAdapter contract by creating and loading InMobi banners
 * and interstitials from a numeric unit id. It logs each stage of an ad's life (request, loaded,
 * failed, clicked, impression) as a JSON event through AdLogger under the "inmobi" tag, and
 * forwards results to the caller's AdEventListener. Loaded ad objects go back to the caller, which
 * wraps them in an AdHolder and later hands that holder to showBanner, showInterstitial or
 * destroy. Native ads are not offered: both native methods return false.
 */
package app.hydration;

import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InMobiAdapter implements AdNetworkAdapter {

    /**
     * Ads whose load is in flight: each load method adds the new ad right after calling load(),
     * and both load callbacks remove it, so an entry lives only while its request is outstanding.
     */
    private List<Object> activeAds = null;

    public InMobiAdapter() {
        initAds();
    }

    //region adapter
    private void initAds() {
        activeAds = new ArrayList<>();
    }

    @Override
    public boolean showBanner(AdHolder holder, ViewGroup container) {
        // A banner needs its config as well as the ad, because the impression event and the attach
        // step both read the unit id, size string and dimensions from it.
        if (holder == null || holder.ad == null || holder.adConfig == null) {
            return false;
        }

        // The impression is logged before the view is attached, so it is recorded even when
        // attachView then returns false.
        JSONObject postdata = AdLogger.createEvent(holder.placement, holder.adConfig.getAdUnitId(), holder.requestKey, "banner", "impression");
        JsonHelper.put(postdata, "size", holder.adConfig.getSizeString());
        AdLogger.logEvent("inmobi", postdata);

        // holder.ad is the InMobiBanner handed to onLoaded in loadBanner, so this cast holds for
        // banners produced by this adapter.
        View view = (View) holder.ad;
        return AdLogger.attachView(AdManager.getContext(), view, container, holder.adConfig.getDimensions());
    }

    @Override
    public boolean showNative(AdHolder holder, ViewGroup container, int[] adTypes) {
        return false;
    }

    @Override
    public boolean showInterstitial(AdHolder holder) {
        if (holder == null || holder.ad == null) {
            return false;
        }

        // The cast expects an InMobiInterstitial created by loadInterstitial; true means show()
        // was called, while the impression itself is reported later through onAdImpression.
        InMobiInterstitial ad = (InMobiInterstitial) holder.ad;
        ad.show();
        return true;
    }

    @Override
    public boolean destroy(AdHolder holder) {
        if (holder == null || holder.ad == null) {
            return false;
        }

        // Only banners are destroyed; any other non-null ad still makes the method return true.
        if (holder.ad instanceof InMobiBanner) {
            InMobiBanner ad = (InMobiBanner) holder.ad;
            ad.destroy();
        } else if (holder.ad instanceof InMobiInterstitial) {
            // interstitials are not released here
        }

        return true;
    }
    //endregion

    //region load ad
    @Override
    public boolean loadBanner(String placement, String unitId, String size, Size viewSize, AdEventListener listener) {
        // Both the unit id and the size string are required; the size is resolved below, and a
        // null result also aborts before any request is made.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(size)) {
            return false;
        }

        try {
            String deviceId = DeviceIdUtils.getDeviceId(AdManager.getContext());
            // The key is a hash of the device id joined with the current time in milliseconds, so
            // each load gets its own key that tags every event of that ad and is passed to
            // onLoaded as the request id.
            final String requestKey = HashUtils.hash(deviceId + System.currentTimeMillis());
            // Long.parseLong throws NumberFormatException for a non-numeric unit id; the catch
            // below turns that into a false return.
            InMobiBanner ad = new InMobiBanner(AdManager.getContext(), Long.parseLong(unitId));
            final Size resolvedSize = SizeResolver.resolve(AdManager.getContext(), size);
            if (resolvedSize != null) {
                ad.setBannerSize(resolvedSize.getWidth(), resolvedSize.getHeight());
            } else {
                return false;
            }

            ad.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
            ad.setListener(new BannerAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner bannerView) {
                    // Removing the ad first ends its in-flight entry whether or not a listener is
                    // set.
                    activeAds.remove(bannerView);

                    // The resolved size is captured from the load call and stored as the view's
                    // tag, so the loaded view carries its requested width and height.
                    bannerView.setTag(resolvedSize);
                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "banner", "loaded");
                    JsonHelper.put(postdata, "size", size);
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onLoaded(bannerView, placement, requestKey);
                    }
                }

                @Override
                public void onAdLoadFailed(InMobiBanner bannerView, InMobiAdRequestStatus error) {
                    activeAds.remove(bannerView);

                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "banner", "failed");
                    JsonHelper.put(postdata, "size", size);
                    // The logged code is the ordinal of the SDK status enum, the same number
                    // passed to listener.onFailed, so logged and reported codes match.
                    JsonHelper.put(postdata, "code", Integer.valueOf(error.getStatusCode().ordinal()));
                    JsonHelper.put(postdata, "message", error.getMessage());
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onFailed(error.getStatusCode().ordinal());
                    }
                }

                @Override
                public void onAdClicked(InMobiBanner bannerView) {
                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "banner", "clicked");
                    JsonHelper.put(postdata, "size", size);
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onClicked();
                    }
                }
            });
            // The listener is attached before load(); the request event is logged only after
            // load() returns without throwing, and true means the request started, not that an ad
            // arrived.
            ad.load();

            activeAds.add(ad);

            JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "banner", "request");
            JsonHelper.put(postdata, "size", size);
            AdLogger.logEvent("inmobi", postdata);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }

        return false;
    }

    @Override
    public boolean loadNative(String placement, String unitId, int[] adTypes, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadInterstitial(final String placement, final String unitId, final AdEventListener listener) {
        // Only the unit id is checked, since no size applies to interstitials.
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        try {
            String deviceId = DeviceIdUtils.getDeviceId(AdManager.getContext());
            final String requestKey = HashUtils.hash(deviceId + System.currentTimeMillis());
            // Unlike the banner, the listener goes to the constructor; its callbacks capture
            // placement, unitId and requestKey so every event of this interstitial is logged under
            // one key.
            InMobiInterstitial interstitialAd = new InMobiInterstitial(AdManager.getContext(), Long.parseLong(unitId), new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
                    activeAds.remove(interstitial);

                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "interstitial", "loaded");
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onLoaded(interstitial, placement, requestKey);
                    }
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus error) {
                    activeAds.remove(interstitial);

                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "interstitial", "failed");
                    JsonHelper.put(postdata, "code", Integer.valueOf(error.getStatusCode().ordinal()));
                    JsonHelper.put(postdata, "message", error.getMessage());
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onFailed(error.getStatusCode().ordinal());
                    }
                }

                @Override
                public void onAdImpression(InMobiInterstitial interstitial) {
                    // The impression is reported here rather than in showInterstitial, and it is
                    // what drives listener.onShown.
                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "interstitial", "impression");
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onShown();
                    }
                }

                @Override
                public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> params) {
                    JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "interstitial", "clicked");
                    AdLogger.logEvent("inmobi", postdata);

                    if (listener != null) {
                        listener.onClicked();
                    }
                }
            });
            interstitialAd.load();
            // As with banners, the ad is tracked only after load() returns.
            activeAds.add(interstitialAd);

            JSONObject postdata = AdLogger.createEvent(placement, unitId, requestKey, "interstitial", "request");
            AdLogger.logEvent("inmobi", postdata);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }

        return false;
    }
    //endregion
}
