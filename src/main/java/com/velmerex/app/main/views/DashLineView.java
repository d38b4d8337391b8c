/*
 * Draws three short vertical dashes at the horizontal centre of the view. Each dash and each gap
 * is one 4.5th of the view height. The dashMode XML attribute decides whether the first dash
 * starts at the top edge or half a dash above it. onSizeChanged must set the size and dash length
 * before onDraw can place the dashes.
 */
package com.velmerex.app.main.views;

import app.hydration.ColorCompat;
import app.hydration.DensityUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velmerex.reminder.perfect.R;

public class DashLineView extends View {

    /**
     * Values of the dashMode attribute: 0, the default, starts half a dash above the top; 1 starts
     * at the top.
     */
    private final int startMode = 0;
    private final int endMode = 1;

    private final int dashMode;

    private Paint linePaint;

    private int width;
    private int height;
    private float dashLength;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        dashMode = typedArray.getInt(R.styleable.DashLineView_dashMode, startMode);
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.0F));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ColorCompat.getColor(getContext(), R.color.colorDashLine));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        // With height 90 the dash is 20. In mode 0 the dashes span -10..10, 30..50 and 70..90,
        // ending exactly at the bottom (4.5 lengths). In mode 1 they span 0..20, 40..60 and
        // 80..100, so the last one runs past the bottom.
        dashLength = h / 4.5F;
        width = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dashCount = 3;
        float centerX = width / 2.0f;
        for (int i = 0; i < dashCount; i++) {
            float startY = dashMode == endMode ? 0 : -dashLength / 2.0f;
            canvas.drawLine(centerX, startY + i * 2 * dashLength,
                    centerX, startY + i * 2 * dashLength + dashLength, linePaint);
        }
    }
}
