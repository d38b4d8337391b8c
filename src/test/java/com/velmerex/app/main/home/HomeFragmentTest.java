/*
 * Drives the home tab end to end under Robolectric. Each test starts the app through
 * SplashActivity as a returning user, taps the drink button and the dialogs it opens, and checks
 * the labels, the record list and what comes next. When a test restarts the app, start() replaces
 * the activity field, which shows that totals and records persist. Helpers idle the main looper
 * for fixed times so that posted work and delayed dialogs run before each check. nextStarted() and
 * ShadowDialog.getLatestDialog() tell an AfterDrinkDialog activity start apart from a dialog shown
 * in place.
 */
package com.velmerex.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import com.velmerex.app.MainActivity;
import com.velmerex.app.MainActivityTest;
import com.velmerex.app.SplashActivity;
import com.velmerex.app.TestClock;
import com.velmerex.app.main.history.HistoryTest;
import com.velmerex.reminder.perfect.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home tab, reached from the launcher, on a screen tall enough to show every record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeFragmentTest {

    @Rule
    public TestClock clock = new TestClock();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * text(), drink(), records() and recordMenu() search this field, so after start() they see the
     * new instance.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        clock.at(10, 0);
        activity = start();
    }

    /** Starts the app from its launcher icon, as on any start after the first, up to the main screen. */
    private MainActivity start() {
        // commit() writes at once, so the splash built below reads the app as already started
        // before.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start_app", false).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Three seconds of main-looper time let the splash's posted work reach its start of
        // MainActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The splash only records the start; the test builds MainActivity itself from that intent.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity started = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // One more second for what the main screen posts on start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return started;
    }

    private void idle() {
        // Two seconds cover the drink button's re-enabling and the after-drink or dialog steps it
        // posts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void drink() {
        activity.findViewById(R.id.ll_drink).performClick();
        idle();
    }

    /** The amounts of the record rows, top to bottom. */
    private List<String> records() {
        List<String> amounts = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        // Child 0 is skipped, so record row i is child i + 1; only rows laid out are children,
        // hence the tall screen.
        for (int i = 1; i < list.getChildCount(); i++) {
            amounts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
        }
        return amounts;
    }

    /** Taps a record row and then the popup's modify or delete entry. */
    private void recordMenu(int row, int entry) {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        // Same +1 offset as records().
        list.getChildAt(row + 1).performClick();
        View popup = null;
        // The popup is its own window, so every window root is searched and the last one holding
        // the entry is kept. If none holds it, popup stays null and the tap fails.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(entry) != null) {
                popup = window;
            }
        }
        popup.findViewById(entry).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the cell of the switch-cup grid that shows the given text. */
    private static void tapCup(Dialog dialog, String label) {
        ViewGroup grid = dialog.findViewById(R.id.recycle_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Labels match exactly, number and unit together, such as "450ml" or "10fl oz".
            if (((TextView) cell.findViewById(R.id.tv_capacity)).getText().toString().equals(label)) {
                cell.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        // Fails with the missing label rather than a null pointer later.
        throw new AssertionError("no cup " + label);
    }

    private static Dialog openDialog() {
        // Idles first, so a dialog shown a moment after the tap is the one returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Class<?> nextStarted() throws ClassNotFoundException {
        Intent next = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // null means nothing started since the last read or clear.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void threeDrinksWithThe300mlCupShow900mlAndThreeStoredRecords() throws Exception {
        // A fresh day: nothing drunk, and the start prompt instead of a day count.
        assertEquals("0ml", text(R.id.tv_drink_complete));
        assertEquals(getString(R.string.text_start_drink), text(R.id.tv_drunk_days));

        View drinkButton = activity.findViewById(R.id.ll_drink);
        drinkButton.performClick();
        // The button waits for the drink's outcome before it takes another tap.
        assertFalse(drinkButton.isEnabled());
        idle();
        assertTrue(drinkButton.isEnabled());
        // Each plain drink starts AfterDrinkDialog as an activity, not a dialog.
        assertEquals(AfterDrinkDialog.class, nextStarted());
        // The default cup adds 300 ml; the target reads 2100 ml because this test sets no goal.
        assertEquals("300ml", text(R.id.tv_drink_complete));
        assertEquals("2100ml", text(R.id.tv_drink_target));
        // The day now counts as one day with drinks.
        assertEquals(String.format(getString(R.string.str_format_drinked_day), 1), text(R.id.tv_drunk_days));

        drink();
        drink();
        assertEquals("900ml", text(R.id.tv_drink_complete));
        // Each tap adds its own row: 3 × 300 = 900 ml.
        assertEquals(List.of("300ml", "300ml", "300ml"), records());

        // The restart reads the stored records back.
        activity = start();
        assertEquals("900ml", text(R.id.tv_drink_complete));
        assertEquals(3, records().size());
    }

    @Test
    public void theThirdDrinkAsksOnceForARatingThatOpensTheStoreOnFiveStarsOnly() throws Exception {
        drink();
        drink();
        // Clears the starts from the first two drinks, so nextStarted() below sees only the third
        // drink's start.
        shadowOf(app).clearNextStartedActivities();
        drink();
        Dialog rateUs = openDialog();
        // On the third drink the rating ask shows, and no AfterDrinkDialog starts.
        assertTrue(rateUs instanceof RateUsDialog);
        assertNull(nextStarted());
        ViewGroup stars = rateUs.findViewById(R.id.rating_bar);
        // Confirm stays off until a star is chosen.
        assertFalse(rateUs.findViewById(R.id.btn_dialog_action_confirm).isEnabled());
        // The stars take taps once their entrance has played.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Child 2 is the third star; with three stars the ask stays open and nothing starts.
        stars.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(rateUs.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Confirming a low rating closes the ask and thanks the user with a toast.
        click(rateUs, R.id.btn_dialog_action_confirm);
        assertFalse(rateUs.isShowing());
        assertEquals(getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast());
        drink();
        // A fourth drink shows no new ask: the latest dialog is still the closed one, and
        // AfterDrinkDialog starts again.
        assertSame(rateUs, ShadowDialog.getLatestDialog());
        assertEquals(AfterDrinkDialog.class, nextStarted());

        // Calling show() directly brings the ask back even after it was answered.
        RateUsDialog.show(activity);
        rateUs = openDialog();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ((ViewGroup) rateUs.findViewById(R.id.rating_bar)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Child 4, the fifth star, closes the ask and opens the store page for this package with
        // no confirm tap.
        assertFalse(rateUs.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void aRatingAskClosedAtOnceStartsNoAnimation() throws Exception {
        drink();
        drink();
        // Tapped directly rather than through drink(), whose two-second idle would let the
        // entrance start.
        activity.findViewById(R.id.ll_drink).performClick();
        // Long enough for the ask to appear while the stars' entrance is not yet due.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs instanceof RateUsDialog && rateUs.isShowing());
        View stars = rateUs.findViewById(R.id.rating_bar);
        // Closed before the stars' entrance is due, 500 ms after the ask shows.
        click(rateUs, R.id.btn_dialog_action_cancel);
        // Three more seconds pass the entrance's due time; both animators staying null shows that
        // closing dropped the pending entrance and the pulse.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(HistoryTest.field(stars, "entranceAnimator"));
        assertNull(HistoryTest.field(stars, "pulseAnimator"));
    }

    @Test
    public void theChosenCupBecomesCurrent() {
        // The switch-cup icon opens the cup grid.
        activity.findViewById(R.id.iv_switch_cup).performClick();
        Dialog switchCup = openDialog();
        assertTrue(switchCup instanceof SwitchCupDialog);
        // Tapping the chosen cup again unchooses it, and confirm then changes nothing.
        tapCup(switchCup, "500ml");
        tapCup(switchCup, "500ml");
        click(switchCup, R.id.btn_dialog_action_confirm);
        assertEquals("300ml", text(R.id.tv_current_cup));

        activity.findViewById(R.id.iv_switch_cup).performClick();
        switchCup = openDialog();
        tapCup(switchCup, "100ml");
        // Cancel discards the 100 ml choice.
        click(switchCup, R.id.btn_dialog_action_cancel);
        assertEquals("300ml", text(R.id.tv_current_cup));

        activity.findViewById(R.id.iv_switch_cup).performClick();
        switchCup = openDialog();
        tapCup(switchCup, "200ml");
        // Only the last cell tapped stays chosen, so 200 then 500 gives 500.
        tapCup(switchCup, "500ml");
        click(switchCup, R.id.btn_dialog_action_confirm);
        assertEquals("500ml", text(R.id.tv_current_cup));
        // The drink button's amount follows the current cup.
        assertEquals("500ml", text(R.id.tv_value));
        drink();
        assertEquals("500ml", text(R.id.tv_drink_complete));
    }

    @Test
    public void aCustomCupOf450IsAddedAndOneOf0IsRefused() {
        activity.findViewById(R.id.iv_switch_cup).performClick();
        // The custom cell opens a second dialog for entering a size.
        tapCup(openDialog(), getString(R.string.custom));
        Dialog custom = openDialog();
        assertTrue(custom instanceof CustomCupDialog);
        EditText input = custom.findViewById(R.id.et_bottle_capacity_input);

        // Empty and zero are refused with a toast, and the dialog stays open.
        for (String refused : new String[]{"", "0"}) {
            input.setText(refused);
            click(custom, R.id.btn_dialog_action_confirm);
            assertTrue(custom.isShowing());
            assertEquals(getString(R.string.text_number_check), ShadowToast.getTextOfLatestToast());
        }

        input.setText("450");
        click(custom, R.id.btn_dialog_action_confirm);
        // A valid size closes the entry dialog and shows the cup grid again, now with a 450 ml
        // cell.
        assertFalse(custom.isShowing());
        Dialog switchCup = openDialog();
        assertTrue(switchCup instanceof SwitchCupDialog);
        tapCup(switchCup, "450ml");
        click(switchCup, R.id.btn_dialog_action_confirm);
        drink();
        assertEquals("450ml", text(R.id.tv_drink_complete));
        // The new cup is what the drink button adds.
        assertEquals(List.of("450ml"), records());
    }

    @Test
    public void aCustomCupTypedInFlOzIsStoredInMl() {
        // Switched before the dialog opens, so the entry is read in fl oz.
        ServiceLocator.getInstance().get(SettingsStore.class).setMetricUnit(false);
        activity.findViewById(R.id.iv_switch_cup).performClick();
        tapCup(openDialog(), getString(R.string.custom));
        Dialog custom = openDialog();
        assertEquals("fl oz", ((TextView) custom.findViewById(R.id.tv_water_unit)).getText().toString());
        ((EditText) custom.findViewById(R.id.et_bottle_capacity_input)).setText("10");
        click(custom, R.id.btn_dialog_action_confirm);
        Dialog switchCup = openDialog();
        // The cup is labelled in the unit it was typed in.
        tapCup(switchCup, "10fl oz");
        click(switchCup, R.id.btn_dialog_action_cancel);

        // Back in ml the same cup reads 293ml, so the size was kept in ml and only shown in fl oz.
        ServiceLocator.getInstance().get(SettingsStore.class).setMetricUnit(true);
        activity.findViewById(R.id.iv_switch_cup).performClick();
        tapCup(openDialog(), "293ml");
    }

    @Test
    public void editingARecordTo50PercentHalvesItsAmount() {
        drink();
        drink();
        // Row 0 is the top row.
        recordMenu(0, R.id.tv_modify);
        Dialog modify = openDialog();
        assertTrue(modify instanceof ModifyRecordDialog);
        // Option 2 is 50% of the 300 ml row: 150 ml.
        assertEquals("150ml", ((TextView) modify.findViewById(R.id.tv_2)).getText().toString());
        // ll_2 is the row holding that option.
        click(modify, R.id.ll_2);
        click(modify, R.id.btn_dialog_action_confirm);
        idle();
        // 150 + 300 = 450 ml, and the edited row stays on top.
        assertEquals("450ml", text(R.id.tv_drink_complete));
        assertEquals(List.of("150ml", "300ml"), records());

        // The restart shows that the edit was stored.
        activity = start();
        assertEquals("450ml", text(R.id.tv_drink_complete));
    }

    @Test
    public void deletingRecordsLowersTheTotalAndAnEmptyDayNoLongerCounts() {
        drink();
        drink();
        // Deleting the second row leaves one 300 ml row.
        recordMenu(1, R.id.tv_delete);
        assertEquals("300ml", text(R.id.tv_drink_complete));
        assertEquals(List.of("300ml"), records());

        recordMenu(0, R.id.tv_delete);
        assertEquals("0ml", text(R.id.tv_drink_complete));
        assertEquals(List.of(), records());
        // With no records left, the day counter goes back to the start prompt.
        assertEquals(getString(R.string.text_start_drink), text(R.id.tv_drunk_days));

        activity = start();
        assertEquals("0ml", text(R.id.tv_drink_complete));
    }

    @Test
    public void reachingTheGoalShowsTheGoalDialogOnceThatDay() throws Exception {
        // Six 300 ml drinks make 1800 ml, short of the 2100 ml target.
        for (int i = 0; i < 6; i++) {
            drink();
        }
        assertEquals("1800ml", text(R.id.tv_drink_complete));
        shadowOf(app).clearNextStartedActivities();
        // The seventh drink brings the total to 2100 ml, which reaches the target.
        drink();
        Dialog goal = openDialog();
        assertTrue(goal instanceof AchieveGoalDialog);
        assertNull(nextStarted());
        // The medal is fully opaque once the goal is reached.
        assertEquals(1f, activity.findViewById(R.id.iv_medals).getAlpha(), 0f);
        click(goal, R.id.btn_dialog_action_confirm);

        // The goal dialog does not return that day; the drink goes back to starting
        // AfterDrinkDialog.
        drink();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AfterDrinkDialog.class, nextStarted());
    }

    @Test
    public void medalShowsAgainWhenTheGoalIsReachedOnTheNextDay() throws Exception {
        // A 300 ml goal lets one drink reach it; the idle lets the change reach the screen.
        ServiceLocator.getInstance().get(SettingsStore.class).setIntakeGoal(300, false);
        idle();
        drink();
        ImageView medal = activity.findViewById(R.id.iv_medals);
        assertEquals(1f, medal.getAlpha(), 0f);

        // Moving past midnight fades the medal to 0.
        MainActivityTest.passMidnight(activity);
        assertEquals(0f, medal.getAlpha(), 0f);

        drink();
        // Reaching the next day's goal brings the medal back fully, with full image alpha and its
        // drawable.
        assertEquals(1f, medal.getAlpha(), 0f);
        assertEquals(255, medal.getImageAlpha());
        assertNotNull(medal.getDrawable());
    }

    @Test
    public void declineOnTheGoalDialogTurnsFurtherRemindersOff() {
        SettingsStore settings = ServiceLocator.getInstance().get(SettingsStore.class);
        settings.setIntakeGoal(300, false);
        idle();
        drink();
        // Further reminders are on before the dialog is answered.
        assertTrue(settings.isFurtherReminder());
        // The dialog here is the one opened by reaching the goal; cancel is its decline.
        click(openDialog(), R.id.btn_dialog_action_cancel);
        assertFalse(settings.isFurtherReminder());
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
