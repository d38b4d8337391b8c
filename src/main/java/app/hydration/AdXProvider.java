/*
 * Loads and shows banner, native and interstitial ads through the Publisher classes:
 * PublisherAdView for banners, PublisherInterstitialAd for interstitials, and a PublisherAdRequest
 * for every request, including native loads. Each load hashes the device id and the current time
 * into a request id. It then wires SDK callbacks to AdLogger entries and to the optional
 * AdEventListener, issues the request, and finally logs a request entry. The object handed to
 * onAdLoaded returns in AdHolder.ad, and the show methods and destroy cast it to the Publisher or
 * native class created here. A holder loaded by another adapter therefore fails those casts.
 */
package app.hydration;

import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.json.JSONObject;

/**
 * Adapter for the ad-manager (Publisher) classes that tags every log entry with "adx". A true return from a load
 * method means only that the request was issued; the outcome comes later through the listener.
 */
public class AdXProvider implements AdNetworkAdapter {
    /**
     * Construction only calls the empty init, so no SDK setup is done here.
     */
    public AdXProvider() {
        init();
    }

    private void init() {
    }

    @Override
    public boolean loadBanner(final String placement, final String adUnitId, final String size, final Size customSize, final AdEventListener listener) {
        // Both the unit id and the size name must be non-empty. Otherwise false is returned with
        // no view created and nothing logged; null counts as empty.
        if (!TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(size)) {
            try {
                // The device id with the current milliseconds appended is hashed into the request
                // id: device id "abc" at 1234 ms gives the input "abc1234". Every entry of this
                // load shares that id.
                final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
                final PublisherAdView adView = new PublisherAdView(AdManager.getContext());
                // setAdSizes receives the size AdUtils derives from the size name and customSize.
                // It is set together with the unit id before loadAd, because the request uses
                // both.
                adView.setAdSizes(AdUtils.getAdSize(AdManager.getContext(), size, customSize));
                adView.setAdUnitId(adUnitId);
                // Each handler logs under "adx" with the shared placement, unit id and request id,
                // including the size for banners. It forwards to the listener only when the
                // listener is non-null, so logging happens even without one.
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // The PublisherAdView is forwarded. destroy recognizes that class and
                    // showBanner casts it to View.
                    @Override
                    public void onAdLoaded() {
                        JSONObject loadedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "loaded");
                        JsonHelper.put(loadedEvent, "size", size);
                        AdLogger.log("adx", loadedEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdLoaded(adView, placement, requestId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "failed");
                        JsonHelper.put(failedEvent, "size", size);
                        JsonHelper.put(failedEvent, "code", Integer.valueOf(i));
                        JsonHelper.put(failedEvent, "message", AdUtils.getErrorMessage(i));
                        AdLogger.log("adx", failedEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdFailed(i);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        JSONObject impressionEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "impression");
                        JsonHelper.put(impressionEvent, "size", size);
                        AdLogger.log("adx", impressionEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        JSONObject clickedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "clicked");
                        JsonHelper.put(clickedEvent, "size", size);
                        AdLogger.log("adx", clickedEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdClicked();
                        }
                    }
                });
                // The request entry is written only after loadAd returns normally. A throwing
                // loadAd goes to the catch, returns false and leaves no request entry.
                adView.loadAd(new PublisherAdRequest.Builder().build());
                JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "request");
                JsonHelper.put(requestEvent, "size", size);
                AdLogger.log("adx", requestEvent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }  catch (Error e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean loadNative(final String placement, final String adUnitId, final int[] options, final AdEventListener listener) {
        // Only the unit id is required for native loads; there is no size check here.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        try {
            final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
            // Handlers must be attached before the builder is built. The request itself is sent
            // with a PublisherAdRequest.
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(AdManager.getContext(), adUnitId);
            // The native ad reaches the caller only through this handler. showNative and destroy
            // cast AdHolder.ad back to UnifiedNativeAd.
            builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
                    JSONObject loadedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "loaded");
                    AdLogger.log("adx", loadedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdLoaded(nativeAd, placement, requestId);
                    }
                }
            });
            // Failure, impression and click events for native ads come from this AdListener.
            // Native entries carry no size field.
            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "failed");
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(i));
                    JsonHelper.put(failedEvent, "message", AdUtils.getErrorMessage(i));
                    AdLogger.log("adx", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(i);
                    }
                }

                @Override
                public void onAdImpression() {
                    AdLogger.log("adx", AdLogger.createEvent(placement, adUnitId, requestId, "native", "impression"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.log("adx", AdLogger.createEvent(placement, adUnitId, requestId, "native", "clicked"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }
            });
            // The loader uses default native options and is built once both handlers are in place.
            com.google.android.gms.ads.AdLoader build = builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build()).build();
            PublisherAdRequest.Builder builder2 = new PublisherAdRequest.Builder();
            build.loadAd(builder2.build());
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "request");
            AdLogger.log("adx", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }  catch (Error e) {
            return false;
        }
    }

    @Override
    public boolean loadInterstitial(final String placement, final String adUnitId, final AdEventListener listener) {
        // Only the unit id is checked; an empty value returns false with nothing logged.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        try {
            final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
            // This PublisherInterstitialAd is forwarded on load, and showInterstitial casts AdHolder.ad
            // back to it.
            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(AdManager.getContext());
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                // The failure code is logged with AdUtils' message and forwarded unchanged.
                @Override
                public void onAdFailedToLoad(int i) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "failed");
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(i));
                    JsonHelper.put(failedEvent, "message", AdUtils.getErrorMessage(i));
                    AdLogger.log("adx", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(i);
                    }
                }

                @Override
                public void onAdLoaded() {
                    AdLogger.log("adx", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "loaded"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdLoaded(interstitialAd, placement, requestId);
                    }
                }

                @Override
                public void onAdOpened() {
                    AdLogger.log("adx", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "impression"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdLogger.log("adx", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "clicked"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }
            });
            // As for banners, the request entry follows loadAd and is skipped if it throws.
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            interstitialAd.loadAd(builder.build());
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "request");
            AdLogger.log("adx", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }  catch (Error e) {
            return false;
        }
    }

    @Override
    public boolean showBanner(AdHolder adHolder, ViewGroup viewGroup) {
        // Config is required because it supplies the unit id, size and display mode for logging
        // and placement.
        if (adHolder == null || adHolder.ad == null || adHolder.config == null) {
            return false;
        }
        // An impression entry is logged when the banner is placed, in addition to any entry from
        // onAdImpression. One banner can therefore show two impression entries under the same
        // request id.
        JSONObject impressionEvent = AdLogger.createEvent(adHolder.placement, adHolder.config.getAdUnitId(), adHolder.requestId, "banner", "impression");
        JsonHelper.put(impressionEvent, "size", adHolder.config.getSize());
        AdLogger.log("adx", impressionEvent);
        // AdHolder.ad must be a View, the PublisherAdView from loadBanner. The result is whatever
        // addToContainer returns.
        return AdLogger.addToContainer(AdManager.getContext(), (View) adHolder.ad, viewGroup, adHolder.config.getDisplayMode());
    }

    @Override
    public boolean showNative(AdHolder adHolder, ViewGroup viewGroup, int[] options) {
        if (adHolder == null || adHolder.ad == null || adHolder.config == null) {
            return false;
        }
        // The native view is rebuilt from the ad and the given options on each show and placed
        // with the configured display mode; no event is logged here.
        return AdLogger.addToContainer(AdManager.getContext(), AdUtils.createNativeView(AdManager.getContext(), (com.google.android.gms.ads.formats.UnifiedNativeAd) adHolder.ad, options), viewGroup, adHolder.config.getDisplayMode());
    }

    /**
     * Does not read config. adHolder.ad must be a PublisherInterstitialAd or the cast throws. The method
     * returns true whenever show returns.
     */
    @Override
    public boolean showInterstitial(AdHolder adHolder) {
        if (adHolder == null || adHolder.ad == null) {
            return false;
        }
        ((PublisherInterstitialAd) adHolder.ad).show();
        return true;
    }

    @Override
    public boolean destroy(AdHolder adHolder) {
        if (adHolder == null || adHolder.ad == null) {
            return false;
        }
        // Only PublisherAdView and UnifiedNativeAd are destroyed. Any other class, including the
        // PublisherInterstitialAd from loadInterstitial, returns false and is left as is.
        if (adHolder.ad instanceof PublisherAdView) {
            ((PublisherAdView) adHolder.ad).destroy();
        } else if (!(adHolder.ad instanceof com.google.android.gms.ads.formats.UnifiedNativeAd)) {
            return false;
        } else {
            ((com.google.android.gms.ads.formats.UnifiedNativeAd) adHolder.ad).destroy();
        }
        return true;
    }
}
