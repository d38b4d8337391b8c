/*
 * Adapts the scene configs to AlertSettings. Implementers supply the ten getters declared here,
 * and default methods answer each AlertSettings getter by returning one of them unchanged.
 */
package app.hydration;

/**
 * AlertSettings under the names the scene configs (AlertConfig, TipsConfig) give: each
 * AlertSettings getter reads the one here that holds the same value.
 */
public interface SceneView extends AlertSettings {
    /**
     * Changing what one of these returns also changes the AlertSettings value that reads it, as
     * getMode does with getAlertIconRes.
     */
    Boolean isTips();
    String getAnimationFolder();
    String getAnimationFile();
    Integer getRepeatCount();
    Integer getAlertIconRes();
    Integer getCloseIconRes();
    Integer getTextColor();
    Integer getGrayColor();
    Integer getButtonBackgroundRes();
    Integer getButtonTextColor();

    /**
     * The defaults never convert, so a null from the getter they read passes through as a null
     * AlertSettings value.
     */
    @Override
    default Integer getMode() {
        return getAlertIconRes();
    }

    @Override
    default Integer getPriority() {
        return getCloseIconRes();
    }

    @Override
    default String getChannelId() {
        return getAnimationFolder();
    }

    @Override
    default Integer getVibrateType() {
        return getTextColor();
    }

    @Override
    default Integer getBackgroundRes() {
        return getGrayColor();
    }

    @Override
    default Integer getTitleColor() {
        return getButtonBackgroundRes();
    }

    @Override
    default Integer getContentColor() {
        return getButtonTextColor();
    }

    /**
     * isSilent returns isTips unchanged, null included.
     */
    @Override
    default Boolean isSilent() {
        return isTips();
    }

    @Override
    default String getContentText() {
        return getAnimationFile();
    }

    @Override
    default Integer getButtonColor() {
        return getRepeatCount();
    }
}
