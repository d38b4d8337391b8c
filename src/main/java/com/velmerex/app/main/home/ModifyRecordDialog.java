/*
 * Dialog for changing how much of a recorded drink was taken. It offers the choices of a quarter,
 * half, three quarters or full of the record's reference volume. Amounts are shown in ml or fl oz
 * according to settings, and a bottle view animates to the chosen fraction. Clicking an option
 * sets selectedRate and highlights that option. On confirm, the record is updated through the
 * repository only if the chosen rate differs from the stored one.
 */
package com.velmerex.app.main.home;

import app.hydration.DateTimeUtils;
import app.hydration.HydrationStats;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.UnitConverter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.velmerex.app.core.data.RecordBean;
import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.app.main.views.BottleView;
import com.velmerex.reminder.perfect.R;

public class ModifyRecordDialog extends BaseDialog {
  @BindView(R.id.bottle_view)
  BottleView bottleView;

  @BindView(R.id.tv_1)
  TextView tvQuarter;

  @BindView(R.id.tv_2)
  TextView tvHalf;

  @BindView(R.id.tv_3)
  TextView tvThreeQuarters;

  @BindView(R.id.tv_4)
  TextView tvFull;

  @BindView(R.id.tv_time)
  TextView tvTime;

  @BindView(R.id.ll_1)
  LinearLayout llQuarter;

  @BindView(R.id.ll_2)
  LinearLayout llHalf;

  @BindView(R.id.ll_3)
  LinearLayout llThreeQuarters;

  @BindView(R.id.ll_4)
  LinearLayout llFull;

  private RecordBean record;

  private View selectedView = null;

  /**
   * Holds the fraction that confirm will save. It is set before each selectOption call, because
   * the animation reads it as its end value.
   */
  private float selectedRate = 0.0f;

  private ModifyRecordDialog(AppCompatActivity activity) {
    super(activity);
  }

  @Override
  protected String getTitle() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_modify_record;
  }

  public static void show(Activity activity, RecordBean record) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activity instanceof AppCompatActivity) {
      new ModifyRecordDialog((AppCompatActivity) activity).setRecord(record).show();
    }
  }

  private ModifyRecordDialog setRecord(RecordBean record) {
    this.record = record;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without a record there is nothing to edit, so the dialog closes itself before any views are
    // filled.
    if (record == null) {
      dismiss();
      return;
    }

    tvTime.setText(DateTimeUtils.formatTime(record.getTime()));
    bottleView.setSize(record.getCupSize());
    bottleView.setRate(record.getRate());

    SettingsStore settingsStore = ServiceLocator.getInstance().get(SettingsStore.class);
    boolean metric = settingsStore.isMetricUnit();
    String unit = metric ? "ml" : "fl oz";

    // The reference value is in ml. It is converted only for display, and stored rates stay
    // fractions of it.
    float fullWater = metric ? record.getReferenceValue()
        : UnitConverter.mlToFlOz(record.getReferenceValue());

    // With a reference of 250 ml, the labels read 250ml, 188ml, 125ml and 63ml. Math.round rounds
    // 187.5 and 62.5 upward.
    tvFull.setText(String.format("%s%s", String.valueOf(Math.round(fullWater)), unit));
    tvThreeQuarters.setText(String.format("%s%s", String.valueOf(Math.round(fullWater * 0.75)), unit));
    tvHalf.setText(String.format("%s%s", String.valueOf(Math.round(fullWater * 0.5)), unit));
    tvQuarter.setText(String.format("%s%s", String.valueOf(Math.round(fullWater * 0.25)), unit));

    selectedRate = record.getRate();
    // An exact float comparison works because 0.25, 0.5 and 0.75 are exactly representable. Any
    // other rate highlights "full" but leaves selectedRate at the record's rate, so confirming
    // without a click changes nothing.
    if (selectedRate == 0.25f) {
      selectOption(llQuarter);
    } else if (selectedRate == 0.5f) {
      selectOption(llHalf);
    } else if (selectedRate == 0.75f) {
      selectOption(llThreeQuarters);
    } else {
      selectOption(llFull);
    }

    setListener((int which) -> {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        // The repository is called only when the rate changed, so confirming an unchanged choice
        // writes nothing.
        if (record.getRate() != selectedRate) {
          HydrationStats recordRepository =
              ServiceLocator.getInstance().get(HydrationStats.class);
          recordRepository.updateRecordAmount(record, selectedRate);
        }
      }
    });
  }

  private void selectOption(LinearLayout option) {
    // Clicking the option that is already selected does nothing, not even an animation.
    if (option == selectedView) {
      return;
    }

    if (selectedView != null) {
      selectedView.setSelected(false);
    }
    selectedView = option;
    selectedView.setSelected(true);
    // ObjectAnimator drives BottleView's "rate" property by reflection, through setRate and
    // getRate. It animates from the current fill to selectedRate over 350 ms.
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(bottleView, "rate", bottleView.getRate(), selectedRate);
    animator.setDuration(350);
    animator.start();
  }

  @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_1:
        selectedRate = 0.25f;
        selectOption(llQuarter);
        break;
      case R.id.ll_2:
        selectedRate = 0.5f;
        selectOption(llHalf);
        break;
      case R.id.ll_3:
        selectedRate = 0.75f;
        selectOption(llThreeQuarters);
        break;
      case R.id.ll_4:
        selectedRate = 1.0f;
        selectOption(llFull);
        break;
    }
  }
}
