/*
 * Collects a whole-number body weight in kilograms or pounds, checks it, and hands it back in
 * kilograms. newInstance builds the dialog for a live AppCompatActivity and applyArgs stores the
 * starting weight in kg with the unit flag. onContentViewCreated fills the field from that value,
 * first converting it to pounds if needed. canConfirm gates confirmation on the typed text.
 * isWeightChanged and getWeightInKg parse the field again on each call, so they reflect what is
 * typed at that moment.
 */
package com.velmerex.app.main.settings.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.hydration.ToastUtils;
import app.hydration.UnitConverter;

import butterknife.BindView;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class WeightInputDialog extends BaseDialog{

  @BindView(R.id.et_weight_input) EditText mEtWeightInput;

  //kg  or lb
  private boolean isKg = true;
  private float weight = 60f;

  private WeightInputDialog(AppCompatActivity activity) {
    super(activity);
  }

  /**
   * Returns null when the activity is null, finishing or not an AppCompatActivity, so callers must
   * check the result before showing it.
   */
  public static WeightInputDialog newInstance(Activity activity, float weight, boolean isKg) {
    if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity) {
      return new WeightInputDialog((AppCompatActivity) activity).applyArgs(weight, isKg);
    }
    return null;
  }

  private WeightInputDialog applyArgs(float weight, boolean isKg){
    this.weight = weight;
    this.isKg = isKg;
    return this;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_weight_input;
  }

  @Override
  protected String getTitle() {
    return activity.getString(R.string.weight);
  }

  @Override
  protected void onContentViewCreated(@NonNull View contentLayout) {
    TextView tvUnit = contentLayout.findViewById(R.id.tv_weight_unit);

    if(!isKg){
      // From here on weight holds the shown unit, so isWeightChanged compares the input against a
      // value in the same unit, rounded as the field shows it.
      weight = UnitConverter.kgToLb(weight);
    }

    // The field shows a rounded whole number, e.g. 60.4 becomes "60", and the cursor is put after
    // the last digit.
    mEtWeightInput.setText(String.valueOf(Math.round(weight)));
    mEtWeightInput.setSelection(mEtWeightInput.getText().length());

    tvUnit.setText(isKg ? "kg" : "lbs");
  }

  @Override
  protected boolean canConfirm(){
    String text = mEtWeightInput.getText().toString();

    float weightInput = readWeightInput();

    // Rejects any text with a decimal point and any value outside 1 to 500; empty or non-numeric
    // text reads as 0 and so fails the lower bound.
    if(text.contains(".") || weightInput < 1 || weightInput > 500){
      ToastUtils.showToast(getContext(), String.format(activity.getString(R.string.please_input_vaild_weight_value), String.valueOf(1), String.valueOf(500)));
      return false;
    }

    return true;
  }

  /**
   * Compares the rounded start value in the shown unit with the parsed input, e.g. a stored 60.4
   * kg shows as 60, and typing 60 reports no change.
   */
  public boolean isWeightChanged(){
    return Math.round(weight) != readWeightInput();
  }

  /**
   * Returns 0 for empty or unparsable text instead of throwing.
   */
  private float readWeightInput() {
    try {
      String text = mEtWeightInput.getText().toString();
      return Float.parseFloat(text);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return 0f;
  }

  public float getWeightInKg(){
    float data = readWeightInput();

    // The field holds pounds only when isKg is false, so only then is the value converted back.
    if(!isKg){
      data = UnitConverter.lbToKg(data);
    }
    return data;
  }
}
