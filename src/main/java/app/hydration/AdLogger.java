package app.hydration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The adapters' ad events, their click protection and the placing of ad views in containers.
 */
public class AdLogger {

    private static final String CLICKS = "ad_clicks";

    /**
     * A config whose ad was clicked today is not loaded again until tomorrow.
     */
    public static boolean isBlocked(Context context, String placement, String network, String adUnitId, String adType) {
        return context.getSharedPreferences(CLICKS, Context.MODE_PRIVATE).getLong(clickKey(placement, network, adUnitId, adType), 0) == DateTimeUtils.todayAt(0, 0);
    }

    public static void logClick(Context context, String placement, String network, String adUnitId, String adType) {
        context.getSharedPreferences(CLICKS, Context.MODE_PRIVATE).edit().putLong(clickKey(placement, network, adUnitId, adType), DateTimeUtils.todayAt(0, 0)).apply();
    }

    private static String clickKey(String placement, String network, String adUnitId, String adType) {
        return placement + "|" + network + "|" + adUnitId + "|" + adType;
    }

    public static JSONObject createEvent(String placement, String adUnitId, String requestId, String adType, String action) {
        JSONObject event = new JSONObject();
        JsonHelper.put(event, "placement", placement);
        JsonHelper.put(event, "unit", adUnitId);
        JsonHelper.put(event, "request_id", requestId);
        JsonHelper.put(event, "type", adType);
        JsonHelper.put(event, "action", action);
        return event;
    }

    /**
     * Records the event under the network's name.
     */
    public static void log(String network, JSONObject event) {
        Analytics.logEvent(network, event.optString("action"), event);
    }

    public static void logEvent(String network, JSONObject event) {
        log(network, event);
    }

    /**
     * Puts the ad view alone in the container: displayMode "fill" stretches it, anything else
     * wraps it. False when there is no view or container.
     */
    public static boolean addToContainer(Context context, View view, ViewGroup container, String displayMode) {
        if (view == null || container == null) {
            return false;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int size = "fill".equals(displayMode) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(size, size));
        return true;
    }

    public static boolean attachView(Context context, View view, ViewGroup container, String displayMode) {
        return addToContainer(context, view, container, displayMode);
    }
}
