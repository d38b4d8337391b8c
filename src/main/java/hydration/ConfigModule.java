package hydration;

import app.hydration.ComponentRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The remote config the app holds: its ad placements, keyed by placement name. It would come from
 * ServerConfig's config path, which is not contacted here, so the app holds it in assets/config.json.
 */
public class ConfigModule {

    /**
     * Null when the file is missing or not JSON.
     */
    public JSONObject getConfig() {
        try (InputStream in = ComponentRegistry.getContext().getAssets().open("config.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
