/*
 * Exercises the History tab of the main screen under Robolectric. Each test stores drink records
 * straight through HydrationStats, starts MainActivity and taps the second tab, then waits for
 * background loads with settle(). It then checks the page's labels, arrow states and medals, and
 * reads the line chart's private data by reflection. Records must be stored before open(), because
 * the page loads them when it is shown; later changes appear only after settle() or a time-tick
 * broadcast. The static helpers are also called from the home and report tests.
 */
package com.velmerex.app.main.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.hydration.BackgroundRunner;
import app.hydration.BackgroundTask;
import app.hydration.HydrationStats;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;

import com.velmerex.app.HApplication;
import com.velmerex.app.MainActivity;
import com.velmerex.app.TestClock;
import com.velmerex.app.core.data.RecordBean;
import com.velmerex.reminder.perfect.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set to 12:00 in setUp; reportIconFollowsYesterdayAndSleepTime later moves it to 22:55.
     */
    @Rule
    public TestClock clock = new TestClock();

    /**
     * Root of the History page inside the pager; null until open() runs, so text(), click(),
     * chart() and assertArrows() must only be called after open().
     */
    private View history;

    @Before
    public void setUp() {
        // Noon falls after the 9:30 drinks that tests store for today.
        clock.at(12, 0);
        // With a 2000 ml goal, a 2000 ml day reads 1.0 on the chart and a 1000 ml day reads 0.5.
        ServiceLocator.getInstance().get(SettingsStore.class).setIntakeGoal(2000, false);
    }

    /** Stores a drink of ml at hour:30 of the given day, as the drink button stores one. */
    public static void drink(Calendar day, int hour, float ml) {
        // Cloned so the caller's Calendar keeps its fields; chartShowsEachDayAndMovesBetweenMonths
        // goes on using its Calendar after each call.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        // Minutes, seconds and milliseconds are fixed, so a record lands at exactly hour:30:00.000
        // whatever the current time is.
        time.set(Calendar.MINUTE, 30);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        RecordBean record = new RecordBean();
        record.setTime(time.getTimeInMillis());
        record.setReferenceValue(ml);
        record.setRate(1);
        ServiceLocator.getInstance().get(HydrationStats.class).addRecord(record);
    }

    public static Calendar daysAgo(int days) {
        // Keeps the current time of day and steps back whole calendar days, rolling over month and
        // year bounds; 0 gives now.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** Waits for the loads run in the background, then runs what they hand to the main thread. */
    public static void settle() throws InterruptedException {
        // Each round submits an empty task, waits for it to run, and then drains the main looper.
        // The second round covers work queued by the callbacks that the first round ran.
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            new BackgroundRunner().run(new BackgroundTask() {
                @Override
                public void doInBackground() {
                    done.countDown();
                }

                @Override
                public void onPostExecute() {
                }
            });
            // The await's result is ignored, so after 10 seconds the round goes on without
            // failing.
            done.await(10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts Main as the launcher's path does and taps its History tab. */
    public static MainActivity openHistory() throws InterruptedException {
        // setup() drives create, start and resume; the idle runs what the activity posted before
        // the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        settle();
        return main;
    }

    /** The History page of Main's pager (Home has views with the same ids). */
    public static View page(MainActivity main) {
        // Climbs from the line chart until its parent is the pager, which gives the page view;
        // searching from it keeps ids shared with Home from matching Home's views. If the chart is
        // not under the pager, the climb runs past the root and fails.
        View page = main.findViewById(R.id.line_chart_view);
        while (page.getParent() != main.findViewById(R.id.view_pager)) {
            page = (View) page.getParent();
        }
        return page;
    }

    private MainActivity open() throws InterruptedException {
        MainActivity main = openHistory();
        history = page(main);
        return main;
    }

    private String text(int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        history.findViewById(id).performClick();
        settle();
    }

    /** What a drawn view holds: the charts keep their data to themselves. */
    public static Object field(View view, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the view's own class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    private Object chart(String name) throws ReflectiveOperationException {
        return field(history.findViewById(R.id.line_chart_view), name);
    }

    private void assertArrows(boolean pre, boolean next) {
        assertEquals(pre, history.findViewById(R.id.iv_pre).isEnabled());
        assertEquals(next, history.findViewById(R.id.iv_next).isEnabled());
    }

    private static String monthLabel(Calendar day) {
        // Calendar.MONTH is zero-based, matching the array's first entry; the label is that name,
        // a space and the year.
        String[] months = HApplication.getInstance().getResources().getStringArray(R.array.months);
        return months[day.get(Calendar.MONTH)] + " " + day.get(Calendar.YEAR);
    }

    private static List<Float> zeros(int count) {
        // Copied into an ArrayList because nCopies is immutable and the tests set single days.
        return new ArrayList<>(Collections.nCopies(count, 0f));
    }

    @Test
    public void chartShowsEachDayAndMovesBetweenMonths() throws Exception {
        // The day is set to 15 before the month goes back, so the shift never starts from a day
        // the previous month lacks, such as the 31st.
        Calendar lastMonth = daysAgo(0);
        lastMonth.set(Calendar.DATE, 15);
        lastMonth.add(Calendar.MONTH, -1);
        // 2000 ml on the 15th is the full goal; 600 + 400 ml on the 16th make 1000 ml, half of it.
        drink(lastMonth, 9, 2000);
        lastMonth.set(Calendar.DATE, 16);
        drink(lastMonth, 9, 600);
        drink(lastMonth, 15, 400);
        Calendar today = daysAgo(0);
        open();

        // This month has no data: every day shows 0 %; only going back is possible.
        assertEquals(monthLabel(today), text(R.id.tv_time));
        assertEquals(zeros(today.getActualMaximum(Calendar.DATE)), chart("floatData"));
        assertArrows(true, false);
        // Next is disabled, so the tap leaves the label on this month.
        click(R.id.fl_next);
        assertEquals(monthLabel(today), text(R.id.tv_time));

        click(R.id.fl_pre);
        assertEquals(monthLabel(lastMonth), text(R.id.tv_time));
        List<Float> expected = zeros(lastMonth.getActualMaximum(Calendar.DATE));
        // Index 14 is the 15th and index 15 the 16th, since entries start at day 1.
        expected.set(14, 1f);
        expected.set(15, 0.5f);
        assertEquals(expected, chart("floatData"));
        // One label per day of the month.
        assertEquals(expected.size(), ((List<?>) chart("horizontalText")).size());
        // Last month holds the earliest records here, and going further back is off.
        assertArrows(false, true);

        click(R.id.fl_next);
        assertEquals(monthLabel(today), text(R.id.tv_time));
        assertArrows(true, false);
    }

    @Test
    public void switchesToTheYearAndBack() throws Exception {
        Calendar today = daysAgo(0);
        drink(today, 9, 1000);
        open();

        ((View) history.findViewById(R.id.rb_year)).performClick();
        settle();
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(R.id.tv_time));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"), chart("horizontalText"));
        List<Float> year = zeros(12);
        // The year chart has one point per month: today's 1000 ml is 0.5 of the goal on one day,
        // averaged over the month's days, e.g. 0.5 / 30 for a 30-day month.
        year.set(today.get(Calendar.MONTH), 0.5f / today.getActualMaximum(Calendar.DATE));
        assertEquals(year, chart("floatData"));
        // Both arrows are off while every record lies in this year.
        assertArrows(false, false);

        ((View) history.findViewById(R.id.rb_month)).performClick();
        settle();
        assertEquals(monthLabel(today), text(R.id.tv_time));
        List<Float> month = zeros(today.getActualMaximum(Calendar.DATE));
        // Back in the month view, today's entry holds the day's own 0.5.
        month.set(today.get(Calendar.DATE) - 1, 0.5f);
        assertEquals(month, chart("floatData"));
        assertEquals(month.size(), ((List<?>) chart("horizontalText")).size());
    }

    @Test
    public void weeklySummaryAndMedalsInMlAndFlOz() throws Exception {
        // Yesterday reaches the 2000 ml goal; two days ago holds 1000 ml and today 500 ml.
        Calendar yesterday = daysAgo(1);
        drink(yesterday, 9, 1000);
        drink(yesterday, 15, 1000);
        drink(daysAgo(2), 9, 1000);
        drink(daysAgo(0), 9, 500);
        open();

        // 3000 ml over the 7 days before today; 1 of those 7 days reached the goal; 4 drinks in
        // the last 7 days.
        assertEquals("429ml", text(R.id.tv_weekly_avg));
        // 1 of 7 days is 14.3%, shown as 14%; the 3000 ml above over 7 days is 428.6, shown as
        // 429ml.
        assertEquals("14%", text(R.id.tv_avg_completion));
        // 4 drinks over 7 days is about 0.57, shown as 1.
        assertEquals("1 times/day", text(R.id.tv_drink_fq));

        // Sunday to Saturday: days before today gold when the goal was reached, else gray; from
        // today on, the gray circle.
        int weekday = daysAgo(0).get(Calendar.DAY_OF_WEEK);
        // Index i stands for DAY_OF_WEEK i + 1, Sunday being 1.
        ViewGroup medals = history.findViewById(R.id.medal_view);
        int[] ids = {R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6};
        for (int i = 0; i < 7; i++) {
            // Example with weekday 4: i 0 and 1 get the gray medal, i 2 (yesterday) gets gold, and
            // i 3 to 6 get the gray circle. On a Sunday every slot is the circle.
            int expected = i + 1 >= weekday ? R.drawable.oval_medal_gray
                    : i + 2 == weekday ? R.drawable.ic_medal_gold : R.drawable.ic_medal_gray;
            ImageView medal = medals.findViewById(ids[i]);
            assertEquals(expected, shadowOf(medal.getDrawable()).getCreatedFromResId());
        }

        // The unit change shows without reopening or settling the page; the weekly average and the
        // chart's unit string both switch.
        ServiceLocator.getInstance().get(SettingsStore.class).setMetricUnit(false);
        assertEquals("15fl oz", text(R.id.tv_weekly_avg));
        assertEquals("fl oz", chart("unitString"));
    }

    @Test
    public void completionHintShowsYesterdaysShareOfTheGoal() throws Exception {
        // 1700 ml of the 2000 ml goal is 85%.
        drink(daysAgo(1), 9, 1700);
        open();
        assertTrue(text(R.id.tv_drunk_days), text(R.id.tv_drunk_days).contains("85% of your goal"));
    }

    @Test
    public void dayChangeReloadsTheSummary() throws Exception {
        MainActivity main = open();
        // No records yet, so the weekly average is zero.
        assertEquals("0ml", text(R.id.tv_weekly_avg));

        // A new drink reloads the chart only; the summary follows once the day changes.
        drink(daysAgo(1), 9, 700);
        settle();
        // The drink is stored and settled, yet the average still reads 0ml.
        assertEquals("0ml", text(R.id.tv_weekly_avg));
        // Moving the model's last check time back a day makes the next tick count as a day change,
        // which reloads the summary: 700 ml over 7 days is 100 ml.
        ViewModelProviders.of(main).get(MainActivity.MainViewModel.class)
                .setLastCheckTime(daysAgo(1).getTimeInMillis());
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals("100ml", text(R.id.tv_weekly_avg));
    }

    @Test
    public void reportIconFollowsYesterdayAndSleepTime() throws Exception {
        MainActivity main = open();
        ImageView icon = history.findViewById(R.id.iv_to_report);
        // With no records the icon is hidden.
        assertEquals(View.GONE, icon.getVisibility());

        drink(daysAgo(1), 9, 700);
        // A tick alone, without a day change, brings the icon up with yesterday's report.
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.bg_yestoday_report, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Past the sleep time less 10 minutes, before today's report was seen: the today banner.
        clock.at(22, 55);
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(R.drawable.bg_today_report, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
