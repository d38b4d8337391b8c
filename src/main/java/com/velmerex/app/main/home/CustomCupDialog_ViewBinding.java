/*
 * Binder for CustomCupDialog's two own views. It delegates the base dialog's bindings to
 * BaseDialog_ViewBinding, which binds first, and clears its own fields before handing unbinding
 * back to that parent.
 */
package com.velmerex.app.main.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.reminder.perfect.R;

public class CustomCupDialog_ViewBinding extends BaseDialog_ViewBinding {
  private CustomCupDialog target;

  public CustomCupDialog_ViewBinding(CustomCupDialog target, View source) {
    super(target, source);

    this.target = target;

    target.etBottleCapacityInput = Utils.findOptionalViewAsType(source, R.id.et_bottle_capacity_input, "field 'etBottleCapacityInput'", EditText.class);
    target.tvWaterUnit = Utils.findOptionalViewAsType(source, R.id.tv_water_unit, "field 'tvWaterUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomCupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw before the parent's unbind runs
    // again.
    this.target = null;

    target.etBottleCapacityInput = null;
    target.tvWaterUnit = null;

    super.unbind();
  }
}
