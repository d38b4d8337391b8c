/*
 * Builds a NotificationParams for a scene and starts one of two activities to show it. launch
 * looks up the scene's AlertSettings from the registered SceneRepository and a default set from
 * AlertTheme. Each getter then takes the scene value when it is non-null and the default
 * otherwise. The getters read the sceneConfig and defaultConfig fields that launch assigns, so
 * they only work once launch has run, and each call to launch replaces both.
 */
package app.hydration;

import android.content.Context;

import cm.scene.ui.simple.CMAlertActivity;
import cm.scene.ui.simple.CMTipsActivity;

public class ActivitySceneLauncher implements SceneLauncher {

	/**
	 * Read once at construction, so ComponentRegistry.init must already have stored the context;
	 * otherwise this stays null.
	 */
	private final Context context = ComponentRegistry.getContext();
	private AlertSettings sceneConfig;
	private AlertSettings defaultConfig;
	private SceneRepository repository;

	@Override
	public void launch(String type, String source, int mode) {
		repository = ComponentRegistry.getInstance().get(SceneRepository.class);
		// Must be non-null, because every getter below dereferences sceneConfig before it checks
		// for a fallback.
		sceneConfig = repository.getSceneConfig(type);
		defaultConfig = AlertTheme.getInstance().createDefaults(type);

		NotificationParams notificationParams = new NotificationParams();
		notificationParams.scene = type;
		notificationParams.source = source;
		notificationParams.mode = mode;

		notificationParams.backgroundRes = getBackgroundRes();
		notificationParams.closeIconRes = getCloseIconRes();
		notificationParams.animationFolder = getAnimationFolder();
		notificationParams.titleColor = getTitleColor();
		notificationParams.content = getContent();
		notificationParams.contentColor = getContentColor();
		notificationParams.logoRes = getLogoRes();
		notificationParams.title = getTitle();
		notificationParams.buttonBackgroundRes = getButtonBackgroundRes();
		notificationParams.buttonTextColor = getButtonTextColor();
		notificationParams.animated = isAnimated();
		notificationParams.animationFile = getAnimationFile();
		notificationParams.buttonText = getButtonText();
		notificationParams.repeatCount = getRepeatCount();

		// Alert scenes go to CMAlertActivity and every other type to CMTipsActivity, and both
		// receive the same params object.
		if(ViewUtils.isAlertScene(type)) {
			CMAlertActivity.startAlert(context, CMAlertActivity.class, notificationParams);
		} else {
			CMTipsActivity.startTips(context, CMTipsActivity.class, notificationParams);
		}
	}

	/**
	 * Values are copied by position, not by name: this one comes from AlertSettings.getMode. In
	 * the int getters, a null in both configs makes the unboxing throw NullPointerException.
	 */
	public int getBackgroundRes() {
		if (sceneConfig.getMode() != null) {
			return sceneConfig.getMode();
		}
		return defaultConfig.getMode();
	}

	public int getCloseIconRes() {
		if (sceneConfig.getPriority() != null) {
			return sceneConfig.getPriority();
		}
		return defaultConfig.getPriority();
	}

	public String getAnimationFolder() {
		if (sceneConfig.getChannelId() != null) {
			return sceneConfig.getChannelId();
		}
		return defaultConfig.getChannelId();
	}

	public int getTitleColor() {
		if (sceneConfig.getVibrateType() != null) {
			return sceneConfig.getVibrateType();
		}
		return defaultConfig.getVibrateType();
	}

	public String getContent() {
		if (sceneConfig.getContent() != null) {
			return sceneConfig.getContent();
		}
		return defaultConfig.getContent();
	}

	public int getContentColor() {
		if (sceneConfig.getBackgroundRes() != null) {
			return sceneConfig.getBackgroundRes();
		}
		return defaultConfig.getBackgroundRes();
	}

	/**
	 * Returns Integer, so unlike the int getters a null in both configs reaches the params as null
	 * instead of throwing.
	 */
	public Integer getLogoRes() {
		if (sceneConfig.getLogoRes() != null) {
			return sceneConfig.getLogoRes();
		}
		return defaultConfig.getLogoRes();
	}

	public String getTitle() {
		if (sceneConfig.getTitle() != null) {
			return sceneConfig.getTitle();
		}
		return defaultConfig.getTitle();
	}

	public int getButtonBackgroundRes() {
		if (sceneConfig.getTitleColor() != null) {
			return sceneConfig.getTitleColor();
		}
		return defaultConfig.getTitleColor();
	}

	public int getButtonTextColor() {
		if (sceneConfig.getContentColor() != null) {
			return sceneConfig.getContentColor();
		}
		return defaultConfig.getContentColor();
	}

	public boolean isAnimated() {
		if (sceneConfig.isSilent() != null) {
			return sceneConfig.isSilent();
		}
		return defaultConfig.isSilent();
	}

	String getAnimationFile() {
		if (sceneConfig.getContentText() != null) {
			return sceneConfig.getContentText();
		}
		return defaultConfig.getContentText();
	}

	String getButtonText() {
		if (sceneConfig.getButtonText() != null) {
			return sceneConfig.getButtonText();
		}
		return defaultConfig.getButtonText();
	}

	/**
	 * The repeat count is taken from getButtonColor of the scene config, or of the default config
	 * when that is null.
	 */
	int getRepeatCount() {
		if (sceneConfig.getButtonColor() != null) {
			return sceneConfig.getButtonColor();
		}
		return defaultConfig.getButtonColor();
	}
}
