/*
 * Fills a SwitchCupDialog.ViewHolder's bottle view and capacity label from one item view; unbind
 * nulls both and throws if called twice. The holder's constructor runs this through
 * ButterKnife.bind, so each holder is bound once when it is created.
 */
package com.velmerex.app.main.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.BottleView;
import com.velmerex.reminder.perfect.R;

public class SwitchCupDialog$ViewHolder_ViewBinding implements Unbinder {
  private SwitchCupDialog.ViewHolder target;

  public SwitchCupDialog$ViewHolder_ViewBinding(SwitchCupDialog.ViewHolder target, View source) {
    this.target = target;

    target.cupView = Utils.findRequiredViewAsType(source, R.id.cup_view, "field 'cupView'", BottleView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchCupDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cupView = null;
    target.tvCapacity = null;
  }
}
