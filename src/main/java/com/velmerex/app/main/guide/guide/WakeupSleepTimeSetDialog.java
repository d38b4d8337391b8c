/*
 * Shows a dialog holding a GuideTimeWheelView for picking a wake-up or sleep time. newInstance
 * returns null unless the activity is an AppCompatActivity that isn't finishing, and it stores the
 * starting time. onCreate reads wakeupMode for the title and hands the time to the wheel, so
 * setWakeupMode must be called before the dialog is created. Either button dismisses the dialog
 * and then reports BUTTON_NEGATIVE or BUTTON_POSITIVE to the callback, which can read
 * getSelectedTime.
 */
package com.velmerex.app.main.guide.guide;

import app.hydration.ScreenUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class WakeupSleepTimeSetDialog extends CMDialog {

    private GuideTimeWheelView timeWheel;
    /**
     * Set by callers in this package; when it is null, the buttons only dismiss the dialog.
     */
    private BaseDialog.OnActionListener callback;

    private long time;

    private TextView titleView = null;

    private boolean wakeupMode = true; // true:set wakeup time; false: set sleep time

    private WakeupSleepTimeSetDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
    }

    public static WakeupSleepTimeSetDialog newInstance(Activity activity, long time) {
        if (null != activity && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            return new WakeupSleepTimeSetDialog((AppCompatActivity) activity).setTime(time);
        }
        return null;
    }


    void setCallback(BaseDialog.OnActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets 95% of the screen width with the height wrapping the content, applied in
            // onStart each time the dialog starts.
            params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.95f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wakeup_sleep_time_set);

        titleView = findViewById(R.id.tv_title);
        titleView.setText(wakeupMode ? R.string.wakeup_time : R.string.sleep_time);

        timeWheel = findViewById(R.id.guide_time_wheel_view);
        // Makes the view three rows tall, based on its row height.
        timeWheel.getLayoutParams().height = timeWheel.getItemViewHeight() * 3;
        timeWheel.setData(time);

        findViewById(R.id.btn_dialog_action_cancel).setOnClickListener(view -> onCancelClicked(view));
        findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(view -> onConfirmClicked(view));
    }

    private void onCancelClicked(View v) {
        // Dismisses before notifying, so the callback sees the dialog already closing.
        dismiss();
        if (callback != null) {
            callback.onClickedActionButton(DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void onConfirmClicked(View v) {
        dismiss();
        if (callback != null) {
            callback.onClickedActionButton(DialogInterface.BUTTON_POSITIVE);
        }
    }

    long getSelectedTime() {
        // Returns -1 until onCreate has found the wheel.
        return timeWheel != null ? timeWheel.getSelectedTime() : -1L;
    }

    /**
     * Private and chained from newInstance, so the time is set before onCreate passes it to the
     * wheel.
     */
    private WakeupSleepTimeSetDialog setTime(long time) {
        this.time = time;
        return this;
    }

    public void setWakeupMode(boolean wakeupMode) {
        this.wakeupMode = wakeupMode;
    }
}
