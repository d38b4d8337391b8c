/*
 * Connects NotificationActivity's annotated fields to the views in a given root and wires its
 * click handlers. The three row containers route taps to onViewClicked(View) with the tapped view,
 * so the activity can switch on its id. The back button calls the no-argument onViewClicked. Every
 * listener is a DebouncingOnClickListener. unbind nulls the fields, detaches all four listeners
 * and may be called only once.
 */
package com.velmerex.app.main.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * The four clickable views are kept separately so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View reminderModeView;

  private View furtherReminderView;

  private View notificationBarView;

  private View ivBackView;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.switchNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification_switch, "field 'switchNotificationSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.lly_reminder_mode_container, "field 'llyReminderModeContainer' and method 'onViewClicked'");
    target.llyReminderModeContainer = Utils.castView(view, R.id.lly_reminder_mode_container, "field 'llyReminderModeContainer'", LinearLayout.class);
    reminderModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the clicked view lets the activity's switch on view.getId() pick the
        // reminder-mode branch.
        target.onViewClicked(clickedView);
      }
    });
    target.switchFurtherReminderFlag = Utils.findRequiredViewAsType(source, R.id.switch_further_reminder_flag, "field 'switchFurtherReminderFlag'", Switch.class);
    view = Utils.findRequiredView(source, R.id.lly_further_reminder_container, "field 'llyFurtherReminderContainer' and method 'onViewClicked'");
    target.llyFurtherReminderContainer = Utils.castView(view, R.id.lly_further_reminder_container, "field 'llyFurtherReminderContainer'", LinearLayout.class);
    furtherReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.switchNotificationBarFlag = Utils.findRequiredViewAsType(source, R.id.switch_notification_bar_flag, "field 'switchNotificationBarFlag'", Switch.class);
    view = Utils.findRequiredView(source, R.id.lly_notification_bar_container, "field 'llyNotificationBarContainer' and method 'onViewClicked'");
    target.llyNotificationBarContainer = Utils.castView(view, R.id.lly_notification_bar_container, "field 'llyNotificationBarContainer'", LinearLayout.class);
    notificationBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The back button uses the no-argument overload, which only finishes the activity.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNotificationSwitch = null;
    target.llyReminderModeContainer = null;
    target.switchFurtherReminderFlag = null;
    target.llyFurtherReminderContainer = null;
    target.switchNotificationBarFlag = null;
    target.llyNotificationBarContainer = null;
    target.ivBack = null;

    // Each listener is removed before its reference is dropped, so no container view keeps a path
    // back to the activity.
    reminderModeView.setOnClickListener(null);
    reminderModeView = null;
    furtherReminderView.setOnClickListener(null);
    furtherReminderView = null;
    notificationBarView.setOnClickListener(null);
    notificationBarView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
