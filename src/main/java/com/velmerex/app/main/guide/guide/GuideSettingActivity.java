/*
 * Second guide page, where the user picks gender, body weight, and wake-up and sleep times; each
 * choice is saved to the shared SettingsStore as soon as it is confirmed. onCreate reads the
 * stored values into local fields and labels. Tapping a label opens the matching dialog, and its
 * positive-button callback updates both the field and the store before refreshing the label. The
 * next button logs the current choices and moves on to plan generation, while a double back press
 * skips the guide to the main screen, as on the first page.
 */
package com.velmerex.app.main.guide.guide;

import app.hydration.Analytics;
import app.hydration.DateTimeUtils;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.ToastUtils;
import app.hydration.UnitConverter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.MainActivity;
import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.app.main.guide.plan.PlanGenerateActivity;
import com.velmerex.reminder.perfect.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideSettingActivity extends BaseActivity {
    @BindView(R.id.rgp_gender_choose)
    RadioGroup rgpGenderChoose;
    @BindView(R.id.tv_weight_input)
    TextView tvWeightInput;
    @BindView(R.id.tv_wakeup_time)
    TextView tvWakeupTime;
    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;

    /**
     * True when weight is shown and entered in kilograms, false for pounds. It mirrors the store's
     * unit flag.
     */
    private boolean isMetric;
    /**
     * Whole-number weight in the display unit, not always kilograms. It is converted to kg only
     * when written back.
     */
    private int weight;
    /**
     * Wake-up and sleep times as millisecond values, handed to the time dialogs and formatted for
     * the labels.
     */
    private long wakeupTime;
    private long sleepTime;

    private SettingsStore profile;
    private int backPressCount;

    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_setting);
        ButterKnife.bind(this);

        profile = ServiceLocator.getInstance().get(SettingsStore.class);
        // The stored weight is first rounded to whole kg. In pounds mode that rounded value is
        // then converted and rounded again, so 70.4 kg becomes 70 before conversion.
        weight = Math.round(profile.getWeight());
        isMetric = profile.isMetricUnit();
        if (!isMetric) {
            weight = Math.round(UnitConverter.kgToLb(weight));
        }
        wakeupTime = profile.getWakeupTime();
        sleepTime = profile.getSleepTime();

        updateWeightText();
        tvWakeupTime.setText(DateTimeUtils.formatTime(wakeupTime));
        tvSleepTime.setText(DateTimeUtils.formatTime(sleepTime));

        // Gender is saved on each change of the radio group, so nothing is written until the user
        // picks one.
        rgpGenderChoose.setOnCheckedChangeListener((group, checkedId) -> onGenderChecked(group, checkedId));
    }

    private void onGenderChecked(RadioGroup group, int checkedId) {
        // Any checked id other than the two buttons, including -1 from a cleared group, keeps the
        // default 1 and stores it.
        int gender = 1;
        switch (checkedId) {
            case R.id.rbtn_gender_male:
                gender = 2;
                break;
            case R.id.rbtn_gender_female:
                gender = 1;
                break;
        }

        profile.setGender(gender, true);
    }

    private void updateWeightText() {
        // The label is the number followed directly by the unit, for example 70kg or 150lbs.
        tvWeightInput.setText(String.format("%s%s", String.valueOf(weight), isMetric ? "kg" : "lbs"));
    }

    @OnClick({R.id.tv_weight_input, R.id.tv_wakeup_time, R.id.tv_sleep_time, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sleep_time:
                showSleepTimeDialog();
                break;
            case R.id.tv_wakeup_time:
                showWakeupTimeDialog();
                break;
            case R.id.tv_weight_input:
                showWeightDialog();
                break;
            case R.id.btn_next:
                JSONObject param = new JSONObject();
                try {
                    // Gender 1 is reported as female. Any other stored value, including the 2 set
                    // for male, is reported as male.
                    param.put("sex", 1 == profile.getGender() ? "female" : "male");
                    param.put("weight", weight + "");
                    param.put("unit", isMetric ? "kg" : "lbs");
                    // Times are logged as the label text, so they follow whatever format
                    // formatTime produced.
                    param.put("wakeup", tvWakeupTime.getText().toString());
                    param.put("sleep", tvSleepTime.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.logEvent("guide", "page1", param);
                startActivity(new Intent(GuideSettingActivity.this, PlanGenerateActivity.class));
                overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
                // Finishing removes this page from the back stack, so going back from the next
                // page does not return here.
                finish();
                break;
        }
    }

    private void showWeightDialog() {
        WeightSetDialog dialog = WeightSetDialog.newInstance(GuideSettingActivity.this, weight, isMetric, false);
        // newInstance may return null, and in that case the tap does nothing.
        if (dialog == null) {
            return;
        }
        // The callback receives the pressed button, and only the positive button changes anything.
        dialog.setCallback((which) -> onWeightSet(dialog, which));
        dialog.show();
    }

    private void onWeightSet(WeightSetDialog dialog, int which) {
        if (Dialog.BUTTON_POSITIVE == which) {
            // The dialog may switch units, so the unit is taken from it and saved before its
            // weight is read.
            isMetric = dialog.isKg();
            profile.setMetricUnit(isMetric);
            weight = dialog.getWeight();
            // The store always receives kilograms. A pounds entry is converted and rounded, while
            // a kg entry passes through unchanged.
            int kgWeight = isMetric ? weight : Math.round(UnitConverter.lbToKg(weight));
            profile.setWeight(kgWeight, isMetric);
            updateWeightText();
        }
    }

    private void showSleepTimeDialog() {
        WakeupSleepTimeSetDialog dialog = WakeupSleepTimeSetDialog.newInstance(GuideSettingActivity.this, sleepTime);
        if (dialog == null) {
            return;
        }
        // The same dialog class serves both times. The mode flag selects sleep here and wake-up
        // below.
        dialog.setWakeupMode(false);
        dialog.setCallback((which) -> onSleepTimeSet(dialog, which));
        dialog.show();
    }

    private void onSleepTimeSet(WakeupSleepTimeSetDialog dialog, int which) {
        if (Dialog.BUTTON_POSITIVE == which) {
            sleepTime = dialog.getSelectedTime();
            profile.setSleepTime(sleepTime);
            tvSleepTime.setText(DateTimeUtils.formatTime(sleepTime));
        }
    }

    private void showWakeupTimeDialog() {
        WakeupSleepTimeSetDialog dialog = WakeupSleepTimeSetDialog.newInstance(GuideSettingActivity.this, wakeupTime);
        if (dialog == null) {
            return;
        }
        dialog.setWakeupMode(true);
        dialog.setCallback((which) -> onWakeupTimeSet(dialog, which));
        dialog.show();
    }

    private void onWakeupTimeSet(WakeupSleepTimeSetDialog dialog, int which) {
        if (Dialog.BUTTON_POSITIVE == which) {
            wakeupTime = dialog.getSelectedTime();
            profile.setWakeupTime(wakeupTime);
            tvWakeupTime.setText(DateTimeUtils.formatTime(wakeupTime));
        }
    }

    /**
     * Same double-press skip as the first guide page, but the analytics event reports from_page 1.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (System.currentTimeMillis() - lastBackPressTime > 800L) {
                    ToastUtils.showToast(this, R.string.double_click_to_skip);
                    backPressCount = 1;
                } else {
                    backPressCount++;
                    if (backPressCount >= 2) {
                        JSONObject param = new JSONObject();
                        try {
                            param.put("from_page", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Analytics.logEvent("guide", "skip", param);
                        goToMain();
                        return true;
                    }
                }
                lastBackPressTime = System.currentTimeMillis();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("from", "icon")
                .putExtra("from_guide", true));
        overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
        finish();
    }
}
