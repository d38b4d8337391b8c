package app.hydration;

/**
 * What an alert or tips screen shows. Any getter may return null, and the launcher then falls back
 * to AlertTheme's default for that field. ActivitySceneLauncher copies each value into the
 * NotificationParams field named for what the screens use it as, noted here.
 */
public interface AlertSettings {
    /** Background of the screen's root view. */
    Integer getMode();
    /** Close icon. */
    Integer getPriority();
    /** Lottie image assets folder. */
    String getChannelId();
    /** Title colour. */
    Integer getVibrateType();
    String getContent();
    /** Content colour. */
    Integer getBackgroundRes();
    Integer getLogoRes();
    String getTitle();
    /** Action button background. */
    Integer getTitleColor();
    /** Action button text colour. */
    Integer getContentColor();
    /** True plays the animation in place of the logo. */
    Boolean isSilent();
    /** Lottie animation file. */
    String getContentText();
    String getButtonText();
    /** Animation repeat count. */
    Integer getButtonColor();
}
