package app.hydration;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * Helpers for the Google ads adapters.
 */
public class AdUtils {

    /**
     * The custom size when one is given, else the named one; an unknown name gives the small
     * banner.
     */
    public static AdSize getAdSize(Context context, String size, Size customSize) {
        Size resolved = customSize != null ? customSize : SizeResolver.resolve(context, size);
        return resolved != null ? new AdSize(resolved.getWidth(), resolved.getHeight()) : new AdSize(320, 50);
    }

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network error";
            case 3:
                return "No fill";
            default:
                return "Unknown error";
        }
    }

    /**
     * The native ad's view, from the template layout given first in adTypes; null without one.
     */
    public static View createNativeView(Context context, com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, int[] adTypes) {
        if (adTypes == null || adTypes.length == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(adTypes[0], null);
    }
}
