// Stand-in for com.airbnb.lottie.LottieAnimationView (the outside library is not served here): an image view that times the animation named from assets, with its repeats, and reports its start and end to listeners; it shows the image it is given and draws no animation frames.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends AppCompatImageView {
    /**
     * How long an animation lasts when its file is missing or unreadable.
     */
    private static final long PLACEHOLDER_DURATION = 1000;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(PLACEHOLDER_DURATION);
    }

    /**
     * Reads the animation file at this assets path; its length is its frame range over its frame
     * rate ("ip", "op", "fr").
     */
    public void setAnimation(String assetName) {
        long duration = PLACEHOLDER_DURATION;
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            duration = Math.round((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr"));
        } catch (IOException | JSONException e) {
            // no such file: the placeholder length stands
        }
        animator.setDuration(duration);
    }

    /**
     * The folder of the animation's frame images; frames are not drawn here, so it is not read.
     */
    public void setImageAssetsFolder(String folder) {
    }

    /**
     * How many times the animation plays again after the first time; -1 repeats it until it is
     * cancelled.
     */
    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    /**
     * Starts from the beginning.
     */
    public void playAnimation() {
        animator.start();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    /**
     * Stops, and the listeners hear of the cancel and the end.
     */
    public void cancelAnimation() {
        animator.cancel();
    }
}
