// Stand-in for butterknife's debouncing click listener, renamed into the app package (the outside library is not served here): handles one click and drops any other that comes before the main thread has run what was posted before it.
package app.hydration;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private final Runnable enableAgain = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            mainHandler.post(enableAgain);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
