/*
 * Robolectric tests of the hydration reminder, from stored settings to a logged drink. Reminder
 * mode, wake-up time, sleep time and interval are written through SettingsStore. From them,
 * TimeUtils.nextReminderTime picks the next reminder time and the app sets an alarm for it. When
 * that alarm fires, the app posts a notification and starts CMAlertActivity, whose button leads
 * through the splash action into Main. The TestClock rule fixes the local time, and the settings
 * helpers build their times with DateTimeUtils.todayAt, so each test sets the clock before writing
 * settings.
 */
package app.hydration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
        // Lets alarms the app schedules fire on their own as idling the main looper moves time
        // forward, so the hour idled below reaches the reminder that is due.
        ShadowAlarmManager.setAutoSchedule(true);
        clock.at(10, 0);
        // Mode 3 with the default 07:00 to 23:00 hourly window makes a reminder due at the 10:00
        // set above.
        settings(3);
        ShadowLooper.idleMainLooper(60, TimeUnit.MINUTES);

        // The notification is posted under the hash code of the scene key, so the test looks it up
        // with the same hash.
        Notification notification = notifications().getNotification("pull_drink".hashCode());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.scene_reminder_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent without
        // sending it; its package-prefixed action is the one SplashActivityTest resolves to
        // Splash.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(app.getPackageName() + ".action.splash", tap.getAction());
        assertEquals("pull_drink", tap.getStringExtra("intent_extra_scene"));

        // Besides the notification, the same alarm starts the alert screen, which comes out of the
        // started-activity queue here.
        Intent started = nextStarted();
        assertEquals(CMAlertActivity.class.getName(), started.getComponent().getClassName());
        // Building the alert from the started intent gives it the extras the app sent, which fill
        // the title, content and button texts checked below.
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.scene_reminder_title), text(alert, R.id.tv_title));
        assertEquals(app.getString(R.string.scene_reminder_content), text(alert, R.id.tv_content));
        assertEquals(app.getString(R.string.scene_reminder_button), text(alert, R.id.bt_action));
    }

    @Test
    public void reminderModeOffOrTimeAfterSleepPostsNothing() {
        ShadowAlarmManager.setAutoSchedule(true);
        clock.at(10, 0);
        // Mode 1 is the case the test name calls mode off: an hour of idling from 10:00 must post
        // nothing.
        settings(1);
        ShadowLooper.idleMainLooper(60, TimeUnit.MINUTES);

        // One interval past the 23:00 sleep time, even the reminder at 23:00 is no longer due.
        clock.at(23, 30);
        settings(3);
        // settings() resets the interval to 60, so the 30-minute interval has to be written after
        // it.
        ServiceLocator.getInstance().get(SettingsStore.class).setReminderInterval(30);
        ShadowLooper.idleMainLooper(9, TimeUnit.HOURS);

        assertTrue(notifications().getAllNotifications().isEmpty());
        // The empty queue of started activities shows that neither part of the test opened the
        // alert screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void reminderShownNextAtTheWindowsEndComes() throws Exception {
        // At 22:00 with a 16:00 to 22:30 window every 30 minutes, the next reminder shown is
        // 22:30.
        endReminderComes(22, 0, 16, 22, 30);
        // With a sleep time past midnight, the window from yesterday's wake-up ends at 01:00.
        endReminderComes(0, 30, 7, 1, 0);
    }

    /**
     * Half an hour before the sleep time, the next reminder shown is the one at sleep time; its
     * alarm then posts it. The clock moves on through its zone, so the settings are given again.
     */
    private void endReminderComes(int hour, int minute, int wakeHour, int sleepHour, int sleepMinute) throws Exception {
        clock.at(hour, minute);
        window(wakeHour, sleepHour, sleepMinute);
        // formatTime gives hours and minutes as two digits each, the same form the expected string
        // is built in.
        assertEquals(String.format("%02d:%02d", sleepHour, sleepMinute), DateTimeUtils.formatTime(TimeUtils.nextReminderTime()));
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // peekNextScheduledAlarm reads the alarm the app set for that reminder without firing it;
        // its PendingIntent is sent by hand once the clock reaches sleep time.
        PendingIntent alarm = shadowOf(alarms).peekNextScheduledAlarm().operation;

        clock.at(sleepHour, sleepMinute);
        window(wakeHour, sleepHour, sleepMinute);
        alarm.send();
        // Sending only queues the delivery; idling the looper runs it so the alert start can be
        // seen.
        ShadowLooper.idleMainLooper();
        assertEquals(CMAlertActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nextReminderIsNextIntervalInsideWindowElseAfterNextWakeUp() {
        clock.at(23, 30);
        settings(3);
        // At 23:30, past the 23:00 sleep time, the next reminder is one 60-minute interval after
        // the 07:00 wake-up: 08:00.
        assertEquals("08:00", DateTimeUtils.formatTime(TimeUtils.nextReminderTime()));
        clock.at(9, 30);
        settings(3);
        // At 09:30 inside the window, the next hourly reminder is 10:00.
        assertEquals("10:00", DateTimeUtils.formatTime(TimeUtils.nextReminderTime()));
        // A time stored under the scene key moves the count: 09:45 plus the 60-minute interval
        // gives 10:45.
        ComponentRegistry.getInstance().get(KeyValueStore.class).putLong("pull_drink", DateTimeUtils.todayAt(9, 45));
        assertEquals("10:45", DateTimeUtils.formatTime(TimeUtils.nextReminderTime()));
    }

    @Test
    public void alertButtonOpensAppOnSceneScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the app as started before, so the splash step below leads on to Main, which the
        // test then builds.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start_app", false).apply();
        // Starts the alert directly for the pull_drink scene, with no alarm involved.
        ComponentRegistry.getInstance().get(SceneLauncher.class).launch("pull_drink", "reminder", 3);
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, nextStarted()).setup().get();

        alert.findViewById(R.id.bt_action).performClick();
        // The button both finishes the alert and starts the splash intent carrying the scene.
        assertTrue(alert.isFinishing());
        Intent splash = nextStarted();
        assertEquals("pull_drink", splash.getStringExtra("intent_extra_scene"));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Two seconds take Splash past its delay so it starts Main.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // One record today shows that Main, opened with the pull_drink scene, logged a drink.
        assertEquals(1, ServiceLocator.getInstance().get(HydrationStats.class).getTodayRecords().size());
    }

    private static Intent nextStarted() {
        // Each call removes one intent from Robolectric's queue of started activities and returns
        // null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Writes the given mode with a 07:00 to 23:00 window and a 60-minute interval; the times are
     * taken on the clock's current day.
     */
    private void settings(int mode) {
        SettingsStore settings = ServiceLocator.getInstance().get(SettingsStore.class);
        settings.setReminderMode(mode);
        settings.setWakeupTime(DateTimeUtils.todayAt(7, 0));
        settings.setSleepTime(DateTimeUtils.todayAt(23, 0));
        settings.setReminderInterval(60);
    }

    /** Reminders every 30 minutes from the wake-up hour to the sleep time. */
    private void window(int wakeHour, int sleepHour, int sleepMinute) {
        // Starts from settings(3) for the mode, then overrides the window and sets the interval to
        // 30 minutes.
        settings(3);
        SettingsStore settings = ServiceLocator.getInstance().get(SettingsStore.class);
        settings.setWakeupTime(DateTimeUtils.todayAt(wakeHour, 0));
        settings.setSleepTime(DateTimeUtils.todayAt(sleepHour, sleepMinute));
        settings.setReminderInterval(30);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
