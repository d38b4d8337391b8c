/*
 * Binding used by ButterKnife.bind for BaseDialog. It looks up tvDialogTitle as an optional view,
 * so a layout without that id leaves the field null. unbind clears the field and the target, and a
 * second unbind throws.
 */
package com.velmerex.app.main.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;

    public BaseDialog_ViewBinding(BaseDialog target, View source) {
        this.target = target;

        target.tvDialogTitle = Utils.findOptionalViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogTitle = null;
    }
}
