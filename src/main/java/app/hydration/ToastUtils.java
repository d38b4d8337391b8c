/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the current
 * one instead of queueing another. The context argument is not used, because the toast is built
 * from the application instance, and any exception while showing is swallowed.
 */
package app.hydration;

import android.content.Context;
import android.widget.Toast;

import com.velmerex.app.HApplication;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, int resId) {
        try {
            if (toast == null) {
                toast = Toast.makeText(HApplication.getInstance(), resId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(resId);
            }
            toast.show();
        } catch (Exception e) {

        }
    }

    public static void showToast(Context context, String msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(HApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception e) {
        }
    }
}
