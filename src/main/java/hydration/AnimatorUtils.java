package hydration;

import android.animation.Animator;

public class AnimatorUtils {

    /**
     * Listeners are removed first, so an end listener cannot start the animation again. A null
     * animator is ignored.
     */
    public static void cancel(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
