/*
 * Static helpers for blank-string checks, ARGB color blending, and kg/lb and ml/fl oz conversion.
 */
package app.hydration;

import android.graphics.Color;

public class UnitConverter {

    public static boolean isBlank(String target) {
        // null, empty and whitespace-only strings count as blank.
        return null == target || target.trim().length() == 0;
    }

    /**
     * Blends two colors; progress runs from 0 (start color) to 1 (end color).
     */
    public static int blendColor(float progress, int startColor, int endColor) {

        int startRed = Color.red(startColor);
        int startBlue = Color.blue(startColor);
        int startGreen = Color.green(startColor);
        int startAlpha = Color.alpha(startColor);

        int endRed = Color.red(endColor);
        int endBlue = Color.blue(endColor);
        int endGreen = Color.green(endColor);

        // Each channel is interpolated linearly and truncated; halfway between opaque black and
        // white gives 127 in each color channel.
        int alpha = (int)(startAlpha + progress * (Color.alpha(endColor) - startAlpha));
        int red = (int)(startRed + (endRed - startRed) * progress);
        int green = (int)(startGreen + (endGreen - startGreen) * progress);
        int blue = (int)(startBlue + (endBlue - startBlue) * progress);

        return Color.argb(alpha, red, green, blue);
    }

    public static float kgToLb(float kg) {
        // 60 kg is about 132.3 lb; lbToKg divides by the same factor.
        return kg * 2.2046225f;
    }

    public static float lbToKg(float lb) {
        return lb / 2.2046225f;
    }

    public static float mlToFlOz(float ml) {
        // 2000 ml is about 68.3 fl oz; flOzToMl divides by the same factor.
        return ml * 0.0341647f;
    }

    public static float flOzToMl(float flOz) {
        return flOz / 0.0341647f;
    }

}
