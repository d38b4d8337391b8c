/*
 * Draws a single five-point star that can spin while a clipped circle fills it, then settle into a
 * filled or outlined resting state. onSizeChanged builds the star outline from the view size.
 * setFraction drives the rotation and fill radius, and setFade drives the fill's alpha, both
 * redrawing at once. Once fade is exactly 0, onDraw skips the animation and shows the completed
 * fill or the outline, with complete and lastOne choosing which one and its color.
 */
package com.velmerex.app.main.views;

import app.hydration.ColorCompat;
import app.hydration.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velmerex.reminder.perfect.R;

public class StarView extends View {

    private int viewWidth;
    private int viewHeight;
    // color of the filled star
    private int fillColor;
    private int strokeColor;
    private Paint fillPaint;
    private Paint strokePaint;
    // outline of the star
    private Path starPath;

    /**
     * In 0..1, 0 leaves no fill and no turn, and 1 fills the star and turns it by one point.
     */
    private float fraction; // rotation and fill progress
    /**
     * Starts at 1, so the fill is opaque until faded, and exactly 0 switches onDraw to the resting
     * state.
     */
    private float fade = 1; // for fade out animation

    private boolean complete; // for complete progress [the whole star progress -> 100%]
    private boolean lastOne;

    private float centerX;
    private float centerY;
    private float outerRadius;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
        invalidate();
    }

    private void init(Context context) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // colors
        strokeColor = 0xFF888888;
        fillColor = ColorCompat.getColor(context, R.color.star_lights_color);
        strokePaint.setColor(strokeColor);
        fillPaint.setColor(fillColor);

        strokePaint.setStrokeWidth(DensityUtils.dp2px(context, 1f));
        starPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        buildStarPath();
    }

    private void buildStarPath() {
        starPath.reset();

        final float arms = 5.0f; // 5 point star
        final int sides = 10; // 10-side polygon for 5-point star
        // The radius follows the width only, with the inner points at half of it.
        outerRadius = viewWidth / 2f;
        final float innerR = outerRadius * 0.5f;

        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;

        double dist, angle;
        float x, y;

        for (int i = 0; i < arms * 2; i++) {
            dist = (i % 2 == 0 ? outerRadius : innerR);
            // Vertices step 36 degrees from -90 degrees, so point 0 is straight up and even
            // indices are the outer tips.
            angle = i * Math.PI * 2.0f / sides - (Math.PI / 2.0f);
            x = centerX + (float) (dist * Math.cos(angle));
            y = centerY + (float) (dist * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fade == 0) {
            if (complete) { // show completed state
                canvas.save(); // to prevent clip path remain there in canvas
                canvas.clipPath(starPath);
                fillPaint.setAlpha(255);
                canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);
                canvas.restore();
            } else { // default state "unchecked"
                strokePaint.setAlpha(255);
                strokePaint.setColor((lastOne)? fillColor: strokeColor);
                canvas.drawPath(starPath, strokePaint);
            }
            return;
        }
        // 72 == 360 / 5, one point of the five-point star
        canvas.save();
        // A turn of fraction*72 degrees. At fraction 1 the star maps onto itself, so the spin ends
        // with the outline where it started.
        canvas.rotate(fraction * 72, centerX, centerY);
        // The inner save lets the clip be dropped before the outline is drawn, while the outer one
        // still undoes the rotation.
        canvas.save();
        canvas.clipPath(starPath);
        fillPaint.setAlpha((int) (255 * fade));
        // The fill is a circle clipped to the star and growing from the center. At fraction 0.5 it
        // reaches half the outer radius.
        canvas.drawCircle(centerX, centerY, outerRadius * fraction, fillPaint);
        canvas.restore();
        if (fraction < 1.0f) {
            canvas.drawPath(starPath, strokePaint);
        } else {
            // Once filled, the last or completed star is outlined in the fill color. The alpha
            // follows the color, which would otherwise reset it to opaque.
            strokePaint.setColor((lastOne || complete)? fillColor: strokeColor);
            // As fade drops, the fill fades out and the outline fades in, e.g. fade 0.25 gives
            // fill alpha 63 and outline alpha 191.
            strokePaint.setAlpha((int) (255 * (1.0f-fade)));
            canvas.drawPath(starPath, strokePaint);
        }
        canvas.restore();
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
        invalidate();
    }

    public void setLastOne(boolean lastOne) {
        // Does not redraw, so the new value shows on the next draw.
        this.lastOne = lastOne;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

}
