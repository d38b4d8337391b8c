/*
 * Plays a Lottie animation on the screen MainActivity opens as the last step of back, and gives
 * its AdActivity base the interstitial and screen names. Playback starts in onCreate, is cancelled
 * in onPause, resumes in onResume and is released in onDestroy.
 */
package com.velmerex.app;

import hydration.AdActivity;
import app.hydration.Analytics;
import app.hydration.LottieUtils;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerex.reminder.perfect.R;

public class ExitActivity extends AdActivity {

    @BindView(R.id.lav_exit_anim)
    LottieAnimationView lavExitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);
        Analytics.logEvent("exit", "create", null);
        // Binding fills lavExitAnim from the layout just set, so it must follow setContentView and
        // come before the setup below, which would otherwise hit a null field.
        ButterKnife.bind(this);

        lavExitAnim.setAnimation("exit.json");
        lavExitAnim.setImageAssetsFolder("exit");
        lavExitAnim.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onCreate the animation is already running and nothing happens; after onPause
        // cancelled it, playback starts again.
        if (!lavExitAnim.isAnimating()) {
            lavExitAnim.playAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lavExitAnim.isAnimating()) {
            lavExitAnim.cancelAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it never closes this screen; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LottieUtils.releaseAnimation(lavExitAnim);
    }

    @Override
    public String getInterstitialName() {
        return "interstitial_exit";
    }

    @Override
    public String getScreenName() {
        return "main_exit";
    }
}
