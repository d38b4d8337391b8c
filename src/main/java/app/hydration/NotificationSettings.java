/*
 * Per-scene notification values. A null from a boxed getter makes NotificationShower use the
 * matching default value instead.
 */
package app.hydration;

import android.net.Uri;

public interface NotificationSettings {
	Integer getMode();
	Uri getSound();
	long[] getVibrationPattern();
	Boolean isSilent();
	Boolean isButtonVisible();
	Integer getBackgroundRes();
	Integer getLogoRes();
	String getTitle();
	Integer getTitleColor();
	String getContent();
	Integer getContentColor();
	Integer getButtonBackgroundRes();
	String getButtonText();
	Integer getButtonTextColor();
}
