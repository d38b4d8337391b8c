/*
 * Shows and edits the user's hydration settings: unit system, daily intake goal, gender, weight,
 * wake-up and sleep times, and reminder interval. onViewCreated gets the SettingsStore from the
 * ServiceLocator, registers a listener on it and fills each value TextView. The show methods also
 * put the raw value (ml, kg, gender code or minutes) in a view tag, and the click handlers read
 * those tags back to seed their dialogs. A dialog confirmed with a changed value updates the
 * display, writes to SettingsStore and logs an Analytics event. Store changes come back through
 * settingsListener, which reformats goal and weight after a unit switch and moves the goal to a
 * new recommendation when the user had kept the old one.
 */
package com.velmerex.app.main.settings;

import app.hydration.Analytics;
import app.hydration.AppHelper;
import app.hydration.DateTimeUtils;
import app.hydration.JsonHelper;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.UnitConverter;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmerex.app.main.base.BaseFragment;
import com.velmerex.app.main.settings.dialog.AdjustIntakeGoalDialog;
import com.velmerex.app.main.settings.dialog.GenderChooseDialog;
import com.velmerex.app.main.settings.dialog.ReminderIntervalChooseDialog;
import com.velmerex.app.main.settings.dialog.ReminderNextTimeDialog;
import com.velmerex.app.main.settings.dialog.UnitChooseDialog;
import com.velmerex.app.main.settings.dialog.WeightInputDialog;
import com.velmerex.reminder.perfect.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.tv_unit_value)
    TextView tvUnitValue;
    @BindView(R.id.tv_intake_goal_value)
    TextView tvIntakeGoalValue;
    @BindView(R.id.tv_gender_value)
    TextView tvGenderValue;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.tv_wakeup_time_value)
    TextView tvWakeupTimeValue;
    @BindView(R.id.tv_sleep_time_value)
    TextView tvSleepTimeValue;
    @BindView(R.id.tv_reminder_interval_value)
    TextView tvReminderIntervalValue;

    private String maleLabel;
    private String femaleLabel;
    /**
     * Format string that takes the minute count as its argument; showReminderInterval applies it.
     */
    private String minutesFormat;
    private String autoModeLabel;
    private String muteLabel;
    private String turnOffLabel;

    private SettingsStore settings;
    /**
     * Copy of the store's unit flag that the formatting and analytics steps read to choose metric
     * or imperial; onUnitChosen updates it before saving to the store.
     */
    private boolean metricUnits;

    /**
     * Reacts to changes made through the SettingsStore. It is registered in onViewCreated and
     * removed in onDestroy().
     */
    private SettingsStore.SettingsListener settingsListener = new SettingsStore.SettingsListener() {

        @Override
        public void onUnitChanged(boolean toMetricUnit) {
            // The tag holds the goal in millilitres, so redisplaying it with metricUnits as set by
            // onUnitChosen changes only the text, and the same ml value is then saved with the new
            // unit flag.
            float goalValueEntered = (Float) tvIntakeGoalValue.getTag(R.id.tag_value_ml);
            showIntakeGoal(goalValueEntered);
            settings.setIntakeGoal(goalValueEntered, toMetricUnit);

            // The weight tag is always kilograms, so the same pattern redisplays the weight in kg
            // or lbs and saves it with the new flag.
            float weightInKg = (Float) tvWeightValue.getTag(R.id.tag_value_kg);
            showWeight(weightInKg);
            settings.setWeight(weightInKg, toMetricUnit);
        }

        @Override
        public void onIntakeChanged(float newIntake, boolean toMetricUnit) {
            showIntakeGoal(newIntake);
        }

        @Override
        public void onWeightChanged(float oldRecommended, float newRecommended, boolean metricUnit) {
            float currentGoal = (Float) tvIntakeGoalValue.getTag(R.id.tag_value_ml);
            // This is an exact float comparison. The goal follows the recommendation only when it
            // still equals the old recommended amount: a goal of 2000 with an old recommendation
            // of 2000 moves to the new value, while a hand-set 2500 is left alone.
            if (currentGoal == oldRecommended) {
                settings.setIntakeGoal(newRecommended, metricUnit);
            }
        }

        @Override
        public void onFurtherReminderChanged(boolean open) {

        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first, because it assigns settings and metricUnits, which the listener
        // registration and every show call below read.
        tryLoadData();
        settings.addListener(settingsListener);

        updateUnitText();

        // The int cast drops any fraction before display and before the value reaches the view
        // tag, so 2150.7 ml is stored in the tag as 2150.
        int goal = (int) settings.getIntakeGoal();
        showIntakeGoal(goal);

        int gender = settings.getGender();
        showGender(gender);

        //show real weight
        int weight = (int) settings.getWeight();
        showWeight(weight);

        //show wake up time and sleep time
        String wakeupTime = DateTimeUtils.formatTime(settings.getWakeupTime());
        tvWakeupTimeValue.setText(wakeupTime);
        String sleepTime = DateTimeUtils.formatTime(settings.getSleepTime());
        tvSleepTimeValue.setText(sleepTime);

        long intervalInMs = settings.getReminderInterval();
        // The stored interval is in milliseconds, and integer division gives whole minutes:
        // 5400000 ms becomes 5400 s and then 90 min.
        int minutes = (int) (intervalInMs / 1000 / 60);
        showReminderInterval(minutes);

    }

    private void tryLoadData() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        settings = serviceLocator.get(SettingsStore.class);
        metricUnits = settings.isMetricUnit();

        Resources r = getResources();
        femaleLabel = r.getString(R.string.female);
        maleLabel = r.getString(R.string.male);
        minutesFormat = r.getString(R.string.num_value_minutes);

        turnOffLabel = r.getString(R.string.reminder_mode_turn_off);
        muteLabel = r.getString(R.string.reminder_mode_mute);
        autoModeLabel = r.getString(R.string.reminder_mode_auto);
    }

    private void updateUnitText() {
        // Produces "kg, ml" in metric or "lbs, fl oz" otherwise; onUnitChosen logs this exact
        // text.
        final String weightUnit = metricUnits ? "kg" : "lbs";
        final String capacityUnit = metricUnits ? "ml" : "fl oz";
        String unitText = String.format("%s, %s", weightUnit, capacityUnit);
        tvUnitValue.setText(unitText);
    }

    private void showIntakeGoal(float goalInMl) {
        // Metric shows the rounded ml (1999.6 shows as "2000 ml"), while imperial converts the
        // unrounded ml before rounding. The tag keeps the unrounded ml, so later conversions do
        // not compound the rounding.
        int goal = Math.round(goalInMl);
        if (!metricUnits) {
            goal = Math.round(UnitConverter.mlToFlOz(goalInMl));
        }
        tvIntakeGoalValue.setText(String.format("%s %s", String.valueOf(goal), metricUnits ? "ml" : "fl oz"));
        tvIntakeGoalValue.setTag(R.id.tag_value_ml, goalInMl);
    }

    private void showGender(int gender) {
        tvGenderValue.setText(genderName(gender));
        tvGenderValue.setTag(R.id.tag_value_gender, gender);
    }

    private void showWeight(float realWeightInKg) {
        // Shows kg or lbs, but the tag keeps kilograms whatever unit is shown.
        int weightToDisplay = Math.round(realWeightInKg);
        if (!metricUnits) {
            weightToDisplay = Math.round(UnitConverter.kgToLb(realWeightInKg));
        }
        tvWeightValue.setText(String.format("%s %s", String.valueOf(weightToDisplay), metricUnits ? "kg" : "lbs"));
        tvWeightValue.setTag(R.id.tag_value_kg, realWeightInKg);
    }

    private void showReminderInterval(int minutes) {
        tvReminderIntervalValue.setText(String.format(minutesFormat, minutes));
        // The tag keeps the Integer minutes that onReminderIntervalClick unboxes to preselect the
        // dialog.
        tvReminderIntervalValue.setTag(R.id.tag_value_minutes, minutes);
    }

    private String genderName(int genderValue) {
        // Gender code 1 maps to the female label and 2 to the male label; any other value returns
        // null.
        switch (genderValue) {
            case 1:
                return femaleLabel;
            case 2:
                return maleLabel;
        }
        return null;
    }

    @OnClick({R.id.lly_unit_container, R.id.lly_intake_goal_container, R.id.lly_gender_container,
            R.id.lly_weight_container, R.id.lly_wakeup_time_container, R.id.lly_sleep_time_container,
            R.id.lly_reminder_interval_container, R.id.tv_privacy_policy, R.id.tv_terms_of_service,
            R.id.tv_notification})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_unit_container:
                onUnitClick();
                break;
            case R.id.lly_intake_goal_container:
                onIntakeGoalClick();
                break;
            case R.id.lly_gender_container:
                onGenderClick();
                break;
            case R.id.lly_weight_container:
                onWeightClick();
                break;
            case R.id.lly_wakeup_time_container:
                onWakeupTimeClick();
                break;
            case R.id.lly_sleep_time_container:
                onSleepTimeClick();
                break;
            case R.id.lly_reminder_interval_container:
                onReminderIntervalClick();
                break;
            case R.id.tv_privacy_policy:
                openUrl("https://legal.example/");
                break;
            case R.id.tv_terms_of_service:
                openUrl("https://legal.example/terms-of-service.html");
                break;
            case R.id.tv_notification:
                // getActivity() is null once the fragment is detached, so the notification screen
                // is opened, and the open recorded, only while the fragment is attached.
                if (getActivity() != null) {
                    AppHelper.recordNotificationOpen();
                    NotificationActivity.launch(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReminderIntervalClick() {
        // Unboxing the tag depends on showReminderInterval having run in onViewCreated; a missing
        // tag would fail here.
        int minutes = (Integer) tvReminderIntervalValue.getTag(R.id.tag_value_minutes);
        ReminderIntervalChooseDialog dialog = ReminderIntervalChooseDialog.newInstance(getActivity(), minutes);
        // newInstance may return null, and the click then does nothing; the other dialog handlers
        // follow the same pattern.
        if (dialog != null) {
            dialog.setListener(which -> onReminderIntervalChosen(dialog, which));
            dialog.show();
        }
    }

    private void onReminderIntervalChosen(ReminderIntervalChooseDialog dialog, int which) {
        // Only a positive button with a changed selection goes on. Cancelling, or confirming the
        // same value, leaves the display, the store and analytics untouched.
        if (DialogInterface.BUTTON_POSITIVE == which && dialog.isChanged()) {
            int minutes = dialog.getSelectedInterval();
            showReminderInterval(minutes);
            settings.setReminderInterval(minutes);
            //analytics
            JSONObject extra = new JSONObject();
            // Logged as text such as "30min".
            JsonHelper.put(extra, "interval", minutes + "min");
            Analytics.logEvent("settings", "interval_ok", extra);
            //shows reminder specified time
            ReminderNextTimeDialog nextTimeDialog = new ReminderNextTimeDialog((AppCompatActivity) getActivity());
            nextTimeDialog.show();
        }
    }

    private void onSleepTimeClick() {
        // The picker opens at the current clock time in 24-hour mode, not at the saved sleep time.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (timePicker, hourOfDay, minute) -> {
            onSleepTimeSet(timePicker, hourOfDay, minute);
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private void onSleepTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String formattedTime = DateTimeUtils.formatHourMinute(hourOfDay, minute);
        tvSleepTimeValue.setText(formattedTime);

        // The store receives the value DateTimeUtils.todayAt builds from the picked hour and
        // minute, while the label shows the same pair through formatHourMinute.
        settings.setSleepTime(DateTimeUtils.todayAt(hourOfDay, minute));
        //analytics
        JSONObject extra = new JSONObject();
        try {
            extra.put("time", formattedTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.logEvent("settings", "sleeptime_ok", extra);
    }

    private void onWakeupTimeClick() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (timePicker, hourOfDay, minute) -> {
            onWakeupTimeSet(timePicker, hourOfDay, minute);
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private void onWakeupTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String formattedTime = DateTimeUtils.formatHourMinute(hourOfDay, minute);
        tvWakeupTimeValue.setText(formattedTime);

        // Same flow as the sleep time, saved through setWakeupTime instead.
        settings.setWakeupTime(DateTimeUtils.todayAt(hourOfDay, minute));
        //analytics
        JSONObject extra = new JSONObject();
        JsonHelper.put(extra, "time", formattedTime);
        Analytics.logEvent("settings", "waketime_ok", extra);
    }

    private void onWeightClick() {
        float valueEntered = (Float) tvWeightValue.getTag(R.id.tag_value_kg);
        // Seeds the dialog with the kilogram value from the tag, plus the unit flag for entry.
        WeightInputDialog dialog = WeightInputDialog.newInstance(getActivity(), valueEntered, metricUnits);
        if (dialog != null) {
            dialog.setListener(which -> onWeightChosen(dialog, which));
            dialog.show();
        }
    }

    private void onWeightChosen(WeightInputDialog dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which && dialog.isWeightChanged()) {
            // The dialog reports kilograms whatever the entry unit, so showWeight and setWeight
            // both take kg.
            float weightInKg = dialog.getWeightInKg();
            showWeight(weightInKg);
            settings.setWeight(weightInKg, metricUnits);
            //analytics
            JSONObject extra = new JSONObject();
            try {
                extra.put("unit", metricUnits ? "kg" : "lbs");
                // The analytics weight is in the displayed unit: rounded kg, or pounds converted
                // from the unrounded kg.
                int weight = Math.round(weightInKg);
                if (!metricUnits) {
                    weight = Math.round(UnitConverter.kgToLb(weightInKg));
                }
                extra.put("weight", weight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.logEvent("settings", "weight_ok", extra);
        }
    }

    private void onGenderClick() {
        int valueEntered = (Integer) tvGenderValue.getTag(R.id.tag_value_gender);
        GenderChooseDialog dialog = GenderChooseDialog.newInstance(getActivity(), valueEntered);
        if (dialog != null) {
            dialog.setListener(which -> onGenderChosen(dialog, which));
            dialog.show();
        }
    }

    private void onGenderChosen(GenderChooseDialog dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which && dialog.isChanged()) {
            //show value
            int gender = dialog.getGender();
            showGender(gender);

            settings.setGender(gender, metricUnits);
            //analytics
            JSONObject extra = new JSONObject();
            try {
                // Any code other than 1 is logged as male.
                extra.put("sex", gender == 1 ? "female" : "male");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.logEvent("settings", "sex_ok", extra);
        }
    }

    private void onIntakeGoalClick() {
        float valueEntered = (Float) tvIntakeGoalValue.getTag(R.id.tag_value_ml);
        float recommendedGoal = settings.getRecommendedIntake();
        // The store's recommended goal is passed along with the current ml value from the tag and
        // the unit flag.
        AdjustIntakeGoalDialog dialog = AdjustIntakeGoalDialog.newInstance(getActivity(), valueEntered, recommendedGoal, metricUnits);
        if (dialog != null) {
            dialog.setListener(which -> onIntakeGoalChosen(dialog, which));
            dialog.show();
        }
    }

    private void onIntakeGoalChosen(AdjustIntakeGoalDialog dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which && dialog.isChanged()) {
            // the displayed value is refreshed through the settings listener
            float goalValue = dialog.getGoalValue();
            settings.setIntakeGoal(goalValue, metricUnits);
            //analytics
            JSONObject extra = new JSONObject();
            try {
                extra.put("unit", metricUnits ? "ml" : "fl oz");
                // goalValue is logged as millilitres, converted to fl oz when imperial is active.
                int capacity = Math.round(goalValue);
                if (!metricUnits) {
                    capacity = Math.round(UnitConverter.mlToFlOz(goalValue));
                }
                extra.put("capacity", capacity);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.logEvent("settings", "goal_ok", extra);
        }
    }

    private void onUnitClick() {
        UnitChooseDialog dialog = UnitChooseDialog.newInstance(getActivity(), metricUnits);
        if (dialog != null) {
            dialog.setListener(which -> onUnitChosen(dialog, which));
            dialog.show();
        }
    }

    private void onUnitChosen(UnitChooseDialog dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which && dialog.isChanged()) {
            //show value
            metricUnits = dialog.isMetric();
            updateUnitText();
            //update settings
            settings.setMetricUnit(metricUnits);
            //analytics
            JSONObject extra = new JSONObject();
            try {
                // Logs the label text that updateUnitText just set, such as "lbs, fl oz".
                extra.put("unit", tvUnitValue.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.logEvent("settings", "unit_ok", extra);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JSONObject extra = new JSONObject();
        JsonHelper.put(extra, "tab", String.valueOf(2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.removeListener(settingsListener);
    }

}
