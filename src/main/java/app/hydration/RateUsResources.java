/*
 * Groups the rate-us dialog's layout and view ids as constants copied from R, so code can refer to
 * them through these nested classes.
 */
package app.hydration;

import com.velmerex.reminder.perfect.R;

/**
 * The rate-us dialog's resources, under the same names as in R.
 */
public final class RateUsResources {

    public static final class LayoutIds {
        public static final int dialog_rate_us = R.layout.dialog_rate_us;
    }

    /**
     * The dialog's view ids, one constant for each R.id entry of the same name.
     */
    public static final class ViewIds {
        public static final int rl_root = R.id.rl_root;
        public static final int iv_rate_us_close = R.id.iv_rate_us_close;
        public static final int iv_rate_us_icon = R.id.iv_rate_us_icon;
        public static final int tv_rate_us_title = R.id.tv_rate_us_title;
        public static final int tv_rate_us_text = R.id.tv_rate_us_text;
        public static final int rating_bar = R.id.rating_bar;
        public static final int tv_rate_us_confirm = R.id.tv_rate_us_confirm;
    }
}
