/*
 * Connects ReportActivity's annotated fields to the views in a given root and wires the close
 * button. The constructor looks up each id with the ButterKnife Utils helpers. They require the
 * view to exist and, where a type is given, to have that type. Clicks on the close button go
 * through a debouncing listener to onViewClicked. unbind reverses all of this once: it nulls every
 * field, detaches the listener and clears its own target.
 */
package com.velmerex.app.main.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.ArcProgress;
import com.velmerex.app.main.views.CustomHistogramView;
import com.velmerex.reminder.perfect.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This makes a second unbind call detectable.
   */
  private ReportActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has already been
   * cleared.
   */
  private View ivCloseView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same reference is both stored for the listener
    // and cast into the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the no-argument
    // onViewClicked. Double taps therefore do not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arcProgress'", ArcProgress.class);
    target.tvProText = Utils.findRequiredViewAsType(source, R.id.tv_pro_text, "field 'tvProText'", TextView.class);
    target.tvMoreThanUserText = Utils.findRequiredViewAsType(source, R.id.tv_more_than_user_text, "field 'tvMoreThanUserText'", TextView.class);
    target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'tvTargetNum'", TextView.class);
    target.ivRealPoint = Utils.findRequiredViewAsType(source, R.id.iv_real_point, "field 'ivRealPoint'", ImageView.class);
    target.tvRealNum = Utils.findRequiredViewAsType(source, R.id.tv_real_num, "field 'tvRealNum'", TextView.class);
    target.ivDrinkIcon = Utils.findRequiredViewAsType(source, R.id.iv_drink_icon, "field 'ivDrinkIcon'", ImageView.class);
    target.tvAverageDrinkNum = Utils.findRequiredViewAsType(source, R.id.tv_average_drink_num, "field 'tvAverageDrinkNum'", TextView.class);
    target.ivTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'ivTimeIcon'", ImageView.class);
    target.tvAverageTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_average_time_num, "field 'tvAverageTimeNum'", TextView.class);
    target.tvDrunkDays = Utils.findRequiredViewAsType(source, R.id.tv_drunk_days, "field 'tvDrunkDays'", TextView.class);
    target.ivWaterMascot = Utils.findRequiredViewAsType(source, R.id.iv_water_mascot, "field 'ivWaterMascot'", ImageView.class);
    target.tvCard2Subtitle = Utils.findRequiredViewAsType(source, R.id.tv_card2_subtitle, "field 'tvCard2Subtitle'", TextView.class);
    target.tvCard3Subtitle = Utils.findRequiredViewAsType(source, R.id.tv_card3_subtitle, "field 'tvCard3Subtitle'", TextView.class);
    target.tvChartData = Utils.findRequiredViewAsType(source, R.id.tv_chart_data, "field 'tvChartData'", TextView.class);
    target.tvChartUnit = Utils.findRequiredViewAsType(source, R.id.tv_chart_unit, "field 'tvChartUnit'", TextView.class);
    // viewLine is declared as a plain View, so no cast or type check is done.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", CustomHistogramView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvDate = null;
    target.arcProgress = null;
    target.tvProText = null;
    target.tvMoreThanUserText = null;
    target.tvTargetNum = null;
    target.ivRealPoint = null;
    target.tvRealNum = null;
    target.ivDrinkIcon = null;
    target.tvAverageDrinkNum = null;
    target.ivTimeIcon = null;
    target.tvAverageTimeNum = null;
    target.tvDrunkDays = null;
    target.ivWaterMascot = null;
    target.tvCard2Subtitle = null;
    target.tvCard3Subtitle = null;
    target.tvChartData = null;
    target.tvChartUnit = null;
    target.viewLine = null;
    target.customView = null;

    // Detaching the listener drops the reference from the view back to the activity. Then the
    // saved view reference is cleared as well.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
