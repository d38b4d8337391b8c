package app.hydration;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Holds the app's scene store and plans the drink reminder. From setStore on, an alarm at the next
 * reminder time (TimeUtils.nextReminderTime) wakes AlarmReceiver, which shows the reminder when it
 * is due.
 */
public class SceneRepositoryImpl implements SceneRepository {

    /**
     * The reminder's scene: tapping it opens Home and logs a drink.
     */
    static final String SCENE = "pull_drink";

    private AbstractSceneStore store;

    /**
     * SharedPrefsSettingsStore stamps this key whenever the interval or the wake-up or sleep time
     * changes; the alarm is then planned again. Held here, as preferences keep listeners weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener = (prefs, key) -> {
        if ("sp_key_changed_time_array_millis".equals(key)) {
            AlarmReceiver.schedule(ComponentRegistry.getContext());
        }
    };

    /**
     * The store's config, else the scene's default, so the result is never null.
     */
    @Override
    public AlertSettings getSceneConfig(String scene) {
        AlertSettings config = store == null ? null : store.getSceneConfig(scene);
        return config != null ? config : AlertTheme.getInstance().createDefaults(scene);
    }

    @Override
    public NotificationSettings getNotificationSettings(String scene) {
        NotificationSettings settings = store == null ? null : store.getNotificationSettings(scene);
        return settings != null ? settings : NotificationTheme.getInstance().createDefaults(scene);
    }

    @Override
    public void setStore(AbstractSceneStore store) {
        this.store = store;
        Context context = ComponentRegistry.getContext();
        context.getSharedPreferences("drink_settings", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(settingsListener);
        AlarmReceiver.schedule(context);
    }

    @Override
    public AbstractSceneStore getStore() {
        return store;
    }

    /**
     * The ad placement name of the scene's screen.
     */
    @Override
    public String getPlacementName(String type) {
        return store == null ? null : store.getSceneName(type);
    }

    /**
     * The time stored under the scene's name: for pull_drink, the last drink logged on Home (0 if
     * none).
     */
    @Override
    public Long getLastTime(String title, String type) {
        return ComponentRegistry.getInstance().get(KeyValueStore.class).getLong(type, 0L);
    }

    /**
     * Removes the scene's notification, posted under the scene's hash.
     */
    @Override
    public void clearScene(String name) {
        NotificationManager manager = (NotificationManager) ComponentRegistry.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(name.hashCode());
    }

    @Override
    public void clearAll() {
        clearScene(SCENE);
    }

    /**
     * Woken by the reminder alarm. When the store allows the scene and a reminder is due, it loads
     * the ad of the alert screen's placement, posts the reminder notification, opens the alert
     * screen, records the show and lets the store refresh; the next alarm is planned in any case.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            schedule(context);
            ServiceProvider components = ComponentRegistry.getInstance();
            AbstractSceneStore store = components.get(SceneRepository.class).getStore();
            if (store.canShow(SCENE) && TimeUtils.isDue(DateTimeUtils.currentMillis())) {
                int reminderMode = ServiceLocator.getInstance().get(SettingsStore.class).getReminderMode();
                AdManager.getInstance().get(AdLoader.class).trackPlacement(components.get(SceneRepository.class).getPlacementName(SCENE), "scene");
                components.get(NotificationGate.class).showNotification(SCENE);
                components.get(SceneLauncher.class).launch(SCENE, "reminder", reminderMode);
                components.get(SceneStorage.class).markShown(SCENE);
                store.reset();
            }
        }

        /**
         * Replaces any planned alarm with one at the next reminder time. The delay is counted on
         * the elapsed-time clock.
         */
        static void schedule(Context context) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long delay = TimeUtils.nextReminderTime() - DateTimeUtils.currentMillis();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, alarm);
        }
    }
}
