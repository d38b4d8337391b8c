/*
 * Binds UnitChooseDialog's radio group field to the view in the dialog layout, which must contain
 * that id because the lookup is required. unbind nulls the field before calling the base binding.
 * A second unbind throws, because target is already cleared.
 */
package com.velmerex.app.main.settings.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioGroup;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.reminder.perfect.R;

public class UnitChooseDialog_ViewBinding extends BaseDialog_ViewBinding {
    private UnitChooseDialog target;

    public UnitChooseDialog_ViewBinding(UnitChooseDialog target, View source) {
        super(target, source);
        this.target = target;

        target.rgpUnitChoose = Utils.findRequiredViewAsType(source, R.id.rgp_unit_choose, "field 'rgpUnitChoose'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        UnitChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgpUnitChoose = null;

        super.unbind();
    }
}
