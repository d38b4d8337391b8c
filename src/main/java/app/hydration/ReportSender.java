package app.hydration;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reports the scene layer's failures. They are written to the device log; nothing is sent.
 */
public class ReportSender {

    /**
     * error and extra may be null.
     */
    public static void logError(String message, Throwable error, String scene, JSONObject extra) {
        Log.e("ReportSender", message + ", scene=" + scene + (extra != null ? ", " + extra : ""), error);
    }
}
