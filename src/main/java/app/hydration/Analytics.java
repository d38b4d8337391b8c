package app.hydration;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage events, kept in memory on the device: nothing is sent over the network. flush() writes the
 * pending events to the log and clears them.
 */
public class Analytics {

    private static final List<JSONObject> pending = new ArrayList<>();

    /**
     * extra may be null.
     */
    public static synchronized void logEvent(String category, String action, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category).put("action", action).put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pending.add(event);
    }

    public static void event(String category, String action, JSONObject extra) {
        logEvent(category, action, extra);
    }

    public static void record(String category, String action) {
        logEvent(category, action, null);
    }

    public static synchronized void flush() {
        for (JSONObject event : pending) {
            Log.i("Analytics", event.toString());
        }
        pending.clear();
    }
}
