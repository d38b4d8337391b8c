package app.hydration;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread and delivers each result on the main looper.
 */
public class BackgroundRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void run(BackgroundTask task) {
        executor.execute(() -> {
            task.doInBackground();
            new Handler(Looper.getMainLooper()).post(task::onPostExecute);
        });
    }
}
