/*
 * Connects the weight dialog's input field on construction and releases it on unbind, chaining to
 * the base binding for the views the base dialog holds.
 */
package com.velmerex.app.main.settings.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.reminder.perfect.R;

public class WeightInputDialog_ViewBinding extends BaseDialog_ViewBinding {
  private WeightInputDialog target;

  @UiThread
  public WeightInputDialog_ViewBinding(WeightInputDialog target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the inflated layout lacks this id or the view is not an EditText.
    target.mEtWeightInput = Utils.findRequiredViewAsType(source, R.id.et_weight_input, "field 'mEtWeightInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightInputDialog target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWeightInput = null;

    super.unbind();
  }
}
