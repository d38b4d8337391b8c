/*
 * Supplies the look of a standard (non-tips) alert for one scene key through the SceneView
 * interface. Title, content, button text, logo and animation asset are looked up per key in
 * ViewUtils on each call. Icons and colors come from the shared AlertTheme singleton, also read on
 * each call, so later calls reflect its current values.
 */
package cm.scene.ui.simple;

import app.hydration.AlertTheme;
import app.hydration.SceneView;
import app.hydration.ViewUtils;

public class AlertConfig implements SceneView {
    /**
     * Key passed to every ViewUtils lookup; set once in the constructor.
     */
    private String sceneKey;

    public AlertConfig(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    @Override
    public String getTitle() {
        return ViewUtils.getTitle(sceneKey);
    }

    @Override
    public String getContent() {
        return ViewUtils.getContent(sceneKey);
    }

    @Override
    public String getButtonText() {
        return ViewUtils.getButtonText(sceneKey);
    }

    @Override
    public Boolean isTips() {
        return false;
    }

    @Override
    public Integer getLogoRes() {
        return ViewUtils.getLogoRes(sceneKey);
    }

    @Override
    public String getAnimationFolder() {
        return ViewUtils.getAnimationFolder(sceneKey);
    }

    @Override
    public String getAnimationFile() {
        return ViewUtils.getAnimationFile(sceneKey);
    }

    @Override
    public Integer getRepeatCount() {
        // Fixed at zero whatever the scene key.
        return 0;
    }

    @Override
    public Integer getAlertIconRes() {
        return AlertTheme.getInstance().getAlertIconRes();
    }

    @Override
    public Integer getCloseIconRes() {
        return AlertTheme.getInstance().getCloseIconRes();
    }

    @Override
    public Integer getTextColor() {
        return AlertTheme.getInstance().getTextColor();
    }

    @Override
    public Integer getGrayColor() {
        return AlertTheme.getInstance().getGrayColor();
    }

    @Override
    public Integer getButtonBackgroundRes() {
        return AlertTheme.getInstance().getButtonBackgroundRes();
    }

    @Override
    public Integer getButtonTextColor() {
        return AlertTheme.getInstance().getButtonTextColor();
    }
}
