/*
 * A seek bar that also draws a small accent bar at a set position, with the "recommend" string
 * centred beneath it. setValue clamps the current value into [min, max], sets the bar's max to the
 * rounded range, and stores the marker position as a fraction of that range, mirrored in
 * right-to-left layouts. onLayout supplies the track size, which onDraw multiplies by that
 * fraction, so the marker moves only through setValue and layout.
 */
package com.velmerex.app.main.views;

import app.hydration.ColorCompat;
import app.hydration.ScreenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.velmerex.reminder.perfect.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class IntakeSeekBar extends AppCompatSeekBar {
    private float currentValue;
    private float maxValue;
    private float minValue;
    private int barWidth;
    private int barHeight;
    private float textWidth;
    private float textOffsetY;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * Marker position as a fraction of the track width. Before setValue it is 1, which puts the
     * marker at the track end.
     */
    private float progressFraction = 1.0f;
    private int trackWidth;
    private int trackHeight;
    private String recommendText;

    public IntakeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ColorCompat.getColor(context, R.color.colorAccent));
        barWidth = ScreenUtils.dpToPx(context, 2.0F);
        barHeight = ScreenUtils.dpToPx(context, 10.0F);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorCompat.getColor(context, R.color.colorBlack1));
        int textSize = AutoSizeUtils.dp2px(context, 14);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textOffsetY = AutoSizeUtils.dp2px(context, 26);
        recommendText = context.getResources().getString(R.string.recommend);
        textWidth = textPaint.measureText(recommendText);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Track size inside the padding, used by onDraw for the marker position and the label
        // bounds.
        trackWidth = right - left - getPaddingStart() - getPaddingEnd();
        trackHeight = bottom - top - getPaddingTop() - getPaddingBottom();
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Marker x is the start padding plus fraction times track width: padding 20, track 600 and
        // fraction 0.25 give 170.
        int progressLeftX = (int) (getPaddingStart() + progressFraction * trackWidth);
        // Centres the marker vertically by halving the spare height; the right shift halves it as
        // an integer.
        float top = (trackHeight - barHeight) >> 1;
        canvas.drawRect(progressLeftX, top, progressLeftX + barWidth,
                top + barHeight, progressPaint);
        int textCenterX;
        // Keeps the label inside the track: textWidth 80 and marker 20 would put its left edge at
        // -20, so its centre moves to 40. A label overrunning trackWidth is pulled in the same way
        // from the right.
        if (progressLeftX - 0.5 * textWidth < 0) {
            textCenterX = (int) Math.ceil(0.5 * textWidth);
        } else if (progressLeftX + 0.5 * textWidth > trackWidth) {
            textCenterX = (int) (trackWidth - 0.5 * textWidth);
        } else {
            textCenterX = progressLeftX;
        }
        // The label baseline sits textOffsetY below the bottom of the marker.
        canvas.drawText(recommendText, textCenterX, top + barHeight + textOffsetY, textPaint);
    }

    public void setValue(float current, float min, float max) {
        // If min exceeds max, the range collapses to max.
        if (min > max) {
            min = max;
        }
        this.minValue = min;
        this.maxValue = max;
        int maxProgress = Math.round(maxValue - minValue);
        setMax(maxProgress);
        if (current < min) {
            current = min;
        } else if (current > max) {
            current = max;
        }
        currentValue = current;
        if (View.LAYOUT_DIRECTION_RTL == getLayoutDirection()) {
            // With min 1000, max 3000 and current 1500, the range is 2000, so the fraction is 0.25
            // left-to-right and 0.75 right-to-left.
            progressFraction = (maxProgress - (current - min)) / (float) maxProgress;
        } else {
            progressFraction = (current - min) / (float) maxProgress;
        }
        invalidate();
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }
}
