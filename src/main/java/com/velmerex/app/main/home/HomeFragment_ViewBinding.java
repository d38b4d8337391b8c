/*
 * Binder that fills HomeFragment's view fields from an inflated layout and reads two dimension
 * resources into float fields. Every view lookup is optional, so a missing id leaves its field
 * null. unbind nulls only the view fields; the two dimension values stay set, and there are no
 * listeners to remove.
 */
package com.velmerex.app.main.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.BottleView2;
import com.velmerex.app.main.views.WaterDropletsView2;
import com.velmerex.reminder.perfect.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.llDrink = Utils.findOptionalViewAsType(source, R.id.ll_drink, "field 'llDrink'", LinearLayout.class);
    target.tvCurrentCup = Utils.findOptionalViewAsType(source, R.id.tv_current_cup, "field 'tvCurrentCup'", TextView.class);
    target.vCup = Utils.findOptionalViewAsType(source, R.id.v_cup, "field 'vCup'", BottleView2.class);
    target.ivSwitchCup = Utils.findOptionalViewAsType(source, R.id.iv_switch_cup, "field 'ivSwitchCup'", ImageView.class);
    target.ivWaterMascot = Utils.findOptionalViewAsType(source, R.id.iv_water_mascot, "field 'ivWaterMascot'", ImageView.class);
    target.tvDrunkDays = Utils.findOptionalViewAsType(source, R.id.tv_drunk_days, "field 'tvDrunkDays'", TextView.class);
    target.flyWaterDroplets = Utils.findOptionalViewAsType(source, R.id.fly_water_droplets, "field 'flyWaterDroplets'", FrameLayout.class);
    target.waterDropletsView = Utils.findOptionalViewAsType(source, R.id.water_droplets_view, "field 'waterDropletsView'", WaterDropletsView2.class);
    target.ivWaterBackground = Utils.findOptionalViewAsType(source, R.id.iv_water_background, "field 'ivWaterBackground'", ImageView.class);
    target.ivMedals = Utils.findOptionalViewAsType(source, R.id.iv_medals, "field 'ivMedals'", ImageView.class);
    target.tvDrinkComplete = Utils.findOptionalViewAsType(source, R.id.tv_drink_complete, "field 'tvDrinkComplete'", TextView.class);
    target.tvDrinkTarget = Utils.findOptionalViewAsType(source, R.id.tv_drink_target, "field 'tvDrinkTarget'", TextView.class);
    target.flyDrinkNextTime = Utils.findOptionalViewAsType(source, R.id.fly_drink_next_time, "field 'flyDrinkNextTime'", FrameLayout.class);
    target.relNextTime = Utils.findOptionalViewAsType(source, R.id.rel_next_time, "field 'relNextTime'", RelativeLayout.class);
    // getDimension returns the value in pixels, already scaled for the device density, so these
    // two fields hold pixels rather than dp.
    Resources res = source.getContext().getResources();
    target.mRadiusLockCup = res.getDimension(R.dimen.radius_lock_cup);
    target.mStrokeWidth = res.getDimension(R.dimen.stroke_width_lock_cup);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw IllegalStateException.
    this.target = null;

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
