/*
 * Binds ReminderIntervalChooseDialog's radio group field to the view in the dialog layout, which
 * must contain that id because the lookup is required. unbind nulls the field and then lets the
 * base binding clear its own state. A second unbind throws, because target is already null.
 */
package com.velmerex.app.main.settings.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioGroup;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.reminder.perfect.R;

public class ReminderIntervalChooseDialog_ViewBinding extends BaseDialog_ViewBinding {
    private ReminderIntervalChooseDialog target;

    public ReminderIntervalChooseDialog_ViewBinding(ReminderIntervalChooseDialog target, View source) {
        super(target, source);
        this.target = target;

        target.rgpReminderIntervalChoose = Utils.findRequiredViewAsType(source, R.id.rgp_reminder_interval_choose, "field 'rgpReminderIntervalChoose'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ReminderIntervalChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgpReminderIntervalChoose = null;

        super.unbind();
    }
}
