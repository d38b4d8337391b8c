/*
 * Draws a bar chart of HourlyBarItem amounts, one bar per entry, with a baseline, a dashed
 * reference line marked "200", three hour labels along the bottom, and a tooltip over a tapped
 * bar. setData stores the list and unit, sets maxValue to twice the largest amount (never below 2)
 * and posts a redraw. onMeasure fixes baselineY, chartHeight and chartWidth from the view size and
 * padding. drawChart then derives barSlotWidth from chartWidth and the entry count. onTouchEvent
 * turns a tap into selectedIndex using that barSlotWidth, so a tap can select a bar only after a
 * frame with entries has been drawn.
 */
package com.velmerex.app.main.views;

import app.hydration.HourlyBarItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velmerex.reminder.perfect.R;

import java.util.ArrayList;

/**
 * Histogram chart.
 */

public class CustomHistogramView extends View {
    /**
     * Starting floor for the largest amount in setData. After doubling, the scale is at least 2,
     * so value / maxValue in drawChart never divides by zero, even with no entries or all-zero
     * amounts.
     */
    private final static int DEFAULT_MAX_VALUE = 1;

    private int viewWidth;
    private int viewHeight;
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;

    private float chartHeight;
    private int barRadius;
    private int spacing;

    /**
     * Y of the baseline and of every bar's bottom. The gaps below it leave room for the hour
     * labels: with height 300, no bottom padding and density 2, it is 300 - 28 - 24 = 248.
     */
    private int baselineY;
    private int labelGap;
    private int bottomGap;
    private int chartWidth;
    /**
     * Width of one entry's slot, set in drawChart as chartWidth / count. A bar covers 1/5 to 4/5
     * of its slot. It stays 0 until a frame with entries is drawn.
     */
    private float barSlotWidth;
    /**
     * Amount that would fill the whole chartHeight. Because it is twice the largest amount, the
     * tallest bar reaches about half the chart height.
     */
    private float maxValue;
    private String unit;

    private Paint highlightPaint;
    /**
     * Index of the entry whose tooltip is drawn; -1 means none. setData resets it to -1.
     */
    private int selectedIndex;
    private ArrayList<HourlyBarItem> entries = new ArrayList<>();

    private Paint labelPaint;
    private Paint smallLabelPaint;
    private Paint valuePaint;
    private Paint barPaint;
    private Paint targetLinePaint;
    private Paint dashPaint;

    private boolean pending = false;
    private boolean measured = false;
    private boolean ready = false;

    private float touchX, touchY;
    /**
     * Added to each bar's x in drawChart and subtracted from the tap x in onTouchEvent, so drawing
     * and hit-testing use the same shift.
     */
    private float scrollOffset = 0.0f;
    private float scrollDelta;
    private long touchDownTime;
    private boolean dragging;

    public CustomHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxValue = DEFAULT_MAX_VALUE;
        barRadius = dpToPx(2);
        bottomGap = dpToPx(14);
        labelGap = dpToPx(12);
        spacing = dpToPx(5);
        selectedIndex = -1;
        init(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                touchDownTime = System.currentTimeMillis();
                if (dragging) {
                    dragging = false;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                // Horizontal movement since the previous event. touchX then moves to the current
                // x, so each MOVE is measured from the last one.
                scrollDelta = x - touchX;
                invalidate();
                touchX = x;
            }
            break;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only when UP lands exactly on the last stored x (DOWN's x, or
                // the last MOVE's x) and on DOWN's y, since MOVE never updates touchY.
                if (touchX == event.getX() && touchY == event.getY()) {
                    // Only the left half of a slot is a hit. For example, with barSlotWidth 40,
                    // paddingLeft 10 and offset 0, x 95 gives 85 % 40 = 5 ≤ 20, which selects
                    // index 2, while x 80 gives 30 and is ignored. The barSlotWidth > 0 check
                    // keeps the modulo and integer division off a zero width.
                    if (0 < barSlotWidth
                            && (event.getX() - paddingLeft - scrollOffset) % barSlotWidth <= barSlotWidth / 2) {
                        // Integer division of the shifted x by the truncated slot width. An index
                        // past the last entry matches no bar, so nothing is highlighted.
                        selectedIndex = (int) (event.getX() - paddingLeft - scrollOffset) / (int) barSlotWidth;

                        invalidate();
                    }
                    return false;
                } else {
                    invalidate();
                }
                break;
            default:
                break;
        }

        // Returning true for DOWN keeps this view receiving the MOVE and UP events of the same
        // gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        paddingLeft = getPaddingLeft();
        paddingBottom = getPaddingBottom();
        // Every size below depends on these padding values, so drawing before the first measure
        // uses zeros.
        baselineY = viewHeight - paddingBottom - bottomGap - labelGap;
        // Vertical space from the top padding to the baseline, into which bar heights are scaled.
        chartHeight = (baselineY - paddingTop);
        chartWidth = (viewWidth - paddingLeft - paddingRight);
    }

