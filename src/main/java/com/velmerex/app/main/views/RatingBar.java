/*
 * Holds five bound StarViews. start runs a one-second animation from 0 to 5 and gives each star i
 * the fraction clamp(value - i, 0, 1), so the stars fill one after another. When the animation
 * ends, each star gets fade 0 and a click listener that calls rate with that star's number. rate
 * marks the stars up to that number complete and reports the rating to the listener, if one is
 * set.
 */
package com.velmerex.app.main.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velmerex.reminder.perfect.R;

public class RatingBar extends FrameLayout {
    @BindView(R.id.star0)
    StarView star0;
    @BindView(R.id.star1)
    StarView star1;
    @BindView(R.id.star2)
    StarView star2;
    @BindView(R.id.star3)
    StarView star3;
    @BindView(R.id.star4)
    StarView star4;

    private OnRatingChangedListener listener;
    private ValueAnimator fillAnimator;

    public void setListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the stars one after another, then shows them unchecked; a tap on a star then fills the
     * stars up to it and reports its number as the rating.
     */
    public void start() {
        StarView[] stars = {star0, star1, star2, star3, star4};
        fillAnimator = ValueAnimator.ofFloat(0, stars.length).setDuration(1000);
        fillAnimator.addUpdateListener(animation -> {
            for (int i = 0; i < stars.length; i++) {
                // At value 2.4, stars 0 and 1 get 1, star 2 gets 0.4, and stars 3 and 4 get 0.
                stars[i].setFraction(Math.max(0, Math.min(1, (float) animation.getAnimatedValue() - i)));
            }
        });
        fillAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (int i = 0; i < stars.length; i++) {
                    // Each star captures its own rating for the click lambda: star i reports i +
                    // 1.
                    int rating = i + 1;
                    stars[i].setFade(0);
                    stars[i].setOnClickListener(view -> rate(stars, rating));
                }
            }
        });
        fillAnimator.start();
    }

    public void stop() {
        if (fillAnimator != null) {
            // Android's cancel also calls onAnimationEnd, so stopping still installs the click
            // listeners.
            fillAnimator.cancel();
        }
    }

    private void rate(StarView[] stars, int rating) {
        for (int i = 0; i < stars.length; i++) {
            // Rating 3 marks stars 0 to 2 complete and stars 3 and 4 not complete.
            stars[i].setComplete(i < rating);
        }
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }

    protected RatingBar() {
        super(null);
    }

    public interface OnRatingChangedListener {
        void onRatingChanged(int rating);
    }
}
