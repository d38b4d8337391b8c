/*
 * Robolectric tests of Main. They cover the tabs, drink logging, the scenes and drinks that start
 * extras ask for, taps that reach an open Main through Splash, ad placements, the guide overlay,
 * the order of Back actions and the reload after midnight. The TestClock rule fixes the time at
 * 10:00 before each test. The helpers start, drink and pressBack idle the main looper after acting
 * so posted work has run before the asserts. nextStarted turns the next queued start into its
 * Class, or null when nothing was started.
 */
package com.velmerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.hydration.AdFill;
import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.ComponentRegistry;
import app.hydration.SceneLauncher;
import cm.scene.ui.simple.CMAlertActivity;
import com.velmerex.app.main.breath.BreathingActivity;
import com.velmerex.app.main.home.AfterDrinkDialog;
import com.velmerex.app.main.report.ReportActivity;
import com.velmerex.reminder.perfect.R;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestClock clock = new TestClock();

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // 10:00 lies inside the default 07:00 to 23:00 window, so the hourly reminder planned at
        // start is due.
        clock.at(10, 0);
    }

    /** The intent the splash screen sends, with the given launch extras. */
    private Intent mainIntent() {
        return new Intent(app, MainActivity.class).putExtra("from", "icon");
    }

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drink(MainActivity activity) {
        activity.findViewById(R.id.ll_drink).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static int topOf(View view) {
        int[] location = new int[2];
        // The y coordinate in the window is what shows whether the home list scrolled the drink
        // button up.
        view.getLocationInWindow(location);
        return location[1];
    }

    private Class<?> nextStarted() throws ClassNotFoundException {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Each call removes one queued start, so repeated calls walk the starts in order.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void opensOnHomeWithThreeTitledTabs() {
        MainActivity activity = start(mainIntent());
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = app.getResources().getStringArray(R.array.tab_titles);
        // Three tabs, each labelled from the tab_titles array in order.
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The default cup is 300 ml.
        assertEquals("300ml", text(activity, R.id.tv_current_cup));

        // The third tab (index 2) shows the unit setting and hides the drink button.
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_unit_value).isShown());
        assertFalse(activity.findViewById(R.id.ll_drink).isShown());
    }

    @Test
    public void breathIconOpensBreathing() throws Exception {
        MainActivity activity = start(mainIntent());
        activity.findViewById(R.id.iv_breath_entry).performClick();
        assertEquals(BreathingActivity.class, nextStarted());
    }

    @Test
    public void pullDrinkAndAutoDrinkLaunchesLogADrink() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, mainIntent().putExtra("scene", "pull_drink")).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The pull_drink scene logs one 300 ml drink.
        assertEquals("300ml", text(activity, R.id.tv_drink_complete));

        // From another tab, the pager first goes back to home.
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        tabs.getChildAt(1).performClick();
        // An auto_drink intent reaches the open Main through onNewIntent, which brings the pager
        // back to home and logs a second drink: 300 + 300 = 600 ml.
        controller.newIntent(mainIntent().putExtra("auto_drink", true));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("600ml", text(activity, R.id.tv_drink_complete));
    }

    /** Splash's intent for Main, once Splash has run on the given tap. */
    private Intent throughSplash(Intent tap) {
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Delivers Splash's intent as Android does while a Main is open: a launch mode that keeps one
     * Main in its task hands it to that Main's onNewIntent, else a second Main starts on top.
     */
    private void deliver(ActivityController<MainActivity> open, Intent intent) throws Exception {
        // The launch mode is read from the manifest entry of the intent's component.
        int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            open.newIntent(intent);
        } else {
            Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void notificationAndAlertTapsReachTheOpenMain() throws Exception {
        // commit writes synchronously, so the first-start flag is off before Main is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start_app", false).commit();
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification Main posts under id 21 carries the tap intent that goes through Splash.
        Intent bar = shadowOf(shadowOf(notifications).getNotification(21).contentIntent).getSavedIntent();

        deliver(open, throughSplash(bar));
        // The tap logged one 300 ml drink in the open Main.
        assertEquals("300ml", text(open.get(), R.id.tv_drink_complete));
        // Logging the drink opens the after-drink screen once, and nothing else is started after
        // it.
        assertEquals(AfterDrinkDialog.class, nextStarted());
        assertNull(nextStarted());

        ComponentRegistry.getInstance().get(SceneLauncher.class).launch("pull_drink", "reminder", 3);
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        alert.findViewById(R.id.bt_action).performClick();
        // The alert button's intent goes through Splash to the same open Main.
        deliver(open, throughSplash(shadowOf(app).getNextStartedActivity()));
        // A second drink brings the day to 600 ml.
        assertEquals("600ml", text(open.get(), R.id.tv_drink_complete));
        assertEquals(AfterDrinkDialog.class, nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void withFillTheAppsPlacementsShowOnTheReminderAlertAndAfterADrink() throws Exception {
        AdFill.fill = true;
        // At 10:00 in the default 07:00-23:00 window, the hourly reminder planned at start is due.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Sending the reminder alarm by hand starts the alert screen.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With fill, the alert's ad frame holds one child view.
        assertEquals(1, ((ViewGroup) alert.findViewById(R.id.fl_ad)).getChildCount());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Logging a drink shows the result interstitial.
        drink(main.get());
        // The interstitial covers Home; the after-drink screen opens once Home is back in front.
        assertFalse(AdManager.getInstance().get(AdLoader.class).hasAd("interstitial_result"));
        assertNull(nextStarted());
        main.pause().resume();
        // The after-drink screen's ad frame also gets one child.
        AfterDrinkDialog after = Robolectric.buildActivity(AfterDrinkDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewGroup) after.findViewById(R.id.fl_ad)).getChildCount());
    }

    @Test
    public void reportAndPullBreathScenesOpenTheirScreens() throws Exception {
        start(mainIntent().putExtra("scene", "report"));
        // The report scene opens the report screen.
        assertEquals(ReportActivity.class, nextStarted());

        start(mainIntent().putExtra("scene", "pull_breath"));
        // The pull_breath scene opens the breathing screen.
        assertEquals(BreathingActivity.class, nextStarted());

        // An unknown scene starts nothing and logs no drink.
        MainActivity activity = start(mainIntent().putExtra("scene", "unknown"));
        assertNull(nextStarted());
        assertEquals("0ml", text(activity, R.id.tv_drink_complete));
    }

    @Test
    public void aRecreatedMainOpensNoSceneAndLogsNoDrinkAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                mainIntent().putExtra("scene", "report").putExtra("auto_drink", true)).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Both extras act at start: the after-drink screen is queued first, then the report
        // screen.
        assertEquals(AfterDrinkDialog.class, nextStarted());
        assertEquals(ReportActivity.class, nextStarted());
        // A recreated Main finishes and starts the app again from Splash.
        controller.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(SplashActivity.class, nextStarted());
        // After the recreation, Splash is the only start: the report is not opened again.
        assertNull(nextStarted());
        // The day still holds one 300 ml drink, so auto_drink was not applied twice.
        assertEquals("300ml", text(controller.get(), R.id.tv_drink_complete));
    }

    @Test
    public void guideOverlayPointsAtTheDrinkButtonAndATapLogsADrink() {
        // Opened from the guide, Main shows the overlay with its hint and drink button.
        MainActivity activity = start(mainIntent().putExtra("from_guide", true));
        View layer = activity.findViewById(R.id.fly_guide_main_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_guide_main_hints).getVisibility());
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.ibtn_guide_main_drink).getParent()).getVisibility());

        // A tap on the overlay hides it and logs a drink.
        layer.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals("300ml", text(activity, R.id.tv_drink_complete));
    }

    @Test
    public void backClosesGuideThenGoesToFirstTabThenScrollsHomeUpThenExits() throws Exception {
        MainActivity activity = start(mainIntent().putExtra("from_guide", true));
        // First Back closes the guide overlay.
        pressBack(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.fly_guide_main_layer).getVisibility());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Second Back, on another tab, returns to the first tab.
        pressBack(activity);
        assertEquals(0, pager.getCurrentItem());

        View drinkButton = activity.findViewById(R.id.ll_drink);
        // The button's position before scrolling is what the third Back must restore.
        int top = topOf(drinkButton);
        // Six records make the list long enough to scroll the drink button out of sight.
        for (int i = 0; i < 6; i++) {
            drink(activity);
        }
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollBy(0, 10_000);
        assertTrue(topOf(drinkButton) < top);
        pressBack(activity);
        // Third Back scrolls home back to the top and keeps Main open.
        assertEquals(top, topOf(drinkButton));
        assertFalse(activity.isFinishing());
        // Each drink started an after-drink screen; clearing the queue lets the next check see
        // only the exit start.
        shadowOf(app).clearNextStartedActivities();

        // Fourth Back opens the exit screen and finishes Main.
        pressBack(activity);
        assertEquals(ExitActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeBroadcastAfterMidnightReloadsToday() throws InterruptedException {
        MainActivity activity = start(mainIntent());
        drink(activity);
        passMidnight(activity);
        // The drink logged before midnight no longer counts for the new day.
        assertEquals("0ml", text(activity, R.id.tv_drink_complete));
    }

    /** Moves the local clock past midnight between two time broadcasts that the open Main receives. */
    public static void passMidnight(MainActivity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A tick broadcast makes Main record the time of its last check.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Local midnight comes 1 ms after the last broadcast.
        long lastCheck = ViewModelProviders.of(activity).get(MainActivity.MainViewModel.class).getLastCheckTime();
        // The offset puts that check at 23:59:59.999 local time: with lastCheck % DAY =
        // 36,000,000, the offset is 86,400,000 - 1 - 36,000,000 = 50,399,999, and 36,000,000 +
        // 50,399,999 = DAY - 1.
        TimeZone.setDefault(new SimpleTimeZone((int) (DAY - 1 - lastCheck % DAY), "Midnight"));
        // Two milliseconds take the current time past local midnight.
        Thread.sleep(2);
        // The time-change broadcast makes Main compare days again and reload today.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
