/*
 * Posts a system notification for a scene through a custom RemoteViews layout, then records the
 * display with Analytics. showNotification loads the scene's NotificationSettings from
 * SceneRepository and a default set from NotificationTheme into fields. Each getter returns the
 * scene value when it is non-null and the default otherwise, so the getters only mean something
 * after that load. The resolved mode decides between showing nothing, a quiet notification, or a
 * loud one with sound and vibration. On Android 8 and later a channel matching that mode is
 * created first.
 */
package app.hydration;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velmerex.reminder.perfect.R;

import org.json.JSONObject;

public class NotificationShower implements NotificationGate {

    /**
     * Read at construction, so ComponentRegistry.init must run first; the constructor below calls
     * getSystemService on it.
     */
    private Context context = ComponentRegistry.getContext();
    private NotificationManager notificationManager;
    private NotificationSettings config;
    private NotificationSettings defaultConfig;

    public NotificationShower() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean showNotification(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return false;
        }

        // 加载配置
         config = ComponentRegistry.getInstance().get(SceneRepository.class).getNotificationSettings(scene);
         defaultConfig = NotificationTheme.getInstance().createDefaults(scene);

        // Mode 0 stops with an error report, 1 means silent, and any other value is treated as
        // loud.
        int mode = getMode();
        if (mode == 0) {
            ReportSender.logError("show notification fail,mode is none", null, scene, null);
            return false;
        }

        boolean silentMode = mode == 1;

