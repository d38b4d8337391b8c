// Stand-in switch shared by the ad SDK stand-ins in stubs/ (no ad service is reached here): every ad load reports no fill, unless a test's own call sets fill.
package app.hydration;

import android.os.Handler;
import android.os.Looper;

public final class AdFill {

    /**
     * Off by default and never set by the app: a test sets it so that loads fill. While it is on,
     * a load reports its ad loaded and showing the ad reports its impression.
     */
    public static boolean fill = false;

    private AdFill() {
    }

    /**
     * Reports a load on the main looper, as the ad SDKs do: loaded when fill is on, else failed.
     */
    public static void load(Runnable loaded, Runnable failed) {
        post(fill ? loaded : failed);
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
