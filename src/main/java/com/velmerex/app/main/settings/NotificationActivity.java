/*
 * Settings screen with three toggles: reminders on or off, further reminders, and the ongoing
 * notification bar. onCreate takes the shared SettingsStore, registers a listener and sets each
 * switch from the stored values. onDestroy removes the listener. Taps on the row containers flip
 * the matching switch, save the new value and report it through SwitchEvents. Turning reminders
 * off first needs confirmation in a dialog. The notification-bar toggle also starts or stops the
 * ongoing notification through NotificationController.
 */
package com.velmerex.app.main.settings;

import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import hydration.SwitchEvents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.core.notification.NotificationController;
import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.app.main.settings.dialog.NotificationCloseDialog;
import com.velmerex.reminder.perfect.R;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.switch_notification_switch)
    Switch switchNotificationSwitch;
    @BindView(R.id.lly_reminder_mode_container)
    LinearLayout llyReminderModeContainer;
    @BindView(R.id.switch_further_reminder_flag)
    Switch switchFurtherReminderFlag;
    @BindView(R.id.lly_further_reminder_container)
    LinearLayout llyFurtherReminderContainer;
    @BindView(R.id.switch_notification_bar_flag)
    Switch switchNotificationBarFlag;
    @BindView(R.id.lly_notification_bar_container)
    LinearLayout llyNotificationBarContainer;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private SettingsStore settings;

    /**
     * Only onFurtherReminderChanged acts. It keeps the switch in step when that setting changes
     * through the store, and the other callbacks are ignored.
     */
    private SettingsStore.SettingsListener settingsListener = new SettingsStore.SettingsListener() {
        @Override
        public void onUnitChanged(boolean isMetric) {

        }

        @Override
        public void onWeightChanged(float oldRecommended, float newRecommended, boolean direct) {

        }

        @Override
        public void onIntakeChanged(float newIntake, boolean direction) {

        }

        @Override
        public void onFurtherReminderChanged(boolean on) {
            switchFurtherReminderFlag.setChecked(on);
        }
    };

    /**
     * A null context is ignored. No extras are passed.
     */
    public static void launch(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        settings = ServiceLocator.getInstance().get(SettingsStore.class);
        // The listener is registered before the switches are set up. It is removed in onDestroy so
        // the store stops holding this activity.
        settings.addListener(settingsListener);

        // Reminder mode 1 means off and shows the switch unchecked. Any other value, such as 3,
        // shows it checked.
        switchNotificationSwitch.setChecked( settings.getReminderMode() != 1);
        switchFurtherReminderFlag.setChecked(settings.isFurtherReminder());
        switchNotificationBarFlag.setChecked(settings.isNotificationBarShown());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.lly_reminder_mode_container, R.id.lly_further_reminder_container, R.id.lly_notification_bar_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_reminder_mode_container:
                // Turning reminders off asks for confirmation first
                if (switchNotificationSwitch.isChecked()) {
                    // If the user chooses Yes, the mode is set to 1, the switch is unchecked and
                    // the change is reported. If the user chooses No, the mode is rewritten to 3
                    // and the switch stays on. For example, a stored mode of 2 shows as checked
                    // and becomes 3 after No.
                    NotificationCloseDialog dialog = new NotificationCloseDialog(this);
                    dialog.setListener(new NotificationCloseDialog.ActionListener() {
                        @Override
                        public void onYes() {
                            settings.setReminderMode(1);
                            switchNotificationSwitch.setChecked(false);
                            SwitchEvents.onReminderSwitch(false);
                        }

                        @Override
                        public void onNo() {
                            settings.setReminderMode(3);
                        }
                    });
                    dialog.show();
                } else {
                    // Turning reminders back on needs no confirmation. It always stores mode 3.
                    switchNotificationSwitch.setChecked(true);
                    settings.setReminderMode(3);
                    SwitchEvents.onReminderSwitch(true);
                }
                break;
            case R.id.lly_further_reminder_container:
                // The new value comes from the switch, not from the store. This relies on the two
                // having been kept in step by onCreate and the listener.
                boolean checked = !switchFurtherReminderFlag.isChecked();
                switchFurtherReminderFlag.setChecked(checked);
                settings.setFurtherReminder(checked);
                SwitchEvents.onFurtherReminderSwitch(checked);
                break;
            case R.id.lly_notification_bar_container:
                boolean status = !switchNotificationBarFlag.isChecked();
                switchNotificationBarFlag.setChecked(status);
                settings.setNotificationBar(status);
                // The controller is looked up on each tap, not kept in a field.
                NotificationController controller = ServiceLocator.getInstance().get(NotificationController.class);
                // Turning the bar on shows the ongoing notification. Turning it off stops the
                // ongoing service.
                if (status) {
                    controller.showOngoingNotification();
                } else {
                    controller.stopOngoingService();
                }
                SwitchEvents.onNotificationBarSwitch(status);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // settings is still null if onCreate did not reach the ServiceLocator lookup.
        if (settings != null) {
            settings.removeListener(settingsListener);
        }
    }
}
