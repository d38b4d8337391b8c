/*
 * Stores drink records and per-day target snapshots in ObjectBox boxes, keeps the first and latest
 * drink times in default SharedPreferences, and derives daily, weekly, monthly and yearly figures
 * from them. addRecord and removeRecord keep one DailyTargetValueBean per day with records. A
 * day's first record creates it with the current goal from SettingsStore, and it is deleted once
 * the day's total drops to zero. Every statistic re-queries records by millisecond ranges built
 * from local Calendar midnights. Listener callbacks are posted to the main looper, so they run
 * after the call returns and on the main thread, whichever thread wrote.
 */
package app.hydration;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velmerex.app.HApplication;
import com.velmerex.app.core.data.BoxStoreHolder;
import com.velmerex.app.core.data.DailyTargetValueBean;
import com.velmerex.app.core.data.DailyTargetValueBeanInfo;
import com.velmerex.app.core.data.RecordBean;
import com.velmerex.app.core.data.RecordBeanInfo;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 基于 ObjectBox 与 SharedPreferences 的饮水记录存储，监听回调在主线程派发。
 */
public class HydrationStore extends ListenerRegistry<HydrationListener> implements HydrationStats {
    /**
     * Supplies the current intake goal, read at each call. Changing it affects isDailyGoalReached
     * and new snapshots, but not snapshots already stored.
     */
    private final SettingsStore targetConfig;
    private final SharedPreferences prefs;
    /**
     * Both boxes stay null when BoxStoreHolder has no store; each method checks them and then
     * returns empty lists, zero or null instead of failing.
     */
    private Box<RecordBean> recordBox;
    private Box<DailyTargetValueBean> targetBox;
    /**
     * Bound to the main looper so listener callbacks run on the main thread.
     */
    private Handler handler;

