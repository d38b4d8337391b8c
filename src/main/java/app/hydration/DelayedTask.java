package app.hydration;

/**
 * A timer whose callbacks run on the main thread.
 */
public interface DelayedTask {
    /**
     * Fires after delayMillis, then every periodMillis while periodMillis is above 0. Starting again
     * replaces the earlier schedule.
     */
    void start(long delayMillis, long periodMillis, TaskCallback callback);

    void cancel();
}
