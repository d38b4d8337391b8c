package app.hydration;

import com.velmerex.reminder.perfect.R;

/**
 * Texts, picture and animation of the scene screens and notifications. The drink reminder
 * ("pull_drink") is an alert with an action button; any other scene shows as a tip.
 */
public class ViewUtils {

    public static boolean isAlertScene(String scene) {
        return "pull_drink".equals(scene);
    }

    public static String getTitle(String scene) {
        return getText(R.string.scene_reminder_title);
    }

    public static String getContent(String scene) {
        return getText(R.string.scene_reminder_content);
    }

    public static String getButtonText(String scene) {
        return getText(R.string.scene_reminder_button);
    }

    public static Integer getLogoRes(String scene) {
        return R.drawable.ic_water_mascot;
    }

    public static String getAnimationFolder(String scene) {
        return "scene/images";
    }

    public static String getAnimationFile(String scene) {
        return "scene/reminder.json";
    }

    private static String getText(int resId) {
        return ComponentRegistry.getContext().getString(resId);
    }
}
