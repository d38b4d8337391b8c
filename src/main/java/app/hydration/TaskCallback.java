package app.hydration;

/**
 * Called on the main thread each time a DelayedTask fires.
 */
public interface TaskCallback {
    /**
     * @param elapsed milliseconds since the task was started
     */
    void onComplete(long elapsed);
}
