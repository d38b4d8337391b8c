/*
 * Contract for stored scene state: merging a scheduler JSON with a remote JSON, enable flags per
 * type and per scene, which scenes were shown, show times and counts, and display options such as
 * frequency.
 */
package app.hydration;

import java.util.List;

import org.json.JSONObject;

public interface SceneStorage extends ServiceBase {

	String getName();

	void mergeConfig(JSONObject schedulerLog, JSONObject remoteLog);

	boolean isTypeEnabled(int type);

	boolean isSceneEnabled(String scene);

	void setTypeEnabled(int open);

	boolean isLogged();

	boolean isSceneShown(String scene);

	List<String> getScenes();

	void markShown(String scene);

	List<String> getTypes();

	long getFirstShowTime();

	long getLastShowTime();

	boolean isFirstLaunch();

	boolean isEnabledForAll();

	boolean isDebug();

	long getShowCount();

	boolean isClickable();

	int getFrequency();

	boolean isPersistent();

	String getDefaultScene();
}
