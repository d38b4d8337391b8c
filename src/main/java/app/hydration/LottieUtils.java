package app.hydration;

import com.airbnb.lottie.LottieAnimationView;

public class LottieUtils {

    /**
     * Stops the animation and drops its listeners, so the view no longer calls back into its
     * screen. A null view is ignored.
     */
    public static void release(LottieAnimationView view) {
        if (view != null) {
            view.cancelAnimation();
            view.removeAllAnimatorListeners();
        }
    }

    public static void releaseAnimation(LottieAnimationView view) {
        release(view);
    }
}
