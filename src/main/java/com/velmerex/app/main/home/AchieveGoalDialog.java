/*
 * Confirm/cancel dialog built from the dialog_achieve_goal layout and sized to 95% of the screen
 * width when it starts. The static show method creates and shows it only for a live
 * AppCompatActivity. Each button dismisses the dialog and then reports BUTTON_NEGATIVE or
 * BUTTON_POSITIVE to the optional BaseDialog.OnActionListener.
 */
package com.velmerex.app.main.home;

import app.hydration.ScreenUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class AchieveGoalDialog extends CMDialog {
  private BaseDialog.OnActionListener actionListener;

  private AchieveGoalDialog(AppCompatActivity activity) {
    super(activity, R.style.AppTheme_CustomDialog);
  }

  public static void show(Activity activity, BaseDialog.OnActionListener actionListener) {
    // Showing a dialog on a finishing activity is skipped, and a null activity returns quietly.
    if (activity == null || activity.isFinishing()) return;
    // Any other Activity subclass silently gets no dialog.
    if (activity instanceof AppCompatActivity) {
      new AchieveGoalDialog((AppCompatActivity) activity).setActionListener(actionListener).show();
    }
  }

  private AchieveGoalDialog setActionListener(BaseDialog.OnActionListener actionListener) {
    this.actionListener = actionListener;
    return this;
  }

  @Override public void onStart() {
    super.onStart();
    final Window window = getWindow();
    if (window != null) {
      final WindowManager.LayoutParams params = window.getAttributes();
      // Runs in onStart, after the window exists, so the width is applied each time the dialog
      // starts. On a screen 1080 px wide the width becomes (int)(1080 × 0.95) = 1026 px.
      params.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.95f);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_achieve_goal);
    findViewById(R.id.btn_dialog_action_cancel).setOnClickListener(view -> onCancelClicked(view));
    findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(view -> onConfirmClicked(view));
  }

  /**
   * The dialog is dismissed before the listener runs, so the listener sees it already closed. A
   * null listener only closes the dialog.
   */
  private void onCancelClicked(View view) {
    AchieveGoalDialog.this.dismiss();
    if (actionListener != null) {
      actionListener.onClickedActionButton(DialogInterface.BUTTON_NEGATIVE);
    }
  }

  private void onConfirmClicked(View view) {
    AchieveGoalDialog.this.dismiss();
    if (actionListener != null) {
      actionListener.onClickedActionButton(DialogInterface.BUTTON_POSITIVE);
    }
  }
}
