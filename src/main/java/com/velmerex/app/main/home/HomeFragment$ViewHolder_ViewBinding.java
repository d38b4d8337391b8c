/*
 * Looks up the four row views of HomeFragment.ViewHolder by id in the given root view and clears
 * them again on unbind. Each lookup is optional, so a root that lacks one of the ids leaves that
 * field null instead of throwing; the same holder type is also created for the list header.
 */
package com.velmerex.app.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.DashLineView;
import com.velmerex.reminder.perfect.R;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.ViewHolder target;

  public HomeFragment$ViewHolder_ViewBinding(HomeFragment.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findOptionalViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivCup = Utils.findOptionalViewAsType(source, R.id.iv_cup, "field 'ivCup'", ImageView.class);
    target.dashBottom = Utils.findOptionalViewAsType(source, R.id.dash_bottom, "field 'dashBottom'", DashLineView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvValue = null;
    target.ivCup = null;
    target.dashBottom = null;
  }
}
