/*
 * Draws one round-capped accent arc whose start and sweep angles an AnimatorSet drives over 1.5 s.
 * ObjectAnimator finds setStartAngle and setSweepAngle by the property names "startAngle" and
 * "sweepAngle", so those setters must stay public under those names. Each setter stores its value
 * and invalidates. onDraw draws the arc in the square bounds computed in onLayout. startAnimation
 * stores a listener, which is called when the set ends.
 */
package com.velmerex.app.main.views;

import app.hydration.ColorCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velmerex.reminder.perfect.R;

public class LoadingView extends View {
    private Paint arcPaint;
    private int sweepAngle;
    /**
     * Canvas angles run clockwise from 3 o'clock, so -90 is 12 o'clock.
     */
    private int startAngle = -90;
    private RectF arcBounds;
    private float strokeWidth;
    private AnimatorSet animatorSet;
    private OnAnimFinishedListener listener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
        initAnimator();
    }

    private void initPaint(Context context) {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(ColorCompat.getColor(context, R.color.colorAccent));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 3dp plus half a pixel, kept as a float: 6.5 at density 2.
        strokeWidth = (3 * context.getResources().getDisplayMetrics().density + 0.5F);
        arcPaint.setStrokeWidth(strokeWidth);
        arcBounds = new RectF();
    }

    private void initAnimator() {
        animatorSet = new AnimatorSet();
        // Both animations step through evenly spaced keyframes. The start angle turns a full
        // circle, from -90 to 270, while the sweep grows to 80 and shrinks to 0, so the arc
        // disappears at the end.
        animatorSet.playTogether(ObjectAnimator.ofInt(this, "startAngle", -90, 80, 180, 250, 270),
                ObjectAnimator.ofInt(this, "sweepAngle", 30, 80, 70, 20, 0));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimFinished();
                }
            }
        });
        animatorSet.setDuration(1500);
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void startAnimation(OnAnimFinishedListener listener) {
        this.listener = listener;
        // A call during a run only replaces the listener. The end callback reads the field at that
        // moment, so it notifies the newest listener.
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        width = width - getPaddingLeft() - getPaddingRight();
        height = height - getPaddingTop() - getPaddingBottom();
        // Takes the largest centred square inside the padding and insets it by half the stroke, so
        // the stroke stays inside. With content 100x80, no padding and stroke 6.5, the bounds run
        // from 13.25 to 86.75 horizontally.
        int rectSize = Math.min(width, height);
        int squareLeft = (width - rectSize) / 2 + getPaddingLeft();
        int squareTop = (height - rectSize) / 2 + getPaddingTop();
        arcBounds.left = squareLeft + (strokeWidth / 2);
        arcBounds.top = squareTop + (strokeWidth / 2);
        arcBounds.right = squareLeft + rectSize - (strokeWidth / 2);
        arcBounds.bottom = squareTop + rectSize - (strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
    }

    public interface OnAnimFinishedListener {
        void onAnimFinished();
    }
}
