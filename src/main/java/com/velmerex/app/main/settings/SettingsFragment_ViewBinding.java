/*
 * Wires SettingsFragment to its layout. The constructor looks up the seven value TextViews by id
 * and assigns them straight into the fragment's fields. It then finds ten clickable views and
 * gives each a DebouncingOnClickListener that forwards to onViewClicked. It keeps the fragment and
 * each clickable view in fields so that unbind can null the fragment's view fields and detach
 * every listener. Lookups use ButterKnife's required variants, which throw when an id is missing
 * from the layout, with the quoted description in the message.
 */
package com.velmerex.app.main.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private SettingsFragment target;

  private View unitContainer;

  private View intakeGoalContainer;

  private View genderContainer;

  private View weightContainer;

  private View wakeupTimeContainer;

  private View sleepTimeContainer;

  private View reminderIntervalContainer;

  private View privacyPolicyView;

  private View termsOfServiceView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before it is copied into its own field.
    View view;
    // The description string is used only in the error message when the id is absent or the view
    // is of another type.
    target.tvUnitValue = Utils.findRequiredViewAsType(source, R.id.tv_unit_value, "field 'tvUnitValue'", TextView.class);
    target.tvIntakeGoalValue = Utils.findRequiredViewAsType(source, R.id.tv_intake_goal_value, "field 'tvIntakeGoalValue'", TextView.class);
    target.tvGenderValue = Utils.findRequiredViewAsType(source, R.id.tv_gender_value, "field 'tvGenderValue'", TextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    target.tvWakeupTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time_value, "field 'tvWakeupTimeValue'", TextView.class);
    target.tvSleepTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time_value, "field 'tvSleepTimeValue'", TextView.class);
    target.tvReminderIntervalValue = Utils.findRequiredViewAsType(source, R.id.tv_reminder_interval_value, "field 'tvReminderIntervalValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_unit_container, "method 'onViewClicked'");
    unitContainer = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All ten listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_intake_goal_container, "method 'onViewClicked'");
    intakeGoalContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_gender_container, "method 'onViewClicked'");
    genderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_weight_container, "method 'onViewClicked'");
    weightContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_wakeup_time_container, "method 'onViewClicked'");
    wakeupTimeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_sleep_time_container, "method 'onViewClicked'");
    sleepTimeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_reminder_interval_container, "method 'onViewClicked'");
    reminderIntervalContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "method 'onViewClicked'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notification, "method 'onViewClicked'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Declared after the constructor, but set in it and cleared in unbind like the other
   * clickable-view fields.
   */
  private View notificationView;

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout's views.
    target.tvUnitValue = null;
    target.tvIntakeGoalValue = null;
    target.tvGenderValue = null;
    target.tvWeightValue = null;
    target.tvWakeupTimeValue = null;
    target.tvSleepTimeValue = null;
    target.tvReminderIntervalValue = null;

    // Each listener is detached before its field is cleared. The listeners capture target, so this
    // stops clicks from reaching the fragment after unbind.
    unitContainer.setOnClickListener(null);
    unitContainer = null;
    intakeGoalContainer.setOnClickListener(null);
    intakeGoalContainer = null;
    genderContainer.setOnClickListener(null);
    genderContainer = null;
    weightContainer.setOnClickListener(null);
    weightContainer = null;
    wakeupTimeContainer.setOnClickListener(null);
    wakeupTimeContainer = null;
    sleepTimeContainer.setOnClickListener(null);
    sleepTimeContainer = null;
    reminderIntervalContainer.setOnClickListener(null);
    reminderIntervalContainer = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
