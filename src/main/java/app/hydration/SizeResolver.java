package app.hydration;

import android.content.Context;
import android.util.Size;

/**
 * Banner sizes in dp by the names the ad configs use.
 */
public class SizeResolver {

    /**
     * Null for a name that is not small, middle or large.
     */
    public static Size resolve(Context context, String size) {
        if ("small".equals(size)) {
            return new Size(320, 50);
        } else if ("middle".equals(size)) {
            return new Size(320, 90);
        } else if ("large".equals(size)) {
            return new Size(300, 250);
        }
        return null;
    }
}
