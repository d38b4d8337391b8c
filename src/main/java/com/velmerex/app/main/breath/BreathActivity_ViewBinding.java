/*
 * Connects BreathActivity's annotated fields and click handler to views in its inflated layout,
 * and later undoes that. The constructor looks up each view by id. The title text and background
 * image are stored if present, while the two title icons and the start button are required. Clicks
 * on those three go to onViewClicked through ButterKnife's debouncing listener. unbind reverses
 * every step once, so the activity and its views no longer hold each other.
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

public class BreathActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value shows that unbinding has already happened.
   */
  private BreathActivity target;

  private View viewTitleLeftBack;

  private View viewTitleRightIcon;

  private View viewStart;

  public BreathActivity_ViewBinding(final BreathActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the id is absent, while a required lookup
    // throws with the quoted description instead.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The right icon is both a field and a click source, so it is fetched once as a plain view and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_title_right_icon, "field 'ivTitleRightIcon' and method 'onViewClicked'");
    target.ivTitleRightIcon = Utils.findRequiredViewAsType(view, R.id.iv_title_right_icon, "field 'ivTitleRightIcon'", AppCompatImageView.class);
    viewTitleRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBreathBg = Utils.findOptionalViewAsType(source, R.id.iv_breath_bg, "field 'ivBreathBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left_back, "method 'onViewClicked'");
    viewTitleLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    final BreathActivity target = this.target;
    // A second unbind call fails here instead of reaching the cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleRightIcon = null;
    target.ivBreathBg = null;

    // Listeners are detached before the references are dropped, so the views stop pointing back at
    // the activity.
    viewTitleRightIcon.setOnClickListener(null);
    viewTitleRightIcon = null;
    viewTitleLeftBack.setOnClickListener(null);
    viewTitleLeftBack = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
