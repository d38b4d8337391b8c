/*
 * Runs one guided breathing session. Once the bell sample loads, a 3-2-1 countdown ticks each
 * second with spoken numbers. Next comes a 24-second breathing stage that switches between
 * breathe-in and breathe-out every 4 seconds, with a bell and a pulsing background. At the end it
 * shows a smile and, about a second later, BreathCompleteDialog, whose dismissal closes the
 * screen. Three timers from ServiceHub drive these stages, and breathPhase, countDownValue and
 * paused are state they share with the pause, back and lifecycle handlers.
 */
package com.velmerex.app.main.breath;

import app.hydration.AdLoader;
import app.hydration.AdManager;
import app.hydration.DelayedTask;
import app.hydration.ServiceHub;
import app.hydration.TaskCallback;
import hydration.TaskScheduler;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmerex.app.main.base.BaseActivity;
import com.velmerex.reminder.perfect.R;

public class BreathingActivity extends BaseActivity {

    @BindView(R.id.tv_breathing_time)
    TextView tvBreathingTime;
    @BindView(R.id.iv_breathing_show)
    ImageView ivBreathingShow;
    @BindView(R.id.tv_breathing_step)
    TextView tvBreathingStep;
    @BindView(R.id.tv_breathing_count_down)
    TextView tvBreathingCountDown;
    @BindView(R.id.iv_pause)
    AppCompatImageView ivPause;
    @BindView(R.id.iv_breathing_bg)
    ImageView ivBreathingBg;

