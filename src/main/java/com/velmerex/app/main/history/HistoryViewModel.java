package com.velmerex.app.main.history;

import app.hydration.BackgroundRunner;
import app.hydration.BackgroundTask;
import app.hydration.HydrationListener;
import app.hydration.HydrationStats;
import app.hydration.ServiceHub;
import app.hydration.ServiceLocator;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q;

import com.velmerex.app.core.data.RecordBean;

import java.util.Calendar;
import java.util.List;

/**
 * Holds the month or year shown on the history screen and publishes chart data, navigation limits
 * and summary figures; listens to record changes from start until onCleared.
 */
public class HistoryViewModel extends ViewModel {
  private final HydrationStats recordRepository;

  private q<int[]> yearMonthLive = new q<>();

  private q<Boolean> canGoPreviousLive = new q<>();

  private q<Boolean> canGoNextLive = new q<>();

  private q<SparseArray<Float>> chartDataLive = new q<>();

  private q<Integer> viewModeLive = new q<>();

  private q<Float> averageCompletionLive = new q<>();

  private q<List<Boolean>> checkedDaysLive = new q<>();

  private q<CompletionStats> statsLive = new q<>();

  /**
   * 0 shows one month; any other value shows a whole year.
   */
  private int viewMode = 0;

  /**
   * Year and zero-based Calendar month, e.g. {2024, 2} for March 2024.
   */
  private int[] yearMonth = new int[2];

  private Calendar calendar;

  public q<CompletionStats> getStatsLive() {
    return statsLive;
  }

  public q<List<Boolean>> getCheckedDaysLive() {
    return checkedDaysLive;
  }

  public q<Float> getAverageCompletionLive() {
    return averageCompletionLive;
  }

  private BackgroundRunner backgroundRunner;

  /**
   * Any added, removed or changed record reloads only the chart; the summary figures stay as
   * loaded in start.
   */
  private HydrationListener recordListener = new HydrationListener() {
    @Override
    protected void onRecordAdded(RecordBean record) {
      super.onRecordAdded(record);
      loadChartData();
    }

    @Override
    protected void onRecordRemoved(RecordBean record) {
      super.onRecordRemoved(record);
      loadChartData();
    }

    @Override
    protected void onRecordUpdated(float oldValue, RecordBean record) {
      super.onRecordUpdated(oldValue, record);
      loadChartData();
    }
  };

  public HistoryViewModel() {
    recordRepository = ServiceLocator.getInstance().get(HydrationStats.class);
    backgroundRunner = ServiceHub.getInstance().get(BackgroundRunner.class);
  }

  /**
   * calendar must be set before updatePeriod, which reads it. The listener is added first, so
   * record changes during the first loads also trigger a chart reload.
   */
  public void start() {
    recordRepository.addListener(recordListener);
    calendar = Calendar.getInstance();
    updatePeriod();
    loadChartData();
    loadAverageCompletion();
    loadCheckedDays();
    loadStats();
  }

  private void loadStats() {
    backgroundRunner.run(new BackgroundTask() {
      // Kept in a field so onPostExecute can publish what doInBackground computed.
      private CompletionStats stats;

      @Override
      public void onPostExecute() {
        getStatsLive().b(stats);
      }

      @Override
      public void doInBackground() {
        stats = new CompletionStats();
        stats.setWeeklyAverage(recordRepository.getWeeklyAverage());
        stats.setMonthlyAverage(recordRepository.getMonthlyAverage());
        stats.setAverageCompletion(recordRepository.getWeeklyGoalRate());
        stats.setDrinkFrequency(recordRepository.getRecentWeeklyCount());
      }
    });
  }

  private void loadCheckedDays() {
    backgroundRunner.run(new BackgroundTask() {
      private List<Boolean> checkedDays;

      @Override
      public void onPostExecute() {
        checkedDaysLive.b(checkedDays);
      }

      @Override
      public void doInBackground() {
        checkedDays = recordRepository.getWeekStatus();
      }
    });
  }

  private void loadAverageCompletion() {
    backgroundRunner.run(new BackgroundTask() {
      private float averageCompletion;

      @Override
      public void onPostExecute() {
        averageCompletionLive.b(averageCompletion);
      }

      @Override
      public void doInBackground() {
        averageCompletion = recordRepository.getYesterdayRatio();
      }
    });
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    recordRepository.removeListener(recordListener);
  }

  public q<Integer> getViewModeLive() {
    return viewModeLive;
  }

