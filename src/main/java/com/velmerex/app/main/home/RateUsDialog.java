/*
 * Shows a star-rating prompt and routes the user by the chosen rating. A five-star pick, 200 ms
 * after the tap, logs an event, opens the app's store listing and closes the dialog. Any other
 * pick only enables the confirm button, which logs a low-star event, shows a thank-you toast and
 * closes. Cancel logs and closes, and every route ends in dismiss, which stops the rating bar's
 * animations first.
 */
package com.velmerex.app.main.home;

import app.hydration.Analytics;
import app.hydration.ScreenUtils;
import app.hydration.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.view.CMDialog;

import com.velmerex.app.HApplication;
import com.velmerex.app.main.views.StarRatingBar;
import com.velmerex.reminder.perfect.R;

public class RateUsDialog extends CMDialog {
  @BindView(R.id.rating_bar)
  StarRatingBar ratingBar;
  @BindView(R.id.btn_dialog_action_cancel)
  Button btnDialogActionCancel;
  @BindView(R.id.btn_dialog_action_confirm)
  Button btnDialogActionConfirm;
  private Activity activity;

  /**
   * Does nothing for a null or finishing activity, or for one that is not an AppCompatActivity.
   */
  public static void show(Activity activity) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activity instanceof AppCompatActivity) {
      new RateUsDialog((AppCompatActivity) activity).show();
    }
  }

  private RateUsDialog(AppCompatActivity activity) {
    super(activity, R.style.AppTheme_CustomDialog);
    this.activity = activity;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams wl = window.getAttributes();
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // The window takes 90% of the screen width, e.g. 972 px on a 1080 px screen, with height
      // fitted to the content.
      wl.width = (int) (ScreenUtils.getScreenWidth(window.getContext()) * 0.9f);
      wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      window.setAttributes(wl);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_rate_us);
    Analytics.logEvent("rate", "show", null);
    // Binding has to come after setContentView so the ids exist, and before the calls below that
    // use the bound fields.
    ButterKnife.bind(this);
    ratingBar.scheduleEntranceAnimation();
    ratingBar.setListener(this::onRatingSelected);
    btnDialogActionCancel.setOnClickListener(this::onCancelClicked);
    btnDialogActionConfirm.setOnClickListener(this::onConfirmClicked);
  }

  private void onRatingSelected(int rating) {
    // The first pick enables confirm; later picks leave it as it is.
    if (!btnDialogActionConfirm.isEnabled()) {
      btnDialogActionConfirm.setEnabled(true);
    }
    // Each pick schedules its own check with the rating it had at that moment, so picking 5 and
    // then 3 within 200 ms still opens the store for the 5.
    ratingBar.postDelayed(() -> onRatingSubmitted(rating), 200);
  }

  private void onRatingSubmitted(int rating) {
    if (rating == 5) {
      Analytics.logEvent("rate", "5_star", null);
      openPlayStore();
      dismiss();
    }
  }

  private void onCancelClicked(View v) {
    Analytics.logEvent("rate", "cancel", null);
    dismiss();
  }

  private void onConfirmClicked(View v) {
    // Confirm counts as a low-star outcome, because a five-star pick leaves through
    // onRatingSubmitted instead.
    Analytics.logEvent("rate", "low_star", null);
    if (activity != null) {
      ToastUtils.showToast(HApplication.getInstance(), R.string.thanks_feedback);
    }
    dismiss();
  }

  private void openPlayStore() {
    Context context = this.activity;
    if (context == null) {
      return;
    }
    try {
      // The listing is first opened through a market URI aimed at the store app's package; if
      // starting that throws, the catch below tries the web URL, and any failure there is dropped.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
      intent.setPackage("com.android.vending");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception ex) {
      try {
        // Play Store app unavailable, fall back to the web page
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public void dismiss() {
    // ratingBar is still null if dismiss runs before onCreate has bound the views.
    if (ratingBar != null) {
      ratingBar.cancelAnimations();
    }
    super.dismiss();
  }
}
