/*
 * Loads and shows banner, native and interstitial ads through the com.facebook.ads classes AdView,
 * NativeAd and InterstitialAd, and logs each step under "facebook". Each load hashes the device id
 * and the current time into a request id. It then sets an SDK listener whose callbacks log loaded,
 * failed, impression and clicked entries and forward them to the optional AdEventListener, calls
 * loadAd, and logs a request entry. The SDK object passed to onAdLoaded comes back in AdHolder.ad,
 * which the show methods and destroy cast to the same classes. Banner sizes and native views come
 * from AdViewFactory rather than AdUtils.
 */
package app.hydration;

import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import org.json.JSONObject;

public class FacebookProvider implements AdNetworkAdapter {
    /**
     * Construction only calls the empty init, so no SDK setup happens here.
     */
    public FacebookProvider() {
        init();
    }

    private void init() {
    }

    @Override
    public boolean loadBanner(final String placement, final String adUnitId, final String size, final Size customSize, final AdEventListener listener) {
        // Only the unit id is checked. An empty size name is not rejected here and goes on to
        // AdViewFactory.getAdSize.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        try {
            // The device id with the current milliseconds appended is hashed into the request id:
            // "abc" at 1234 ms gives the input "abc1234". All entries of this load share that id.
            final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
            // The unit id and size go into the constructor, so the view is fully configured before
            // the listener is set and loadAd is called.
            final AdView adView = new AdView(AdManager.getContext(), adUnitId, AdViewFactory.getAdSize(AdManager.getContext(), size));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    JSONObject loadedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "loaded");
                    JsonHelper.put(loadedEvent, "size", size);
                    AdLogger.log("facebook", loadedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        // The AdView itself is forwarded. showBanner casts it to View, and destroy
                        // recognizes its class.
                        adEventListener.onAdLoaded(adView, placement, requestId);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "failed");
                    JsonHelper.put(failedEvent, "size", size);
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(adError.getErrorCode()));
                    JsonHelper.put(failedEvent, "message", adError.getErrorMessage());
                    AdLogger.log("facebook", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    JSONObject impressionEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "impression");
                    JsonHelper.put(impressionEvent, "size", size);
                    AdLogger.log("facebook", impressionEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    JSONObject clickedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "clicked");
                    JsonHelper.put(clickedEvent, "size", size);
                    AdLogger.log("facebook", clickedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }
            });
            // The request entry follows loadAd. If loadAd throws, the catch returns false and no
            // request entry is written.
            adView.loadAd();
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "banner", "request");
            JsonHelper.put(requestEvent, "size", size);
            AdLogger.log("facebook", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            // Errors also return false, without the stack trace printed for exceptions.
            return false;
        }
    }

    @Override
    public boolean loadNative(final String placement, final String adUnitId, final int[] options, final AdEventListener listener) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        try {
            final String requestId = HashUtils.hash(DeviceIdUtils.getDeviceId(AdManager.getContext()) + System.currentTimeMillis());
            final NativeAd nativeAd = new NativeAd(AdManager.getContext(), adUnitId);
            // The NativeAd carries its own listener for every event. Media download completion
            // produces no entry and no callback.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    JSONObject loadedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "loaded");
                    AdLogger.log("facebook", loadedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        // The NativeAd is forwarded. showNative and destroy cast AdHolder.ad back
                        // to NativeAd.
                        adEventListener.onAdLoaded(nativeAd, placement, requestId);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "failed");
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(adError.getErrorCode()));
                    JsonHelper.put(failedEvent, "message", adError.getErrorMessage());
                    AdLogger.log("facebook", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    AdLogger.log("facebook", AdLogger.createEvent(placement, adUnitId, requestId, "native", "impression"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdLogger.log("facebook", AdLogger.createEvent(placement, adUnitId, requestId, "native", "clicked"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });
            nativeAd.loadAd();
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "native", "request");
            AdLogger.log("facebook", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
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
            final InterstitialAd interstitialAd = new InterstitialAd(AdManager.getContext(), adUnitId);
            // Interstitial impressions come from onInterstitialDisplayed, while a dismissal
            // produces no entry and no callback.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    AdLogger.log("facebook", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "loaded"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdLoaded(interstitialAd, placement, requestId);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    JSONObject failedEvent = AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "failed");
                    JsonHelper.put(failedEvent, "code", Integer.valueOf(adError.getErrorCode()));
                    JsonHelper.put(failedEvent, "message", adError.getErrorMessage());
                    AdLogger.log("facebook", failedEvent);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode());
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdLogger.log("facebook", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "clicked"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdLogger.log("facebook", AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "impression"));
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                // Comes with the same display, which onInterstitialDisplayed has already reported.
                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // As in the other loads, the request entry is logged only once loadAd has returned.
            interstitialAd.loadAd();
            JSONObject requestEvent = AdLogger.createEvent(placement, adUnitId, requestId, "interstitial", "request");
            AdLogger.log("facebook", requestEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            return false;
        }
    }

    @Override
    public boolean showBanner(AdHolder adHolder, ViewGroup viewGroup) {
        // Config is required for its display mode. A null holder, ad or config returns false.
        if (adHolder == null || adHolder.ad == null  || adHolder.config == null) {
            return false;
        }
        // No impression entry is written on placement. AdHolder.ad must be a View, the AdView from
        // loadBanner, and the result is that of addToContainer.
        return AdLogger.addToContainer(AdManager.getContext(), (View) adHolder.ad, viewGroup, adHolder.config.getDisplayMode());
    }

    @Override
    public boolean showNative(AdHolder adHolder, ViewGroup viewGroup, int[] options) {
        if (adHolder == null || adHolder.ad == null || adHolder.config == null) {
            return false;
        }
        // AdViewFactory builds a fresh view from the NativeAd and the given options on every show.
        // That view is placed with the configured display mode.
        return AdLogger.addToContainer(AdManager.getContext(), AdViewFactory.createNativeView(AdManager.getContext(), (NativeAd) adHolder.ad, options), viewGroup, adHolder.config.getDisplayMode());
    }

    @Override
    public boolean showInterstitial(AdHolder adHolder) {
        // Config is not read. The ad must be the InterstitialAd from loadInterstitial, and true is
        // returned once show returns.
        if (adHolder == null || adHolder.ad == null) {
            return false;
        }
        ((InterstitialAd) adHolder.ad).show();
        return true;
    }

    @Override
    public boolean destroy(AdHolder adHolder) {
        if (adHolder == null || adHolder.ad == null) {
            return false;
        }
        // Each of the three classes this adapter creates is destroyed. Any other class returns
        // false.
        if (adHolder.ad instanceof AdView) {
            ((AdView) adHolder.ad).destroy();
        } else if (adHolder.ad instanceof NativeAd) {
            ((NativeAd) adHolder.ad).destroy();
        } else if (!(adHolder.ad instanceof InterstitialAd)) {
            return false;
        } else {
            ((InterstitialAd) adHolder.ad).destroy();
        }
        return true;
    }
}
