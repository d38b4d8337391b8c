package app.hydration;

/**
 * Times of the drink reminder: one every reminder interval (SettingsStore) after the last drink
 * logged on Home, inside the scene store's window from getWindowStart (wake-up) to getWindowEnd
 * (sleep).
 */
public class TimeUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The next reminder time: the first whole interval after the later of the last drink and the
     * window's start that is still to come. Past the window's end it is one interval after the next
     * day's start.
     */
    public static long nextReminderTime() {
        long current = DateTimeUtils.currentMillis();
        long[] window = getWindow(current);
        long interval = getInterval();
        long base = Math.max(window[0], getLastDrinkTime());
        long next = base + interval * Math.max(1, (current - base) / interval + 1);
        return next <= window[1] ? next : window[0] + DAY + interval;
    }

    /**
     * The next reminder time, as {@link #nextReminderTime()}.
     */
    public static long currentTime() {
        return nextReminderTime();
    }

    /**
     * Whether a reminder is due at the given time: inside the window, and at least one interval
     * after the last drink. An alarm never comes early, so the reminder that nextReminderTime()
     * plans at the window's end stays due for one interval after it.
     */
    static boolean isDue(long time) {
        long[] window = getWindow(time);
        return time >= window[0] && time < window[1] + getInterval() && time - getLastDrinkTime() >= getInterval();
    }

    /**
     * Today's window, or yesterday's while it is still open after midnight (a sleep time past
     * midnight), its end's reminder included.
     */
    private static long[] getWindow(long time) {
        AbstractSceneStore store = ComponentRegistry.getInstance().get(SceneRepository.class).getStore();
        long start = store.getWindowStart();
        long end = store.getWindowEnd();
        if (time < start && time < end - DAY + getInterval()) {
            start -= DAY;
            end -= DAY;
        }
        return new long[]{start, end};
    }

    private static long getInterval() {
        return ServiceLocator.getInstance().get(SettingsStore.class).getReminderInterval();
    }

    private static long getLastDrinkTime() {
        return ComponentRegistry.getInstance().get(SceneRepository.class).getLastTime(null, SceneRepositoryImpl.SCENE);
    }
}
