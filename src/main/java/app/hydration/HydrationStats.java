/*
 * Contract for drink records and the statistics derived from them, and a ListenerSource of
 * HydrationListener. HydrationStore implements it on ObjectBox and SharedPreferences, posting
 * listener events after each add, update or removal.
 */
package app.hydration;

import android.util.SparseArray;

import com.velmerex.app.core.data.RecordBean;

import java.util.List;

/**
 * 饮水统计数据源。
 */
public interface HydrationStats extends PrefsBase, ListenerSource<HydrationListener> {
    /**
     * 返回时间区间内所有记录的饮水量总和。
     */
    float getTotalBetween(long from, long to);

    /**
     * 返回一年内每个月的平均完成率（0..1）。
     */
    SparseArray<Float> getYearlyRatios(int year);

    /**
     * In HydrationStore, keys are days of the month; the month is 0-based as in Calendar, ratios
     * are capped at 1, and days without a target snapshot map to null.
     */
    SparseArray<Float> getMonthlyRatios(int year, int month);

    void addRecord(RecordBean record);

    void updateRecordAmount(RecordBean record, float amount);

    void removeRecord(RecordBean record);

    float getYesterdayRatio();

    List<RecordBean> getTodayRecords();

    List<RecordBean> getYesterdayRecords();

    /**
     * @return 本周从周日起每天是否达标：没有目标记录的日子为 false，今天及之后为 null。
     */
    List<Boolean> getWeekStatus();

    /**
     * @return 过去 7 天的日均饮水量。
     */
    float getWeeklyAverage();

    /**
     * @return 过去 30 天的日均饮水量。
     */
    float getMonthlyAverage();

    /**
     * @return 已累计的目标天数。
     */
    int getTargetDayCount();

    /**
     * HydrationStore returns -1 until a record has been added.
     */
    long getFirstDrinkTime();

    long getLatestDrinkTime();

    /**
     * HydrationStore counts records, not amounts, from the start of six days ago to the end of
     * today, divided by 7.
     */
    float getRecentWeeklyCount();

    /**
     * @return 过去 7 天（不含今天）中达到目标的天数与 7 之比。
     */
    float getWeeklyGoalRate();

    /**
     * 检查今天是否已经达到每日饮水目标。
     *
     * @return true 表示今天的饮水量已达到或超过目标量；false 表示未达到。
     */
    boolean isDailyGoalReached();
}
