/*
 * Wires AdjustIntakeGoalDialog's four view fields and its reset click to views found in the
 * dialog's layout, and undoes that wiring on unbind. Every lookup is required, so the layout must
 * contain all five ids. unbind clears the dialog's fields, detaches the click listener and then
 * hands over to the base binding; it may run only once.
 */
package com.velmerex.app.main.settings.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.app.main.views.IntakeSeekBar;
import com.velmerex.reminder.perfect.R;

public class AdjustIntakeGoalDialog_ViewBinding extends BaseDialog_ViewBinding {
    /**
     * Becomes null after unbind, and that null makes a second unbind throw.
     */
    private AdjustIntakeGoalDialog target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View viewResetRecommend;

    public AdjustIntakeGoalDialog_ViewBinding(AdjustIntakeGoalDialog target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.tvAdjustIntakeGoalValue = Utils.findRequiredViewAsType(source, R.id.tv_adjust_intake_goal_value, "field 'tvAdjustIntakeGoalValue'", TextView.class);
        target.tvAdjustIntakeGoalUnit = Utils.findRequiredViewAsType(source, R.id.tv_adjust_intake_goal_unit, "field 'tvAdjustIntakeGoalUnit'", TextView.class);
        target.llyAdjustIntakeGoal = Utils.findRequiredViewAsType(source, R.id.lly_adjust_intake_goal, "field 'llyAdjustIntakeGoal'", LinearLayout.class);
        target.seekBarAdjustIntake = Utils.findRequiredViewAsType(source, R.id.seek_bar_adjust_intake, "field 'seekBarAdjustIntake'", IntakeSeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_reset_recommend, "method 'onViewClicked'");
        viewResetRecommend = view;
        // The debouncing listener ignores a click that comes too soon after one it already
        // handled, and otherwise calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AdjustIntakeGoalDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdjustIntakeGoalValue = null;
        target.tvAdjustIntakeGoalUnit = null;
        target.llyAdjustIntakeGoal = null;
        target.seekBarAdjustIntake = null;

        // Detaching the listener means a later tap can no longer call into the dialog after
        // unbind.
        viewResetRecommend.setOnClickListener(null);
        viewResetRecommend = null;

        // The base binding is cleared last, after this subclass's own fields.
        super.unbind();
    }
}
