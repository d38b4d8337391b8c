/*
 * Supplies the look of a tips-style screen for one scene key through the SceneView interface.
 * Text, logo and animation asset are looked up per key in ViewUtils on each call. Close icon and
 * button styling come from the AlertTheme singleton. The alert icon is a fixed tips drawable, and
 * both text colors are fixed white.
 */
package cm.scene.ui.simple;

import android.graphics.Color;

import app.hydration.AlertTheme;
import app.hydration.SceneResources;
import app.hydration.SceneView;
import app.hydration.ViewUtils;

public class TipsConfig implements SceneView {
    /**
     * Key passed to every ViewUtils lookup; set once in the constructor.
     */
    private String sceneKey;

    public TipsConfig(String sceneKey) {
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
        return true;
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
        return 0;
    }

    @Override
    public Integer getAlertIconRes() {
        // A fixed drawable replaces the theme's alert icon used by AlertConfig.
        return SceneResources.Drawables.bg_opt_tips;
    }

    @Override
    public Integer getCloseIconRes() {
        return AlertTheme.getInstance().getCloseIconRes();
    }

    @Override
    public Integer getTextColor() {
        // White for both text and gray colors, unlike AlertConfig, which takes them from the
        // theme.
        return Color.WHITE;
    }

    @Override
    public Integer getGrayColor() {
        return Color.WHITE;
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
