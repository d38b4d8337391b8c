package hydration;

import app.hydration.Analytics;
import app.hydration.JsonHelper;

import org.json.JSONObject;

/**
 * Records the switches of the notification settings screen. The screen has already stored the
 * value and started or stopped what the switch controls; these only log the new state.
 */
public class SwitchEvents {

    public static void onReminderSwitch(boolean on) {
        log("reminder_switch", on);
    }

    public static void onFurtherReminderSwitch(boolean on) {
        log("further_reminder_switch", on);
    }

    public static void onNotificationBarSwitch(boolean on) {
        log("notification_bar_switch", on);
    }

    private static void log(String action, boolean on) {
        JSONObject extra = new JSONObject();
        JsonHelper.put(extra, "status", on ? "on" : "off");
        Analytics.logEvent("settings", action, extra);
    }
}
