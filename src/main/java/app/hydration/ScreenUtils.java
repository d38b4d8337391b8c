/*
 * Screen measurements in pixels; every one except the status bar height is delegated to
 * DensityUtils.
 */
package app.hydration;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier gives 0 when
        // the dimension is absent, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    /**
     * The screen height, against which popups measure the room below their anchor.
     */
    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }
}
