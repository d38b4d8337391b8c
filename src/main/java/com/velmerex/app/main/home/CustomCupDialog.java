/*
 * Dialog for entering a custom bottle capacity in the user's chosen unit. On confirm it stores a
 * new custom cup in millilitres through CupRepository. canConfirm rejects empty or zero input with
 * a toast. The overridden dismiss always reopens the cup switcher and hides the soft keyboard,
 * whatever closed the dialog.
 */
package com.velmerex.app.main.home;

import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.CupRepository;
import app.hydration.ToastUtils;
import app.hydration.UnitConverter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.velmerex.app.core.data.CupEntity;
import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class CustomCupDialog extends BaseDialog {
  @BindView(R.id.et_bottle_capacity_input)
  EditText etBottleCapacityInput;

  @BindView(R.id.tv_water_unit)
  TextView tvWaterUnit;

  /**
   * Read once in onCreate from settings. The confirm handler uses it to decide whether the typed
   * number needs converting.
   */
  private boolean metric;

  private CupRepository cupRepository;

  @Override
  protected String getTitle() {
    return activity.getString(R.string.custom_bottle);
  }

  private CustomCupDialog(AppCompatActivity activity) {
    super(activity);
  }

  public static void show(Activity activity) {
    if (activity == null || activity.isFinishing()) { return; }
    if (activity instanceof AppCompatActivity) {
      new CustomCupDialog((AppCompatActivity) activity).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SettingsStore settingsStore = ServiceLocator.getInstance().get(SettingsStore.class);

    metric = settingsStore.isMetricUnit();
    String waterUnit = metric ? "ml" : "fl oz";
    tvWaterUnit.setText(waterUnit);
    this.cupRepository = ServiceLocator.getInstance().get(CupRepository.class);

    setListener((which) -> {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        // Integer.valueOf throws NumberFormatException for text that is not a plain int, for
        // example a decimal such as 12.5.
        int cupCapacity = Integer.valueOf(etBottleCapacityInput.getText().toString().trim());
        CupEntity cupEntity = new CupEntity();
        cupEntity.setIsCustom(true);
        // Capacity is always stored in millilitres: a metric entry is kept as typed, and a fl oz
        // entry is converted with UnitConverter.flOzToMl.
        cupEntity.setCapacity(metric ? cupCapacity : UnitConverter.flOzToMl(cupCapacity));
        cupEntity.setCupSize(6);
        cupRepository.addCup(cupEntity);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_bottle_custom_input;
  }

  @Override
  protected boolean canConfirm() {
    if (etBottleCapacityInput != null) {
      final String capacity = etBottleCapacityInput.getText().toString().trim();
      // An empty field and the value 0 are both refused, and a toast is shown. The null check lets
      // the base rule decide when the field was not bound.
      if (TextUtils.isEmpty(capacity) || Integer.valueOf(capacity) == 0) {
        ToastUtils.showToast(getContext(), R.string.text_number_check);
        return false;
      }
    }
    return super.canConfirm();
  }

  @Override
  public void dismiss() {
    // The cup switcher opens on every dismiss call, whether after confirm or cancel.
    SwitchCupDialog.show(activity);
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard must be hidden using the input's window token while the view is still attached,
    // which is why this runs before super.dismiss.
    imm.hideSoftInputFromWindow(etBottleCapacityInput.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    super.dismiss();
  }
}