    private void init(Context context, AttributeSet attrs) {
        initPaints();
    }

    private void initPaints() {

        labelPaint = new Paint();
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setColor(Color.parseColor("#FFFFFF"));
        labelPaint.setAlpha(153);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setDither(true);
        labelPaint.setAntiAlias(true);

        smallLabelPaint = new Paint();
        smallLabelPaint.setTextSize(dpToPx(10));
        smallLabelPaint.setColor(Color.parseColor("#FFFFFF"));
        smallLabelPaint.setAlpha(153);
        smallLabelPaint.setStrokeCap(Paint.Cap.ROUND);
        smallLabelPaint.setStyle(Paint.Style.FILL);
        smallLabelPaint.setDither(true);
        smallLabelPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#FFFFFF"));
        barPaint.setAlpha(102);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setDither(true);
        barPaint.setAntiAlias(true);


        valuePaint = new Paint();
        valuePaint.setTextSize(dpToPx(12));
        valuePaint.setColor(Color.parseColor("#FFFFFF"));
        valuePaint.setAlpha(102);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setDither(true);
        valuePaint.setAntiAlias(true);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);             // 画笔宽度
        dashPaint.setColor(Color.parseColor("#FFFFFF"));                  // 画笔颜色
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setTextSize(dpToPx(9));
        highlightPaint.setColor(Color.parseColor("#17BC87"));
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setDither(true);
        highlightPaint.setAntiAlias(true);

        targetLinePaint = new Paint();
        targetLinePaint.setColor(0xffececec);
        targetLinePaint.setStyle(Paint.Style.STROKE);
        targetLinePaint.setStrokeWidth(1f);
        targetLinePaint.setAlpha(102);
        targetLinePaint.setAntiAlias(true);
        float dashLength = dpToPx(3);
        float dashGap = dpToPx(3);
        // Dashes of 3dp separated by 3dp gaps for the reference line drawn in drawChart.
        targetLinePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    /**
     * Hour index to a 12-hour label: 0 gives "12:00 AM", 12 gives "12:00 PM", 13 gives "1:00 PM".
     */
    private String formatHour(int i) {
        if (i < 12) {
            return (i == 0 ? 12 : i) + ":00 AM";
        } else {
            return (i == 12 ? 12 : i - 12) + ":00 PM";
        }
    }

