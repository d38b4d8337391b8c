/*
 * Drives the Settings page and the notification settings screen end to end under Robolectric. Each
 * test opens MainActivity on a tab, taps rows, fills in the dialog that opens and confirms it. It
 * then checks both the labels the app shows and the values held in the shared SettingsStore. The
 * helpers idle the main looper after every tap, so posted UI updates land before the assertions
 * run. The notification tests also start NotificationActivity from the intent MainActivity
 * launched, then check the posted notification and the stopped service.
 */
package com.velmerex.app.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import app.hydration.DateTimeUtils;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;

import com.velmerex.app.MainActivity;
import com.velmerex.app.TestClock;
import com.velmerex.app.core.notification.NotificationService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings tab and the notification settings screen, driven through MainActivity as a user
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TestClock clock = new TestClock();

    private SettingsStore settings;

    @Before
    public void setUp() {
        // The time is fixed at noon before each test; the 12:30 next-reminder time asserted in
        // reminderIntervalIsSetAndTheNextReminderTimeShown depends on it.
        clock.at(12, 0);
        // This is the same store instance the app reads, so values set here before openTab show in
        // the UI, and values the UI saves can be asserted here.
        settings = ServiceLocator.getInstance().get(SettingsStore.class);
    }


    private static String text(Activity activity, int id) {
        // A ClassCastException is thrown if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MainActivity openTab(int tab) {
        // setup() runs create, start and resume; idling afterwards lets posted work finish before
        // the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        // These tests use tab 2 for Settings and tab 1 for history; idling after the click lets
        // the tab switch settle.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps a row; idling lets the row's debounced click listener take the next tap. */
    private static void tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row and returns the dialog it opens. */
    private static Dialog open(Activity activity, int row) {
        tap(activity, row);
        // Returns the last dialog Robolectric saw shown. If the tap opened none, that is an
        // earlier dialog, which reminderModeAsksBeforeTurningRemindersOff relies on.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Selecting the radio button only changes the button; the confirm click is what the tests
     * expect to save the choice.
     */
    private static void check(Dialog dialog, int radioButton) {
        ((RadioButton) dialog.findViewById(radioButton)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_action_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types the raw text and confirms. A refused input leaves the dialog open, so the validation
     * test reuses the same dialog for every input.
     */
    private static void enterWeight(Dialog dialog, String weight) {
        ((EditText) dialog.findViewById(R.id.et_weight_input)).setText(weight);
        dialog.findViewById(R.id.btn_dialog_action_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unitFlOzShowsSettingsHomeAndHistoryInFlOz() throws InterruptedException {
        // Today's 2000 ml is the total the home page is expected to show below.
        HistoryTest.drink(HistoryTest.daysAgo(0), 9, 2000);
        HistoryTest.drink(HistoryTest.daysAgo(1), 9, 1400);
        MainActivity main = openTab(2);
        // Metric is the starting unit. The home page's views can be read from main even while
        // Settings is the shown tab.
        assertEquals("kg, ml", text(main, R.id.tv_unit_value));
        assertEquals("2000ml", text(main, R.id.tv_drink_complete));

        check(open(main, R.id.lly_unit_container), R.id.rbtn_unit_lbs_floz);

        // After the switch, the 2100 ml goal is expected as 72 fl oz, the 60 kg weight as 132 lbs,
        // and today's 2000 ml as 68 fl oz, on both the Settings rows and the home page.
        assertFalse(settings.isMetricUnit());
        assertEquals("lbs, fl oz", text(main, R.id.tv_unit_value));
        assertEquals("72 fl oz", text(main, R.id.tv_intake_goal_value));
        assertEquals("132 lbs", text(main, R.id.tv_weight_value));
        assertEquals("68fl oz", text(main, R.id.tv_drink_complete));
        assertEquals("72fl oz", text(main, R.id.tv_drink_target));
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Opening the history tab and settling shows the weekly average in fl oz as well.
        HistoryTest.settle();
        assertEquals("7fl oz", text(main, R.id.tv_weekly_avg));
    }

    @Test
    public void flOzGoalConfirmedUnmovedIsKept() {
        MainActivity main = openTab(2);
        check(open(main, R.id.lly_unit_container), R.id.rbtn_unit_lbs_floz);
        Dialog dialog = open(main, R.id.lly_intake_goal_container);
        // Runs main-looper tasks due within the next 100 ms before the dialog is used.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The bar now works in fl oz. Confirming it unmoved must still store exactly 2100 ml, not
        // a value rounded through fl oz.
        dialog.findViewById(R.id.btn_dialog_action_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2100f, settings.getIntakeGoal(), 0f);
    }

    @Test
    public void goalOfTwoThousandFiveHundredShowsOnHome() {
        MainActivity main = openTab(2);
        Dialog dialog = open(main, R.id.lly_intake_goal_container);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((SeekBar) dialog.findViewById(R.id.seek_bar_adjust_intake)).setProgress(2500 - 800);
        // Progress 1700 is set for a 2500 ml goal, so the test expects the bar's progress to count
        // up from 800 ml.
        dialog.findViewById(R.id.btn_dialog_action_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2500f, settings.getIntakeGoal(), 0f);
        assertEquals("2500 ml", text(main, R.id.tv_intake_goal_value));
        assertEquals("2500ml", text(main, R.id.tv_drink_target));

        // The reset icon moves the bar back to the recommendation (60 kg, female: 2100 ml).
        dialog = open(main, R.id.lly_intake_goal_container);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.iv_reset_recommend).performClick();
        // Read without idling: the reset click is expected to update the label at once.
        assertEquals("2100", ((TextView) dialog.findViewById(R.id.tv_adjust_intake_goal_value)).getText().toString());
    }

    @Test
    public void weightThenGenderSetTheGoalWhileNoneIsSet() {
        MainActivity main = openTab(2);
        // The defaults (60 kg, female) with no goal set show 2100 ml.
        assertEquals("2100 ml", text(main, R.id.tv_intake_goal_value));

        enterWeight(open(main, R.id.lly_weight_container), "80");
        assertEquals("80 kg", text(main, R.id.tv_weight_value));
        // The expected goals fit 35 ml per kg for female (60 → 2100, 80 → 2800) and 40 ml per kg
        // for male (80 → 3200).
        assertEquals("2800 ml", text(main, R.id.tv_intake_goal_value));

        check(open(main, R.id.lly_gender_container), R.id.rbtn_gender_male);
        assertEquals("Male", text(main, R.id.tv_gender_value));
        assertEquals("3200 ml", text(main, R.id.tv_intake_goal_value));
        assertEquals(3200f, settings.getIntakeGoal(), 0f);
        assertEquals("3200ml", text(main, R.id.tv_drink_target));
    }

    @Test
    public void aGoalTheUserSetStaysWhenWeightOrGenderChange() {
        // The goal is set in the store before the activity starts. Weight and gender then change,
        // but the goal is expected to stay 2500.
        settings.setIntakeGoal(2500, false);
        MainActivity main = openTab(2);

        enterWeight(open(main, R.id.lly_weight_container), "80");
        check(open(main, R.id.lly_gender_container), R.id.rbtn_gender_male);

        assertEquals(80f, settings.getWeight(), 0f);
        // 2 is the value the store holds for male.
        assertEquals(2, settings.getGender());
        assertEquals("2500 ml", text(main, R.id.tv_intake_goal_value));
        assertEquals(2500f, settings.getIntakeGoal(), 0f);
    }

    @Test
    public void weightRefusesEmptyAndInvalidInputAndTakesLbs() {
        MainActivity main = openTab(2);
        Dialog dialog = open(main, R.id.lly_weight_container);
        // Empty, fractional, zero and over-500 inputs are each refused with the same toast while
        // the dialog stays open. The input is passed as the assertion message, so a failure names
        // it.
        for (String input : new String[]{"", "70.5", "0", "501"}) {
            enterWeight(dialog, input);
            assertTrue(input, dialog.isShowing());
            assertEquals("Please enter a whole number from 1 to 500", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs reached the store.
        assertEquals(60f, settings.getWeight(), 0f);
        // Cancel closes the dialog without saving; isShowing changes without idling.
        dialog.findViewById(R.id.btn_dialog_action_cancel).performClick();
        assertFalse(dialog.isShowing());

        check(open(main, R.id.lly_unit_container), R.id.rbtn_unit_lbs_floz);
        // In lbs the same dialog takes pounds. 176 / 2.2046 ≈ 79.83 kg, which is within the 0.05
        // tolerance of 79.8.
        enterWeight(open(main, R.id.lly_weight_container), "176");
        assertEquals("176 lbs", text(main, R.id.tv_weight_value));
        assertEquals(79.8f, settings.getWeight(), 0.05f);
    }

    @Test
    public void wakeupAndSleepTimeAreSetWithTheTimePicker() {
        MainActivity main = openTab(2);
        assertEquals("07:00", text(main, R.id.tv_wakeup_time_value));
        assertEquals("23:00", text(main, R.id.tv_sleep_time_value));

        pickTime((TimePickerDialog) open(main, R.id.lly_wakeup_time_container), 6, 30);
        pickTime((TimePickerDialog) open(main, R.id.lly_sleep_time_container), 22, 15);

        assertEquals("06:30", text(main, R.id.tv_wakeup_time_value));
        assertEquals("22:15", text(main, R.id.tv_sleep_time_value));
        // The stored times are checked too, through the same formatter that gives the label text.
        assertEquals("06:30", DateTimeUtils.formatTime(settings.getWakeupTime()));
        assertEquals("22:15", DateTimeUtils.formatTime(settings.getSleepTime()));
    }

    private static void pickTime(TimePickerDialog picker, int hour, int minute) {
        // updateTime sets the picker as if the user had turned it. The positive button then runs
        // the dialog's time-set callback.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reminderIntervalIsSetAndTheNextReminderTimeShown() {
        MainActivity main = openTab(2);
        assertEquals("60 min", text(main, R.id.tv_reminder_interval_value));
        Dialog dialog = open(main, R.id.lly_reminder_interval_container);
        // The interval options are looked up by id; id 1 is expected to be the 30-minute option.
        RadioButton thirty = dialog.findViewById(1);
        assertEquals("30 min", thirty.getText().toString());

        check(dialog, 1);

        assertEquals("30 min", text(main, R.id.tv_reminder_interval_value));
        // Stored in milliseconds: 30 × 60,000 = 1,800,000.
        assertEquals(30 * 60_000L, settings.getReminderInterval());
        // 12:00 with reminders every 30 minutes from the 07:00 wake-up: the next one is at 12:30.
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("12:30", ((TextView) next.findViewById(R.id.tv_reminder_next_time)).getText().toString());
        // Confirming the follow-up dialog that shows the next reminder time closes it.
        next.findViewById(R.id.btn_dialog_action_confirm).performClick();
        assertFalse(next.isShowing());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        MainActivity main = openTab(2);
        tap(main, R.id.tv_privacy_policy);
        // getNextStartedActivity consumes started intents in order, so the two calls get the
        // privacy intent and then the terms intent.
        Intent privacy = shadowOf(main).getNextStartedActivity();
        tap(main, R.id.tv_terms_of_service);
        Intent terms = shadowOf(main).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://legal.example/", privacy.getDataString());
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://legal.example/terms-of-service.html", terms.getDataString());
    }

    private NotificationActivity openNotificationSettings() {
        MainActivity main = openTab(2);
        tap(main, R.id.tv_notification);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The test checks the started intent's target, then builds NotificationActivity from that
        // same intent, so any extras carry over.
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    private static boolean checked(Activity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    @Test
    public void reminderModeAsksBeforeTurningRemindersOff() {
        NotificationActivity screen = openNotificationSettings();
        // Reminders start on, with mode 3 in the store.
        assertTrue(checked(screen, R.id.switch_notification_switch));

        // Answering no in the confirmation leaves the switch on and the mode at 3.
        open(screen, R.id.lly_reminder_mode_container).findViewById(R.id.bt_no).performClick();
        assertTrue(checked(screen, R.id.switch_notification_switch));
        assertEquals(3, settings.getReminderMode());

        Dialog dialog = open(screen, R.id.lly_reminder_mode_container);
        dialog.findViewById(R.id.bt_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(checked(screen, R.id.switch_notification_switch));
        // Answering yes turns reminders off and stores mode 1.
        assertEquals(1, settings.getReminderMode());

        // Turning them back on needs no confirmation.
        assertFalse(open(screen, R.id.lly_reminder_mode_container).isShowing());
        // The third tap shows no new dialog (open returns the dismissed one), turns the switch
        // back on and stores mode 3 again.
        assertTrue(checked(screen, R.id.switch_notification_switch));
        assertEquals(3, settings.getReminderMode());
    }

    @Test
    public void furtherReminderTogglesAndFollowsTheStore() {
        NotificationActivity screen = openNotificationSettings();
        assertTrue(checked(screen, R.id.switch_further_reminder_flag));

        tap(screen, R.id.lly_further_reminder_container);
        assertFalse(checked(screen, R.id.switch_further_reminder_flag));
        // Tapping the row flips both the switch and the stored flag.
        assertFalse(settings.isFurtherReminder());

        settings.setFurtherReminder(true);
        // The store is set directly, without idling; the switch is expected to follow at once.
        assertTrue(checked(screen, R.id.switch_further_reminder_flag));
    }

    @Test
    public void notificationBarOffRemovesTheNotificationAndOnPostsIt() {
        // 300 ml today, which the bar notification's total should show.
        HistoryTest.drink(HistoryTest.daysAgo(0), 9, 300);
        NotificationActivity screen = openNotificationSettings();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(checked(screen, R.id.switch_notification_bar_flag));
        // Exactly one notification is expected to be active once the screen is open.
        assertEquals(1, shadowOf(manager).size());

        tap(screen, R.id.lly_notification_bar_container);
        assertFalse(checked(screen, R.id.switch_notification_bar_flag));
        assertFalse(settings.isNotificationBarShown());
        // 21 is the id the bar notification is expected to use. Turning the bar off removes that
        // notification.
        assertNull(shadowOf(manager).getNotification(21));
        // Turning the bar off also stops NotificationService; getNextStoppedService returns the
        // first recorded stop.
        assertEquals(NotificationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        tap(screen, R.id.lly_notification_bar_container);
        assertTrue(checked(screen, R.id.switch_notification_bar_flag));
        assertTrue(settings.isNotificationBarShown());
        // apply inflates the notification's RemoteViews into real views, so the shown total can be
        // read; it is "300" with no unit.
        TextView total = shadowOf(manager).getNotification(21).contentView
                .apply(screen, null).findViewById(R.id.tv_drink_complete);
        assertEquals("300", total.getText().toString());
    }
}
