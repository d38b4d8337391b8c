/*
 * Contract for opening a scene's screen; ActivitySceneLauncher implements it.
 */
package app.hydration;

public interface SceneLauncher extends PrefsBase {

    void launch(String type, String source, int mode);
}
