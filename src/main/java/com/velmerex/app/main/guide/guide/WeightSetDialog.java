/*
 * Shows a dialog holding a GuideWeightWheelView for picking a weight. newInstance returns null
 * unless the activity is an AppCompatActivity that isn't finishing, and it records the weight,
 * unit and convertUnit flag. onCreate sizes the wheel to three rows and passes these values to its
 * setWeight, with convertUnit as the isCn argument. Either button dismisses the dialog and then
 * reports BUTTON_NEGATIVE or BUTTON_POSITIVE to the callback, which reads getWeight and isKg.
 */
package com.velmerex.app.main.guide.guide;

import app.hydration.ScreenUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class WeightSetDialog extends CMDialog {

    private GuideWeightWheelView weightWheel;
    private BaseDialog.OnActionListener callback;

    private int weight;
    /**
     * Only forwarded to the wheel; once the wheel exists, isKg() asks the wheel instead.
     */
    private boolean isKg = true;
    /**
     * Passed to the wheel as isCn: with pounds selected, the given weight is converted from
     * kilograms there.
     */
    private boolean convertUnit;

    private WeightSetDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
    }

    public static WeightSetDialog newInstance(Activity activity, int weight, boolean isKg, boolean convertUnit) {
        if (null != activity && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            return new WeightSetDialog((AppCompatActivity) activity).setWeight(weight, isKg, convertUnit);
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
            // Sets 95% of the screen width with the height wrapping the content, reapplied each
            // time the dialog starts.
            params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.95f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weight_set);

        weightWheel = findViewById(R.id.guide_weight_wheel_view);
        // Makes the view three rows tall, which matches the middle-row frame the wheel draws.
        weightWheel.getLayoutParams().height = weightWheel.getItemViewHeight() * 3;
        weightWheel.setWeight(weight, isKg, convertUnit);

        findViewById(R.id.btn_dialog_action_cancel).setOnClickListener(view -> onCancelClicked(view));
        findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(view -> onConfirmClicked(view));
    }

    private void onCancelClicked(View v) {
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

    int getWeight() {
        // The weight in the unit shown, not converted to kilograms; returns -1 before onCreate.
        return weightWheel != null ? weightWheel.getSelectedShowValue() : -1;
    }

    boolean isKg() {
        // Reports kilograms until the wheel exists, whatever isKg was passed in.
        return weightWheel == null || weightWheel.isKg();
    }

    private WeightSetDialog setWeight(int weight, boolean isKg, boolean convertUnit) {
        this.weight = weight;
        this.isKg = isKg;
        this.convertUnit = convertUnit;
        return this;
    }
}
