package app.hydration;

/**
 * App-wide records made from the settings screen.
 */
public class AppHelper {

    /**
     * Records that the notification settings screen was opened from the settings tab.
     */
    public static void recordNotificationOpen() {
        Analytics.logEvent("settings", "notification_click", null);
    }
}
