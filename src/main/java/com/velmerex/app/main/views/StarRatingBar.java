/*
 * Shows a row of star child views that act as a rating input, plays a staggered entrance
 * animation, then pulses a fan of rays above the last star until a star is tapped.
 * scheduleEntranceAnimation posts playEntranceAnimation after 500 ms. The entrance set runs twice
 * through its end listener, and only the second end turns on ratingEnabled and starts the endless
 * pulse that feeds rayAlpha to onDraw. A tap on an enabled star hides the rays, stores its
 * position plus one in selectedCount, selects that many stars and reports the count to the
 * RatingListener. onSizeChanged may shrink starSize to fit the width, rebuilding the stars, and
 * sets the ray geometry.
 */
package com.velmerex.app.main.views;

import hydration.AnimatorUtils;
import app.hydration.ColorCompat;
import app.hydration.DensityUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;
import java.util.List;

public class StarRatingBar extends LinearLayout {

    private Context context;
    /**
     * False until the second end of the entrance animation, and taps on stars are ignored while it
     * is false.
     */
    private boolean ratingEnabled;
    /**
     * Count of selected stars from the first one. It is not bounded by starCount, so 0 or less
     * selects none and starCount or more selects all.
     */
    private int selectedCount;
    private int starCount;
    /**
     * Star width and height in pixels, and onSizeChanged can only lower it.
     */
    private int starSize;
    private int starSpacing;

    // star drawable id
    private int starDrawableRes;

    // star views
    private View[] starViews;
    private RatingListener ratingListener;

    private ValueAnimator pulseAnimator;
    private AnimatorSet entranceAnimator;
    /**
     * Kept as one instance so removeCallbacks in onDetachedFromWindow drops the same runnable that
     * was posted.
     */
    private final Runnable entranceStarter = this::playEntranceAnimation;

    // pulsing rays around the rating bar
    private boolean showRays;
    /**
     * Runs 0..255 from the pulse animator and is applied to rayPaint on each draw.
     */
    private int rayAlpha;
    private Paint rayPaint;
    /**
     * Ray center. centerX stays 0 until the first entrance computes it and is not recomputed after
     * that.
     */
    private float centerX;
    private float centerY;
    /**
     * Ray end distances from the center: half the view height and half a star plus 2dp, both set
     * in onSizeChanged.
     */
    private float innerRadius;
    private float outerRadius;

    // external listener
    public interface RatingListener {
        void onRatingCallback(int rating);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index within R.styleable.StarRatingBar. Defaults are 5 stars,
        // 30dp size and no spacing.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRatingBar);
        starCount = a.getInteger(R.styleable.StarRatingBar_starCount, 5);
        starSize = a.getDimensionPixelSize(R.styleable.StarRatingBar_starSize, DensityUtils.dp2px(context, 30f));
        starSpacing = a.getDimensionPixelSize(R.styleable.StarRatingBar_starSpacing, 0);
        starDrawableRes = a.getResourceId(R.styleable.StarRatingBar_starDrawable, R.drawable.ic_rate_star_sel);
        a.recycle();

        init(context);
        // LinearLayout skips onDraw by default, and without this call the rays are never drawn.
        setWillNotDraw(false);
    }

    private void init(Context context) {

        setGravity(Gravity.CENTER);
        // Lets stars raised by the entrance slide draw over the padding instead of being cut off
        // at it.
        setClipToPadding(false);

        this.context = context;
        createStarViews();

        // paint
        rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rayPaint.setColor(ColorCompat.getColor(context, R.color.star_lights_color));
        rayPaint.setStyle(Paint.Style.STROKE);
        rayPaint.setStrokeWidth(DensityUtils.dp2px(context, 2f));
    }

    private void createStarViews() {
        // Rebuilds from scratch, so a call after starSize changes replaces every star and keeps
        // only selectedCount.
        removeAllViews();
        starViews = new View[starCount];
        for (int i = 0; i < starCount; ++i) {
            View star = new View(context);
            LayoutParams params = new LayoutParams(starSize, starSize);

            // Spacing goes only between stars, so n stars take n*starSize + (n-1)*starSpacing.
            if (i < starCount - 1)
                params.setMarginEnd(starSpacing);

            star.setBackgroundResource(starDrawableRes);
            // Same rule as updateStarStates: star i is selected when i < selectedCount.
            if (i + 1 <= selectedCount)
                star.setSelected(true);

            // position is zero-based, and the listener turns it into a count.
            star.setOnClickListener(new StarClickListener(i));
            starViews[i] = star;
            addView(star, params);
        }
    }

    private class StarClickListener implements OnClickListener {
        int position;

        StarClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!ratingEnabled) return;
            showRays = false;
            rayAlpha = 0; // stop rays
            invalidate();
            // selected count is the clicked position plus one
            selectedCount = position + 1;
            updateStarStates();
            if (ratingListener != null)
                ratingListener.onRatingCallback(selectedCount);
        }
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        updateStarStates();
    }

    public void scheduleEntranceAnimation() {
        // Delay in milliseconds before the entrance starts.
        postDelayed(entranceStarter, 500);
    }

    public void cancelAnimations() {
        if (entranceAnimator != null && entranceAnimator.isRunning()) {
            // Without its end listener, so the cancel neither counts nor restarts the entrance.
            AnimatorUtils.cancel(entranceAnimator);
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    public void setListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Counts ends of entranceAnimator. The first end restarts it, the second enables rating and
     * starts the pulse, and it is reset to 0 at each entrance.
     */
    private int animationsFinished;
    private void playEntranceAnimation() {
        if (starViews == null) return;
        // Stops a running entrance or pulse before a new one is built.
        cancelAnimations();
        if (centerX <= 0) {
            // rays center on the last star, depending on layout direction
            if (View.LAYOUT_DIRECTION_RTL == getLayoutDirection()) {
                // In RTL the last star is laid out leftmost, so its center is half a star in from
                // the left padding.
                centerX = getPaddingEnd() + (starSize * 0.5f);
            } else {
                // Sums each star's width and end margin, then backs off half a star to reach the
                // last star's center. With 5 stars of 30 px, 10 px spacing and no padding that is
                // 5*30 + 4*10 - 15 = 175.
                centerX = getPaddingStart();
                LayoutParams params;
                for (int i = 0; i < starCount; ++i) {
                    // Reads margins from the children, so it expects the starCount children that
                    // createStarViews added.
                    params = (LayoutParams) getChildAt(i).getLayoutParams();
                    centerX += starSize + params.getMarginEnd();
                }
                centerX -= (starSize * 0.5f);
            }
        }
        animationsFinished = 0;

        // Entrance animation
        List<Animator> animList = new ArrayList<>();
        for (int i = 0, len = starViews.length; i < len; i++) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(starViews[i], "alpha", 0, 1);
            // The fade begins 100 ms into its set, while the slide starts at once.
            fade.setStartDelay(100);
            // Rises half a star and drops back, with the overshoot interpolator applied over the
            // whole rise and fall.
            ObjectAnimator slide = ObjectAnimator.ofFloat(starViews[i], "translationY", 0, starSize*-.5f, 0);
            slide.setInterpolator(new OvershootInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(fade, slide);
            set.setDuration(400);
            // Each star starts 50 ms after the one before, so 5 stars finish one run at 4*50 + 400
            // = 600 ms.
            set.setStartDelay(i * 50);
            animList.add(set);
        }
        entranceAnimator = new AnimatorSet();
        entranceAnimator.playTogether(animList);
        entranceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ++animationsFinished;
                // The first end restarts the whole entrance, so the stars play it twice before
                // rating is enabled.
                if (animationsFinished == 2) {
                    // activate rating
                    ratingEnabled = true;
                    // pulse light
                    showRays = true;
                    rayAlpha = 0;
                    invalidate();
                    // Counts 0 to 255 and back every 600 ms without end. Only cancelAnimations or
                    // detaching stops it, and a tap merely hides the rays.
                    pulseAnimator = ValueAnimator.ofInt(0, 255).setDuration(600);
                    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    pulseAnimator.addUpdateListener(this::updateRayAlpha);
                    pulseAnimator.start();
                } else entranceAnimator.start();
            }

            private void updateRayAlpha(ValueAnimator animation) {
                // Runs each frame, and the redraw shows the new alpha only while showRays is true.
                rayAlpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        entranceAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Drawable defaultDrawable = ColorCompat.getDrawable(context,starDrawableRes);
        int newWidth;
        // With no width yet, the drawable's own width is the limit. Otherwise it is each star's
        // share of the padded width after the gaps, e.g. 200 px, 10 px spacing and 5 stars give
        // (200 - 40) / 5 = 32.
        if (w <= 0 && defaultDrawable != null) {
            newWidth = defaultDrawable.getIntrinsicWidth();
        } else {
            int innerW = w - getPaddingStart() - getPaddingEnd();
            newWidth = (int) ((innerW - starSpacing * (starCount - 1)) * 1f / starCount);
        }
        // Stars only shrink to fit and never grow, and the rebuild keeps the selection but makes
        // new views.
        if (starSize > 0 && starSize > newWidth) {
            starSize = newWidth;
            createStarViews();
        }

        // prepare for drawing the rays in onDraw
        centerY = 0.5f * (h + getPaddingTop() - getPaddingBottom());
        // innerRadius uses the full height and outerRadius the possibly shrunk starSize, so each
        // ray runs between half the view height and 2dp past the last star's half width.
        innerRadius = 0.5f * h;
        outerRadius = (starSize * 0.5f) + DensityUtils.dp2px(context, 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Five rays at 130, 110, 90, 70 and 50 degrees. The angle is negated because screen y
        // grows downward, so -90 points straight up and the fan opens above centerY.
        if (showRays) {
            rayPaint.setAlpha(rayAlpha);
            for (int i = 130; i >= 50; i -= 20) {
                double radian = -i * Math.PI / 180.0;
                canvas.drawLine(
                    (float) (centerX + innerRadius * Math.cos(radian)), (float) (centerY + innerRadius * Math.sin(radian)),
                    (float) (centerX + outerRadius * Math.cos(radian)), (float) (centerY + outerRadius * Math.sin(radian)),
                    rayPaint
                );
            }
        }
    }

    private void updateStarStates() {
        // Star i is selected when i < selectedCount, so a count of 3 selects indices 0, 1 and 2.
        if (starViews == null) return;
        // update fill states
        for (int i = 0; i < starCount; ++i)
            starViews[i].setSelected(!(i > selectedCount - 1));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pulse repeats without end, so both animators, and an entrance not yet started, are
        // cancelled when the view leaves the window.
        removeCallbacks(entranceStarter);
        AnimatorUtils.cancel(entranceAnimator);
        AnimatorUtils.cancel(pulseAnimator);
    }

}
