/*
 * Connects PlanGenerateActivity's annotated fields and click handler to views under the given
 * root, and undoes that in unbind. Eight views are looked up as optional, so a missing id leaves
 * that field null. btn_next and iv_edit are required and get debouncing listeners that forward to
 * onViewClicked. unbind may run only once, and a second call throws.
 */
package com.velmerex.app.main.guide.plan;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.LoadingView;
import com.velmerex.reminder.perfect.R;

public class PlanGenerateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null here means the bindings are already cleared.
     */
    private PlanGenerateActivity target;

    /**
     * Kept so unbind can detach the listeners after the activity's fields are cleared.
     */
    private View btnNextView;
    /**
     * iv_edit has no field in the activity, so this is the binding's only reference to it.
     */
    private View ivEditView;

    public PlanGenerateActivity_ViewBinding(final PlanGenerateActivity target, View source) {
        this.target = target;

        target.ivPlanCreatingHead = Utils.findOptionalViewAsType(source, R.id.iv_plan_creating_head, "field 'ivPlanCreatingHead'", ImageView.class);
        target.loadingView = Utils.findOptionalViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.tvPlanCreatingHints = Utils.findOptionalViewAsType(source, R.id.tv_plan_creating_hints, "field 'tvPlanCreatingHints'", TextView.class);
        target.flyPlanCreating = Utils.findOptionalViewAsType(source, R.id.fly_plan_creating, "field 'flyPlanCreating'", FrameLayout.class);
        target.tvIntakeGoalValue = Utils.findOptionalViewAsType(source, R.id.tv_intake_goal_value, "field 'tvIntakeGoalValue'", TextView.class);
        target.tvIntakeGoalUnit = Utils.findOptionalViewAsType(source, R.id.tv_intake_goal_unit, "field 'tvIntakeGoalUnit'", TextView.class);
        target.flyPlanIntake = Utils.findOptionalViewAsType(source, R.id.fly_plan_intake, "field 'flyPlanIntake'", FrameLayout.class);
        target.clyIntakeContainer = Utils.findOptionalViewAsType(source, R.id.cly_intake_container, "field 'clyIntakeContainer'", ConstraintLayout.class);
        // A required lookup: a layout without btn_next fails here while binding, unlike the
        // optional views above.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps on Next leads to
        // a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlanGenerateActivity target = this.target;
        // Guards against a second unbind.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPlanCreatingHead = null;
        target.loadingView = null;
        target.tvPlanCreatingHints = null;
        target.flyPlanCreating = null;
        target.tvIntakeGoalValue = null;
        target.tvIntakeGoalUnit = null;
        target.flyPlanIntake = null;
        target.clyIntakeContainer = null;
        target.btnNext = null;

        // Listeners are removed so the views no longer reference the activity through these
        // callbacks.
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
