/*
 * Shows the daily intake goal as a number plus a unit and lets the user change it with a seek bar,
 * with a reset button that jumps back to the recommended goal. newInstance takes the goal and the
 * recommendation in millilitres together with the unit flag. In imperial mode,
 * onContentViewCreated converts both to fl oz in place, so from then on goal, recommendedGoal and
 * the label share the displayed unit. The label holds the chosen value: the seek bar listener
 * writes it, and isChanged and getGoalValue parse it back, with getGoalValue converting fl oz to
 * ml.
 */
package com.velmerex.app.main.settings.dialog;

import app.hydration.UnitConverter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.app.main.views.IntakeSeekBar;
import com.velmerex.reminder.perfect.R;

public class AdjustIntakeGoalDialog extends BaseDialog {

    @BindView(R.id.tv_adjust_intake_goal_value)
    TextView tvAdjustIntakeGoalValue;
    @BindView(R.id.tv_adjust_intake_goal_unit)
    TextView tvAdjustIntakeGoalUnit;
    @BindView(R.id.lly_adjust_intake_goal)
    LinearLayout llyAdjustIntakeGoal;
    @BindView(R.id.seek_bar_adjust_intake)
    IntakeSeekBar seekBarAdjustIntake;

    /**
     * The defaults of 800 matter only if setGoal is never called, and newInstance always calls it.
     */
    private float goal = 800f;
    private float recommendedGoal = 800f;
    /**
     * Picks ml or fl oz for the label, for the seek bar range and for the conversion in
     * getGoalValue.
     */
    private boolean metric = true;

    private AdjustIntakeGoalDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Returns null instead of a dialog when the activity is null, finishing or not an
     * AppCompatActivity, so callers must check the result.
     */
    public static AdjustIntakeGoalDialog newInstance(Activity activity, float goal, float recommend, boolean metric) {
        if (activity == null || activity.isFinishing() || !(activity instanceof AppCompatActivity)) {
            return null;
        }
        return new AdjustIntakeGoalDialog((AppCompatActivity) activity)
                .setGoal(goal, recommend, metric);
    }

    private AdjustIntakeGoalDialog setGoal(float goal, float recommend, boolean metric) {
        this.goal = goal;
        this.recommendedGoal = recommend;
        this.metric = metric;
        return this;
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.adjust_intake_goal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adjust_intake_goal;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        tvAdjustIntakeGoalUnit.setText(metric ? "ml" : "fl oz");
        // The range is fixed at 800 to 4500 ml; in imperial mode both ends are converted and
        // rounded to whole fl oz.
        int minValue, maxValue;
        if (metric) {
            minValue = 800;
            maxValue = 4500;
        } else {
            // Because this converts the fields themselves, the method must run only once per
            // dialog; a second run would convert the fl oz values again.
            goal = UnitConverter.mlToFlOz(goal);
            recommendedGoal = UnitConverter.mlToFlOz(recommendedGoal);
            minValue = Math.round(UnitConverter.mlToFlOz(800f));
            maxValue = Math.round(UnitConverter.mlToFlOz(4500f));
        }

        // The label shows the goal rounded to a whole number; for example, 1999.6 shows as 2000.
        tvAdjustIntakeGoalValue.setText(String.valueOf(Math.round(goal)));

        // The bar is configured 100 ms later rather than at once; minValue and maxValue are never
        // reassigned after the if, so the lambda can capture them.
        seekBarAdjustIntake.postDelayed(() -> updateSeekBar(minValue, maxValue), 100L);

        // Every progress change, whether from the user or from setProgress, rewrites the label as
        // progress plus the bar's minimum; with a minimum of 800, progress 1200 shows 2000.
        seekBarAdjustIntake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvAdjustIntakeGoalValue.setText(String.valueOf(Math.round(progress + seekBarAdjustIntake.getMinValue())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Progress is stored as an offset from min: a goal of 2000 with min 800 gives progress 1200.
     * The null check covers the delayed call arriving after unbind has cleared the field.
     */
    private void updateSeekBar(int min, int max) {
        if (seekBarAdjustIntake != null) {
            // The cast truncates the recommendation (1999.9 becomes 1999), while the goal on the
            // next line is rounded.
            seekBarAdjustIntake.setValue((int) recommendedGoal, min, max);
            seekBarAdjustIntake.setProgress(Math.round(goal - min));
        }
    }

    /**
     * Compares the label with goal rounded as the label shows it, in the same unit (fl oz in
     * imperial mode). Unparseable text counts as 0.
     */
    public boolean isChanged() {
        String goalValueStr = tvAdjustIntakeGoalValue.getText().toString();
        float goalValue;
        try {
            goalValue = Float.valueOf(goalValueStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            goalValue = 0;
        }
        return Math.round(goal) != goalValue;
    }

    /**
     * Returns the goal in ml whatever the display unit, or 0 when the views are unbound or the
     * label does not parse as a number.
     */
    public float getGoalValue() {
        if (tvAdjustIntakeGoalValue == null) {
            return 0;
        }
        String goalValueStr = tvAdjustIntakeGoalValue.getText().toString();
        try {
            float value = Float.valueOf(goalValueStr);
            return metric ? value : UnitConverter.flOzToMl(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @OnClick(R.id.iv_reset_recommend)
    void onViewClicked() {
        // Sets progress to the recommendation minus the bar's minimum; the change listener then
        // rewrites the label, so isChanged and getGoalValue see the recommended value.
        seekBarAdjustIntake.setProgress(Math.round(recommendedGoal - seekBarAdjustIntake.getMinValue()));
    }
}
