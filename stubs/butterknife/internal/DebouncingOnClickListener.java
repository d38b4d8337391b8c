// Stand-in for butterknife.internal.DebouncingOnClickListener (the library's runtime is an Android archive that this build does not unpack): handles one click and drops any other that comes before the main thread has run what was posted before it.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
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
