/*
 * ViewModel behind the history screen. It tracks a shown period, either a month or a year, held in
 * a Calendar. It loads chart ratios, summary statistics, yesterday's ratio and the week's status
 * from the hydration repository, using BackgroundRunner tasks that post their results to LiveData.
 * start must run first, because it creates the Calendar and registers a listener that reloads the
 * chart whenever a record is added, removed or updated. Period navigation and view-mode changes
 * recompute the year/month pair and the back/forward flags, then reload only the chart. The
 * listener is removed in onCleared.
 */
package com.velmerex.app.main.history;

import app.hydration.BackgroundRunner;
import app.hydration.BackgroundTask;
import app.hydration.HydrationListener;
import app.hydration.HydrationStats;
import app.hydration.ServiceHub;
import app.hydration.ServiceLocator;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velmerex.app.core.data.RecordBean;

import java.util.Calendar;
import java.util.List;

public class HistoryViewModel extends ViewModel {
  private final HydrationStats recordRepository;

  private MutableLiveData<int[]> yearMonthLive = new MutableLiveData<>();

  private MutableLiveData<Boolean> canGoPreviousLive = new MutableLiveData<>();

  private MutableLiveData<Boolean> canGoNextLive = new MutableLiveData<>();

  private MutableLiveData<SparseArray<Float>> chartDataLive = new MutableLiveData<>();

  private MutableLiveData<Integer> viewModeLive = new MutableLiveData<>();

  private MutableLiveData<Float> averageCompletionLive = new MutableLiveData<>();

  private MutableLiveData<List<Boolean>> checkedDaysLive = new MutableLiveData<>();

  private MutableLiveData<CompletionStats> statsLive = new MutableLiveData<>();

  /**
   * A value of 0 means month view; any other value means year view, in updatePeriod, loadChartData
   * and both navigation methods.
   */
  private int viewMode = 0;

  /**
   * Index 0 holds the year and index 1 holds the zero-based Calendar.MONTH. The same array
   * instance is pushed to yearMonthLive on every update, so observers see it change in place.
   */
  private int[] yearMonth = new int[2];

  /**
   * Stays null until start runs, so showPreviousPeriod, showNextPeriod and setViewMode must not be
   * called before start.
   */
  private Calendar calendar;

  public MutableLiveData<CompletionStats> getStatsLive() {
    return statsLive;
  }

  public MutableLiveData<List<Boolean>> getCheckedDaysLive() {
    return checkedDaysLive;
  }

  public MutableLiveData<Float> getAverageCompletionLive() {
    return averageCompletionLive;
  }

  private BackgroundRunner backgroundRunner;

