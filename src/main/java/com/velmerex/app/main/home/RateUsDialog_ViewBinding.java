/*
 * Binds RateUsDialog's rating bar and its two buttons from the dialog layout, throwing if an id is
 * missing or has the wrong type; unbind nulls those fields and throws on a second call. No
 * listeners are set here, since the dialog attaches its own in onCreate.
 */
package com.velmerex.app.main.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.StarRatingBar;
import com.velmerex.reminder.perfect.R;

public class RateUsDialog_ViewBinding implements Unbinder {
  private RateUsDialog target;

  public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", StarRatingBar.class);
    target.btnDialogActionCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_action_cancel, "field 'btnDialogActionCancel'", Button.class);
    target.btnDialogActionConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_action_confirm, "field 'btnDialogActionConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    RateUsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.btnDialogActionCancel = null;
    target.btnDialogActionConfirm = null;
  }
}
