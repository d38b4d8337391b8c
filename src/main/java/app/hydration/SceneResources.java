/*
 * Collects the scene screens' layout, view and drawable ids as constants that copy the R values of
 * the same names. They are grouped by resource kind in nested classes.
 */
package app.hydration;

import com.velmerex.reminder.perfect.R;

/**
 * The scene screens' resources, under the same names as in R.
 */
public final class SceneResources {

    /**
     * The layouts of the alert and tips screens.
     */
    public static final class Layouts {
        public static final int activity_cm_alert = R.layout.activity_cm_alert;
        public static final int activity_cm_tips = R.layout.activity_cm_tips;
    }

    /**
     * View ids, each equal to the R.id of its name.
     */
    public static final class Ids {
        public static final int fl_ad = R.id.fl_ad;
        public static final int view_root = R.id.view_root;
        public static final int view_lottie = R.id.view_lottie;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_content = R.id.tv_content;
        public static final int bt_action = R.id.bt_action;
    }

    public static final class Drawables {
        public static final int bg_opt_tips = R.drawable.bg_opt_tips;
    }
}
