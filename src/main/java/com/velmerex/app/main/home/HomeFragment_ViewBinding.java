package com.velmerex.app.main.home;

import app.hydration.ViewFinder;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velmerex.app.main.views.BottleView2;
import com.velmerex.app.main.views.WaterDropletsView2;
import com.velmerex.reminder.perfect.R;

/**
 * Binds the home fragment's views and two dimensions; it sets no listeners, so unbind only has to
 * clear fields.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.llDrink = ViewFinder.findView(source, R.id.ll_drink, "field 'llDrink'", LinearLayout.class);
    target.tvCurrentCup = ViewFinder.findView(source, R.id.tv_current_cup, "field 'tvCurrentCup'", TextView.class);
    target.vCup = ViewFinder.findView(source, R.id.v_cup, "field 'vCup'", BottleView2.class);
    target.ivSwitchCup = ViewFinder.findView(source, R.id.iv_switch_cup, "field 'ivSwitchCup'", ImageView.class);
    target.ivWaterMascot = ViewFinder.findView(source, R.id.iv_water_mascot, "field 'ivWaterMascot'", ImageView.class);
    target.tvDrunkDays = ViewFinder.findView(source, R.id.tv_drunk_days, "field 'tvDrunkDays'", TextView.class);
    target.flyWaterDroplets = ViewFinder.findView(source, R.id.fly_water_droplets, "field 'flyWaterDroplets'", FrameLayout.class);
    target.waterDropletsView = ViewFinder.findView(source, R.id.water_droplets_view, "field 'waterDropletsView'", WaterDropletsView2.class);
    target.ivWaterBackground = ViewFinder.findView(source, R.id.iv_water_background, "field 'ivWaterBackground'", ImageView.class);
    target.ivMedals = ViewFinder.findView(source, R.id.iv_medals, "field 'ivMedals'", ImageView.class);
    target.tvDrinkComplete = ViewFinder.findView(source, R.id.tv_drink_complete, "field 'tvDrinkComplete'", TextView.class);
    target.tvDrinkTarget = ViewFinder.findView(source, R.id.tv_drink_target, "field 'tvDrinkTarget'", TextView.class);
    target.flyDrinkNextTime = ViewFinder.findView(source, R.id.fly_drink_next_time, "field 'flyDrinkNextTime'", FrameLayout.class);
    target.relNextTime = ViewFinder.findView(source, R.id.rel_next_time, "field 'relNextTime'", RelativeLayout.class);
    // Resources come from the root view's context; getDimension returns pixels as a float, scaled
    // for the current display.
    Resources res = source.getContext().getResources();
    target.mRadiusLockCup = res.getDimension(R.dimen.radius_lock_cup);
    target.mStrokeWidth = res.getDimension(R.dimen.stroke_width_lock_cup);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two dimension fields are left as they are; they hold numbers, not views.
    target.llDrink = null;
    target.tvCurrentCup = null;
    target.vCup = null;
    target.ivSwitchCup = null;
    target.ivWaterMascot = null;
    target.tvDrunkDays = null;
    target.flyWaterDroplets = null;
    target.waterDropletsView = null;
    target.ivWaterBackground = null;
    target.ivMedals = null;
    target.tvDrinkComplete = null;
    target.tvDrinkTarget = null;
    target.flyDrinkNextTime = null;
    target.relNextTime = null;
  }
}
