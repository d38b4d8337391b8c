/*
 * Resolves colour and drawable resource ids with the given context, so that context's theme
 * applies to themed resources.
 */
package app.hydration;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ColorCompat {

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }
}
