/*
 * Picks between metric (kg, ml) and imperial (lbs, fl oz) units with two radio buttons. The labels
 * are set in code, and isMetric decides by whether the checked button's text contains kg, so the
 * label text and isMetric must stay in step. The flag given to newInstance picks the initially
 * checked button, and isChanged compares it with the current choice.
 */
package com.velmerex.app.main.settings.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class UnitChooseDialog extends BaseDialog {

    @BindView(R.id.rgp_unit_choose)
    RadioGroup rgpUnitChoose;

    /**
     * The starting choice, which newInstance overwrites with the caller's flag.
     */
    private boolean metric = true;

    private UnitChooseDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static UnitChooseDialog newInstance(Activity activity, boolean metric) {
        if (activity == null || activity.isFinishing() || !(activity instanceof AppCompatActivity))
            return null;
        return new UnitChooseDialog((AppCompatActivity) activity)
                .setMetric(metric);
    }

    private UnitChooseDialog setMetric(boolean metric) {
        this.metric = metric;
        return this;
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.unit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_unit_choose;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        RadioButton rbtnUnitKgMl = contentView.findViewById(R.id.rbtn_unit_kg_ml);
        rbtnUnitKgMl.setText(String.format("%s, %s", "kg", "ml"));
        RadioButton rbtnUnitLbsFloz = contentView.findViewById(R.id.rbtn_unit_lbs_floz);
        rbtnUnitLbsFloz.setText(String.format("%s, %s", "lbs", "fl oz"));
        if (metric) { //kg-ml

            rbtnUnitKgMl.setChecked(true);
        } else { //lbs-fl oz
            rbtnUnitLbsFloz.setChecked(true);
        }
    }

    public boolean isChanged() {
        return metric != isMetric();
    }

    public boolean isMetric() {
        RadioButton rbtnUnitChecked = rgpUnitChoose.findViewById(rgpUnitChoose.getCheckedRadioButtonId());
        // Depends on the labels set in onContentViewCreated: "kg, ml" contains kg and "lbs, fl oz"
        // does not. A button must be checked, which onContentViewCreated always arranges.
        return rbtnUnitChecked.getText().toString().contains("kg");
    }
}