        try {
            String channelId = buildChannelId(scene);
            String channelName = buildChannelName(scene);

            // The channel must exist before notify on Android 8 and later. Android keeps a
            // channel's importance, sound and vibration once it is created, so a scene whose mode
            // changes later keeps its first channel settings.
            createChannel(channelId, channelName, silentMode);

            Intent intent = new Intent();
            // Targets whichever activity handles the package-specific splash action, with extras
            // that mark the launch as a notification and carry the scene.
            intent.setAction(context.getPackageName() + ".action.splash");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("intent_extra_type", "notification");
            intent.putExtra("intent_extra_scene", scene);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The request code is the scene's hash, so a later notification for the same scene
            // reuses this PendingIntent and, through FLAG_UPDATE_CURRENT, updates it.
            // FLAG_IMMUTABLE stops other apps from changing it.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, buildRequestCode(scene),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Silent mode passes an empty vibration pattern and low priority. These builder
            // settings are what take effect before Android 8, where channels do not exist.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContent(buildRemoteViews())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(getLogoRes())
                    .setContentTitle(getTitle())
                    .setVibrate(silentMode ? new long[0] : getVibrationPattern())
                    .setPriority(silentMode ? Notification.PRIORITY_LOW : Notification.PRIORITY_HIGH);
            if (!silentMode && getSound() != null) {
                builder.setSound(getSound());
            }

            Notification notification = builder.build();

            // 显示通知
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // A loud notification with no configured sound falls back to the system default sound.
            if (!silentMode && getSound() == null) {
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            // The id is also the scene's hash, so reposting a scene replaces its earlier
            // notification instead of adding another. Scenes with equal hash codes share one id.
            notificationManager.notify(buildNotificationId(scene), notification);

            reportShown(scene);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void createChannel(String channelId, String channelName, boolean silentMode) {
        // Channels only exist from Android 8, so earlier versions skip this and rely on the
        // builder settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            int importance = silentMode ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(
                    channelId, channelName, importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            if (silentMode) {
                channel.setSound(null, null);
                channel.enableVibration(false);
            } else {
                // 设置声音
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // With no configured sound, the channel keeps the system default notification
                // sound.
                if (getSound() != null) {
                    channel.setSound(getSound(), audioAttributes);
                }
                channel.setVibrationPattern(getVibrationPattern());
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    private String buildChannelId(String scene) {
        // For example, package com.example and scene drink give com.example_drink_id. The channel
        // name below uses the same string.
        return context.getPackageName() + "_" + scene + "_id";
    }

    private String buildChannelName(String scene) {
        return context.getPackageName() + "_" + scene + "_id";
    }

    private int buildNotificationId(String scene) {
        return scene.hashCode();
    }

    private int buildRequestCode(String scene) {
        return scene.hashCode();
    }

    private RemoteViews buildRemoteViews() {
        // Fills the custom layout from the resolved values. It reads config and defaultConfig, so
        // it runs only inside showNotification, after they are loaded.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_scene_notification);

        // 背景
        remoteViews.setInt(R.id.ll_root, "setBackgroundResource", getBackgroundRes());

        // 标题
        remoteViews.setTextColor(R.id.tv_title, getTitleColor());
        remoteViews.setTextViewText(R.id.tv_title, getTitle());

        // 文案
        remoteViews.setTextColor(R.id.tv_content, getContentColor());
        remoteViews.setTextViewText(R.id.tv_content, getContent());

        // 图片
        if (!isSilent()) {
            remoteViews.setViewVisibility(R.id.iv_logo, View.GONE);
        } else {
            remoteViews.setImageViewResource(R.id.iv_logo, getLogoRes());
        }

        // 按钮
        if (!isButtonVisible()) {
            remoteViews.setViewVisibility(R.id.tv_button, View.GONE);
        } else {
            remoteViews.setInt(R.id.tv_button, "setBackgroundResource", getButtonBackgroundRes());
            remoteViews.setTextViewText(R.id.tv_button, getButtonText());
            remoteViews.setTextColor(R.id.tv_button, getButtonTextColor());
        }

        return remoteViews;
    }

    private void reportShown(String scene) {
        // Records each show twice: a plain record call, and a scene/show event with JSON such as
        // {"type":"notification","scene":"drink"}.
        Analytics.record("notification", scene);

        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject,"type", "notification");
        JsonHelper.put(jsonObject,"scene", scene);
        Analytics.event(
                "scene",
                "show",
                jsonObject
        );
    }

    /**
     * This is the fallback used by every getter here: the scene value if non-null, else the
     * default. In the int getters, a null in both configs makes the unboxing throw
     * NullPointerException.
     */
    int getMode() {
        if (config.getMode() != null) {
            return config.getMode();
        }
        return defaultConfig.getMode();
    }

    Uri getSound() {
        if (config.getSound() != null) {
            return config.getSound();
        }
        return defaultConfig.getSound();
    }

    long[] getVibrationPattern() {
        if (config.getVibrationPattern() != null) {
            return config.getVibrationPattern();
        }
        return defaultConfig.getVibrationPattern();
    }

    boolean isSilent() {
        if (config.isSilent() != null) {
            return config.isSilent();
        }
        return defaultConfig.isSilent();
    }

    boolean isButtonVisible() {
        if (config.isButtonVisible() != null) {
            return config.isButtonVisible();
        }
        return defaultConfig.isButtonVisible();
    }

    int getBackgroundRes() {
        if (config.getBackgroundRes() != null) {
            return config.getBackgroundRes();
        }
        return defaultConfig.getBackgroundRes();
    }

    int getLogoRes() {
        if (config.getLogoRes() != null) {
            return config.getLogoRes();
        }
        return defaultConfig.getLogoRes();
    }

    String getTitle() {
        if (config.getTitle() != null) {
            return config.getTitle();
        }
        return defaultConfig.getTitle();
    }

    int getTitleColor() {
        if (config.getTitleColor() != null) {
            return config.getTitleColor();
        }
        return defaultConfig.getTitleColor();
    }

    String getContent() {
        if (config.getContent() != null) {
            return config.getContent();
        }
        return defaultConfig.getContent();
    }

    int getContentColor() {
        if (config.getContentColor() != null) {
            return config.getContentColor();
        }
        return defaultConfig.getContentColor();
    }

    int getButtonBackgroundRes() {
        if (config.getButtonBackgroundRes() != null) {
            return config.getButtonBackgroundRes();
        }
        return defaultConfig.getButtonBackgroundRes();
    }

    String getButtonText() {
        if (config.getButtonText() != null) {
            return config.getButtonText();
        }
        return defaultConfig.getButtonText();
    }

    int getButtonTextColor() {
        if (config.getButtonTextColor() != null) {
            return config.getButtonTextColor();
        }
        return defaultConfig.getButtonTextColor();
    }
}
