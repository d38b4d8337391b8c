/*
 * Shows the next reminder time, formatted, with one confirm button that closes the dialog.
 * onCreate fills the text once, so the time shown is the one computed when the dialog is first
 * created. onStart then makes the window background transparent and sizes the window to the
 * screen.
 */
package com.velmerex.app.main.settings.dialog;

import app.hydration.DateTimeUtils;
import app.hydration.ScreenUtils;
import app.hydration.TimeUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.velmerex.reminder.perfect.R;

public class ReminderNextTimeDialog extends CMDialog {

    public ReminderNextTimeDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Takes 90% of the screen width, so a 1080 px screen gives 972; with the transparent
            // background, only what the layout itself draws is visible.
            params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.9f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder_next_time);
        TextView tvReminderNextTime = findViewById(R.id.tv_reminder_next_time);
        findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(v -> onConfirmClicked(v));
        // Computed once per instance, because onCreate runs only on first show; showing the same
        // dialog again keeps the old time.
        tvReminderNextTime.setText(DateTimeUtils.formatTime(TimeUtils.nextReminderTime()));
    }

    private void onConfirmClicked(View clicked) {
        dismiss();
    }


}
