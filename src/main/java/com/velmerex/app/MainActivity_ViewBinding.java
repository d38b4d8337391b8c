/*
 * ButterKnife binder for MainActivity: the constructor fills its five view fields from the source
 * tree and tabTitles from resources, and unbind clears the views.
 */
package com.velmerex.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velmerex.reminder.perfect.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view has another type, so the layout
    // must contain all five.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvGuideMainHints = Utils.findRequiredViewAsType(source, R.id.tv_guide_main_hints, "field 'tvGuideMainHints'", TextView.class);
    target.ibtnGuideMainDrink = Utils.findRequiredViewAsType(source, R.id.ibtn_guide_main_drink, "field 'ibtnGuideMainDrink'", ImageButton.class);
    target.flyGuideMainLayer = Utils.findRequiredViewAsType(source, R.id.fly_guide_main_layer, "field 'flyGuideMainLayer'", FrameLayout.class);
    // The titles come from the resources of the source view's context and, unlike the views, are
    // not cleared on unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.tabTitles = res.getStringArray(R.array.tab_titles);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvGuideMainHints = null;
    target.ibtnGuideMainDrink = null;
    target.flyGuideMainLayer = null;
  }
}
