/*
 * Provides per-scene alert and notification settings, the active AbstractSceneStore, per-scene
 * timing, and operations that clear one scene or all of them.
 */
package app.hydration;

public interface SceneRepository extends RepositoryBase, PrefsBase {

	AlertSettings getSceneConfig(String scene);

	NotificationSettings getNotificationSettings(String scene);

	void setStore(AbstractSceneStore store);

	AbstractSceneStore getStore();

	String getPlacementName(String type);

	Long getLastTime(String title, String type);

	void clearScene(String name);

	void clearAll();
}
