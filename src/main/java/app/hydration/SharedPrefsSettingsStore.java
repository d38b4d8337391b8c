/*
 * Stores the settings in a private SharedPreferences file named drink_settings and notifies
 * listeners after writes to unit, goal, gender, weight or the further-reminder flag. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background. Getters
 * called right after a setter, including inside listener callbacks, therefore see the new value.
 * When a key is missing, defaults apply: metric units, gender 1, weight 60, a goal equal to the
 * recommended intake, wake at 07:00 and sleep at 23:00.
 */
package app.hydration;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmerex.app.HApplication;

public class SharedPrefsSettingsStore extends ListenerRegistry<SettingsStore.SettingsListener> implements SettingsStore {

    /**
     * Looked up from the application instance on every call; the framework returns the same
     * preferences object for a given name.
     */
    private SharedPreferences prefs() {
        return HApplication.getInstance().getSharedPreferences("drink_settings", Context.MODE_PRIVATE);
    }

    @Override
    public void setMetricUnit(final boolean isMetric) {
        prefs().edit().putBoolean("flag_unit", isMetric).apply();
        notifyListeners(listener -> {
            listener.onUnitChanged(isMetric);
        });
    }

    @Override
    public boolean isMetricUnit() {
        return prefs().getBoolean("flag_unit", true);
    }

    @Override
    public void setIntakeGoal(final float intakeGoal, final boolean isDefault) {
        prefs().edit().putFloat("intake_goal", intakeGoal).apply();
        notifyListeners(listener -> {
            listener.onIntakeChanged(intakeGoal, isDefault);
        });
    }

    @Override
    public float getIntakeGoal() {
        // With no stored goal, the default follows weight and gender, so weight 60 and gender 1
        // give 2100.
        return prefs().getFloat("intake_goal", getRecommendedIntake());
    }

    @Override
    public float getRecommendedIntake() {
        return recommendedIntakeFor(getGender());
    }

    @Override
    public void setGender(int gender, boolean shouldGenderReset) {
        // Read before the write, so listeners get both the old and the new recommended intake.
        final int currentGender = getGender();
        prefs().edit().putInt("gender", gender).apply();
        notifyListeners(listener -> {
            listener.onWeightChanged(recommendedIntakeFor(currentGender), recommendedIntakeFor(gender), shouldGenderReset);
        });
    }

    private float recommendedIntakeFor(int gender) {
        // Gender 1 uses a factor of 35 per weight unit and any other value 40, so 70 × 40 = 2800.
        float coefficient = 1 == gender ? 35f:40f;
        return getWeight() * coefficient;
    }

    @Override
    public int getGender() {
        return prefs().getInt("gender", 1);
    }

    @Override
    public void setWeight(float weight, final boolean shouldReset) {
        // The old value is captured before the write; the new one is read inside the callback,
        // after the write.
        final float oldRecommended = getRecommendedIntake();
        prefs().edit().putFloat("weight", weight).apply();
        notifyListeners(listener -> {
            listener.onWeightChanged(oldRecommended, getRecommendedIntake(), shouldReset);
        });
    }

    @Override
    public float getWeight() {
        return prefs().getFloat("weight", 60);
    }

    @Override
    public void setWakeupTime(long wakeupTime) {
        // The wake, sleep and interval setters also store the current time under a shared
        // change-time key.
        prefs().edit().putLong("wakeup_time", wakeupTime)
            .putLong("sp_key_changed_time_array_millis", DateTimeUtils.currentMillis()).apply();
    }

    @Override
    public long getWakeupTime() {
        // Only the time of day is kept, moved onto today's date.
        return DateTimeUtils.toToday(prefs().getLong("wakeup_time", DateTimeUtils.todayAt(7,0)));
    }

    @Override
    public void setSleepTime(long sleepTime) {
        prefs().edit().putLong("sleep_time", sleepTime)
            .putLong("sp_key_changed_time_array_millis", DateTimeUtils.currentMillis()).apply();
    }

    @Override
    public long getSleepTime() {
        long sleepTime = DateTimeUtils.toToday(prefs().getLong("sleep_time", DateTimeUtils.todayAt(23,0)));
        // A sleep time earlier than wake-up counts as after midnight: waking at 07:00 and sleeping
        // at 01:00 gives 01:00 tomorrow, so sleep minus wake stays positive.
        if (getWakeupTime() > sleepTime) {
            sleepTime = DateTimeUtils.addOneDay(sleepTime);
        }
        return sleepTime;
    }

    @Override
    public void setReminderInterval(int intervalMinutes) {
        prefs().edit().putInt("reminder_interval", intervalMinutes)
            .putLong("sp_key_changed_time_array_millis", DateTimeUtils.currentMillis()).apply();
    }

    @Override
    public long getReminderInterval() {
        // Stored in minutes and returned in milliseconds; the product is computed in int before
        // widening, so 60 gives 3,600,000.
        return prefs().getInt("reminder_interval", 60) * 1000 * 60;
    }

    @Override
    public void setReminderMode(int mode) {
        prefs().edit().putInt("reminder_mode", mode).apply();
    }

    @Override
    public int getReminderMode() {
        return prefs().getInt("reminder_mode", 3);
    }

    @Override
    public void setFurtherReminder(boolean show) {
        // Listeners are told only of a change, after the new value is written.
        boolean changed = show != isFurtherReminder();
        prefs().edit().putBoolean("further_reminder_flag", show).apply();
        if (changed) {
            notifyListeners(listener -> {
                listener.onFurtherReminderChanged(show);
            });
        }
    }

    @Override
    public boolean isFurtherReminder() {
        return prefs().getBoolean("further_reminder_flag", true);
    }

    @Override
    public void setFurtherReminderDialogTime(long showTime) {
        prefs().edit().putLong("show_further_reminder_dialog_time", showTime).apply();
    }

    @Override
    public long getFurtherReminderDialogTime() {
        // Returns -1 when the time has never been set.
        return prefs().getLong("show_further_reminder_dialog_time", -1);
    }

    @Override
    public void setNotificationBar(boolean show) {
        prefs().edit().putBoolean("show_notification_bar", show).apply();
    }

    @Override
    public boolean isNotificationBarShown() {
        return prefs().getBoolean("show_notification_bar", true);
    }

}
