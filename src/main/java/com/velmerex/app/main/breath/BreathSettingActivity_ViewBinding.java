/*
 * Binds BreathSettingActivity's title text and list fields, each left null when its id is missing.
 * Clicks on the required back arrow go to onViewClicked through a debouncing listener. unbind
 * nulls the fields and detaches that listener, and a second call throws.
 */
package com.velmerex.app.main.breath;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class BreathSettingActivity_ViewBinding implements Unbinder {
  private BreathSettingActivity target;

  private View viewTitleLeftBack;

  public BreathSettingActivity_ViewBinding(final BreathSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left_back, "method 'onViewClicked'");
    viewTitleLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no view argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    final BreathSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    viewTitleLeftBack.setOnClickListener(null);
    viewTitleLeftBack = null;
  }
}
