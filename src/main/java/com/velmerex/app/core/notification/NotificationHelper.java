/*
 * Posts, refreshes and removes the app's notifications. The ongoing bar shows the summed records
 * from getTodayRecords against the goal, in ml or fl oz, plus the next reminder time, and tapping
 * it opens SplashActivity to log a drink. showOngoingNotification posts the bar as id 21 and then
 * starts NotificationService, which builds it again through buildOngoingNotification and holds it
 * in the foreground under the same id. Both steps return early when the bar setting is off.
 * stopOngoingService ends the service and cancels id 21, while ids 11 and 31 belong to the
 * reminder and the alert.
 */
package com.velmerex.app.core.notification;

import app.hydration.ComponentRegistry;
import app.hydration.DateTimeUtils;
import app.hydration.HydrationStats;
import app.hydration.SceneRepository;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.TimeUtils;
import app.hydration.UnitConverter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velmerex.app.HApplication;
import com.velmerex.app.SplashActivity;
import com.velmerex.app.core.data.RecordBean;
import com.velmerex.reminder.perfect.R;

import java.util.List;

/**
 * 通知助手
 */

public class NotificationHelper implements NotificationController {

    /**
     * Fields resolve at construction in declaration order, so context must stay above
     * notificationManager, and the application instance and both locators must be ready before a
     * helper is created.
     */
    private Context context = HApplication.getInstance();
    private NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private SettingsStore settings = ServiceLocator.getInstance().get(SettingsStore.class);
    private HydrationStats records = ServiceLocator.getInstance().get(HydrationStats.class);
    private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    @Override
    public void cancelReminder() {
        notificationManager.cancel(11);
        ComponentRegistry.getInstance().get(SceneRepository.class).clearAll();
    }

    @Override
    public void cancelAlert() {
        notificationManager.cancel(31);
    }

    @Override
    public void showOngoingNotification() {
        if (!settings.isNotificationBarShown()) {
            return;
        }

        SceneRepository sceneRepository = ComponentRegistry.getInstance().get(SceneRepository.class);

        // Posting directly shows the bar at once, even if the service start below throws or has
        // not yet reached startForeground.
        notificationManager.notify(21, buildOngoingNotification(TimeUtils.nextReminderTime()));
        // The service keeps the bar in the foreground; each start refreshes it.
        startOngoingService();
    }

    @Override
    public void startOngoingService() {
        if (!settings.isNotificationBarShown()) {
            return;
        }

        Intent intent = new Intent(context, NotificationService.class);
        try {
            // From Android O this must be startForegroundService, and the service then has to call
            // startForeground promptly, which NotificationService does in onCreate and
            // onStartCommand. An exception from either start is caught, so the caller carries on
            // without the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Notification buildOngoingNotification(Long reminderTime) {
        // The channel is created on every build, but the system keeps an existing channel's
        // importance and sound, so changing the arguments later does not alter a channel already
        // installed.
        String channelId = context.getPackageName() + ".drinking_ongoing_bar";
        createChannel(channelId, context.getPackageName() + "Drinking Reminder OnGoing", true);

        boolean metric = settings.isMetricUnit(); // true: ml; false: oz

        // Each record is rounded before summing, so metric records of 249.6 and 100.4 give 250 +
        // 100 = 350. A null list leaves the total at 0.
        List<RecordBean> recordBeanList = records.getTodayRecords();
        int completeDrink = 0;
        if (recordBeanList != null) {
            for (RecordBean bean : recordBeanList) {
                if (metric) {
                    completeDrink += Math.round(bean.getScaledValue());
                } else {
                    completeDrink += Math.round(UnitConverter.mlToFlOz(bean.getScaledValue()));
                }
            }
        }
        float intakeGoal = settings.getIntakeGoal();
        // The goal is held in ml and converted only for display. Its rounded value is both the
        // target text and the progress maximum.
        float targetDrink = metric ? intakeGoal : UnitConverter.mlToFlOz(intakeGoal);
        String unitStr = metric ? "ml" : "fl oz";

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("from", "bar");
        intent.putExtra("scene", "pull_drink");// 直接弹出饮水
        intent.putExtra("auto_drink", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 12 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras on each build. Apps targeting Android 12 must state mutability, hence
        // FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 12, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_ongoing);
        contentView.setTextViewText(R.id.tv_drink_complete, String.valueOf(completeDrink));
        contentView.setTextViewText(R.id.tv_drink_target, Math.round(targetDrink) + unitStr);
        if (reminderTime != null) {
            contentView.setTextViewText(R.id.tv_reminder_next_time, DateTimeUtils.formatTime(reminderTime)); //下一次喝水的时间
        }
        // With a 2000 ml goal and 350 done the bar shows 350 of 2000. ProgressBar clamps progress
        // to its maximum, so going past the goal shows a full bar while the text keeps the real
        // total.
        contentView.setProgressBar(R.id.notification_drink_progress, Math.round(targetDrink), completeDrink, false);

        // The empty vibration and null sound keep the bar silent on versions without channels, and
        // setOngoing stops it from being swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContent(contentView)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_drink_alarm)
                .setVibrate(new long[0])
                .setSound(null)
                .setOngoing(true);

        return builder.build();
    }

    /**
     * Cancelling id 21 after stopping also removes a bar posted by showOngoingNotification when
     * the service never started.
     */
    @Override
    public void stopOngoingService() {
        try {
            context.stopService(new Intent(context, NotificationService.class));
            notificationManager.cancel(21);
        } catch (Exception e) {

        }
    }


    /**
     * Below Android O, or for a blank id, nothing happens. noSound selects low importance with
     * sound and vibration off; otherwise the channel gets high importance, the resource sound and
     * getVibrationPattern.
     */
    private void createChannel(String id, String name, boolean noSound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || UnitConverter.isBlank(id)) return;
        int level = noSound ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(id, name, level);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);

        if (noSound) {
            channel.setSound(null, null);
            channel.enableVibration(false);
        } else {
            AudioAttributes aa = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            channel.setSound(getSoundUri(), aa);
            channel.setVibrationPattern(getVibrationPattern());
        }
        notificationManager.createNotificationChannel(channel);
    }

    private Uri getSoundUri() {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131623937");
    }

    /**
     * The values alternate off and on in milliseconds: wait 1000, vibrate 500, wait 2000.
     */
    private long[] getVibrationPattern() {
        return new long[]{1000, 500, 2000};
    }
}
