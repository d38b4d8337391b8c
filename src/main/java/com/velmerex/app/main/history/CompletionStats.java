/*
 * Mutable holder for four float statistics that HistoryViewModel fills inside a background task
 * and then posts through LiveData. Every field stays at 0 until its setter is called.
 */
package com.velmerex.app.main.history;

public class CompletionStats {
  private float weeklyAverage;

  private float monthlyAverage;

  private float averageCompletion;

  /**
   * Declared as a float, although HistoryViewModel fills it from the repository's recent weekly
   * count.
   */
  private float drinkFrequency;

  public float getWeeklyAverage() {
    return weeklyAverage;
  }

  public void setWeeklyAverage(float weeklyAverage) {
    this.weeklyAverage = weeklyAverage;
  }

  public void setMonthlyAverage(float monthlyAverage) {
    this.monthlyAverage = monthlyAverage;
  }

  public float getAverageCompletion() {
    return averageCompletion;
  }

  public void setAverageCompletion(float averageCompletion) {
    this.averageCompletion = averageCompletion;
  }

  public float getDrinkFrequency() {
    return drinkFrequency;
  }

  public void setDrinkFrequency(float drinkFrequency) {
    this.drinkFrequency = drinkFrequency;
  }
}
