package com.velmerex.app.main.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the history tab. The vertical labels are spread evenly from the bottom (0) to the
 * top (the background max value); one point is drawn per value, in the slot of the horizontal
 * label with the same index. Values above the max are drawn at the top.
 */
public class XLineChartView extends View {
    private List<String> verticalText = new ArrayList<>();
    private List<String> horizontalText = new ArrayList<>();
    private List<Float> floatData = new ArrayList<>();
    private float maxValue = 1f;
    private String unitString = "";

    private Paint labelPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint pointPaint;

    public XLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(dpToPx(10));
        labelPaint.setColor(Color.parseColor("#8A8A8A"));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#E0E0E0"));
        gridPaint.setStrokeWidth(1f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#2D9CF0"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2));

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#2D9CF0"));
        pointPaint.setStyle(Paint.Style.FILL);
    }

    public void setVerticalText(List<String> verticalText) {
        this.verticalText = new ArrayList<>(verticalText);
        invalidate();
    }

    /**
     * The value drawn at the top line; the fraction 1 spans the full height when this is 1.
     */
    public void setBackgroundVerticalMaxValue(float maxValue) {
        this.maxValue = maxValue > 0 ? maxValue : 1f;
        invalidate();
    }

    public void setHorizontalText(List<String> horizontalText) {
        this.horizontalText = new ArrayList<>(horizontalText);
        invalidate();
    }

    public void setFloatData(List<Float> floatData) {
        this.floatData = new ArrayList<>(floatData);
        invalidate();
    }

    /**
     * Shown as a small caption in the top right corner.
     */
    public void setUnitString(String unitString) {
        this.unitString = unitString == null ? "" : unitString;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = labelPaint.getTextSize();
        float left = getPaddingLeft() + labelWidth(verticalText) + dpToPx(6);
        float right = getWidth() - getPaddingRight() - dpToPx(6);
        float top = getPaddingTop() + textHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 1.8f;
        if (right <= left || bottom <= top) {
            return;
        }

        // Grid lines with their labels, the first label on the bottom line.
        int rows = verticalText.size();
        for (int i = 0; i < rows; i++) {
            float y = rows == 1 ? bottom : bottom - (bottom - top) * i / (rows - 1);
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(verticalText.get(i), getPaddingLeft(), y + textHeight / 3, labelPaint);
        }
        canvas.drawText(unitString, right - labelPaint.measureText(unitString), getPaddingTop() + textHeight, labelPaint);

        int slots = Math.max(horizontalText.size(), floatData.size());
        if (slots == 0) {
            return;
        }
        float slotWidth = (right - left) / slots;

        // Only every step-th horizontal label is drawn, so that neighbours do not overlap.
        float widest = labelWidth(horizontalText) + dpToPx(4);
        int step = Math.max(1, (int) Math.ceil(widest / slotWidth));
        for (int i = 0; i < horizontalText.size(); i += step) {
            String label = horizontalText.get(i);
            float x = left + slotWidth * (i + 0.5f) - labelPaint.measureText(label) / 2;
            canvas.drawText(label, x, bottom + textHeight * 1.4f, labelPaint);
        }

        Path path = new Path();
        float radius = dpToPx(3);
        for (int i = 0; i < floatData.size(); i++) {
            Float value = floatData.get(i);
            float ratio = value == null ? 0f : Math.max(0f, Math.min(value / maxValue, 1f));
            float x = left + slotWidth * (i + 0.5f);
            float y = bottom - (bottom - top) * ratio;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }

    private float labelWidth(List<String> labels) {
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, labelPaint.measureText(label));
        }
        return widest;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
