/*
 * Binds GuideSettingActivity's views. It assigns the gender radio group and the weight, wake-up
 * and sleep labels to the activity's fields, and routes clicks on those three labels and the next
 * button to the single onViewClicked handler through debouncing listeners. The View references
 * kept here exist so unbind can detach the listeners. unbind also nulls the activity's view fields
 * and throws if called twice.
 */
package com.velmerex.app.main.guide.guide;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class GuideSettingActivity_ViewBinding implements Unbinder {

    private GuideSettingActivity target;
    private View weightInputView;
    private View wakeupTimeView;
    private View sleepTimeView;
    private View nextView;

    public GuideSettingActivity_ViewBinding(final GuideSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing or the view is not a
        // RadioGroup.
        target.rgpGenderChoose = Utils.findRequiredViewAsType(source, R.id.rgp_gender_choose, "field 'rgpGenderChoose'", RadioGroup.class);
        // Each label is looked up once and used both as the bound TextView field and as the click
        // source, so the activity's switch on view id sees that same view.
        View weightInput = Utils.findRequiredView(source, R.id.tv_weight_input, "field 'tvWeightInput' and method 'onViewClicked'");
        target.tvWeightInput = Utils.castView(weightInput, R.id.tv_weight_input, "field 'tvWeightInput'", TextView.class);
        weightInputView = weightInput;
        weightInput.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View wakeupTime = Utils.findRequiredView(source, R.id.tv_wakeup_time, "field 'tvWakeupTime' and method 'onViewClicked'");
        target.tvWakeupTime = Utils.castView(wakeupTime, R.id.tv_wakeup_time, "field 'tvWakeupTime'", TextView.class);
        wakeupTimeView = wakeupTime;
        wakeupTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View sleepTime = Utils.findRequiredView(source, R.id.tv_sleep_time, "field 'tvSleepTime' and method 'onViewClicked'");
        target.tvSleepTime = Utils.castView(sleepTime, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
        sleepTimeView = sleepTime;
        sleepTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The next button has no field in the activity, only a click listener.
        View next = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GuideSettingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;
        target.rgpGenderChoose = null;
        target.tvWeightInput = null;
        target.tvWakeupTime = null;
        target.tvSleepTime = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        weightInputView.setOnClickListener(null);
        weightInputView = null;
        wakeupTimeView.setOnClickListener(null);
        wakeupTimeView = null;
        sleepTimeView.setOnClickListener(null);
        sleepTimeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
