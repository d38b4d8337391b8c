package hydration;

import app.hydration.PrefsBase;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velmerex.app.HApplication;

/**
 * Decides when to ask for a rating: once, at the third drink of a day. After the prompt has been
 * shown it is never due again.
 */
public class RatingRequester implements PrefsBase {

    private static final int DRINKS_BEFORE_PROMPT = 3;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(HApplication.getInstance());
    }

    public boolean isDue(int drinksToday) {
        return drinksToday >= DRINKS_BEFORE_PROMPT && !prefs().getBoolean("rating_requested", false);
    }

    /**
     * Records that the prompt has been shown.
     */
    public void request() {
        prefs().edit().putBoolean("rating_requested", true).apply();
    }
}
