/*
 * Binds ModifyRecordDialog's views from its inflated layout. The base dialog binding runs first;
 * then four tappable rows, each a label TextView plus a LinearLayout, get debounced click
 * listeners that all forward to the dialog's single onViewClicked. A time label and a BottleView
 * are bound last. unbind reverses this: it nulls every field it set on the dialog, detaches the
 * four listeners and then lets the superclass clear its own part.
 */
package com.velmerex.app.main.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.app.main.views.BottleView;
import com.velmerex.reminder.perfect.R;

public class ModifyRecordDialog_ViewBinding extends BaseDialog_ViewBinding {
  private ModifyRecordDialog target;

  private View llQuarterView;

  private View llHalfView;

  private View llThreeQuartersView;

  private View llFullView;

  public ModifyRecordDialog_ViewBinding(final ModifyRecordDialog target, View source) {
    // The superclass binds its views before these, and unbind calls super last, so the base part
    // is the first set and the last cleared.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must hold tv_1 to tv_4, ll_1 to ll_4, tv_time and bottle_view; the quoted text only
    // labels that error.
    target.tvQuarter = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tvQuarter'", TextView.class);
    View view;
    // The raw View is also kept in a field so unbind can detach its click listener after the typed
    // field on the dialog has been nulled.
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'llQuarter' and method 'onViewClicked'");
    target.llQuarter = Utils.castView(view, R.id.ll_1, "field 'llQuarter'", LinearLayout.class);
    llQuarterView = view;
    // The listener hands onViewClicked the tapped LinearLayout itself, so the dialog tells the
    // four rows apart by that view or its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvHalf = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvHalf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'llHalf' and method 'onViewClicked'");
    target.llHalf = Utils.castView(view, R.id.ll_2, "field 'llHalf'", LinearLayout.class);
    llHalfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvThreeQuarters = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tvThreeQuarters'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'llThreeQuarters' and method 'onViewClicked'");
    target.llThreeQuarters = Utils.castView(view, R.id.ll_3, "field 'llThreeQuarters'", LinearLayout.class);
    llThreeQuartersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvFull = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tvFull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_4, "field 'llFull' and method 'onViewClicked'");
    target.llFull = Utils.castView(view, R.id.ll_4, "field 'llFull'", LinearLayout.class);
    llFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.bottleView = Utils.findRequiredViewAsType(source, R.id.bottle_view, "field 'bottleView'", BottleView.class);
  }

  @Override
  public void unbind() {
    ModifyRecordDialog target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuarter = null;
    target.llQuarter = null;
    target.tvHalf = null;
    target.llHalf = null;
    target.tvThreeQuarters = null;
    target.llThreeQuarters = null;
    target.tvFull = null;
    target.llFull = null;
    target.tvTime = null;
    target.bottleView = null;

    // The anonymous listeners hold the dialog as captured target, so they are detached here to
    // drop that reference once the views outlive the binding.
    llQuarterView.setOnClickListener(null);
    llQuarterView = null;
    llHalfView.setOnClickListener(null);
    llHalfView = null;
    llThreeQuartersView.setOnClickListener(null);
    llThreeQuartersView = null;
    llFullView.setOnClickListener(null);
    llFullView = null;

    super.unbind();
  }
}
