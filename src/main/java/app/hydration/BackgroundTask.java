package app.hydration;

public interface BackgroundTask {
    /**
     * Runs off the main thread.
     */
    void doInBackground();

    /**
     * Runs on the main thread once doInBackground has returned.
     */
    void onPostExecute();
}
