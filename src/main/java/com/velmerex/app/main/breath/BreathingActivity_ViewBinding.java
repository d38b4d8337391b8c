/*
 * Binds BreathingActivity's six view fields to its layout. Five of them are optional and stay null
 * if absent. The pause button is required, and its clicks reach onViewClicked through a debouncing
 * listener. unbind clears every field and that listener once, throwing on a repeat call, so the
 * activity's views stop referencing it.
 */
package com.velmerex.app.main.breath;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class BreathingActivity_ViewBinding implements Unbinder {
  private BreathingActivity target;

  private View viewPause;

  public BreathingActivity_ViewBinding(final BreathingActivity target, View source) {
    this.target = target;

    View view;
    target.tvBreathingTime = Utils.findOptionalViewAsType(source, R.id.tv_breathing_time, "field 'tvBreathingTime'", TextView.class);
    target.ivBreathingShow = Utils.findOptionalViewAsType(source, R.id.iv_breathing_show, "field 'ivBreathingShow'", ImageView.class);
    target.tvBreathingStep = Utils.findOptionalViewAsType(source, R.id.tv_breathing_step, "field 'tvBreathingStep'", TextView.class);
    target.tvBreathingCountDown = Utils.findOptionalViewAsType(source, R.id.tv_breathing_count_down, "field 'tvBreathingCountDown'", TextView.class);
    // The pause button is both a field and a click source, so it is looked up once as a view and
    // then checked against AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onViewClicked'");
    target.ivPause = Utils.findRequiredViewAsType(view, R.id.iv_pause, "field 'ivPause'", AppCompatImageView.class);
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBreathingBg = Utils.findOptionalViewAsType(source, R.id.iv_breathing_bg, "field 'ivBreathingBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    final BreathingActivity target = this.target;
    // A null target means unbind has already run, so the call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBreathingTime = null;
    target.ivBreathingShow = null;
    target.tvBreathingStep = null;
    target.tvBreathingCountDown = null;
    target.ivPause = null;
    target.ivBreathingBg = null;

    viewPause.setOnClickListener(null);
    viewPause = null;
  }
}
