/*
 * Shows a dialog and dismisses it only while the host activity's lifecycle is at least CREATED.
 * Showing registers the dialog as an observer of that lifecycle, so the ON_DESTROY callback closes
 * a dialog that is still open. The constructor caches the activity and its lifecycle once, and
 * every later call reads them.
 */
package cm.lib.view;

import app.hydration.DensityUtils;

import android.app.Dialog;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Showing and dismissing depend on the state of the activity passed in. Every path catches its own
 * exceptions, so callers never see them.
 */
public class CMDialog extends Dialog implements LifecycleEventObserver {

    private AppCompatActivity activity;
    private Lifecycle lifecycle;

    public CMDialog(AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        bindActivity(activity);
    }

    /**
     * The activity must not be null: getLifecycle() would throw here, and the constructor does not
     * catch it.
     */
    private void bindActivity(AppCompatActivity activity) {
        this.activity = activity;
        this.lifecycle = this.activity.getLifecycle();
    }

    @Override
    public void show() {
        try {
            // The dialog is shown only when the state check against Lifecycle.State.CREATED passes; otherwise
            // the call does nothing.
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                super.show();
                // Registering only after a successful show means only dialogs that actually opened
                // get the destroy callback.
                lifecycle.addObserver(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showWithSize(boolean matchWidth, boolean matchHeight) {
        try {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                super.show();
                lifecycle.addObserver(this);
                // Size is applied after super.show().
                if (matchWidth || matchHeight) {
                    // Unlike show(), this method swallows any exception without printing a stack
                    // trace.
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    if (matchWidth) {
                        // The screen width in pixels replaces whatever width the layout asked for,
                        // so a 1080-pixel-wide screen gives a 1080-pixel dialog.
                        attributes.width = DensityUtils.getScreenWidth(activity);
                    }
                    if (matchHeight) {
                        attributes.height = DensityUtils.getScreenHeight(activity);
                    }
                    getWindow().setAttributes(attributes);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        try {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY.equals(event) && isShowing()) {
            try {
                // This calls super.dismiss() and bypasses this class's guarded dismiss(). By the
                // time ON_DESTROY is dispatched the state is already DESTROYED, which is below
                // CREATED, so the guard would skip the dismissal.
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
