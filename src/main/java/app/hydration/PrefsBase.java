package app.hydration;

/**
 * Marker for the app's services: settings, statistics, presenters and notifications.
 */
public interface PrefsBase extends ServiceBase {
}
