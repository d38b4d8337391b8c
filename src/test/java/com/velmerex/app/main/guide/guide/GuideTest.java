/*
 * Walks through the first-run guide. GuideActivity leads to GuideSettingActivity, where gender,
 * weight, wake-up and sleep times are set, and then to PlanGenerateActivity, which shows the daily
 * goal and hands over to MainActivity. Each screen is opened from the intent the previous one
 * queued on the application. Dialogs are driven through their buttons, with the looper idled after
 * each click. Wheel pickers are moved either by scrolling or by synthetic touch drags. Values are
 * checked both as shown and as stored in SettingsStore. In these tests the goal comes out as
 * kilograms times 35 ml, shown rounded in fl oz when the unit is lb.
 */
package com.velmerex.app.main.guide.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.hydration.DateTimeUtils;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import com.velmerex.app.MainActivity;
import com.velmerex.app.main.guide.plan.PlanGenerateActivity;
import com.velmerex.reminder.perfect.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops and checks the next queued activity, builds it through resume, and then idles five
     * seconds so that delayed work the screen posts has run before anything is checked.
     */
    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    private GuideSettingActivity openSettingStep() {
        // Begin finishes the welcome screen and queues the settings screen.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_begin).performClick();
        assertTrue(guide.isFinishing());
        return startNext(GuideSettingActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The number in the middle row of a wheel, which the user sees as chosen. */
    private static int centre(View wheel) {
        // Child 1 is read as the middle row. parseInt throws NumberFormatException if that row
        // holds anything other than a whole number.
        return Integer.parseInt(((TextView) ((ViewGroup) wheel).getChildAt(1)).getText().toString());
    }

    /** Scrolls a wheel of rows the given height until its middle row shows the value. */
    private static void scrollTo(View wheel, int rowHeight, int value) {
        // Scrolls by whole rows to cover the difference. With 60 centred, a target of 70 and rows
        // of height h, the scroll is 10 × h.
        wheel.scrollBy(0, (value - centre(wheel)) * rowHeight);
        ShadowLooper.idleMainLooper();
        assertEquals(value, centre(wheel));
    }

    /** Drags a wheel up (down when negative) by the given distance with the finger, then lifts it. */
    private static void drag(View wheel, int distance) {
        release(wheel, distance);
        ShadowLooper.idleMainLooper();
    }

    /** As drag, but what the wheels post on release has not run yet. */
    private static void release(View wheel, int distance) {
        long now = SystemClock.uptimeMillis();
        // Starting at twice the distance keeps every point at a positive y. For a distance of 120,
        // the finger goes down at 240, moves through 210, 180, 150 and 120, and lifts at 120. For
        // -120 it goes down at 240 and moves down to 360. All events share one timestamp, so no
        // time passes during the drag.
        float y = 2 * Math.abs(distance);
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 4; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - distance * step / 4f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - distance, 0));
    }

    private static void pressBack(Activity activity) {
        // Sends a full down and up pair, as a hardware back press delivers.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void guideStoresGenderWeightAndTimesAndPlansTheGoal() {
        GuideSettingActivity setting = openSettingStep();
        SettingsStore store = ServiceLocator.getInstance().get(SettingsStore.class);
        // A fresh install shows 60 kg here, and 07:00 wake-up and 23:00 sleep below.
        assertEquals("60kg", text(setting, R.id.tv_weight_input));

        setting.findViewById(R.id.rbtn_gender_female).performClick();
        // Gender is stored as soon as a button is tapped: female as 1, male as 2.
        assertEquals(1, store.getGender());
        setting.findViewById(R.id.rbtn_gender_male).performClick();
        assertEquals(2, store.getGender());
        setting.findViewById(R.id.rbtn_gender_female).performClick();
        assertEquals(1, store.getGender());

        Dialog dialog = open(setting, R.id.tv_weight_input);
        GuideWeightWheelView weight = dialog.findViewById(R.id.guide_weight_wheel_view);
        // Child 0 of the weight wheel is the number column, and child 1 is the unit column.
        assertEquals(60, centre(weight.getChildAt(0)));
        scrollTo(weight.getChildAt(0), weight.getItemViewHeight(), 70);
        click(dialog, R.id.btn_dialog_action_confirm);
        assertFalse(dialog.isShowing());
        assertEquals("70kg", text(setting, R.id.tv_weight_input));
        assertEquals(70f, store.getWeight(), 0f);
        // Confirming stores the weight, and keeping kg leaves the unit metric.
        assertTrue(store.isMetricUnit());

        assertEquals("07:00", text(setting, R.id.tv_wakeup_time));
        dialog = open(setting, R.id.tv_wakeup_time);
        assertEquals(setting.getString(R.string.wakeup_time), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        GuideTimeWheelView time = dialog.findViewById(R.id.guide_time_wheel_view);
        // On the time wheel, child 0 holds the hours and child 2 the minutes.
        scrollTo(time.getChildAt(2), time.getItemViewHeight(), 30);
        click(dialog, R.id.btn_dialog_action_confirm);
        assertEquals("07:30", text(setting, R.id.tv_wakeup_time));
        // The stored wake-up time formats back through DateTimeUtils.formatTime as the same HH:mm
        // that is shown.
        assertEquals("07:30", DateTimeUtils.formatTime(store.getWakeupTime()));

        assertEquals("23:00", text(setting, R.id.tv_sleep_time));
        dialog = open(setting, R.id.tv_sleep_time);
        assertEquals(setting.getString(R.string.sleep_time), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        time = dialog.findViewById(R.id.guide_time_wheel_view);
        scrollTo(time.getChildAt(0), time.getItemViewHeight(), 22);
        scrollTo(time.getChildAt(2), time.getItemViewHeight(), 30);
        click(dialog, R.id.btn_dialog_action_confirm);
        assertEquals("22:30", text(setting, R.id.tv_sleep_time));
        assertEquals("22:30", DateTimeUtils.formatTime(store.getSleepTime()));

        setting.findViewById(R.id.btn_next).performClick();
        assertTrue(setting.isFinishing());
        PlanGenerateActivity plan = startNext(PlanGenerateActivity.class);
        assertEquals(View.VISIBLE, plan.findViewById(R.id.fly_plan_intake).getVisibility());
        // 70 kg × 35 gives the 2450 ml goal.
        assertEquals("2450", text(plan, R.id.tv_intake_goal_value));
        assertEquals("ml", text(plan, R.id.tv_intake_goal_unit));

        plan.findViewById(R.id.btn_next).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // from_guide=true marks the hand-over to MainActivity as coming from the guide.
        assertTrue(main.getBooleanExtra("from_guide", false));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void weightEnteredInLbIsStoredInKgAndThePlanShowsFlOz() {
        GuideSettingActivity setting = openSettingStep();
        SettingsStore store = ServiceLocator.getInstance().get(SettingsStore.class);
        Dialog dialog = open(setting, R.id.tv_weight_input);
        GuideWeightWheelView weight = dialog.findViewById(R.id.guide_weight_wheel_view);

        scrollTo(weight.getChildAt(0), weight.getItemViewHeight(), 70);
        // A unit change centres the rounded conversion: 70 kg is 154.3 lb, 154 lb is 69.9 kg.
        drag(weight.getChildAt(1), weight.getItemViewHeight());
        assertEquals("lb", ((TextView) ((ViewGroup) weight.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(154, centre(weight.getChildAt(0)));
        // Switching back turns 154 lb into 70, and switching again gives 154, so the round trip
        // does not drift.
        drag(weight.getChildAt(1), -weight.getItemViewHeight());
        assertEquals(70, centre(weight.getChildAt(0)));
        drag(weight.getChildAt(1), weight.getItemViewHeight());
        assertEquals(154, centre(weight.getChildAt(0)));
        click(dialog, R.id.btn_dialog_action_confirm);

        // The screen shows 154lbs while the store keeps exactly 70 kg, and the unit is saved as
        // imperial.
        assertEquals("154lbs", text(setting, R.id.tv_weight_input));
        assertEquals(70f, store.getWeight(), 0f);
        assertFalse(store.isMetricUnit());

        setting.findViewById(R.id.btn_next).performClick();
        PlanGenerateActivity plan = startNext(PlanGenerateActivity.class);
        // 70 kg x 35 = 2450 ml, 83.7 fl oz.
        assertEquals("84", text(plan, R.id.tv_intake_goal_value));
        assertEquals("fl oz", text(plan, R.id.tv_intake_goal_unit));
    }

    @Test
    public void unitSwitchedAndConfirmedAtOnceKeepsTheWeight() {
        GuideSettingActivity setting = openSettingStep();
        Dialog dialog = open(setting, R.id.tv_weight_input);
        GuideWeightWheelView weight = dialog.findViewById(R.id.guide_weight_wheel_view);
        // Confirming comes before the wheel's posted work has run. Even so, the shown weight
        // converts (60 kg is about 132.3 lb, shown as 132) and the stored 60 kg is unchanged.
        release(weight.getChildAt(1), weight.getItemViewHeight());
        click(dialog, R.id.btn_dialog_action_confirm);
        assertEquals("132lbs", text(setting, R.id.tv_weight_input));
        assertEquals(60f, ServiceLocator.getInstance().get(SettingsStore.class).getWeight(), 0f);
    }

    @Test
    public void cancelledDialogsKeepTheValuesAndAnAdjustedGoalIsStored() {
        GuideSettingActivity setting = openSettingStep();
        SettingsStore store = ServiceLocator.getInstance().get(SettingsStore.class);
        Dialog dialog = open(setting, R.id.tv_weight_input);
        GuideWeightWheelView weight = dialog.findViewById(R.id.guide_weight_wheel_view);
        scrollTo(weight.getChildAt(0), weight.getItemViewHeight(), 80);
        // Cancel throws away the scrolled 80 kg, so both the display and the store stay at 60.
        click(dialog, R.id.btn_dialog_action_cancel);
        assertFalse(dialog.isShowing());
        assertEquals("60kg", text(setting, R.id.tv_weight_input));
        assertEquals(60f, store.getWeight(), 0f);

        dialog = open(setting, R.id.tv_sleep_time);
        GuideTimeWheelView time = dialog.findViewById(R.id.guide_time_wheel_view);
        scrollTo(time.getChildAt(0), time.getItemViewHeight(), 21);
        // Cancel on the time dialog likewise keeps 23:00, both shown and stored.
        click(dialog, R.id.btn_dialog_action_cancel);
        assertEquals("23:00", text(setting, R.id.tv_sleep_time));
        assertEquals("23:00", DateTimeUtils.formatTime(store.getSleepTime()));

        setting.findViewById(R.id.btn_next).performClick();
        PlanGenerateActivity plan = startNext(PlanGenerateActivity.class);
        // 60 kg × 35 = 2100 ml.
        assertEquals("2100", text(plan, R.id.tv_intake_goal_value));
        dialog = open(plan, R.id.iv_edit);
        // The adjust dialog gets 100 ms of looper time before its seek bar is set.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SeekBar bar = dialog.findViewById(R.id.seek_bar_adjust_intake);
        // Progress counts up from 800 ml, so a progress of 2200 means a goal of 3000 ml.
        bar.setProgress(3000 - 800);
        click(dialog, R.id.btn_dialog_action_cancel);
        // Cancelling leaves the goal at 2100 even though the bar was moved.
        assertEquals("2100", text(plan, R.id.tv_intake_goal_value));

        dialog = open(plan, R.id.iv_edit);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        bar = dialog.findViewById(R.id.seek_bar_adjust_intake);
        bar.setProgress(3000 - 800);
        click(dialog, R.id.btn_dialog_action_confirm);
        assertEquals("3000", text(plan, R.id.tv_intake_goal_value));
        // Confirming both shows and stores the 3000 ml goal.
        assertEquals(3000f, store.getIntakeGoal(), 0f);
    }

    @Test
    public void doubleBackSkipsEveryGuideStepToMain() {
        // Each of the three guide screens is built fresh and goes through the same two back
        // presses.
        for (Class<? extends Activity> step : new Class[]{GuideActivity.class, GuideSettingActivity.class, PlanGenerateActivity.class}) {
            Activity activity = Robolectric.buildActivity(step).setup().get();
            pressBack(activity);
            // The first back press only shows a toast: nothing is started and the screen stays
            // open.
            assertEquals(activity.getString(R.string.double_click_to_skip), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(activity.isFinishing());

            pressBack(activity);
            // The second back press jumps to MainActivity with from=icon and from_guide=true.
            // Popping that intent here leaves the queue empty, so the next screen's assertNull
            // after its first press holds.
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("icon", main.getStringExtra("from"));
            assertTrue(main.getBooleanExtra("from_guide", false));
            assertTrue(activity.isFinishing());
        }
    }
}
