/*
 * Reads and writes long values by key, fetching the preferences anew on each call.
 */
package app.hydration;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the values in the default SharedPreferences.
 */
public class KeyValueStoreImpl implements KeyValueStore {

    /**
     * Uses ComponentRegistry's context, so that context must be set before the first call.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ComponentRegistry.getContext());
    }

    @Override
    public void putLong(String key, long value) {
        // apply writes to disk later, but a getLong that follows already sees the new value.
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
