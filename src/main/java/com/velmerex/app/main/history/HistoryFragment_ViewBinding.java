/*
 * ButterKnife-style binder that connects HistoryFragment's view fields and click handling to an
 * inflated layout. The constructor looks up every view by id and stores it in the fragment's
 * fields. It also hooks three clickable views to the fragment's single onViewClicked handler,
 * which receives the clicked view and can tell them apart by id. unbind reverses the work: it
 * nulls those fields and removes the listeners. The binding can be unbound only once.
 */
package com.velmerex.app.main.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.app.main.views.MedalView;
import com.velmerex.app.main.views.XLineChartView;
import com.velmerex.reminder.perfect.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * This field and the two below keep the clickable views so unbind can remove their listeners
   * after the fragment's own fields have been nulled.
   */
  private View flPreView;

  private View flNextView;

  private View ivToReportView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the fragment field null when the layout has no view with that id, so
    // fragment code must allow these fields to be null.
    target.ivPre = Utils.findOptionalViewAsType(source, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivNext = Utils.findOptionalViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.lineChartView = Utils.findOptionalViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", XLineChartView.class);
    target.rbMonth = Utils.findOptionalViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.rbYear = Utils.findOptionalViewAsType(source, R.id.rb_year, "field 'rbYear'", RadioButton.class);
    target.rg = Utils.findOptionalViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.medalView = Utils.findOptionalViewAsType(source, R.id.medal_view, "field 'medalView'", MedalView.class);
    target.tvWeeklyAvg = Utils.findOptionalViewAsType(source, R.id.tv_weekly_avg, "field 'tvWeeklyAvg'", TextView.class);
    target.tvAvgCompletion = Utils.findOptionalViewAsType(source, R.id.tv_avg_completion, "field 'tvAvgCompletion'", TextView.class);
    target.tvDrinkFq = Utils.findOptionalViewAsType(source, R.id.tv_drink_fq, "field 'tvDrinkFq'", TextView.class);
    // A required lookup throws if the id is missing, so the layout must always contain fl_pre,
    // fl_next and iv_to_report.
    view = Utils.findRequiredView(source, R.id.fl_pre, "field 'flPre' and method 'onViewClicked'");
    target.flPre = Utils.castView(view, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
    flPreView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not step the period twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_next, "field 'flNext' and method 'onViewClicked'");
    target.flNext = Utils.castView(view, R.id.fl_next, "field 'flNext'", FrameLayout.class);
    flNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_report, "field 'ivToReport' and method 'onViewClicked'");
    target.ivToReport = Utils.castView(view, R.id.iv_to_report, "field 'ivToReport'", ImageView.class);
    ivToReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind call throws rather than passing silently, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPre = null;
    target.tvTime = null;
    target.ivNext = null;
    target.lineChartView = null;
    target.rbMonth = null;
    target.rbYear = null;
    target.rg = null;
    target.medalView = null;
    target.tvWeeklyAvg = null;
    target.tvAvgCompletion = null;
    target.tvDrinkFq = null;
    target.flPre = null;
    target.flNext = null;
    target.ivToReport = null;

    // The listeners are removed so the anonymous click handlers, which capture the fragment, no
    // longer hold it through the views.
    flPreView.setOnClickListener(null);
    flPreView = null;
    flNextView.setOnClickListener(null);
    flNextView = null;
    ivToReportView.setOnClickListener(null);
    ivToReportView = null;
  }
}
