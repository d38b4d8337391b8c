package app.hydration;

import android.content.Context;

import cm.scene.ui.simple.CMAlertActivity;
import cm.scene.ui.simple.CMTipsActivity;

/**
 * Builds NotificationParams for a scene and opens either the alert or the tips activity.
 */
public class ActivitySceneLauncher implements SceneLauncher {

	/**
	 * Read at construction, so ComponentRegistry.init must have run before this launcher is
	 * created.
	 */
	private final Context context = ComponentRegistry.getContext();
	private AlertSettings sceneConfig;
	private AlertSettings defaultConfig;
	private SceneRepository repository;

	@Override
	public void launch(String type, String scene, int action) {
		// Both configs are reloaded on every launch and kept in fields, so the getters below only
		// work after launch has set them.
		repository = ComponentRegistry.getInstance().get(SceneRepository.class);
		sceneConfig = repository.getSceneConfig(type);
		defaultConfig = AlertTheme.getInstance().createItem(type);

		NotificationParams notificationParams = new NotificationParams();
		// type is stored as scene, scene as title and action as mode; these names do not match the
		// NotificationParams fields.
		notificationParams.scene = type;
		notificationParams.title = scene;
		notificationParams.mode = action;

		notificationParams.modeValue = getMode();
		notificationParams.priority = getPriority();
		notificationParams.channelId = getChannelId();
		notificationParams.vibrateType = getVibrateType();
		notificationParams.content = getContent();
		notificationParams.backgroundRes = getBackgroundRes();
		notificationParams.logoRes = getLogoRes();
		notificationParams.titleText = getTitle();
		notificationParams.titleColor = getTitleColor();
		notificationParams.contentColor = getContentColor();
		notificationParams.silent = isSilent();
		notificationParams.contentText = getContentText();
		notificationParams.buttonText = getButtonText();
		notificationParams.buttonColor = getButtonColor();

		// The scene type picks the screen, and anything not counted as an alert goes to tips.
		if(ViewUtils.isAlertScene(type)) {
			CMAlertActivity.startAlert(context, CMAlertActivity.class, notificationParams);
		} else {
			CMTipsActivity.startTips(context, CMTipsActivity.class, notificationParams);
		}
	}

	/**
	 * Each getter prefers the scene config and falls back to the default one field by field.
	 * Getters returning a primitive throw if both values are null.
	 */
	public int getMode() {
		if (sceneConfig.getMode() != null) {
			return sceneConfig.getMode();
		}
		return defaultConfig.getMode();
	}

	public int getPriority() {
		if (sceneConfig.getPriority() != null) {
			return sceneConfig.getPriority();
		}
		return defaultConfig.getPriority();
	}

	public String getChannelId() {
		if (sceneConfig.getChannelId() != null) {
			return sceneConfig.getChannelId();
		}
		return defaultConfig.getChannelId();
	}

	public int getVibrateType() {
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

	public int getBackgroundRes() {
		if (sceneConfig.getBackgroundRes() != null) {
			return sceneConfig.getBackgroundRes();
		}
		return defaultConfig.getBackgroundRes();
	}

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

	public int getTitleColor() {
		if (sceneConfig.getTitleColor() != null) {
			return sceneConfig.getTitleColor();
		}
		return defaultConfig.getTitleColor();
	}

	public int getContentColor() {
		if (sceneConfig.getContentColor() != null) {
			return sceneConfig.getContentColor();
		}
		return defaultConfig.getContentColor();
	}

	public boolean isSilent() {
		if (sceneConfig.isSilent() != null) {
			return sceneConfig.isSilent();
		}
		return defaultConfig.isSilent();
	}

	String getContentText() {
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

	int getButtonColor() {
		if (sceneConfig.getButtonColor() != null) {
			return sceneConfig.getButtonColor();
		}
		return defaultConfig.getButtonColor();
	}
}
