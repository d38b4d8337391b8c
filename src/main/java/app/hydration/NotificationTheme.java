/*
 * Supplies the fallback NotificationSettings that SceneRepositoryImpl returns when its store has
 * none for a scene. createDefaults builds an anonymous implementation. Its colours and button
 * background come from AlertTheme, and its texts and logo come from ViewUtils. Each value is
 * looked up every time its getter is called.
 */
package app.hydration;

import android.content.ContentResolver;
import android.net.Uri;

import com.velmerex.reminder.perfect.R;

/**
 * Default look and sound of a scene's notification, used for every field the scene's own
 * settings leave null.
 */
public class NotificationTheme {

    /**
     * Created eagerly when the class loads, and every caller shares this one instance.
     */
    private static final NotificationTheme instance = new NotificationTheme();

    public static NotificationTheme getInstance() {
        return instance;
    }

    /**
     * Audible (mode 2) with the app's reminder sound, showing the scene's texts, logo and button
     * in the alert screen's colours. isSilent true is what makes NotificationShower show the logo.
     */
    public NotificationSettings createDefaults(final String scene) {
        // Fetched once per createDefaults call and captured by the getters below.
        final AlertTheme theme = AlertTheme.getInstance();
        return new NotificationSettings() {
            @Override
            public Integer getMode() {
                return 2;
            }

            @Override
            public Uri getSound() {
                // Built anew on each call as an android.resource URI from the app's package name
                // and the raw resource id.
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + ComponentRegistry.getContext().getPackageName() + "/" + R.raw.drink_reminder);
            }

            @Override
            public long[] getVibrationPattern() {
                // A new array on each call, so a caller that changes it does not alter later
                // results.
                return new long[]{1000, 500, 2000};
            }

            @Override
            public Boolean isSilent() {
                return true;
            }

            @Override
            public Boolean isButtonVisible() {
                return true;
            }

            @Override
            public Integer getBackgroundRes() {
                // The background reuses AlertTheme's alert icon resource.
                return theme.getAlertIconRes();
            }

            @Override
            public Integer getLogoRes() {
                // ViewUtils returns the same mascot drawable for every scene.
                return ViewUtils.getLogoRes(scene);
            }

            @Override
            public String getTitle() {
                return ViewUtils.getTitle(scene);
            }

            @Override
            public Integer getTitleColor() {
                return theme.getTextColor();
            }

            @Override
            public String getContent() {
                return ViewUtils.getContent(scene);
            }

            @Override
            public Integer getContentColor() {
                return theme.getGrayColor();
            }

            @Override
            public Integer getButtonBackgroundRes() {
                return theme.getButtonBackgroundRes();
            }

            @Override
            public String getButtonText() {
                return ViewUtils.getButtonText(scene);
            }

            @Override
            public Integer getButtonTextColor() {
                return theme.getButtonTextColor();
            }
        };
    }
}