  private void updatePeriod() {
    yearMonth[0] = calendar.get(Calendar.YEAR);
    yearMonth[1] = calendar.get(Calendar.MONTH);
    yearMonthLive.a(yearMonth);

    // A first time of 0 or less disables going back.
    long firstTime = recordRepository.getFirstDrinkTime();
    recordRepository.getLatestDrinkTime();
    long current = System.currentTimeMillis();

    Calendar comparisonCalendar = Calendar.getInstance();
    comparisonCalendar.set(Calendar.YEAR, yearMonth[0]);
    comparisonCalendar.set(Calendar.MONTH, yearMonth[1]);

    // Going back is allowed while records exist before the shown period;
    // going forward only while the next period has already started.
    boolean canPre = false;
    boolean canNext = true;
    // Month view of March 2024: going back is allowed if the first drink is before 1 March 00:00,
    // going forward only once 1 April 00:00 has passed.
    if (viewMode == 0) {
      comparisonCalendar.set(Calendar.DAY_OF_MONTH, 1);
      comparisonCalendar.set(Calendar.HOUR_OF_DAY, 0);
      comparisonCalendar.set(Calendar.MINUTE, 0);
      comparisonCalendar.set(Calendar.SECOND, 0);
      comparisonCalendar.set(Calendar.MILLISECOND, 0);
      canPre = firstTime > 0 && comparisonCalendar.getTimeInMillis() > firstTime;

      comparisonCalendar.add(Calendar.MONTH, 1);
      canNext = comparisonCalendar.getTimeInMillis() <= current;
    } else {
      // Year view compares against 1 January of the shown year, then steps one year ahead for the
      // forward check.
      comparisonCalendar.set(Calendar.MONTH, Calendar.JANUARY);
      comparisonCalendar.set(Calendar.DAY_OF_MONTH, 1);
      comparisonCalendar.set(Calendar.HOUR_OF_DAY, 0);
      comparisonCalendar.set(Calendar.MINUTE, 0);
      comparisonCalendar.set(Calendar.SECOND, 0);
      comparisonCalendar.set(Calendar.MILLISECOND, 0);
      canPre = firstTime > 0 && comparisonCalendar.getTimeInMillis() > firstTime;

      comparisonCalendar.add(Calendar.YEAR, 1);
      canNext = comparisonCalendar.getTimeInMillis() <= current;
    }

    canGoPreviousLive.b(canPre);
    canGoNextLive.b(canNext);
  }

  private void loadChartData() {
    backgroundRunner.run(new BackgroundTask() {
      SparseArray<Float> chartData;

      @Override
      public void onPostExecute() {
        chartDataLive.b(chartData);
      }

      @Override
      public void doInBackground() {
        // viewMode and yearMonth are read when the task runs, not when it was scheduled.
        if (viewMode == 0) {
          chartData = recordRepository.getMonthlyRatios(yearMonth[0], yearMonth[1]);
        } else {
          chartData = recordRepository.getYearlyRatios(yearMonth[0]);
        }
      }
    });
    // Posted right after scheduling, so observers may see an empty chart until onPostExecute
    // delivers the loaded data.
    chartDataLive.b(new SparseArray<>());
  }

  /**
   * Steps back one month or one year without checking canGoPreviousLive; the caller decides
   * whether the step is allowed.
   */
  public void showPreviousPeriod() {
    if (viewMode == 0) {
      calendar.add(Calendar.MONTH, -1);
    } else {
      calendar.add(Calendar.YEAR, -1);
    }
    updatePeriod();
    loadChartData();
  }

  public void showNextPeriod() {
    if (viewMode == 0) {
      calendar.add(Calendar.MONTH, 1);
    } else {
      calendar.add(Calendar.YEAR, 1);
    }
    updatePeriod();
    loadChartData();
  }

  public q<int[]> getYearMonthLive() {
    return yearMonthLive;
  }

  /**
   * Keeps the calendar position and only changes the period length, then recomputes the limits and
   * the chart.
   */
  public void setViewMode(int viewMode) {
    this.viewMode = viewMode;
    viewModeLive.a(this.viewMode);
    updatePeriod();
    loadChartData();
  }

  public q<Boolean> getCanGoPreviousLive() {
    return canGoPreviousLive;
  }

  public q<Boolean> getCanGoNextLive() {
    return canGoNextLive;
  }

  public q<SparseArray<Float>> getChartDataLive() {
    return chartDataLive;
  }
}
