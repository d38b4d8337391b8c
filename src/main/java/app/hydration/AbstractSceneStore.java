package app.hydration;

/**
 * Base store with permissive defaults: no reminder window, shouldShow false, canShow true and no
 * configs. Subclasses override what they need.
 */
public abstract class AbstractSceneStore {

    public Long getWindowStart() {
        return null;
    }

    public Long getWindowEnd() {
        return null;
    }

    public boolean shouldShow(String scene, String sceneName, int source){
        return false;
    }

    public void updateParams(NotificationParams params) {

    }

    public void saveParams(NotificationParams params) {

    }

    public void addListener(NotificationParams params) {

    }

    public void removeListener(NotificationParams params) {

    }

    public boolean canShow(String scene) {
        return true;
    }

    public abstract String getSceneName(String key);

    public AlertSettings getSceneConfig(String type) {
        return null;
    }

    public NotificationSettings getNotificationSettings(String type) {
        return null;
    }

    public void reset() {

    }
}
