/*
 * Checks the ongoing notification end to end under Robolectric. Drinks are written through
 * HistoryTest helpers, then MainActivity or NotificationController posts notification 21, and its
 * RemoteViews are inflated so the shown text can be read. The clock rule fixes local time at 12:00
 * before each test, which makes reminder times predictable. Results are read from the shadow
 * notification manager and from the application's queues of started activities and services.
 */
package com.velmerex.app.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.hydration.HydrationStats;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;

import com.velmerex.app.MainActivity;
import com.velmerex.app.SplashActivity;
import com.velmerex.app.TestClock;
import com.velmerex.app.main.history.HistoryTest;
import com.velmerex.reminder.perfect.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The ongoing notification (id 21): its content, its tap, the service that keeps it, and the
 * notifications a launch clears.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationTest {
    /**
     * It has to be a rule so that before() saves the default time zone ahead of setUp's clock.at,
     * and after() restores it.
     */
    @Rule
    public TestClock clock = new TestClock();

    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;
    private SettingsStore settings;

    @Before
    public void setUp() {
        // Local time now reads 12:00, with the real seconds, so the next reminder time shown is
        // fixed by the interval alone.
        clock.at(12, 0);
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        settings = ServiceLocator.getInstance().get(SettingsStore.class);
    }

    private MainActivity openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the launch posts to the main looper within one second, so notification 21
        // exists before a test reads it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    private View content(Notification notification) {
        // Inflates the notification's RemoteViews into a real view tree, so its TextViews and
        // ProgressBar can be found by id.
        return notification.contentView.apply(app, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysTotalGoalAndNextReminder() {
        // Two drinks of 250.4 ml today and 1000 ml yesterday. Only today's count, and the 500.8
        // total shows as 500.
        HistoryTest.drink(HistoryTest.daysAgo(0), 9, 250.4f);
        HistoryTest.drink(HistoryTest.daysAgo(0), 9, 250.4f);
        HistoryTest.drink(HistoryTest.daysAgo(1), 9, 1000);
        openMain(new Intent());

        Notification notification = notifications.getNotification(21);
        // The ongoing flag marks it as an ongoing event. Its channel id is the package name plus a
        // fixed suffix, and that channel has low importance.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getPackageName() + ".drinking_ongoing_bar", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        View view = content(notification);
        assertEquals("500", text(view, R.id.tv_drink_complete));
        assertEquals("2100ml", text(view, R.id.tv_drink_target));
        // Hourly reminders from the 07:00 wake-up: after 12:00 the next is at 13:00.
        assertEquals("13:00", text(view, R.id.tv_reminder_next_time));
        ProgressBar progress = view.findViewById(R.id.notification_drink_progress);
        // The bar uses the same ml numbers as the text: the 2100 goal as max and the 500 drunk as
        // progress.
        assertEquals(2100, progress.getMax());
        assertEquals(500, progress.getProgress());

        // In fl oz each drink is rounded before it is added: 9 + 9, not 17.
        settings.setMetricUnit(false);
        NotificationController controller = ServiceLocator.getInstance().get(NotificationController.class);
        controller.showOngoingNotification();
        view = content(notifications.getNotification(21));
        assertEquals("18", text(view, R.id.tv_drink_complete));
        // The target converts as well: 2100 ml shows as 72 fl oz.
        assertEquals("72fl oz", text(view, R.id.tv_drink_target));

        // With the bar turned off nothing is posted and no service is started.
        settings.setNotificationBar(false);
        // The earlier notification and the launch's service start are cleared first, so the nulls
        // below prove that nothing new was posted or started.
        manager.cancelAll();
        shadowOf(app).clearStartedServices();
        controller.showOngoingNotification();
        controller.startOngoingService();
        assertNull(notifications.getNotification(21));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tappingItOpensHomeAndLogsADrink() {
        openMain(new Intent());
        // The content intent is a PendingIntent. Its shadow returns the intent it wraps, which
        // targets SplashActivity rather than MainActivity.
        Intent tap = shadowOf(notifications.getNotification(21).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // SplashActivity passes the tap on to MainActivity with from=bar and auto_drink=true, then
        // finishes itself.
        assertEquals("bar", toMain.getStringExtra("from"));
        assertTrue(toMain.getBooleanExtra("auto_drink", false));
        assertTrue(splash.isFinishing());

        MainActivity main = openMain(toMain);
        // The auto_drink launch logs exactly one 300 ml record, and both home and the reposted
        // notification show it.
        assertEquals(1, ServiceLocator.getInstance().get(HydrationStats.class).getTodayRecords().size());
        assertEquals("300ml", ((TextView) main.findViewById(R.id.tv_drink_complete)).getText().toString());
        assertEquals("300", text(content(notifications.getNotification(21)), R.id.tv_drink_complete));
    }

    @Test
    public void afterADrinkItShowsTheSameNextTimeAsHome() {
        // Every 45 minutes from 07:00, 12:15 comes next; after a drink at 12:00, 12:45.
        settings.setReminderInterval(45);
        MainActivity main = openMain(new Intent());
        main.findViewById(R.id.ll_drink).performClick();
        // Two seconds of looper time let the drink's updates to home and to the notification run
        // before the two are compared.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String home = ((TextView) main.findViewById(R.id.tv_time)).getText().toString();
        assertEquals("12:45", home);
        assertEquals(home, text(content(notifications.getNotification(21)), R.id.tv_reminder_next_time));
    }

    @Test
    public void serviceKeepsItInTheForeground() {
        HistoryTest.drink(HistoryTest.daysAgo(0), 9, 400);
        openMain(new Intent());
        // Launching MainActivity queues a start of NotificationService. That same intent is then
        // replayed on a built service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());

        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class, start).create();
        NotificationService service = controller.get();
        // The service returns START_STICKY and makes itself foreground with notification 21, which
        // shows the same content.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        assertEquals(21, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("400", text(content(shadowOf(service).getLastForegroundNotification()), R.id.tv_drink_complete));

        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void launchClearsTheReminderAndAlertNotifications() {
        Notification posted = new Notification.Builder(app, "test").setSmallIcon(R.drawable.ic_drink_alarm).build();
        // Ids 11 and 31, plus the String hashCode of pull_drink, are the reminder and alert
        // notifications that the launch must clear. Any notification serves as the payload.
        for (int id : new int[]{11, 31, "pull_drink".hashCode()}) {
            manager.notify(id, posted);
        }

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        // A size of 0 also shows that the splash launch left nothing of its own posted,
        // notification 21 included.
        assertEquals(0, notifications.size());
    }
}
