/*
 * Draws a ProgressBar as a ring with a gap, either as two continuous arcs (style 0) or as a ring
 * of tick marks whose leading share is coloured (any other style). The constructor reads stroke,
 * tick spacing, gap, start offset and colours from attributes and builds the paints. onSizeChanged
 * creates arcRect, which onDraw uses, so drawing relies on a size pass first. An optional
 * CenterDrawer paints into an offscreen bitmap that is composited at the view's top-left each
 * frame and freed when the view is detached.
 */
package com.velmerex.app.main.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.velmerex.reminder.perfect.R;

/**
 * 带刻度的圆弧进度条
 */
public class ArcProgress extends ProgressBar {

  /**
   * 默认的颜色
   */
  private final int defaultColorPrimary = 0xffeaeaea;
  private final int defaultColorSecondary = 0xffffff00;

  /**
   * Field initialisers run after the ProgressBar constructor, so getResources is already usable
   * here.
   */
  private final int defaultStrokeWidth = dpToPx(15);
  private final int defaultTickWidth = dpToPx(2);
  private final int defaultRadius = dpToPx(72);

  /**
   * 底部背景的画笔
   */
  private Paint backgroundPaint;
  /**
   * 进度条的画笔
   */
  private Paint progressPaint;

  private int tickStep;
  private int tickWidth;
  private float radius;
  private int backgroundColor;
  private Paint tickPaint;
  private boolean showBackground;
  private int tickActiveColor;
  private int gapAngle;
  private int shadowWidth;
  private int startOffset;

  /**
   * Angles are in degrees; tick spacing is clamped between the min and max step below.
   */
  private final int defaultGapAngle = 60;
  private final int defaultStepAngle = 4;
  private final int defaultMinSteps = 2;
  private final int defaultMaxSteps = 8;
  private int progressColor;
  private int strokeWidth;
  private RectF arcRect;
  private int padding;
  private Paint shadowPaint;
  private int shadowColor;

  private int tProgress;
  /**
   * 0 selects the continuous-arc look; every other value selects tick marks.
   */
  private int style = 1;

  private CenterDrawer centerDraw;
  private Bitmap cacheBitmap;
  private Canvas cacheCanvas;
  private boolean shadowEnabled;

  public ArcProgress(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    padding = 0;
    tProgress = 0;

    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ArcProgress);

    strokeWidth = ta.getDimensionPixelOffset(R.styleable.ArcProgress_arcStrokeWidth, defaultStrokeWidth);
    progressColor = ta.getColor(R.styleable.ArcProgress_arcProgressColor, defaultColorPrimary);
    tickActiveColor = ta.getColor(R.styleable.ArcProgress_arcTickActiveColor, defaultColorSecondary);
    tickWidth = ta.getDimensionPixelOffset(R.styleable.ArcProgress_arcTickWidth, this.defaultTickWidth);
    tickStep = ta.getInt(R.styleable.ArcProgress_arcTickStep, this.defaultStepAngle);

    radius = ta.getDimensionPixelOffset(R.styleable.ArcProgress_arcRadius, this.defaultRadius);
    backgroundColor = ta.getColor(R.styleable.ArcProgress_arcBackgroundColor, defaultColorPrimary);

    //刻度间隔限制在2到8度之间
    tickStep = Math.max(Math.min(tickStep, this.defaultMaxSteps), this.defaultMinSteps);
    showBackground = ta.getBoolean(R.styleable.ArcProgress_arcShowBackground, false);


    gapAngle = ta.getInt(R.styleable.ArcProgress_arcGapAngle, this.defaultGapAngle);

    style = ta.getInt(R.styleable.ArcProgress_arcStyle, 1);

