/*
 * Reads a per-device identifier string from the system's secure settings through the context's
 * content resolver.
 */
package app.hydration;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
