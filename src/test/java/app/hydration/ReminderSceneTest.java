package app.hydration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;
import cm.scene.ui.simple.CMAlertActivity;
import com.velmerex.app.MainActivity;
import com.velmerex.app.SplashActivity;
import com.velmerex.app.TestClock;
import com.velmerex.reminder.perfect.R;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderSceneTest {

    @Rule
    public TestClock clock = new TestClock();

    @Test
    public void dueReminderPostsNotificationAndOpensAlertScreen() {
        ShadowAlarmManager.setAutoSchedule(true);
        clock.at(10, 0);
        settings(3);
        ShadowLooper.idleMainLooper(60, TimeUnit.MINUTES);

        Notification notification = notifications().getNotification("pull_drink".hashCode());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.scene_reminder_title), notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(app.getPackageName() + ".action.splash", tap.getAction());
        assertEquals("pull_drink", tap.getStringExtra("intent_extra_scene"));

        Intent started = nextStarted();
        assertEquals(CMAlertActivity.class.getName(), started.getComponent().getClassName());
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.scene_reminder_title), text(alert, R.id.tv_title));
        assertEquals(app.getString(R.string.scene_reminder_content), text(alert, R.id.tv_content));
        assertEquals(app.getString(R.string.scene_reminder_button), text(alert, R.id.bt_action));
    }

    @Test
    public void reminderModeOffOrTimeAfterSleepPostsNothing() {
        ShadowAlarmManager.setAutoSchedule(true);
        clock.at(10, 0);
        settings(1);
        ShadowLooper.idleMainLooper(60, TimeUnit.MINUTES);

        clock.at(23, 30);
        settings(3);
        ShadowLooper.idleMainLooper(9, TimeUnit.HOURS);

        assertTrue(notifications().getAllNotifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nextReminderIsNextIntervalInsideWindowElseAfterNextWakeUp() {
        clock.at(23, 30);
        settings(3);
        assertEquals("08:00", DateTimeUtils.formatTime(TimeUtils.now()));
        clock.at(9, 30);
        settings(3);
        assertEquals("10:00", DateTimeUtils.formatTime(TimeUtils.now()));
        ComponentRegistry.getInstance().get(KeyValueStore.class).putLong("pull_drink", DateTimeUtils.todayAt(9, 45));
        assertEquals("10:45", DateTimeUtils.formatTime(TimeUtils.now()));
    }

    @Test
    public void alertButtonOpensAppOnSceneScreen() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start_app", false).apply();
        ComponentRegistry.getInstance().get(SceneLauncher.class).launch("pull_drink", "reminder", 3);
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, nextStarted()).setup().get();

        alert.findViewById(R.id.bt_action).performClick();
        assertTrue(alert.isFinishing());
        Intent splash = nextStarted();
        assertEquals("pull_drink", splash.getStringExtra("intent_extra_scene"));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, ServiceLocator.getInstance().get(HydrationStats.class).getTodayRecords().size());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void settings(int mode) {
        SettingsStore settings = ServiceLocator.getInstance().get(SettingsStore.class);
        settings.setReminderMode(mode);
        settings.setWakeupTime(DateTimeUtils.todayAt(7, 0));
        settings.setSleepTime(DateTimeUtils.todayAt(23, 0));
        settings.setReminderInterval(60);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
