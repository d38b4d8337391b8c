package cm.lib.view;

import app.hydration.DensityUtils;

import android.app.Dialog;
import android.view.WindowManager;

import androidx.appcompat.app.c;
import androidx.lifecycle.g;
import androidx.lifecycle.i;
import androidx.lifecycle.k;

/**
 * Showing and dismissing depend on the state of the c passed in. Every path catches its own
 * exceptions, so callers never see them.
 */
public class CMDialog extends Dialog implements i {

    private c activity;
    private g lifecycle;

    public CMDialog(c activity, int themeResId) {
        super(activity, themeResId);
        bindActivity(activity);
    }

    private void bindActivity(c activity) {
        this.activity = activity;
        this.lifecycle = this.activity.b();
    }

    @Override
    public void show() {
        try {
            // The dialog is shown only when the state check against g.b.CREATED passes; otherwise
            // the call does nothing.
            if (lifecycle.a().a(g.b.CREATED)) {
                super.show();
                lifecycle.a(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showWithSize(boolean matchWidth, boolean matchHeight) {
        try {
            if (lifecycle.a().a(g.b.CREATED)) {
                super.show();
                lifecycle.a(this);
                // Size is applied after super.show().
                if (matchWidth || matchHeight) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    if (matchWidth) {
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
            if (lifecycle.a().a(g.b.CREATED)) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(k source, g.a event) {
        // Calls super.dismiss() directly to skip the state check in dismiss(), and only while the
        // dialog is showing.
        if (g.a.ON_DESTROY.equals(event) && isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
