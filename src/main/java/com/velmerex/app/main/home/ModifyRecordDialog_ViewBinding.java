package com.velmerex.app.main.home;

import app.hydration.ViewClickListener;
import app.hydration.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.app.main.base.BaseDialog_ViewBinding;
import com.velmerex.app.main.views.BottleView;
import com.velmerex.reminder.perfect.R;

/**
 * Binds ModifyRecordDialog's views and sends clicks on all four row containers to the dialog's one
 * onViewClicked handler. The superclass binding handles the views BaseDialog declares.
 */
public class ModifyRecordDialog_ViewBinding extends BaseDialog_ViewBinding {
  private ModifyRecordDialog target;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View ll4View;

  public ModifyRecordDialog_ViewBinding(final ModifyRecordDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tv1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    View view;
    // The raw View is also kept in llNView so unbind can detach its click listener after the typed
    // field on the dialog has been nulled.
    view = ViewFinder.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = ViewFinder.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    ll1View = view;
    // The anonymous listener holds the dialog, so it must be detached in unbind.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tv2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = ViewFinder.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    ll2View = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tv3 = ViewFinder.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = ViewFinder.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    ll3View = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tv4 = ViewFinder.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onViewClicked'");
    target.ll4 = ViewFinder.castView(view, R.id.ll_4, "field 'll4'", LinearLayout.class);
    ll4View = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.bottleView = ViewFinder.findRequiredViewAsType(source, R.id.bottle_view, "field 'bottleView'", BottleView.class);
  }

  @Override
  public void unbind() {
    ModifyRecordDialog target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.ll2 = null;
    target.tv3 = null;
    target.ll3 = null;
    target.tv4 = null;
    target.ll4 = null;
    target.tvTime = null;
    target.bottleView = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that reach the dialog.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;

    // The superclass unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
