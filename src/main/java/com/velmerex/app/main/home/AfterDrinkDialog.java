/*
 * Activity shown as a dialog after a drink is logged. It plays a Lottie animation and shows a
 * native ad in a frame. The "got it" button logs an analytics event, records an ad event, and
 * closes with a fade. launch starts it with no transition, and only from a live AppCompatActivity.
 * The animation and both ad slots are released in onStop once the activity is finishing.
 */
package com.velmerex.app.main.home;

import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.Analytics;
import app.hydration.LottieUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.reminder.perfect.R;

public class AfterDrinkDialog extends BaseActivity {
  private static boolean showResult;

  private LottieAnimationView lottieView;

  private AdLoader adLoader;

  public static void launch(Activity activity, boolean showResult) {
    if (activity == null || activity.isFinishing()) return;
    if (activity instanceof AppCompatActivity) {
      AfterDrinkDialog.showResult = showResult;
      activity.startActivity(new Intent(activity, AfterDrinkDialog.class));
      // Zero for both animations disables the opening transition, so the activity appears at once.
      activity.overridePendingTransition(0, 0);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_after_drink);
    lottieView = findViewById(R.id.lottie_view);
    lottieView.playAnimation();
    FrameLayout flAD = findViewById(R.id.fl_ad);

    adLoader = AdManager.getInstance().get(AdLoader.class);
    // The public static adPending flag is cleared here if it was set. The native ad below is
    // requested whether or not the flag was set.
    if (adPending) {
      adPending = false;
    }
    adLoader.showNativeAd("view_result", flAD, R.layout.layout_admob_native_ad_dialog);
    findViewById(R.id.btn_i_know).setOnClickListener(view -> onGotItClicked(view));
  }

  private void onGotItClicked(View view) {
    Analytics.logEvent("main", "got_it", null);
    adLoader.trackEvent("interstitial_result", "animation_complete");
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public static boolean adPending = false;

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Resources are released only when the activity is finishing, so a stop caused by going to the
   * background keeps the animation and the ads for when it returns.
   */
  @Override protected void onStop() {
    super.onStop();
    if (isFinishing()) {
      releaseResources();
    }
  }

  /**
   * Both ad keys are destroyed, including the interstitial one that this class only tracks. The
   * adLoader null check covers a stop before onCreate assigned it.
   */
  private void releaseResources() {
    LottieUtils.release(lottieView);

    if (adLoader != null) {
      adLoader.destroyAd("view_result");
      adLoader.destroyAd("interstitial_result");
    }
  }
}
