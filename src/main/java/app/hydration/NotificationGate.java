/*
 * Contract for posting a notification for a scene; NotificationShower implements it.
 */
package app.hydration;

public interface NotificationGate extends PrefsBase {

    boolean showNotification(String type);
}
