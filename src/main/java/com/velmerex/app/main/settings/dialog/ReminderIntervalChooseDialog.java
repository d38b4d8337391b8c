/*
 * Lists four reminder intervals (30, 45, 60 and 90 minutes) as radio buttons built in code and
 * reports the one chosen. Each button gets an id from 1 to 4 and a tag holding its minutes. The
 * value given to newInstance decides which button starts checked, and getSelectedInterval reads
 * the tag of the checked button, so isChanged compares the starting interval with the current
 * choice.
 */
package com.velmerex.app.main.settings.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class ReminderIntervalChooseDialog extends BaseDialog {

    @BindView(R.id.rgp_reminder_interval_choose)
    RadioGroup rgpReminderIntervalChoose;

    /**
     * Stays 60 only until newInstance overwrites it with the caller's interval.
     */
    private int selectedInterval = 60;

    private ReminderIntervalChooseDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Returns null for a null, finishing or non-AppCompat activity. setInterval only stores the
     * current interval.
     */
    public static ReminderIntervalChooseDialog newInstance(Activity activity, int interval) {
        if (activity == null || activity.isFinishing() || !(activity instanceof AppCompatActivity))
            return null;
        return new ReminderIntervalChooseDialog((AppCompatActivity) activity)
                .setInterval(interval);
    }

    private ReminderIntervalChooseDialog setInterval(int interval) {
        selectedInterval = interval;
        return this;
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.reminder_interval);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reminder_interval_choose;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        final int itemCount = 4;
        // The localized word is appended after the number, so a label reads as the minutes
        // followed by that word.
        String minuteStr = activity.getString(R.string.minutes);
        LayoutInflater layoutInflater = LayoutInflater.from(contentView.getContext());
        int minutes = 0;
        // The switch maps index to minutes: 0→30, 1→45, 2→60, 3→90.
        for (int i = 0; i < itemCount; i++) {
            // Inflated with the group as parent but not attached, so the group's layout params
            // apply and addView below attaches it exactly once.
            RadioButton rbtnReminderIntervalChoose = (RadioButton) layoutInflater.inflate(R.layout.item_radio_button, rgpReminderIntervalChoose, false);
            // Distinct ids from 1 to 4 let the RadioGroup track which button is checked;
            // getCheckedRadioButtonId returns one of them.
            rbtnReminderIntervalChoose.setId(i + 1);
            switch (i) {
                case 0:
                    minutes = 30;
                    break;
                case 1:
                    minutes = 45;
                    break;
                case 2:
                    minutes = 60;
                    break;
                case 3:
                    minutes = 90;
                    break;
            }
            rbtnReminderIntervalChoose.setText(String.valueOf(minutes));
            rbtnReminderIntervalChoose.append(minuteStr);
            rbtnReminderIntervalChoose.setTag(R.id.tag_value_minutes, minutes);

            // Only an exact match checks a button; an interval of 60 checks the third.
            if (selectedInterval == minutes) {
                rbtnReminderIntervalChoose.setChecked(true);
            }
            rgpReminderIntervalChoose.addView(rbtnReminderIntervalChoose);
        }


    }

    public boolean isChanged() {
        return selectedInterval != getSelectedInterval();
    }

    /**
     * Reads the minutes from the tag rather than the label, so the localized suffix has no effect
     * on the result.
     */
    public int getSelectedInterval() {
        RadioButton rbtnReminderIntervalChecked = rgpReminderIntervalChoose.findViewById(rgpReminderIntervalChoose.getCheckedRadioButtonId());
        return (int) rbtnReminderIntervalChecked.getTag(R.id.tag_value_minutes);
    }
}
