/*
 * Keeps the scene layer's switches and show history in one SharedPreferences file, which is opened
 * again by name on every access. isTypeEnabled reads the type mask, and isSceneEnabled, getTypes,
 * isEnabledForAll and isClickable build on it. markShown writes the scene set, the first and last
 * show times and the show count together, and the other history getters read them back. Frequency
 * and persistence come from SettingsStore, not from these preferences.
 */
package app.hydration;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import hydration.ServerConfig;

/**
 * SceneStorage kept in the "scene_storage" preferences: the enabled scene types as a bit mask (bit
 * 0 alerts, bit 1 tips; all enabled until set) and the history of shown scenes.
 */
public class SceneStorageImpl implements SceneStorage {

    private static final String[] TYPES = {"alert", "tips"};

    private SharedPreferences prefs() {
        return ComponentRegistry.getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return "scene_storage";
    }

    /**
     * Copies every remote value into the scheduler's config, replacing a local value of the same
     * key.
     */
    @Override
    public void mergeConfig(JSONObject schedulerLog, JSONObject remoteLog) {
        for (Iterator<String> keys = remoteLog.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JsonHelper.put(schedulerLog, key, remoteLog.opt(key));
        }
    }

    @Override
    public boolean isTypeEnabled(int type) {
        // Tests bit type of the mask, and the default -1 has every bit set. Example: type 1 tests
        // mask 2, so a stored 1 enables alerts only and -1 enables both.
        return (prefs().getInt("types", -1) & (1 << type)) != 0;
    }

    @Override
    public boolean isSceneEnabled(String scene) {
        // pull_drink maps to type 0 (alert), and every other scene maps to type 1 (tips).
        return isTypeEnabled(ViewUtils.isAlertScene(scene) ? 0 : 1);
    }

    @Override
    public void setTypeEnabled(int open) {
        // open is the whole mask, not one type, so it replaces every bit at once.
        prefs().edit().putInt("types", open).apply();
    }

    @Override
    public boolean isLogged() {
        return getShowCount() > 0;
    }

    @Override
    public boolean isSceneShown(String scene) {
        return getScenes().contains(scene);
    }

    @Override
    public List<String> getScenes() {
        // Copies the stored set, because the set that getStringSet returns must not be modified.
        // The list's order is not defined.
        return new ArrayList<>(prefs().getStringSet("scenes", new HashSet<>()));
    }

    @Override
    public void markShown(String scene) {
        long now = DateTimeUtils.currentMillis();
        Set<String> scenes = new HashSet<>(getScenes());
        scenes.add(scene);
        // first_show_time keeps its stored value and takes now only on the first show. show_count
        // is read before this apply, so the stored count goes up by one.
        prefs().edit()
                .putStringSet("scenes", scenes)
                .putLong("first_show_time", prefs().getLong("first_show_time", now))
                .putLong("last_show_time", now)
                .putLong("show_count", getShowCount() + 1)
                .apply();
    }

    @Override
    public List<String> getTypes() {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            if (isTypeEnabled(i)) {
                types.add(TYPES[i]);
            }
        }
        return types;
    }

    @Override
    public long getFirstShowTime() {
        return prefs().getLong("first_show_time", 0L);
    }

    @Override
    public long getLastShowTime() {
        return prefs().getLong("last_show_time", 0L);
    }

    @Override
    public boolean isFirstLaunch() {
        return getShowCount() == 0;
    }

    @Override
    public boolean isEnabledForAll() {
        return getTypes().size() == TYPES.length;
    }

    @Override
    public boolean isDebug() {
        return ServerConfig.debugMode;
    }

    @Override
    public long getShowCount() {
        return prefs().getLong("show_count", 0L);
    }

    /**
     * Alerts carry the action button.
     */
    @Override
    public boolean isClickable() {
        return isTypeEnabled(0);
    }

    /**
     * Minutes between two reminders.
     */
    @Override
    public int getFrequency() {
        // The interval is in milliseconds and is cut down to whole minutes: 3,600,000 gives 60 and
        // 90,000 gives 1.
        return (int) (ServiceLocator.getInstance().get(SettingsStore.class).getReminderInterval() / 60000L);
    }

    @Override
    public boolean isPersistent() {
        return ServiceLocator.getInstance().get(SettingsStore.class).isNotificationBarShown();
    }

    @Override
    public String getDefaultScene() {
        return SceneRepositoryImpl.SCENE;
    }
}
