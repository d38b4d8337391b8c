/*
 * Runs a callback on the main thread once after a delay, then again every period when the period
 * is positive. Each callback gets the time elapsed since start, and a new start drops the earlier
 * schedule.
 */
package hydration;

import app.hydration.DelayedTask;
import app.hydration.TaskCallback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * DelayedTask on a main-looper Handler.
 */
public class TaskScheduler implements DelayedTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    @Override
    public void start(long delayMillis, long periodMillis, TaskCallback callback) {
        // Only one schedule is live at a time: the earlier Runnable is removed before the new one
        // takes its place.
        cancel();
        final long startTime = SystemClock.uptimeMillis();
        pending = new Runnable() {
            @Override
            public void run() {
                // The next run is posted before the callback, so a cancel() inside the callback
                // stops it.
                if (periodMillis > 0) {
                    handler.postDelayed(this, periodMillis);
                }
                // Elapsed time is measured in uptime, the clock Handler delays use. For example, a
                // delay of 1000 and a period of 500 report roughly 1000, 1500 and 2000.
                callback.onComplete(SystemClock.uptimeMillis() - startTime);
            }
        };
        handler.postDelayed(pending, delayMillis);
    }

    @Override
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
