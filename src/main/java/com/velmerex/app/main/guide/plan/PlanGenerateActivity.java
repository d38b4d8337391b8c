/*
 * Runs a two-step onboarding screen. Once the head image has been laid out, it plays an intro
 * slide, then the loading view's own animation, then fades that panel out and slides in the
 * intake-goal panel, followed by the Next button. Each stage starts from the previous stage's end
 * callback and stops if the activity is finishing. The goal is held in millilitres in intakeGoal
 * and converted to fl oz only for display when the profile is not metric. The edit dialog can
 * change and save the goal. Next, or two quick back presses, logs an analytics event, opens
 * MainActivity and finishes this screen.
 */
package com.velmerex.app.main.guide.plan;

import app.hydration.Analytics;
import app.hydration.ServiceLocator;
import app.hydration.SettingsStore;
import app.hydration.ToastUtils;
import app.hydration.UnitConverter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.MainActivity;
import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.app.main.settings.dialog.AdjustIntakeGoalDialog;
import com.velmerex.app.main.views.LoadingView;
import com.velmerex.reminder.perfect.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanGenerateActivity extends BaseActivity {
    @BindView(R.id.iv_plan_creating_head)
    ImageView ivPlanCreatingHead;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.tv_plan_creating_hints)
    TextView tvPlanCreatingHints;
    @BindView(R.id.fly_plan_creating)
    FrameLayout flyPlanCreating;
    @BindView(R.id.tv_intake_goal_value)
    TextView tvIntakeGoalValue;
    @BindView(R.id.tv_intake_goal_unit)
    TextView tvIntakeGoalUnit;
    @BindView(R.id.fly_plan_intake)
    FrameLayout flyPlanIntake;
    @BindView(R.id.cly_intake_container)
    ConstraintLayout clyIntakeContainer;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Fetched from the service locator in onCreate. It supplies gender, goal, recommended intake
     * and unit, and it receives goals edited in the dialog.
     */
    private SettingsStore userProfile;
    /**
     * Read once in onCreate and used for the label, for conversion and for the dialog for the rest
     * of this screen's life.
     */
    private boolean useMetric;
    /**
     * Goal in ml as a whole number. updateIntakeGoalValue converts it only for the text it shows,
     * and the field keeps the ml value.
     */
    private int intakeGoal;
    /**
     * Counts back presses that each come within 800 ms of the one before. Reaching two skips the
     * guide.
     */
    private int backPressCount = 0;
    /**
     * Epoch millis of the previous back press. It starts at 0, so the first press always falls
     * outside the 800 ms window and shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_generate);
        ButterKnife.bind(this);

        userProfile = ServiceLocator.getInstance().get(SettingsStore.class);

        int profileImage;
        // Gender value 1 picks the woman image. Any other value picks the man image.
        if (userProfile.getGender() == 1) {
            profileImage = R.drawable.ic_woman;
        } else {
            profileImage = R.drawable.ic_man;
        }
        ivPlanCreatingHead.setImageResource(profileImage);

        // The stored goal is rounded to the nearest whole ml, so 1999.6 becomes 2000.
        this.intakeGoal = Math.round(userProfile.getIntakeGoal());
        useMetric = this.userProfile.isMetricUnit();
        updateIntakeGoalValue();
        // The unit label is fixed here. updateIntakeGoalValue only changes the number.
        tvIntakeGoalUnit.setText(useMetric ? "ml" : "fl oz");

        // The slide-in starts from each view's height, and a view's height is zero before layout.
        // Waiting for the first global layout gives real heights.
        this.ivPlanCreatingHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes (for example from the
                // visibility changes below) don't restart the intro.
                ivPlanCreatingHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startPlanCreatingAnimation();
            }
        });
    }

    private void startPlanCreatingAnimation() {
        this.flyPlanCreating.setVisibility(View.VISIBLE);

        AnimatorSet startingAnimation = new AnimatorSet();

        // Current offsets are kept so each view rises by its own height and lands where it was.
        // For example, height 200 and offset 10 animates translationY from 210 to 10.
        final float headOffset = this.ivPlanCreatingHead.getTranslationY();
        final float hintOffset = this.tvPlanCreatingHints.getTranslationY();

        startingAnimation.playTogether(
                ObjectAnimator.ofFloat(this.ivPlanCreatingHead, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this.ivPlanCreatingHead, "translationY",
                        this.ivPlanCreatingHead.getHeight() + headOffset, headOffset),
                ObjectAnimator.ofFloat(this.tvPlanCreatingHints, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this.tvPlanCreatingHints, "translationY",
                        this.tvPlanCreatingHints.getHeight() + hintOffset, hintOffset)
        );
        startingAnimation.setInterpolator(new DecelerateInterpolator());
        startingAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops the chain if the activity is closing, for example after a skip during the
                // intro.
                if (isFinishing()) {
                    return;
                }
                // The loading view calls onLoadingFinished when its own animation completes, and
                // that leads to the fade-out.
                loadingView.startAnimation(this::onLoadingFinished);
            }

            private void onLoadingFinished() {
                if (isFinishing()) {
                    return;
                }
                fadeOutPlanCreating();
            }
        });
        startingAnimation.start();
    }

    /**
     * Fades the whole creating panel to transparent over 400 ms, then hands over to the intake
     * step.
     */
    private void fadeOutPlanCreating() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.flyPlanCreating, "alpha", 1, 0)
                .setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                showIntakeStep();
            }
        });
        animator.start();
    }

    private void showIntakeStep() {
        // Set to GONE after the fade, so the transparent panel no longer takes layout space.
        this.flyPlanCreating.setVisibility(View.GONE);
        this.flyPlanIntake.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space, so the layout doesn't shift when showNextButton
        // reveals it.
        this.btnNext.setVisibility(View.INVISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // Uses the same rise-by-own-height pattern as the intro, ending at the current offset.
        final float offset = this.clyIntakeContainer.getTranslationY();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this.clyIntakeContainer, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this.clyIntakeContainer, "translationY",
                        this.clyIntakeContainer.getHeight() + offset, offset)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                showNextButton();
            }
        });
        animatorSet.start();
    }

    /**
     * Last stage of the chain. It has no end listener, so nothing follows it.
     */
    private void showNextButton() {
        this.btnNext.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        final float offset = this.btnNext.getTranslationY();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this.btnNext, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this.btnNext, "translationY",
                        this.btnNext.getHeight() + offset, offset)
        );
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    private void updateIntakeGoalValue() {
        int goal = this.intakeGoal;
        if (!useMetric) {
            // Converts only the displayed copy and rounds it to a whole fl oz. intakeGoal stays in
            // ml.
            goal = Math.round(UnitConverter.mlToFlOz(goal));
        }
        this.tvIntakeGoalValue.setText(String.valueOf(goal));
    }

    /**
     * Both ids reach this handler through the generated binding, which ignores rapid repeat taps.
     */
    @OnClick({R.id.btn_next, R.id.iv_edit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                JSONObject json = new JSONObject();
                try {
                    // Logs the text as shown, so capacity is in the user's unit and unit is "ml"
                    // or "fl oz".
                    json.put("capacity", tvIntakeGoalValue.getText().toString());
                    json.put("unit", tvIntakeGoalUnit.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Analytics.logEvent("guide", "page2", json);
                goToMain();
                break;

            case R.id.iv_edit:
                // Passes the ml goal, the recommended intake and the unit flag. If the factory
                // returns null, no dialog is shown and nothing changes.
                AdjustIntakeGoalDialog dialog = AdjustIntakeGoalDialog.newInstance(this, this.intakeGoal,
                        this.userProfile.getRecommendedIntake(), this.useMetric);
                if (null != dialog) {
                    // The lambda captures the dialog so its chosen value can be read when the
                    // result arrives.
                    dialog.setListener(result -> onIntakeGoalAdjusted(dialog, result));
                    dialog.show();
                }
                break;
        }
    }

    private void onIntakeGoalAdjusted(AdjustIntakeGoalDialog dialog, int result) {
        // Any result other than RESULT_OK, such as a cancel, leaves the goal and the profile
        // unchanged.
        if (Activity.RESULT_OK != result) {
            return;
        }

        // Rounded like the initial goal, saved to the profile with the current unit flag, then
        // redisplayed.
        this.intakeGoal = Math.round(dialog.getGoalValue());
        this.userProfile.setIntakeGoal(this.intakeGoal, this.useMetric);
        updateIntakeGoalValue();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t shows the toast and sets the count to 1. A press at t+500
            // makes the count 2 and skips. A press at t+1000 instead shows the toast again and
            // resets the count to 1.
            if (System.currentTimeMillis() - lastBackPressTime <= 800) {
                backPressCount += 1;
                // Two means this press and the previous one were each within 800 ms of the press
                // before them.
                if (backPressCount >= 2) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("from_page", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Analytics.logEvent("guide", "skip", json);
                    goToMain();
                    return true;
                }
            } else {
                ToastUtils.showToast(this, R.string.double_click_to_skip);
                backPressCount = 1;
            }
            lastBackPressTime = System.currentTimeMillis();
            // Back is always consumed. Only the double-press path leaves the screen, through
            // goToMain.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToMain() {
        // The extras mark this launch for MainActivity as coming from the guide.
        startActivity(new Intent(this, MainActivity.class).putExtra("from", "icon").putExtra("from_guide", true));
        // 覆盖进入与退出动画
        overridePendingTransition(R.anim.activity_enter_slide, R.anim.activity_exit_slide);
        // Finishing keeps the guide from staying beneath MainActivity on the back stack.
        finish();
    }
}
