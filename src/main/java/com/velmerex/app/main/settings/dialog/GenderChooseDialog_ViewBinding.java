/*
 * Binds GenderChooseDialog's radio group field to the view in the dialog layout and clears it
 * again on unbind. The lookup is required, so a layout without that id fails when the binding is
 * constructed. A second unbind throws, because the first one clears target.
 */
package com.velmerex.app.main.settings.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioGroup;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.reminder.perfect.R;

public class GenderChooseDialog_ViewBinding extends BaseDialog_ViewBinding {
    private GenderChooseDialog target;

    public GenderChooseDialog_ViewBinding(GenderChooseDialog target, View source) {
        super(target, source);
        this.target = target;

        target.rgpGenderChoose = Utils.findRequiredViewAsType(source, R.id.rgp_gender_choose, "field 'rgpGenderChoose'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        GenderChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgpGenderChoose = null;

        super.unbind();
    }
}