    private boolean paused;
    private DelayedTask countDownTimer;
    private SoundPool soundPool;
    /**
     * Indexed by the spoken number: index 0 holds the go sample, and 1 to 3 hold one, two and
     * three.
     */
    private int[] soundIds;
    /**
     * Seconds left in the countdown. It is also the index into soundIds for the sample played on
     * each tick.
     */
    private int countDownValue = 3;
    private DelayedTask breathTimer;
    private int breathSeconds = 0;
    private Drawable breathInDrawable;
    private Drawable breathOutDrawable;
    /**
     * 1 while breathing in, 2 while breathing out, and 3 once the session has finished.
     */
    private int breathPhase = 1;
    private int bellSoundId;
    private DelayedTask finishTimer;
    private AdLoader adLoader;
    private ExitBreathDialog exitDialog;
    private ValueAnimator scaleAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_breathing);
        ButterKnife.bind(this);
        adLoader = AdManager.getInstance().get(AdLoader.class);
        adLoader.record("interstitial_result", "animation_create");

        // adapt back button to RTL
        AppCompatImageView ivBack = findViewById(R.id.iv_title_left_back);
        ivBack.postDelayed(() -> rotateForLayoutDirection(ivBack), 200);
        ivBack.setOnClickListener(this::onBackClicked);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.deep_breath);

        tvBreathingCountDown.setText(String.valueOf(countDownValue));

        // Three separate timers, so cancelling one stage does not stop another.
        countDownTimer = ServiceHub.getInstance().get(DelayedTask.class, TaskScheduler.class);
        breathTimer = ServiceHub.getInstance().get(DelayedTask.class, TaskScheduler.class);
        finishTimer = ServiceHub.getInstance().get(DelayedTask.class, TaskScheduler.class);

        breathInDrawable = getResources().getDrawable(R.drawable.ic_breath_in);
        breathOutDrawable = getResources().getDrawable(R.drawable.ic_breath_out);
        ivBreathingShow.setImageDrawable(breathInDrawable);

        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
        // Loads are queued in this order. onSoundLoaded waits for the bell, the last one queued,
        // before anything starts.
        soundIds = new int[]{loadSound(R.raw.go), loadSound(R.raw.one), loadSound(R.raw.two), loadSound(R.raw.three)};
        bellSoundId = loadSound(R.raw.bo);

        // Only builds the animator; it starts when breathing begins.
        startScaleAnimation();
    }

    private void rotateForLayoutDirection(AppCompatImageView ivBack) {
        if (!isFinishing() && ivBack != null) {
            ivBack.setRotation(View.LAYOUT_DIRECTION_RTL == ivBack.getParent().getLayoutDirection() ? 180f : 0f);
        }
    }

    private void onBackClicked(View clicked) {
        onBackPressed();
    }

    /**
     * When the bell sample reports loaded, plays "three" and begins the countdown. Load events for
     * the other samples are ignored here.
     */
    private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
        if (bellSoundId == sampleId) {
            playSound(soundIds[3]);
            startCountDown();
        }
    }

    private void startScaleAnimation() {
        // Reverse repeat makes each 4000 ms sweep match one 4-second breath phase: the scale goes
        // from 0.5 to 1 while breathing in and back to 0.5 while breathing out.
        scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setDuration(4000);
        scaleAnimator.addUpdateListener(this::onScaleUpdate);
    }

    private void onScaleUpdate(ValueAnimator animation) {
        ivBreathingBg.setScaleX((Float) animation.getAnimatedValue());
        ivBreathingBg.setScaleY((Float) animation.getAnimatedValue());
    }

    private int loadSound(int resId) {
        return soundPool.load(this, resId, 1);
    }

    private void playSound(int soundId) {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    /**
     * Also used to resume after a pause, continuing from the current countDownValue. If the value
     * has already reached 0, breathing starts at once.
     */
    private void startCountDown() {
        ivPause.setImageResource(R.drawable.ic_suspend);
        paused = false;
        if (countDownValue <= 0) {
            startBreathing();
        } else {
            countDownTimer.start(1000, 1000, new TaskCallback() {
                @Override
                public void onComplete(long timeId) {
                    // Trace from 3: the first tick gives 2 (plays "two", shows 2). The next gives
                    // 1 (plays "one", hides pause, shows 1). The last gives 0 (plays "go", starts
                    // breathing).
                    countDownValue--;
                    playSound(soundIds[countDownValue]);
                    if (0 == countDownValue) {
                        startBreathing();
                    } else {
                        if (1 == countDownValue) {
                            // From here on the pause button stays hidden, and onPause finishes the
                            // activity instead of pausing.
                            ivPause.setVisibility(View.GONE);
                        }
                        tvBreathingCountDown.setText(String.valueOf(countDownValue));
                    }
                }
            });
        }
    }

    private void startBreathing() {
        ivBreathingBg.setVisibility(View.VISIBLE);
        scaleAnimator.start();
        // Stops the countdown ticks now that breathing has taken over.
        countDownTimer.cancel();
        tvBreathingCountDown.setVisibility(View.GONE);
        tvBreathingStep.setText(R.string.breath_in);
        breathTimer.start(1000, 1000, new TaskCallback() {
            @Override
            public void onComplete(long timeId) {
                breathSeconds++;
                // Pads single digits, so 7 seconds reads 00:07 and 12 reads 00:12. The format only
                // holds below 60 seconds, and the 24-second limit keeps it there.
                tvBreathingTime.setText(String.format("00:%s", breathSeconds < 10 ? ("0" + breathSeconds) : breathSeconds));
                if (breathSeconds >= 24) {
                    finishSession();
                } else {
                    // At 4, 8, 12, 16 and 20 seconds the bell rings and the phase flips, giving
                    // in, out, in, out, in, out.
                    if (breathSeconds % 4 == 0) {
                        playSound(bellSoundId);
                        showPhase(1 == breathPhase ? 2 : 1);
                    }
                }
            }
        });
    }

    private void finishSession() {
        // Setting 3 first makes onBackPressed ignore back presses from this point on.
        breathPhase = 3;

        breathTimer.cancel();
        ivBreathingBg.setVisibility(View.GONE);
        ivBreathingShow.setImageResource(R.drawable.ic_breath_smile);
        tvBreathingStep.setText(R.string.congratulations);

        finishTimer.start(1000, 0, new TaskCallback() {
            @Override
            public void onComplete(long timeId) {
                // Skips the dialog when the activity is already closing. It also closes any open
                // exit dialog, so only one dialog shows.
                if (!isFinishing()) {
                    if (null != exitDialog && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }

                    BreathCompleteDialog completeDialog = new BreathCompleteDialog(BreathingActivity.this, this::onDialogDismissed);
                    completeDialog.showWithSize(true, false);
                }
            }

            // Reports the completion to the ad loader, then closes the screen.
            private void onDialogDismissed(DialogInterface dialog) {
                adLoader.report("interstitial_result", "animation_complete");
                finish();
            }
        });
    }

    /**
     * Any phase other than 2 is treated as breathing in.
     */
    private void showPhase(int phase) {
        if (2 == phase) {
            ivBreathingShow.setImageDrawable(breathOutDrawable);
            tvBreathingStep.setText(R.string.breath_out);
            breathPhase = 2;
        } else {
            ivBreathingShow.setImageDrawable(breathInDrawable);
            tvBreathingStep.setText(R.string.breath_in);
            breathPhase = 1;
        }
    }

    @OnClick(R.id.iv_pause)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_pause) {
            if (paused) {
                startCountDown();
            } else {
                pauseSession();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A visible pause button means the countdown is still above 1, so leaving the screen
        // pauses. Otherwise leaving ends the session.
        if (View.VISIBLE == ivPause.getVisibility()) {
            pauseSession();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored after the session finishes, so closing the completion dialog is
        // what closes the screen.
        if (3 == breathPhase) {
            return;
        }

        adLoader.report("interstitial_result", "result_back");

        finish();
    }

    private void pauseSession() {
        paused = true;

        // Only the countdown timer is cancelled, since pausing is only reachable while the pause
        // button is visible during the countdown.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // Skips the icon change while finishing, for example when onPause runs during finish.
        if (!isFinishing()) {
            ivPause.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (breathTimer != null) {
            breathTimer.cancel();
        }
        if (scaleAnimator != null) {
            // Listeners are removed before cancel, so no final update reaches the background view
            // after destruction.
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.cancel();
        }
        if (finishTimer != null) {
            finishTimer.cancel();
        }
        if (adLoader != null) {
            // Clears the interstitial_result record started in onCreate.
            adLoader.reset("interstitial_result");
        }
    }
}
