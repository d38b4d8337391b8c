package app.hydration;

import android.graphics.Color;

import com.velmerex.reminder.perfect.R;

import cm.scene.ui.simple.AlertConfig;
import cm.scene.ui.simple.TipsConfig;

/**
 * The scene screens' shared look (backgrounds, close icon, button and text colours) and the
 * default config of each scene.
 */
public class AlertTheme {

    private static final AlertTheme instance = new AlertTheme();

    public static AlertTheme getInstance() {
        return instance;
    }

    /**
     * Alert scenes get an AlertConfig, any other scene a TipsConfig.
     */
    public AlertSettings createDefaults(String type) {
        return ViewUtils.isAlertScene(type) ? new AlertConfig(type) : new TipsConfig(type);
    }

    public Integer getAlertIconRes() {
        return R.drawable.bg_scene_alert;
    }

    public Integer getCloseIconRes() {
        return R.drawable.ic_scene_close;
    }

    /**
     * Dark text on the light alert background.
     */
    public Integer getTextColor() {
        return 0xFF212121;
    }

    public Integer getGrayColor() {
        return 0xFF616161;
    }

    public Integer getButtonBackgroundRes() {
        return R.drawable.bg_scene_button;
    }

    /**
     * The button's text colour: white on the button background.
     */
    public Integer getButtonTextColor() {
        return Color.WHITE;
    }
}
