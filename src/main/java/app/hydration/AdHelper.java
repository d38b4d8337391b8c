/*
 * Static helpers around the MoPub SDK: a one-time SDK start-up, a mapping from a size keyword to a
 * banner height, and rendering of a native ad into a View.
 */
package app.hydration;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.NativeAd;

public class AdHelper {

	private static boolean initialized = false;

	public static void init(Context context, String adUnitId) {
		if (context == null || TextUtils.isEmpty(adUnitId)) {
			return;
		}

		if (!initialized) {
			try {
				// Set before the SDK call, so an init that throws is not retried by later calls.
				initialized = true;
				MoPub.initializeSdk(context, new SdkConfiguration.Builder(adUnitId).withLogLevel(MoPubLog.LogLevel.INFO).build(), new SdkInitializationListener() {
					@Override
					public void onInitializationFinished() {
						// SDK initialization is finished.
					}
				});
			} catch (Exception | Error e) {
				// Catches Error as well, so SDK failures such as a missing class are printed
				// instead of crashing the caller.
				e.printStackTrace();
			}
		}
	}

	public static MoPubView.MoPubAdSize getAdSize(Context context, String adType) {

		if (context == null || TextUtils.isEmpty(adType)) {
			return MoPubView.MoPubAdSize.HEIGHT_50;
		}

		MoPubView.MoPubAdSize adSize;

		// For example "large" gives HEIGHT_250. Unknown keywords fall back to HEIGHT_50, as a null
		// context or empty type does above.
		switch (adType) {
			case "middle":
				adSize = MoPubView.MoPubAdSize.HEIGHT_90;
				break;
			case "large":
				adSize = MoPubView.MoPubAdSize.HEIGHT_250;
				break;
			default:
				adSize = MoPubView.MoPubAdSize.HEIGHT_50;
				break;
		}

		return adSize;
	}

	public static View createAdView(Context context, NativeAd nativeAd){
		if (context == null || nativeAd == null) {
			return null;
		}
		AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);

		return adapterHelper.getAdView(null, null, nativeAd);
	}
}
