/*
 * Paints one flat rectangle inside the padded area that shrinks from the top as progress rises
 * toward maxVal. At 0 it spans the whole band, and at maxVal it is empty. Sizes come from
 * onSizeChanged, and each setter redraws.
 */
package com.velmerex.app.main.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class WaterDropletsView2 extends View {

    private Context context;
    private Paint paint;

    private Rect bounds;
    private Rect fillRect;

    private int topOffset;
    private int maxVal = 100;
    private float progressVal;

    public WaterDropletsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xF0B7E5FF);

        bounds = new Rect();
        fillRect = new Rect();
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
        invalidate();
    }

    public int getMaxVal() {
        return maxVal;
    }

    public void setProgressVal(float progressVal) {
        this.progressVal = progressVal;
        invalidate();
    }

    public float getProgressVal() {
        return progressVal;
    }

    /**
     * Keeps the ratio in 0..1. With maxVal 0 it gives 0f / 0 = NaN, which casts to 0 and leaves
     * top at bounds.top + topOffset.
     */
    private float clamp(float val) {
        if (val < 0) val = 0;
        else if (val > maxVal) val = maxVal;
        return val;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a padded height of 1000 and no padding, the band runs 128..901. Progress 50 of 100
        // gives a top of 128 + (int)(773 * 0.5) = 514.
        fillRect.top = bounds.top + topOffset + (int) ((fillRect.bottom - bounds.top - topOffset) * (clamp(progressVal)/maxVal));
        canvas.drawRect(fillRect, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.left = getPaddingStart();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingEnd();
        bounds.bottom = h - getPaddingBottom();
        fillRect.set(bounds);
        // The band edges are fixed fractions of the padded height. Only fillRect.top changes per
        // draw, and it is computed from the bottom set here.
        topOffset = (int) (bounds.height() * 0.12889813f);
        fillRect.bottom -= (int) (bounds.height() * 0.0997921f);
    }

}
