package app.hydration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Base of the scene screens. It reports each show and click with the names the screen gives, and
 * closes the screen when the user leaves it, e.g. with Home.
 */
public abstract class HomeAwareActivity extends AppCompatActivity {

    /**
     * Set while a scene screen is being started, cleared once it is created.
     */
    public static boolean launching;

    public abstract String getPageName();

    public abstract String getSourceName();

    public abstract String getSceneId();

    public abstract String getPolicyName();

    public abstract int getDisplayType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launching = false;
        // A recreated screen is closed by the subclass, so it is not reported again.
        if (savedInstanceState == null) {
            report("show");
        }
    }

    protected void reportClick() {
        report("click");
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }

    private void report(String action) {
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "type", getSceneId());
        JsonHelper.put(jsonObject, "scene", getPageName());
        JsonHelper.put(jsonObject, "source", getSourceName());
        JsonHelper.put(jsonObject, "display", getDisplayType());
        Analytics.event("scene", action, jsonObject);
    }
}
