/*
 * Robolectric tests of the stored data behind ServiceLocator: drink records, the intake goal, wake
 * and sleep times, cups, per-day targets and daily ratios. restart() reruns the application's
 * onCreate, and the checks then read values back through the fresh service instances. Tests that
 * listen for target counts idle the main looper before reading what they heard.
 */
package app.hydration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import com.velmerex.app.TestClock;
import com.velmerex.app.core.data.CupEntity;
import com.velmerex.app.core.data.RecordBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Rule
    public TestClock clock = new TestClock();

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T> T service(Class<T> type) {
        return ServiceLocator.getInstance().get(type);
    }

    /**
     * Builds a record at the given time with the given reference value and cup size 3. rate and
     * goalValue are left at RecordBean's defaults.
     */
    private static RecordBean record(long time, float ml) {
        RecordBean record = new RecordBean();
        record.setTime(time);
        record.setReferenceValue(ml);
        record.setCupSize(3);
        return record;
    }

    /**
     * Goes back from now by whole days and keeps the time of day; a negative count moves forward,
     * so daysAgo(-1) is this time tomorrow.
     */
    private static long daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTimeInMillis();
    }

    /** Android starts the app's process anew: the singletons go and HApplication.onCreate runs again. */
    private void restart() {
        app.onCreate();
    }

    /**
     * Records outlive the service object. Removing the isClearData flag makes the next start treat
     * the store as an older install's: the records are dropped and the five default cups are
     * there.
     */
    @Test
    public void recordsSurviveARestartAndOnlyAnOlderInstallsStoreIsCleared() {
        clock.at(12, 0);
        HydrationStats stats = service(HydrationStats.class);
        RecordBean drink = record(System.currentTimeMillis(), 300);
        drink.goalValue = 2100;
        stats.addRecord(drink);

        restart();
        // A new instance means every value checked below was read back from storage after the
        // restart.
        assertNotSame(stats, service(HydrationStats.class));
        List<RecordBean> today = service(HydrationStats.class).getTodayRecords();
        assertEquals(1, today.size());
        assertEquals(drink.getTime(), today.get(0).getTime());
        assertEquals(300f, today.get(0).getScaledValue(), 0f);
        assertEquals(2100, today.get(0).goalValue);
        assertEquals(3, today.get(0).getCupSize());

        // A store left by a version before this one (isClearData unset) is cleared at start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("isClearData").commit();
        restart();
        assertEquals(0, service(HydrationStats.class).getTodayRecords().size());
        assertEquals(5, service(CupRepository.class).getCups().size());
    }

    /**
     * The recommendation scales with weight and gender: 2100 / 60 kg is 35 ml per kg for gender 1,
     * and 2800 / 70 kg is 40 for gender 2. Once the user sets a goal, weight changes still move
     * the recommendation but not the goal.
     */
    @Test
    public void goalFollowsWeightAndGenderUntilTheUserSetsOne() {
        SettingsStore settings = service(SettingsStore.class);
        List<Float> recommended = new ArrayList<>();
        settings.addListener(new SettingsStore.SettingsListener() {
            public void onUnitChanged(boolean isMetric) {}
            public void onWeightChanged(float oldRecommended, float newRecommended, boolean update) {
                recommended.add(oldRecommended);
                recommended.add(newRecommended);
            }
            public void onIntakeChanged(float newIntakeGoal, boolean update) {}
            public void onFurtherReminderChanged(boolean enable) {}
        });
        assertEquals(2100f, settings.getIntakeGoal(), 0f); // 60 kg, gender 1
        settings.setWeight(70, true);
        assertEquals(2450f, settings.getIntakeGoal(), 0f);
        settings.setGender(2, true);
        assertEquals(2800f, settings.getIntakeGoal(), 0f);
        // Each setWeight or setGender call reports the old and new recommendation: 2100 to 2450
        // for 70 kg, then 2450 to 2800 for gender 2.
        assertEquals(List.of(2100f, 2450f, 2450f, 2800f), recommended);

        settings.setIntakeGoal(2500, false);
        // At 80 kg the recommendation becomes 80 × 40 = 3200, while the 2500 the user chose
        // survives the restart.
        settings.setWeight(80, true);
        restart();
        assertEquals(2500f, service(SettingsStore.class).getIntakeGoal(), 0f);
        assertEquals(3200f, service(SettingsStore.class).getRecommendedIntake(), 0f);
    }

    /**
     * Only the time of day is kept. A wake time three days back reads as 7:30 today, and a 1:00
     * sleep time reads as 1:00 tomorrow so that it comes after waking.
     */
    @Test
    public void wakeAndSleepTimesKeepTheirTimeOfDaySleepComingAfterWake() {
        clock.at(12, 0);
        SettingsStore settings = service(SettingsStore.class);
        Calendar wake = Calendar.getInstance();
        wake.add(Calendar.DATE, -3);
        wake.set(Calendar.HOUR_OF_DAY, 7);
        wake.set(Calendar.MINUTE, 30);
        settings.setWakeupTime(wake.getTimeInMillis());
        settings.setSleepTime(DateTimeUtils.todayAt(1, 0));

        wake.add(Calendar.DATE, 3);
        assertEquals(wake.getTimeInMillis(), settings.getWakeupTime());
        Calendar sleep = Calendar.getInstance();
        sleep.setTimeInMillis(settings.getSleepTime());
        assertEquals(1, sleep.get(Calendar.HOUR_OF_DAY));
        // daysAgo(-1) is tomorrow, so sleep has moved to the next day.
        assertEquals(DateTimeUtils.formatDate(daysAgo(-1)), DateTimeUtils.formatDate(sleep.getTimeInMillis()));
    }

    /**
     * Five default cups exist, and the current one is the 300-ml cup among them. Adding and then
     * selecting a custom cup is heard in that order. After a restart the six cups and the custom
     * current cup come back, with the defaults not added again.
     */
    @Test
    public void cupsHoldTheDefaultCupsWithOneCurrentAndKeepTheUsersChoice() {
        CupRepository cups = service(CupRepository.class);
        assertEquals(5, cups.getCups().size());
        CupEntity current = cups.getCurrentCup();
        assertEquals(300f, current.getCapacity(), 0f);
        assertTrue(cups.getCups().stream().anyMatch(cup -> cup.getId() == current.getId()));

        List<String> heard = new ArrayList<>();
        cups.addListener(new CupRepository.CupListener() {
            @Override
            public void onCupAdded(CupEntity cup) {
                heard.add("added " + cup.getCapacity());
            }

            @Override
            public void onCupSelected(CupEntity cup) {
                heard.add("current " + cup.getCapacity());
            }
        });
        CupEntity custom = new CupEntity();
        custom.setCupSize(6);
        custom.setIsCustom(true);
        custom.setCapacity(450);
        service(CupRepository.class).addCup(custom);
        service(CupRepository.class).setCurrentCup(custom);
        assertEquals(List.of("added 450.0", "current 450.0"), heard);

        restart(); // the default cups are made once
        assertEquals(6, service(CupRepository.class).getCups().size());
        assertEquals(450f, service(CupRepository.class).getCurrentCup().getCapacity(), 0f);
        assertTrue(service(CupRepository.class).getCurrentCup().isCustom());
    }

    /**
     * A day's target appears with its first record and keeps the goal that was in force then. It
     * goes only when the day's last record is removed.
     */
    @Test
    public void aDaysTargetIsMadeWithItsFirstRecordAndGoesWithItsLast() {
        clock.at(12, 0);
        HydrationStats stats = service(HydrationStats.class);
        List<Integer> counts = new ArrayList<>();
        stats.addListener(new HydrationListener() {
            @Override
            protected void onTargetCountChanged(int total) {
                counts.add(total);
            }
        });
        RecordBean first = record(System.currentTimeMillis() - 60_000, 300);
        RecordBean second = record(System.currentTimeMillis(), 300);
        stats.addRecord(first);
        // The goal changes between today's two records, so today's target keeps 2100, while
        // yesterday's record, added after the change, gets 2500.
        service(SettingsStore.class).setIntakeGoal(2500, false);
        stats.addRecord(second);
        shadowOf(Looper.getMainLooper()).idle();
        stats.addRecord(record(daysAgo(1), 500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), counts);
        // Each day keeps the goal of its first record.
        assertEquals(2100, ((HydrationStore) stats).getTargetForDate(DateTimeUtils.formatDate(second.getTime())).getTargetValue());
        // Yesterday holds 500 ml against its 2500 target: 500 / 2500 = 0.2.
        assertEquals(0.2f, stats.getYesterdayRatio(), 1e-6f);

        stats.removeRecord(first);
        // Removing one of today's two records keeps today's target, so the count stays 2 and no
        // new count is heard.
        assertEquals(2, stats.getTargetDayCount());
        stats.removeRecord(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stats.getTargetDayCount());
        assertEquals(List.of(1, 2, 1), counts);
        assertTrue(stats.getTodayRecords().isEmpty());
        assertEquals(1, stats.getYesterdayRecords().size());
    }

    /**
     * Insertion order does not matter: the earliest record's time is the first drink even when it
     * is added last.
     */
    @Test
    public void firstAndLatestDrinkTimesAreTheRecordsTimes() {
        HydrationStats stats = service(HydrationStats.class);
        long now = System.currentTimeMillis();
        long yesterday = daysAgo(1);
        stats.addRecord(record(now, 300));
        stats.addRecord(record(yesterday, 300));
        assertEquals(yesterday, stats.getFirstDrinkTime());
        assertEquals(now, stats.getLatestDrinkTime());
    }

    /**
     * Each day's ratio is its total over its target, capped at 1. With the default 2100 goal, half
     * of a 2100-ml record gives 0.5, and 1500 + 1500 = 3000 on the 29th gives 1.
     */
    @Test
    public void dayRatiosAreEachDaysTotalOverItsTargetCappedAtOne() {
        HydrationStats stats = service(HydrationStats.class);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 10, 12, 0, 0);
        RecordBean half = record(day.getTimeInMillis(), 2100);
        stats.addRecord(half);
        stats.updateRecordAmount(half, 0.5f);
        day.set(Calendar.DATE, 29);
        stats.addRecord(record(day.getTimeInMillis(), 1500));
        // Still the 29th, so both 1500-ml records count toward one day.
        day.set(Calendar.HOUR_OF_DAY, 23);
        stats.addRecord(record(day.getTimeInMillis(), 1500));

        SparseArray<Float> ratios = stats.getMonthlyRatios(2024, Calendar.FEBRUARY);
        // 29 matches February 2024, a leap year; 1900 is divisible by 100 but not by 400, so its
        // February has 28 days.
        assertEquals(29, ratios.size());
        assertEquals(28, DateTimeUtils.daysInMonth(1900, Calendar.FEBRUARY));
        assertEquals(0.5f, ratios.get(10), 1e-6f);
        assertNull(ratios.get(11));
        assertEquals(1f, ratios.get(29), 0f);
    }
}