    private void drawChart(Canvas canvas) {
        int count = entries.size();
        // Starts one fifth of a slot right of the left padding, lining up with the first bar's
        // left edge. It uses barSlotWidth from the previous frame, which is 0 on the first frame.
        canvas.drawLine(paddingLeft + barSlotWidth / 5, baselineY,
                chartWidth, baselineY, barPaint);
        int labelWidth = (int) smallLabelPaint.measureText("200");
        // With maxValue at most 200, the line sits at half the chart height. Otherwise the y comes
        // from 200's share of the scale: chartHeight 200 and maxValue 400 give 200 - 100 = 100.
        int target = maxValue <= 200 ? (int) (chartHeight / 2) : (int) (chartHeight - (200 * chartHeight / maxValue));
        Path targetPath = new Path();
        // The path ends one label width short of chartWidth, so the "200" text fits to its right.
        targetPath.moveTo(dpToPx(25) + barSlotWidth / 5, target);
        targetPath.lineTo(chartWidth - labelWidth, target);

        canvas.drawPath(targetPath, targetLinePaint);
        // Drops the text baseline by a quarter of the label's measured width, relative to the
        // line.
        canvas.drawText("200", chartWidth - labelWidth + dpToPx(6), target + labelWidth / 4, smallLabelPaint);

        final float midnightLabelWidth = labelPaint.measureText("12AM");
        // Labels go at the left edge, at the horizontal middle and at the right end, all on the
        // bottom padding line.
        canvas.drawText("12AM", paddingLeft, viewHeight - paddingBottom, labelPaint);
        canvas.drawText("12PM", chartWidth / 2, viewHeight - paddingBottom, labelPaint);
        canvas.drawText("12AM", chartWidth - midnightLabelWidth, viewHeight - paddingBottom, labelPaint);
        if (count > 0) {
            // Both operands are ints, so the slot width is truncated: chartWidth 1000 with 24
            // entries gives 41, and the slots span 984 px.
            barSlotWidth = chartWidth / count;
            for (int i = 0; i < count; i++) {
                entries.get(i).getLabel();
                float value = entries.get(i).getAmount();
                String amountText = Math.round(entries.get(i).getAmount()) + unit;
                int left = (int) (paddingLeft + i * barSlotWidth + barSlotWidth / 5);
                int right = (int) (paddingLeft + i * barSlotWidth + barSlotWidth / 5 * 4);
                // Scales the amount into chartHeight and adds 4dp. For example, chartHeight 200,
                // value 50 and maxValue 200 put the top 50 px plus 4dp above the baseline.
                int top = (int) (baselineY - (chartHeight * value / maxValue) - dpToPx(4));
                int bottom = baselineY;

                // Shift the bar by the scroll offset, clipping it at the left padding
                if (left + scrollOffset > paddingLeft) {
                    right += scrollOffset;
                    left += scrollOffset;
                } else if (left + scrollOffset < paddingLeft && right + scrollOffset > paddingLeft) {
                    right += scrollOffset;
                    left = paddingLeft;
                } else if (right + scrollOffset < paddingLeft) {
                    // A bar wholly left of the padding is skipped, along with its tooltip.
                    continue;
                }
                // Sets each paint to white at alpha 102 before every bar. After the first bar,
                // labelPaint keeps alpha 102 instead of its initial 153, and that is the alpha the
                // hour labels drawn above use on later frames.
                stylePaint(barPaint, i);
                stylePaint(labelPaint, i);
                stylePaint(valuePaint, i);
                // Zero amounts draw no bar; otherwise the extra 4dp would show one.
                if (value != 0) {
                    canvas.drawRoundRect(left, top, right, bottom, barRadius, barRadius, barPaint);
                }

                if (selectedIndex == i) {
                    // The tooltip image is decoded on every frame that has a selection. It is
                    // drawn 23dp left of the bar and 2dp from the top.
                    Bitmap tooltipImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_dialog);
                    canvas.drawBitmap(tooltipImage, left - dpToPx(23), dpToPx(2), new Paint());
                    String hourText = formatHour(i);
                    float hourWidth = highlightPaint.measureText(hourText);
                    // Centres each line of text within a 53dp span starting 23dp left of the bar:
                    // the hour at 12dp and the amount at 22dp.
                    canvas.drawText(hourText, -dpToPx(23) + left + (dpToPx(53) - hourWidth) / 2, dpToPx(12), highlightPaint);
                    float amountWidth = highlightPaint.measureText(amountText);
                    canvas.drawText(amountText, -dpToPx(23) + left + (dpToPx(53) - amountWidth) / 2, dpToPx(22), highlightPaint);
                }
            }
        }
    }

    /**
     * Sets the paint to white at alpha 102; the index does not affect the result.
     */
    public void stylePaint(Paint paint, int index) {
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setAlpha(102);
    }

    /**
     * Keeps the passed list itself, so later changes to it show on the next draw.
     */
    public void setData(ArrayList<HourlyBarItem> entries, String unit) {
        this.entries = entries;
        selectedIndex = -1;
        this.unit = unit;
        // The scale starts afresh from this data, so a repeated call gives the same scale.
        maxValue = DEFAULT_MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getAmount() > maxValue) {
                maxValue = entries.get(i).getAmount();
            }
        }
        // Doubling makes the tallest bar half height: amounts 120 and 300 give maxValue 600.
        maxValue = 2 * maxValue;
        // postInvalidate allows this to be called from outside the UI thread.
        postInvalidate();
    }

    private int dpToPx(int dp) {
        // The int cast truncates the pixel value: 12dp at density 2 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
