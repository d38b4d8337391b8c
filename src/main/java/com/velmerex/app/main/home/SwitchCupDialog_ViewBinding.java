/*
 * Binds the dialog's RecyclerView after the base dialog binding has done its part; unbind nulls it
 * before passing on to the base unbind and throws if called a second time.
 */
package com.velmerex.app.main.home;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.reminder.perfect.R;

public class SwitchCupDialog_ViewBinding extends BaseDialog_ViewBinding {
  private SwitchCupDialog target;

  public SwitchCupDialog_ViewBinding(SwitchCupDialog target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchCupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;

    super.unbind();
  }
}
