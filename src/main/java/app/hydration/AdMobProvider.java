/*
 * Loads and shows banner, native and interstitial ads through the Google mobile ads classes. Each
 * step is reported to AdLogger under the "admob" tag and to the caller's optional AdEventListener.
 * Each load method hashes the device id and the current time into a request id. It then attaches
 * SDK callbacks that log loaded, failed, impression and clicked entries and forward them to the
 * listener, issues the request, and logs a request entry. The SDK object handed to onAdLoaded
 * comes back later in AdHolder.ad. The show methods and destroy cast it to the classes created
 * here, so a holder must come from this adapter's own loads.
 */
package app.hydration;

import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public class AdMobProvider implements AdNetworkAdapter {
    
    /**
     * Construction only calls init, which is empty, so no SDK setup happens when an adapter is
     * created.
     */
    public AdMobProvider() {
        init();
    }

    private void init() {
    }

    @Override
    public boolean loadBanner(final String placement, final String adUnitId, final String size, final Size customSize, final AdEventListener listener) {
        // A null or empty unit id or size name returns false before any view is created or any
        // entry is logged, because TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(adUnitId) && !TextUtils.isEmpty(size)) {
            try {
                // The request id links every log entry of one load. It hashes the device id with
                // the current milliseconds appended: device id "abc" at 1234 ms gives the input
                // "abc1234". Two loads on one device within the same millisecond produce the same
                // input string.
                final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
                final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(AdManager.getContext());
                adView.setAdUnitId(adUnitId);
                // The unit id and size are set before the listener and before loadAd, because the
                // request sent by loadAd uses them. AdUtils derives the SDK size from the size
                // name and customSize.
                adView.setAdSize(AdUtils.getAdSize(AdManager.getContext(), size, customSize));
                // Every callback here follows one pattern. It logs an event tagged with placement,
                // unit id and request id, adds the size, and then forwards to the listener only if
                // it is non-null, so a null listener still gets full logging.
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        JSONObject loadedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "loaded");
                        JsonHelper.put(loadedEvent, "size", size);
                        AdLogger.log("admob", loadedEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            // The AdView itself is forwarded as the ad object. showBanner later
                            // casts it to View, and destroy recognizes its class.
                            adEventListener.onAdLoaded(adView, placement, requestId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "failed");
                        JsonHelper.put(failedEvent, "size", size);
                        JsonHelper.put(failedEvent, "code", Integer.valueOf(i));
                        JsonHelper.put(failedEvent, "message", AdUtils.getErrorMessage(i));
                        AdLogger.log("admob", failedEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdFailed(i);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        JSONObject impressionEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "impression");
                        JsonHelper.put(impressionEvent, "size", size);
                        AdLogger.log("admob", impressionEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        JSONObject clickedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "clicked");
                        JsonHelper.put(clickedEvent, "size", size);
                        AdLogger.log("admob", clickedEvent);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdClicked();
                        }
                    }
                });
                // The request entry is logged only after loadAd returns. If loadAd throws, the
                // catch returns false and no request entry exists for this request id.
                adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "request");
                JsonHelper.put(requestEvent, "size", size);
                AdLogger.log("admob", requestEvent);
                // True means only that the request was issued; the outcome arrives later through
                // the listener.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } catch (Error unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean loadNative(final String placement, final String adUnitId, final int[] options, final AdEventListener listener) {
        // Only the unit id is checked for native loads, so the size rule of loadBanner does not
        // apply.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        try {
            final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());

            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(AdManager.getContext(), adUnitId);
            // The native ad reaches the caller through this loaded handler rather than through the
            // AdListener. The UnifiedNativeAd is forwarded, and showNative and destroy cast
            // AdHolder.ad back to it.
            builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
                    JSONObject loadedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "loaded");
                    AdLogger.log("admob", loadedEvent);
                    
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdLoaded(nativeAd, placement, requestId);
                    }
                }
            });
            
            // Failure, impression and click callbacks for native ads come from this AdListener
            // attached to the builder. Native entries carry no size field.
            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "failed");
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(i));
                    JsonHelper.put(failedEvent, "message", AdUtils.getErrorMessage(i));
                    AdLogger.log("admob", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(i);
                    }
                }

                @Override
                public void onAdImpression() {
                    JSONObject impressionEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "impression");
                    AdLogger.log("admob", impressionEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onAdClicked() {
                    JSONObject clickedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "clicked");
                    AdLogger.log("admob", clickedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }
            });
            
            // The loader is built only after both handlers are attached, since build fixes the
            // builder's configuration; it uses default native options.
            com.google.android.gms.ads.AdLoader build = builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build()).build();
            build.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "request");
            AdLogger.log("admob", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error unused) {
            return false;
        }
    }

    @Override
    public boolean loadInterstitial(final String placement, final String adUnitId, final AdEventListener listener) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        try {
            final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
            // This InterstitialAd is forwarded on load, and showInterstitial casts AdHolder.ad
            // back to it.
            final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(AdManager.getContext());
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "failed");
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(i));
                    JsonHelper.put(failedEvent, "message", AdUtils.getErrorMessage(i));
                    AdLogger.log("admob", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(i);
                    }
                }

                @Override
                public void onAdLoaded() {
                    AdLogger.log("admob", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "loaded"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdLoaded(interstitialAd, placement, requestId);
                    }
                }

                // For interstitials an open counts as the impression and onAdLeftApplication as
                // the click, whereas for banners an open counts as the click.
                @Override
                public void onAdOpened() {
                    AdLogger.log("admob", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "impression"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdLogger.log("admob", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "clicked"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }
            });
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "request");
            AdLogger.log("admob", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error unused) {
            return false;
        }
    }

    @Override
    public boolean showBanner(AdHolder adHolder, ViewGroup viewGroup) {
        // Config is required because it supplies the unit id, size and display mode. A null
        // holder, ad or config returns false.
        if (adHolder == null || adHolder.ad == null || adHolder.config == null) {
            return false;
        }
        // An impression entry is logged when the banner is placed, separately from any entry
        // onAdImpression writes. One displayed banner can therefore produce two impression entries
        // with the same request id.
        JSONObject impressionEvent = AdLogger.createEvent(adHolder.placement, adHolder.config.getAdUnitId(), adHolder.requestId, "banner", "impression");
        JsonHelper.put(impressionEvent, "size", adHolder.config.getSize());
        AdLogger.log("admob", impressionEvent);
        // AdHolder.ad must be a View, the AdView from loadBanner, or the cast throws. The result
        // is whatever addToContainer returns.
        return AdLogger.addToContainer(AdManager.getContext(), (View) adHolder.ad, viewGroup, adHolder.config.getDisplayMode());
    }

    @Override
    public boolean showNative(AdHolder adHolder, ViewGroup viewGroup, int[] options) {
        if (adHolder == null || adHolder.ad == null || adHolder.config == null) {
            return false;
        }
        // A fresh view is built from the native ad and the caller's options on every show and
        // placed with the configured display mode; nothing is logged here.
        return AdLogger.addToContainer(AdManager.getContext(), AdUtils.createNativeView(AdManager.getContext(), (com.google.android.gms.ads.formats.UnifiedNativeAd) adHolder.ad, options), viewGroup, adHolder.config.getDisplayMode());
    }

    @Override
    public boolean showInterstitial(AdHolder adHolder) {
        // Config is not read here. The ad must be the InterstitialAd from loadInterstitial, and
        // true is returned once show returns.
        if (adHolder == null || adHolder.ad == null) {
            return false;
        }
        ((com.google.android.gms.ads.InterstitialAd) adHolder.ad).show();
        return true;
    }

    @Override
    public boolean destroy(AdHolder adHolder) {
        if (adHolder == null || adHolder.ad == null) {
            return false;
        }
        // Only AdView and UnifiedNativeAd are destroyed. Any other class, including the
        // InterstitialAd that loadInterstitial creates, returns false and is left untouched.
        if (adHolder.ad instanceof com.google.android.gms.ads.AdView) {
            ((com.google.android.gms.ads.AdView) adHolder.ad).destroy();
        } else if (!(adHolder.ad instanceof com.google.android.gms.ads.formats.UnifiedNativeAd)) {
            return false;
        } else {
            ((com.google.android.gms.ads.formats.UnifiedNativeAd) adHolder.ad).destroy();
        }
        return true;
    }
}
