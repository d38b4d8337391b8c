package app.hydration;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;

/**
 * Helpers for the Facebook adapter.
 */
public class AdViewFactory {

    /**
     * The named size; an unknown name gives the small banner.
     */
    public static AdSize getAdSize(Context context, String size) {
        Size resolved = SizeResolver.resolve(context, size);
        return resolved != null ? new AdSize(resolved.getWidth(), resolved.getHeight()) : new AdSize(320, 50);
    }

    /**
     * The native ad's view, from the template layout given first in adTypes; null without one.
     */
    public static View createNativeView(Context context, NativeAd nativeAd, int[] adTypes) {
        if (adTypes == null || adTypes.length == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(adTypes[0], null);
    }
}