  /**
   * Each record change reloads only the chart. The stats, yesterday ratio and week status loaded
   * in start are not refreshed by it.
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
   * The Calendar must exist before updatePeriod reads it. The listener is registered first so that
   * a record change during the initial loads still triggers a chart reload.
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
      private CompletionStats stats;

      @Override
      public void onPostExecute() {
        getStatsLive().postValue(stats);
      }

      @Override
      public void doInBackground() {
        stats = new CompletionStats();
        stats.setWeeklyAverage(recordRepository.getWeeklyAverage());
        stats.setMonthlyAverage(recordRepository.getMonthlyAverage());
        // The weekly goal rate fills the averageCompletion field, which is separate from the
        // yesterday ratio that loadAverageCompletion publishes.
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
        checkedDaysLive.postValue(checkedDays);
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
        averageCompletionLive.postValue(averageCompletion);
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

  public MutableLiveData<Integer> getViewModeLive() {
    return viewModeLive;
  }

  private void updatePeriod() {
    yearMonth[0] = calendar.get(Calendar.YEAR);
    yearMonth[1] = calendar.get(Calendar.MONTH);
    // setValue must run on the main thread, whereas the two flags at the end of this method are
    // delivered later through postValue.
    yearMonthLive.setValue(yearMonth);

    long firstTime = recordRepository.getFirstDrinkTime();
    recordRepository.getLatestDrinkTime();
    long current = System.currentTimeMillis();

    // getInstance starts at the current moment, so every finer field is reset below. Without that,
    // the boundary would carry today's time of day.
    Calendar comparisonCalendar = Calendar.getInstance();
    comparisonCalendar.set(Calendar.YEAR, yearMonth[0]);
    comparisonCalendar.set(Calendar.MONTH, yearMonth[1]);

    // Going back is allowed while records exist before the shown period;
    // going forward only while the next period has already started.
    boolean canPre = false;
    boolean canNext = true;
    if (viewMode == 0) {
      comparisonCalendar.set(Calendar.DAY_OF_MONTH, 1);
      comparisonCalendar.set(Calendar.HOUR_OF_DAY, 0);
      comparisonCalendar.set(Calendar.MINUTE, 0);
      comparisonCalendar.set(Calendar.SECOND, 0);
      comparisonCalendar.set(Calendar.MILLISECOND, 0);
      // For a shown March, the boundary becomes March 1 00:00:00.000. Back is allowed only if a
      // first drink time exists (above 0) and falls before that instant. Forward then compares
      // April 1 00:00 with now, so forward stays off while now is still in March.
      canPre = firstTime > 0 && comparisonCalendar.getTimeInMillis() > firstTime;

      comparisonCalendar.add(Calendar.MONTH, 1);
      canNext = comparisonCalendar.getTimeInMillis() <= current;
    } else {
      comparisonCalendar.set(Calendar.MONTH, Calendar.JANUARY);
      comparisonCalendar.set(Calendar.DAY_OF_MONTH, 1);
      comparisonCalendar.set(Calendar.HOUR_OF_DAY, 0);
      comparisonCalendar.set(Calendar.MINUTE, 0);
      comparisonCalendar.set(Calendar.SECOND, 0);
      comparisonCalendar.set(Calendar.MILLISECOND, 0);
      // In year view the same test uses January 1 of the shown year, and the forward test uses
      // January 1 of the next year.
      canPre = firstTime > 0 && comparisonCalendar.getTimeInMillis() > firstTime;

      comparisonCalendar.add(Calendar.YEAR, 1);
      canNext = comparisonCalendar.getTimeInMillis() <= current;
    }

    canGoPreviousLive.postValue(canPre);
    canGoNextLive.postValue(canNext);
  }

  private void loadChartData() {
    backgroundRunner.run(new BackgroundTask() {
      SparseArray<Float> chartData;

      @Override
      public void onPostExecute() {
        chartDataLive.postValue(chartData);
      }

      @Override
      public void doInBackground() {
        // viewMode and yearMonth are read when the task runs, not when it is scheduled, so a
        // period change made in between loads the newer period.
        if (viewMode == 0) {
          chartData = recordRepository.getMonthlyRatios(yearMonth[0], yearMonth[1]);
        } else {
          chartData = recordRepository.getYearlyRatios(yearMonth[0]);
        }
      }
    });
    chartDataLive.postValue(new SparseArray<>());
  }

  /**
   * Steps back one month or one year, depending on the mode. It does not check the canGoPrevious
   * flag, so any limit on navigation rests on the caller. Only the period and the chart are
   * refreshed.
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

  public MutableLiveData<int[]> getYearMonthLive() {
    return yearMonthLive;
  }

  /**
   * The Calendar keeps its date, so switching to year view shows the year of the month that was on
   * screen. This method must run on the main thread because of setValue.
   */
  public void setViewMode(int viewMode) {
    this.viewMode = viewMode;
    viewModeLive.setValue(this.viewMode);
    updatePeriod();
    loadChartData();
  }

  public MutableLiveData<Boolean> getCanGoPreviousLive() {
    return canGoPreviousLive;
  }

  public MutableLiveData<Boolean> getCanGoNextLive() {
    return canGoNextLive;
  }

  public MutableLiveData<SparseArray<Float>> getChartDataLive() {
    return chartDataLive;
  }
}
