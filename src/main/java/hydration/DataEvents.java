package hydration;

import app.hydration.HydrationStats;
import app.hydration.ListenerRegistry;
import app.hydration.PrefsBase;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;

import com.velmerex.app.core.data.RecordBean;

/**
 * Records a drink and tells the listeners what follows it.
 */
public class DataEvents extends ListenerRegistry<DataEvents.DrinkEventListener> implements PrefsBase {

    /**
     * Adds a full cup drunk now and answers each listener with exactly one callback: the rating
     * prompt when it is due, otherwise whether today's goal is reached.
     *
     * @param capacity the cup's capacity in ml
     */
    public void recordDrink(float capacity, int cupSize) {
        HydrationStats stats = ServiceLocator.getInstance().get(HydrationStats.class);
        RecordBean record = new RecordBean();
        record.setTime(System.currentTimeMillis());
        record.setReferenceValue(capacity);
        record.setRate(1);
        record.setCupSize(cupSize);
        record.goalValue = Math.round(ServiceLocator.getInstance().get(SettingsStore.class).getIntakeGoal());
        stats.addRecord(record);

        boolean ratingDue = ServiceLocator.getInstance().get(RatingRequester.class).isDue(stats.getTodayRecords().size());
        boolean goalReached = stats.isDailyGoalReached();
        notifyListeners(listener -> {
            if (ratingDue) {
                listener.onRatingRequested();
            } else {
                listener.onDrinkRecorded(goalReached);
            }
        });
    }

    public interface DrinkEventListener {
        void onDrinkRecorded(boolean achieveGoal);

        void onRatingRequested();
    }
}
