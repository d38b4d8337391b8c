/*
 * Sets ExitActivity.lavExitAnim from the bound view tree when ButterKnife.bind runs and nulls it
 * on unbind; the target reference is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.velmerex.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerex.reminder.perfect.R;

public class ExitActivity_ViewBinding implements Unbinder {
  private ExitActivity target;

  public ExitActivity_ViewBinding(ExitActivity target, View source) {
    this.target = target;

    target.lavExitAnim = Utils.findRequiredViewAsType(source, R.id.lav_exit_anim, "field 'lavExitAnim'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ExitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lavExitAnim = null;
  }
}