    boolean enabledRoundCap = ta.getBoolean(R.styleable.ArcProgress_arcRoundCap, false);
    // Added to the start angle so the gap can be turned around the ring.
    startOffset = ta.getInteger(R.styleable.ArcProgress_arcStartOffset, 0);
    //========
    // 初始化背景的画笔
    //========

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(backgroundColor);
    if (enabledRoundCap) {
      backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    backgroundPaint.setStrokeWidth(strokeWidth);
    backgroundPaint.setStyle(Paint.Style.STROKE);


    //========
    // 初始化进度值的画笔
    //========

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setColor(progressColor);
    if (enabledRoundCap) {
      progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setStyle(Paint.Style.STROKE);


    //========
    // 初始化外围底部的画笔阴影效果的画笔
    //========

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setStrokeWidth(strokeWidth);
    shadowPaint.setStyle(Paint.Style.STROKE);

    shadowColor = 0xff00ffe9;
    shadowWidth = 10;
    shadowPaint.setColor(shadowColor);
    shadowPaint.setShadowLayer(shadowWidth, 0, 0, shadowColor);


    tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    tickPaint.setStrokeWidth(tickWidth);

    ta.recycle();
  }

  /**
   * Only the blur changes here; arcRect keeps its old inset until the next size change and no
   * redraw is requested.
   */
  public void setShadowWidth(int shadowWidth) {
    this.shadowWidth = shadowWidth;
    shadowPaint.setShadowLayer(shadowWidth, 0, 0, shadowColor);
  }

  public int getTProgress() {
    return tProgress;
  }

  public void setTProgress(int tProgress) {
    this.tProgress = tProgress;
  }

  public void setOnCenterDraw(CenterDrawer drawer) {
    this.centerDraw = drawer;
  }

  /**
   * The shadow ring and shadow-coloured fill appear only when this is set and progress has reached
   * max.
   */
  public void setShadowEnable(boolean contentReached) {
    shadowEnabled = contentReached;
  }

  /**
   * onDraw calls this each frame with the cache canvas, arcRect, the computed centre, strokeWidth
   * in the radius argument and the raw progress.
   */
  public interface CenterDrawer {

    void drawCenter(Canvas canvas, RectF rect, float centerX, float centerY, float radius,
                    int actualProgress);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    canvas.save();

    int progress = getProgress();
    int maxProgress = getMax();
    // Example: progress 30 with max 100 gives 0.3.
    float progressRate = progress * 1.0f / maxProgress; // 【0， 1】

    // Both coordinates come from arcRect.right plus half the stroke, so the centre assumes a
    // square arc area.
    float x = arcRect.right / 2 + strokeWidth / 2;
    float y = arcRect.right / 2 + strokeWidth / 2;

    if (centerDraw != null) {
      // The cache is made once, 2 * radius square, on the first frame with a drawer; later size
      // changes do not resize it.
      if (cacheCanvas == null) {
        cacheBitmap = Bitmap.createBitmap((int) radius * 2, (int) radius * 2, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
      }
      // Cleared every frame so the drawer starts from a transparent bitmap.
      cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      centerDraw.drawCenter(cacheCanvas, arcRect, x, y, strokeWidth, progress);
      canvas.drawBitmap(cacheBitmap, 0, 0, null);
    }

    // Example: gap 60, offset 0 and step 4 give a start at 30 degrees and (360 - 60) / 4 = 75
    // ticks; at rate 0.5, 37 ticks are active.
    int startAngle = startOffset + gapAngle / 2; //起始角度
    int totalTicks = (360 - gapAngle) / tickStep;
    int activeTicks = (int) (totalTicks * progressRate);

    if (style == 0) {
      float sweepAngle = progressRate * (360 - gapAngle);
      //========
      // 绘制底部的初始位置(进度为0的时候的位置)的环形
      //========
      if (shadowEnabled && progress >= maxProgress)
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY()
            , arcRect.width() / 2, shadowPaint);

      // progressPaint draws the unfilled remainder, from the end of the progress to the end of the
      // arc, so in this style progressColor is the track colour.
      canvas.drawArc(arcRect, startAngle + sweepAngle, 360 - gapAngle - sweepAngle, false, progressPaint);


      //========
      // 绘制内置背景部分的环形，进度越高，这里背景越多，进度为0就没有背景
      //========
      if (progress > 0) {
        int color = backgroundColor;
        if (shadowEnabled && progress >= maxProgress) {
          color = shadowColor;
        }
        // The colour is set on every pass so the fill returns to backgroundColor once the shadow
        // condition stops holding.
        backgroundPaint.setColor(color);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, backgroundPaint);
      }
      //========
      // 绘制完毕
      //========
    } else {
      //[背景的圆环]
      if (showBackground) {
        canvas.drawArc(arcRect, startAngle, 360 - gapAngle, false, backgroundPaint);
      }
      // Ticks are drawn at the top centre (-90 degrees), so the canvas is turned by the start angle
      // plus 90 to put the first tick at the arc start.
      int rotateDegrees = 90;

      //从90度开始

      canvas.rotate(startAngle + rotateDegrees, x, y);

      // Each pass draws one radial line across the stroke band at the top centre, then turns the
      // canvas by tickStep; the turns add up until restore.
      for (int i = 0; i < totalTicks; i++) {
        if (i < activeTicks)
          tickPaint.setColor(tickActiveColor);
        else
          tickPaint.setColor(progressColor);

        //上面这个点的位置。
        //定在最上面的中心
        canvas.drawLine(x, strokeWidth + strokeWidth / 2, x
            , strokeWidth - strokeWidth / 2, tickPaint);
        canvas.rotate(tickStep, x, y);
      }
    }

    // Undoes the tick rotations so later drawing is unaffected.
    canvas.restore();
  }

  /**
   * Takes effect only at the next onSizeChanged, where it is added to the arcRect inset.
   */
  public void setPadding(int padding) {
    this.padding = padding;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Example: a 200 x 200 view with stroke 20, shadow 10 and padding 0 gives (10, 10, 190, 190),
    // then (15, 15, 185, 185) after the inset.
    int arcLeft = strokeWidth / 2;
    arcRect = new RectF(arcLeft, arcLeft, w - arcLeft, h - arcLeft);

    //========
    // 背景绘图的范围(此处设置为内切圆)
    //========
    float inner = shadowWidth / 2f + padding;
    arcRect.inset(inner, inner);
  }

  /**
   * The pixel value is truncated, not rounded.
   */
  protected int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
        .getDisplayMetrics());
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Recycling frees the pixels at once instead of waiting for garbage collection.
    if (null != cacheBitmap) {
      cacheBitmap.recycle();
      cacheBitmap = null;
      // 位图已回收，下次绘制时重新创建
      cacheCanvas = null;
    }
  }

}
