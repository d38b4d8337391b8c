/*
 * Checks the daily report screen. Records are stored with HistoryTest's drink(), and
 * ReportActivity is reached from the History icon, from a splash launch with a report scene, or
 * built directly. The tests then read its totals, progress arc and the hourly bar chart's private
 * fields. The clock decides which day is shown: at 22:55 the report covers today, at 12:00
 * yesterday.
 */
package com.velmerex.app.main.report;

import static com.velmerex.app.main.history.HistoryTest.daysAgo;
import static com.velmerex.app.main.history.HistoryTest.drink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.hydration.HourlyBarItem;
import app.hydration.HydrationPresenter;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;

import com.velmerex.app.MainActivity;
import com.velmerex.app.SplashActivity;
import com.velmerex.app.TestClock;
import com.velmerex.app.main.history.HistoryTest;
import com.velmerex.app.main.views.ArcProgress;
import com.velmerex.reminder.perfect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public TestClock clock = new TestClock();

    @Before
    public void setUp() {
        // Every percentage below is measured against this 2000 ml goal.
        ServiceLocator.getInstance().get(SettingsStore.class).setIntakeGoal(2000, false);
    }

    private static Intent nextStarted(Class<? extends Activity> type) {
        // Pops the next recorded start; the test fails if none was started or if it is another
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String day(Calendar day) {
        // The US locale fixes English month names, then the day of the month.
        return new SimpleDateFormat("MMMM d", Locale.US).format(day.getTime());
    }

    @Test
    public void historyIconOpensTodaysReportWithItsHours() throws Exception {
        // Ten minutes before the default sleep time of 23:00 the report shows today.
        clock.at(22, 55);
        // Yesterday's 2000 ml stays out of today's report: 500 + 700 = 1200 ml, 60% of 2000.
        drink(daysAgo(1), 9, 2000);
        drink(daysAgo(0), 8, 500);
        drink(daysAgo(0), 13, 700);
        View icon = HistoryTest.page(HistoryTest.openHistory()).findViewById(R.id.iv_to_report);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // A tap from the History icon marks the report with from=history.
        Intent intent = nextStarted(ReportActivity.class);
        assertEquals("history", intent.getStringExtra("from"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertEquals("2000ml", text(report, R.id.tv_target_num));
        assertEquals("1200ml", text(report, R.id.tv_real_num));
        assertEquals("60%", text(report, R.id.tv_pro_text));
        assertEquals(60, ((ArcProgress) report.findViewById(R.id.arc_progress)).getProgress());
        assertEquals(day(daysAgo(0)), text(report, R.id.tv_chart_data));
        assertEquals("UNIT: ml", text(report, R.id.tv_chart_unit));
        List<Float> hours = new ArrayList<>();
        // One bar per hour; each drink at hour:30 falls into its hour's bar, here 8 and 13.
        for (Object bar : (List<?>) HistoryTest.field(report.findViewById(R.id.custom_view), "entries")) {
            hours.add(((HourlyBarItem) bar).getAmount());
        }
        List<Float> expected = new ArrayList<>(Collections.nCopies(24, 0f));
        expected.set(8, 500f);
        expected.set(13, 700f);
        assertEquals(expected, hours);

        report.findViewById(R.id.iv_close).performClick();
        // Close finishes the activity.
        assertTrue(report.isFinishing());
    }

    @Test
    public void sceneReportOpensYesterdaysReportCappedAtFullProgress() {
        // At noon, before the sleep time, the report covers yesterday.
        clock.at(12, 0);
        Calendar yesterday = daysAgo(1);
        // 1500 + 1000 = 2500 ml, which is 125% of the goal, shown capped at 100%.
        drink(yesterday, 9, 1500);
        drink(yesterday, 15, 1000);
        // The launch passes through the splash and Main, which starts ReportActivity and carries
        // "from" along.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("from", "bar").putExtra("scene", "report");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
        Intent intent = nextStarted(ReportActivity.class);
        assertEquals("bar", intent.getStringExtra("from"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertEquals("2000ml", text(report, R.id.tv_target_num));
        assertEquals("2500ml", text(report, R.id.tv_real_num));
        assertEquals("100%", text(report, R.id.tv_pro_text));
        assertEquals(day(yesterday), text(report, R.id.tv_chart_data));
    }

    @Test
    public void theChartKeepsItsScaleOnARefresh() throws Exception {
        clock.at(22, 55);
        drink(daysAgo(0), 13, 700);
        // Built without an intent, at 22:55, so it shows today's single 700 ml bar.
        View chart = Robolectric.buildActivity(ReportActivity.class).setup().get().findViewById(R.id.custom_view);
        // The tallest bar reaches half the chart's height.
        assertEquals(1400f, HistoryTest.field(chart, "maxValue"));
        // A refresh reloads the data and leaves maxValue at 1400, twice the 700 ml bar.
        ServiceLocator.getInstance().get(HydrationPresenter.class).refresh();
        assertEquals(1400f, HistoryTest.field(chart, "maxValue"));
    }

    @Test
    public void aTapOnABarSelectsIt() throws Exception {
        clock.at(22, 55);
        drink(daysAgo(0), 13, 700);
        View chart = Robolectric.buildActivity(ReportActivity.class).setup().get().findViewById(R.id.custom_view);
        // Drawing once puts the bar geometry read below in place.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // On the 13:00 bar, left of its middle.
        float x = 13.4f * (float) HistoryTest.field(chart, "barSlotWidth"), y = chart.getHeight() / 2f;
        // Slot 13 spans 13 to 14 slot widths, so x at 13.4 lies inside it, left of its middle at
        // 13.5.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A down and an up at that point select bar 13.
        assertEquals(13, HistoryTest.field(chart, "selectedIndex"));
    }
}