    public HydrationStore() {
        BoxStore store = BoxStoreHolder.getBoxStore();
        if (store != null) {
            recordBox = store.boxFor(RecordBean.class);
            targetBox = store.boxFor(DailyTargetValueBean.class);
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(HApplication.getInstance());
        targetConfig = ServiceLocator.getInstance().get(SettingsStore.class);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isDailyGoalReached() {
        // Both the goal and each record are rounded before comparing. For example, goal 1999.6
        // becomes 2000, and records of 1000.4 and 999.5 become 1000 and 1000, so the goal counts
        // as reached.
        int dailyTarget = Math.round(targetConfig.getIntakeGoal());
        List<RecordBean> todayRecords = getTodayRecords();
        int totalIntake = 0;
        if(todayRecords != null) {
            for (RecordBean r : todayRecords) {
                totalIntake += Math.round(r.getScaledValue());
            }
        }
        return totalIntake >= dailyTarget;
    }

    @Override
    public int getTargetDayCount() {
        // One snapshot exists per day that received a record and has not since dropped to zero, so
        // this is the number of such days.
        List<DailyTargetValueBean> list = new ArrayList<>();
        if (targetBox != null) {
            list = targetBox.getAll();
        }
        return list == null ? 0 : list.size();
    }

    @Override
    public long getFirstDrinkTime() {
        // -1 marks that no record has been added yet; addRecord relies on it.
        return prefs.getLong("key_first_drink_time", -1);
    }

    @Override
    public long getLatestDrinkTime() {
        return prefs.getLong("latest_drink_time", -1);
    }

    @Override
    public void addRecord(RecordBean record) {
        if (record != null) {
            if (recordBox != null) {
                recordBox.put(record);
            }
            // The callback is queued before the time and snapshot updates below, but it runs only
            // after this method returns, so listeners already see them.
            handler.post(() -> dispatchRecordAdded(record));

            long first = getFirstDrinkTime();
            long recordTime = record.getTime();
            // Keeps the earliest and latest record times even when records are added out of order;
            // an older record only lowers the first time.
            if(first == -1 || recordTime < first) {
                prefs.edit().putLong("key_first_drink_time",recordTime).apply();
            }

            long latest = getLatestDrinkTime();
            if (latest == -1 || latest < recordTime) {
                prefs.edit().putLong("latest_drink_time", recordTime).apply();
            }

            // 检查或创建每日目标
            String dayStr = DateTimeUtils.formatDate(record.getTime());
            List<DailyTargetValueBean> dailyTargetValue = new ArrayList<>();
            if (targetBox != null) {
                dailyTargetValue = targetBox.query().equal(DailyTargetValueBeanInfo.dayStringProperty, dayStr)
                        .build()
                        .find();
            }

            // The goal is copied into the new snapshot, so later goal changes leave this day's
            // target unchanged. The target-count callback fires only when a snapshot was created.
            if(dailyTargetValue == null || dailyTargetValue.size() == 0) {
                DailyTargetValueBean goal = new DailyTargetValueBean();
                goal.setDayString(dayStr);
                goal.setTargetValue(Math.round(targetConfig.getIntakeGoal()));
                if (targetBox != null) {
                    targetBox.put(goal);
                }
                handler.post(() -> {
                    dispatchTargetCount();
                });
            }
        }
    }

    private void dispatchRecordAdded(RecordBean record) {
        notifyListeners(l -> l.onRecordAdded(record));
    }

    private void dispatchTargetCount() {
        notifyListeners(l -> l.onTargetCountChanged(getTargetDayCount()));
    }

    @Override
    public void removeRecord(RecordBean record) {
        if (record != null) {
            if (recordBox != null) {
                recordBox.remove(record);
            }
            handler.post(() -> dispatchRecordRemoved(record));

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(record.getTime());
            // The local calendar day of the removed record, from its midnight to the next
            // midnight.
            long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            DailyTargetValueBean daily = null;
            // The total is read after the removal, so the removed record is not counted; a day
            // whose remaining records sum to exactly 0 loses its snapshot.
            float total = getTotalBetween(range[0], range[1]);
            if(total == 0) {
                try {
                    if (targetBox != null) {
                        daily = targetBox.query().equal(DailyTargetValueBeanInfo.dayStringProperty, DateTimeUtils.formatDate(record.getTime()))
                                .build()
                                .findFirst();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (daily != null) {
                    if (targetBox != null) {
                        targetBox.remove(daily);
                    }
                    // Fired only when a snapshot was actually deleted.
                    handler.post(() -> {
                        dispatchTargetCountChanged();
                    });
                }
            }
        }
    }

    private void dispatchRecordRemoved(RecordBean record) {
        notifyListeners(l -> l.onRecordRemoved(record));
    }

    private void dispatchTargetCountChanged() {
        notifyListeners(l -> l.onTargetCountChanged(getTargetDayCount()));
    }

    @Override
    public void updateRecordAmount(RecordBean record, float amount) {
        if (record != null) {
            // The rate is changed in place. Listeners get the rate from before the change along
            // with the same, now-updated record object.
            final float oldAmount = record.getRate();
            record.setRate(amount);
            if (recordBox != null) {
                recordBox.put(record);
            }
            handler.post(() -> dispatchRecordUpdated(oldAmount, record));
        }
    }

    private void dispatchRecordUpdated(float oldAmount, RecordBean newRecord) {
        notifyListeners(l -> l.onRecordUpdated(oldAmount, newRecord));
    }

    public DailyTargetValueBean getTargetForDate(String dayString) {
        // Returns null for an empty or null day string, when no box exists, or when the query
        // throws.
        if (TextUtils.isEmpty(dayString)) {
            return null;
        }
        try {
            if (targetBox != null) {
                return targetBox.query().equal(DailyTargetValueBeanInfo.dayStringProperty, dayString)
                        .build()
                        .findFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds each record's scaled value; with no box or no records in range the total is 0.
     */
    @Override
    public float getTotalBetween(long from, long to) {
        float total = 0;
        List<RecordBean> recordList = getRecordsBetween(from, to);
        if (recordList != null) {
            for (RecordBean record : recordList) {
                total += record.getScaledValue();
            }
        }
        return total;
    }

    public List<RecordBean> getRecordsBetween(long from, long to) {
        if (recordBox != null) {
            return recordBox.query().between(RecordBeanInfo.timeProperty, from, to)
                    .build()
                    .find();
        }
        return new ArrayList<>();
    }

    @Override
    public float getYesterdayRatio() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        String dayString = DateTimeUtils.formatDate(calendar.getTimeInMillis());
        DailyTargetValueBean dailyTarget = null;
        try {
            if (targetBox != null) {
                dailyTarget = targetBox.query().equal(DailyTargetValueBeanInfo.dayStringProperty, dayString)
                        .build()
                        .findFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A day without a snapshot gives 0. The ratio is not capped, so exceeding the target gives
        // more than 1.
        if(dailyTarget == null) return 0;

        long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        float total = getTotalBetween(range[0], range[1]);
        return total / dailyTarget.getTargetValue();
    }

    @Override
    public List<RecordBean> getTodayRecords() {
        // Today runs from local midnight to the next midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long from = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        return getRecordsBetween(from, calendar.getTimeInMillis());
    }

    @Override
    public List<RecordBean> getYesterdayRecords() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long from = calendar.getTimeInMillis();
        // Yesterday runs from the previous midnight up to today's midnight.
        calendar.add(Calendar.DATE, -1);
        return getRecordsBetween(calendar.getTimeInMillis(), from);
    }

    @Override
    public SparseArray<Float> getMonthlyRatios(int year, int month) {
        SparseArray<Float> result = new SparseArray<>();
        // The month index is 0-based, as in Calendar, and selects from the daysInMonth table;
        // every day of the month gets an entry.
        int days = daysInMonth(year, month);
        for (int i = 1; i < days + 1; i++) {
            long[] range = dayRange(year, month, i);
            DailyTargetValueBean dailyTarget = getTargetForDate(DateTimeUtils.formatDateFields(year, month, i));
            if (dailyTarget == null) {
                result.put(i, null);
            }else {
                float target = dailyTarget.getTargetValue();
                float total = getTotalBetween(range[0], range[1]);
                float ratio = (total / target);
                // Capped so a day over its target counts as 1, for example 2500 of 2000 gives 1
                // rather than 1.25.
                if (ratio > 1) {
                    ratio = 1;
                }
                result.put(i, ratio);
            }
        }
        return result;
    }

    private int daysInMonth(int year, int month) {
        int[] days = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Years divisible by 4 are leap years, except those divisible by 100 that are not also
        // divisible by 400.
        if ((year % 100 != 0 && year % 4 == 0) || (year % 400 == 0)) {
            days[1] = 29;
        }
        return days[month];
    }

    /**
     * Returns the local midnight of the given day and of the following day. The end is found by
     * adding a calendar day rather than a fixed number of milliseconds.
     */
    private long[] dayRange(int year, int month, int day) {
        long[] range = new long[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        range[0] = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        range[1] = calendar.getTimeInMillis();
        return range;
    }

    @Override
    public SparseArray<Float> getYearlyRatios(int year) {
        SparseArray<Float> result = new SparseArray<>();
        for(int month = 0; month < 12 ; month ++) {
            SparseArray<Float> monthlyData = getMonthlyRatios(year, month);
            // Null ratios add 0 to the sum but are still counted in the size, so a 30-day month
            // with 10 fully met days averages to 10/30.
            float dayLen = monthlyData.size();
            if(dayLen == 0) {
                result.put(month, 0f);
            }else {
                float sum = 0;
                for(int i = 0 ; i< monthlyData.size() ; i ++) {
                    Float dayRatio = monthlyData.get(monthlyData.keyAt(i));
                    sum += dayRatio == null ? 0 : dayRatio;
                }
                result.put(month, sum / dayLen);
            }
        }
        return result;
    }

    @Override
    public List<Boolean> getWeekStatus() {
        List<Boolean> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday. For example, on a Wednesday (4) the calendar moves back 4
        // days to Saturday, and the first step lands on Sunday. Sunday to Tuesday are then
        // evaluated, while Wednesday to Saturday are null.
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        int start = -today;
        calendar.add(Calendar.DAY_OF_YEAR, start);
        for (int i = 1; i < 8; i ++) {
            if (i < today) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                DailyTargetValueBean dailyTarget = getTargetForDate(DateTimeUtils.formatDate(calendar.getTimeInMillis()));
                if (dailyTarget == null) {
                    result.add(false);
                }else {
                    long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                    float total = getTotalBetween(range[0], range[1]);
                    result.add(total >= dailyTarget.getTargetValue());
                }
            }else {
                result.add(null);
            }
        }
        return result;
    }

    @Override
    public float getWeeklyAverage() {
        Calendar calendar = Calendar.getInstance();
        // The 7 full days before today, not counting today, always divided by 7 even if fewer days
        // have records.
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
        long to = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long from = calendar.getTimeInMillis();

        float total = getTotalBetween(from, to);
        return total / 7.0f;
    }

    @Override
    public float getMonthlyAverage() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
        long to = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        long from = calendar.getTimeInMillis();

        float total = getTotalBetween(from, to);
        return total / 30.0f;
    }

    @Override
    public float getWeeklyGoalRate() {
        Calendar calendar = Calendar.getInstance();
        // Starting 8 days back and stepping one day before each check covers the days 7 to 1 days
        // ago. Days without a snapshot count as not met.
        calendar.add(Calendar.DAY_OF_YEAR, -8);
        float acc = 0;
        for (int i = 0; i < 7 ; i++ ) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            DailyTargetValueBean dailyTarget = getTargetForDate(DateTimeUtils.formatDate(calendar.getTimeInMillis()));
            if (dailyTarget != null) {
                long[] range = dayRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                float total = getTotalBetween(range[0], range[1]);
                if (total >= dailyTarget.getTargetValue()) {
                    acc += 1;
                }
            }
        }
        return acc / 7.0f;
    }

    @Override
    public float getRecentWeeklyCount() {
        // Returns 0 until a first drink time has been recorded.
        long first = prefs.getLong("key_first_drink_time", -1);
        if (first == -1) {
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        // Moving to tomorrow's midnight and back 7 days gives a range from the start of six days
        // ago to the end of today.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
        long to = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        long from = calendar.getTimeInMillis();

        List<RecordBean> recordList = getRecordsBetween(from, to);
        int total = recordList == null ? 0 : recordList.size();
        return total / 7.0f;
    }

    /**
     * Truncates to local midnight of the same day.
     */
    private long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
