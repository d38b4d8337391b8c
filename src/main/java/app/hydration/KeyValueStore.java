package app.hydration;

/**
 * Small values kept under a key.
 */
public interface KeyValueStore extends PrefsBase {
    void putLong(String key, long value);

    long getLong(String key, long defaultValue);
}
