/*
 * Draws a bottle image with a water image that fills from the bottom according to rate, an
 * optional plus icon centred on the water and, in non-square views, an oval shadow and an upward
 * lift. onSizeChanged records the size and calls setSize, which sets per-size layout values in
 * applyBottleSize and starts the Glide loads in loadBitmaps. Each load callback stores its bitmap
 * and invalidates. Square views use the square image set stretched over the whole view. Other
 * shapes place the bottle from the side paddings and the image aspect ratio above a bottom margin.
 * setRate triggers a redraw.
 */
package com.velmerex.app.main.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.hydration.ColorCompat;
import app.hydration.GlideImageLoader;

import com.velmerex.reminder.perfect.R;

public class BottleView extends View {
  //根据不同Size需要微调
  private int bottleTopOffset;
  private int plusOffsetX;
  private float plusScale = 1f;

  private Context context;
  private Rect bottleBounds;
  private Rect bitmapBounds;
  private Bitmap bottleBitmap;

  private Bitmap waterBitmap;

  /**
   * Largest upward shift of the bottle in non-square views, reached at rate 1.
   */
  private float maxRise;

  /**
   * Sizes 1 to 6 pick a matching image set; any other value selects the custom bottle.
   */
  private int bottleSize = 1;

  private Rect waterDestRect;
  private Rect waterSrcRect;

  private Rect tempRect;

  private Paint shadowPaint;

  private RectF shadowRect;

  private Bitmap plusBitmap;
  private int paddingLeft;
  private int paddingRight;
  private Rect plusSrcRect;
  private Rect plusDestRect;

  private boolean showPlus;
  private int viewWidth;
  private int viewHeight;
  /**
   * Fractions of the image height trimmed from the top and bottom to get the region that water may
   * occupy.
   */
  private float waterTopRatio = 0.0f;
  private float waterBottomRatio = 0.0f;
  /**
   * Fill level from 0 (empty) to 1 (full); it also scales the lift and the shadow alpha.
   */
  private float rate = 0f;

  public BottleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * The plus icon is loaded only inside loadBitmaps, so this must be set before setSize or the
   * next size change.
   */
  public void setShowPlus(boolean show) {
    this.showPlus = show;
  }

  private void init(Context context) {
    this.context = context;
    bottleBounds = new Rect();
    bitmapBounds = new Rect();
    tempRect = new Rect();
    waterDestRect = new Rect();
    waterSrcRect = new Rect();
    plusDestRect = new Rect();

    this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setColor(ColorCompat.getColor(context, R.color.colorBottleShadow));
  }


  public float getRate() {
    return rate;
  }

  public void setRate(float rate) {
    this.rate = rate;
    invalidate();
  }

  /**
   * Before layout, width and height are both 0, so isSquare is true and the paddings are 0;
   * onSizeChanged calls this again with real sizes.
   */
  public void setSize(int size) {
    this.bottleSize = size;
    applyBottleSize();
    loadBitmaps();
  }

  /**
   * Returns {bottle, water}. Size 1 in a non-square view and the default case keep water_1 as the
   * water image.
   */
  private int[] getBottleWaterRes() {
    int bottleRes = 0;
    int waterRes = R.drawable.water_1;
    switch (bottleSize) {
      case 1:
        if (isSquare()) {
          bottleRes = R.drawable.sq_bottle_01;
          waterRes = R.drawable.sq_bottle_water_01;
        } else {
          bottleRes = R.drawable.bottle_1;
        }
        break;
      case 2:
        if (isSquare()) {
          bottleRes = R.drawable.sq_bottle_02;
          waterRes = R.drawable.sq_bottle_water_02;
        } else {
          bottleRes = R.drawable.bottle_2;
          waterRes = R.drawable.water_2;
        }
        break;
      case 3:
        if (isSquare()) {
          bottleRes = R.drawable.sq_bottle_03;
          waterRes = R.drawable.sq_bottle_water_03;
        } else {
          bottleRes = R.drawable.bottle_3;
          waterRes = R.drawable.water_3;
        }
        break;
      case 4:
        if (isSquare()) {
          bottleRes = R.drawable.sq_bottle_04;
          waterRes = R.drawable.sq_bottle_water_04;
        } else {
          bottleRes = R.drawable.bottle_4;
          waterRes = R.drawable.water_4;
        }
        break;
      case 5:
        if (isSquare()) {
          bottleRes = R.drawable.sq_bottle_05;
          waterRes = R.drawable.sq_bottle_water_05;
        } else {
          bottleRes = R.drawable.bottle_5;
          waterRes = R.drawable.water_5;
        }
        break;
      case 6:
        if (isSquare()) {
          bottleRes = R.drawable.sq_bottle_06;
          waterRes = R.drawable.sq_bottle_water_06;
        } else {
          bottleRes = R.drawable.bottle_6;
          waterRes = R.drawable.water_6;
        }
        break;
      default:
        bottleRes = R.drawable.bottom_custom;
        break;
    }

    return new int[]{bottleRes, waterRes};
  }

  /**
   * The three loads are independent and may finish in any order; onDraw skips any bitmap not yet
   * loaded.
   */
  private void loadBitmaps() {
    int[] res = getBottleWaterRes();
    int bottleRes = res[0];
    int waterRes = res[1];

    Glide.with(context)
        .asBitmap()
        .load(bottleRes)
        .apply(GlideImageLoader.defaultGlideOptions())
        .into(new CustomTarget<Bitmap>() {
              @Override
              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bottleBitmap = resource;

                // bitmapBounds is the bottle's full source rect and later also seeds the water
                // source rect.
                bitmapBounds.set(0, 0, bottleBitmap.getWidth(), bottleBitmap.getHeight());
                updateBounds();
                invalidate();
              }

              // Clearing leaves the stored bitmap field as it was.
              @Override public void onLoadCleared(@Nullable Drawable placeholder) {

              }
            }
        );

    Glide.with(context)
        .asBitmap()
        .load(waterRes)
        .apply(GlideImageLoader.defaultGlideOptions())
        .into(new CustomTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            waterBitmap = resource;

            invalidate();
          }

          @Override public void onLoadCleared(@Nullable Drawable placeholder) {

          }
        });

    if (showPlus) {
      // Created before the load so the callback has a rect to fill.
      if (plusSrcRect == null)
        plusSrcRect = new Rect();

      int resId = R.drawable.ic_add_white;

      Glide.with(context)
          .asBitmap()
          .load(resId)
          .apply(GlideImageLoader.defaultGlideOptions())
          .into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
              plusBitmap = resource;

              plusSrcRect.set(0, 0, plusBitmap.getWidth(), plusBitmap.getHeight());
              invalidate();
            }

            @Override public void onLoadCleared(@Nullable Drawable placeholder) {

            }
          });
    }
  }


  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    this.viewWidth = w;
    this.viewHeight = h;

    //瓶子随进度上移的最大距离
    maxRise = 0.0652f * viewHeight;

    // Reapplies the layout values and reloads every image on each size change.
    setSize(bottleSize);
  }

  /**
   * Picks between the square image set with full-view bounds and the padded, aspect-ratio layout.
   */
  private boolean isSquare() {
    return viewWidth == viewHeight;
  }

  /**
   * Runs from the bottle load callback; until that bitmap exists there are no bounds to set.
   */
  private void updateBounds() {
    if (bottleBitmap == null)
      return;

    int bmpHeight = bottleBitmap.getHeight();
    int bmpWidth = bottleBitmap.getWidth();

    if (isSquare()) {
      bottleBounds.left = 0;
      bottleBounds.top = 0;
      bottleBounds.right = viewWidth;
      bottleBounds.bottom = viewHeight;
    } else {
      bottleBounds.left = paddingLeft;
      bottleBounds.right = viewWidth - paddingRight;
      // Leaves a bottom margin equal to maxRise, the space the bottle can lift through.
      bottleBounds.bottom = (int) (viewHeight - 0.0652f * viewHeight);

      // Keeps the image aspect ratio, e.g. a width of 200 with a 100 x 300 bitmap gives 600.
      int bottleHeight = (int) ((float) bottleBounds.width() * bmpHeight / bmpWidth);
      bottleBounds.top = bottleBounds.bottom - bottleHeight;

      if (shadowRect == null)
        shadowRect = new RectF();

      // The shadow oval spans the middle 60% of the width.
      int horizontalOffset = (int) (viewWidth * 0.2f);
      shadowRect.left = horizontalOffset;
      shadowRect.right = viewWidth - horizontalOffset;
      //阴影椭圆在瓶底上下各延伸 3% * viewHeight
      int offset = (int) (0.03f * viewHeight);
      shadowRect.bottom = (bottleBounds.bottom + offset);
      shadowRect.top = (bottleBounds.bottom - offset);
    }
  }

  /**
   * Sets the per-size paddings, plus scale and water trim ratios from the current view size; some
   * ratios also depend on isSquare.
   */
  private void applyBottleSize() {
    switch (bottleSize) {
      case 1: {
        plusOffsetX = -1;
        bottleTopOffset = (int) (viewHeight * 0.2f);
        paddingLeft = paddingRight = (int) (viewWidth * 0.242f);

        waterTopRatio = !isSquare() ? 0.231f : 0.308f;
        waterBottomRatio = !isSquare() ? 0.315f : 0.342f;
        plusScale = 1f;
        break;
      }
      case 2: {
        plusOffsetX = (int) (viewWidth * 0.185f);

        bottleTopOffset = (int) (viewHeight * 0.173f);
        paddingLeft = (int) (viewWidth * 0.182f);
        paddingRight = (int) (viewWidth * 0.121f);

        waterTopRatio = isSquare() ? 0.3f : 0.21f;
        waterBottomRatio = isSquare() ? 0.2f : 0f;
        plusScale = 0.833f;
        break;
      }
      case 3: {
        plusOffsetX = -1;

        bottleTopOffset = (int) (viewHeight * 0.083f);
        paddingLeft = paddingRight = (int) (viewWidth * 0.182f);

        waterTopRatio = !isSquare() ? 0.407f : 0.45f;
        waterBottomRatio = !isSquare() ? 0.0f : 0.1f;
        plusScale = 1.0f;
        break;
      }
      case 4: {
        plusOffsetX = -1;

        bottleTopOffset = (int) (viewHeight * 0.033f);
        paddingLeft = paddingRight = (int) (viewWidth * 0.28f);

        waterTopRatio = 0.368f;
        waterBottomRatio = 0f;
        plusScale = 1.0f;
        break;
      }
      case 5: {
        plusOffsetX = -1;

        bottleTopOffset = 0;
        paddingLeft = (int) (viewWidth * 0.182f);
        paddingRight = (int) (viewWidth * 0.061f);

        waterTopRatio = 0.309f;
        waterBottomRatio = 0f;
        plusScale = 0.881f;
        break;
      }
      case 6: {
        plusOffsetX = (int) (viewWidth * 0.05f);

        bottleTopOffset = (int) (viewHeight * 0.133f);
        paddingLeft = 0;
        paddingRight = (int) (viewHeight * 0.01f);

        waterTopRatio = 0.266f;
        waterBottomRatio = !isSquare() ? 0f : 0.144f;
        plusScale = 1.0f;
        break;
      }
      default: {
        plusOffsetX = (int) (viewWidth * 0.05f);

        bottleTopOffset = (int) (viewHeight * 0.133f);
        paddingLeft = 0;
        paddingRight = (int) (viewHeight * 0.01f);

        waterTopRatio = 0.266f;
        waterBottomRatio = 0.0f;
        plusScale = 1.0f;
        break;
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    //绘制瓶子阴影
    Rect targetRect = isSquare() ? this.bottleBounds : this.tempRect;

    if (!isSquare()) {
      targetRect.set(bottleBounds);
      // Example: rate 0.5 with maxRise 30 lifts the bottle 15 px.
      targetRect.offset(0, -(int) (maxRise * rate));

      // Example: rate 0.5 gives alpha 127.
      shadowPaint.setAlpha((int) (rate * 255));

      // shadowRect exists only after the bottle loads in a non-square view, so nothing at all is
      // drawn before then.
      if (shadowRect == null)
        return;

      canvas.drawOval(shadowRect, shadowPaint);
    }

    if (waterBitmap != null && !waterBitmap.isRecycled()) {
      // Example: a source 300 high with ratios 0.231 and 0.315 gives top 69 and bottom 205, since
      // compound assignment truncates to int.
      waterSrcRect.set(bitmapBounds);
      int waterSrcHeight = waterSrcRect.height();
      waterSrcRect.top += (waterTopRatio * waterSrcHeight);
      waterSrcRect.bottom -= waterBottomRatio * waterSrcHeight;

      waterDestRect.set(targetRect);
      int waterDstHeight = waterDestRect.height();
      waterDestRect.top += (waterTopRatio * waterDstHeight);
      waterDestRect.bottom -= waterBottomRatio * waterDstHeight;

      // Lowers the top of both rects by the empty share of the water region. Continuing the
      // example, rate 0.5 moves the source top from 69 to 137, so only the lower half shows.
      waterDestRect.top += waterDestRect.height() * (1.0f - rate);
      waterSrcRect.top += waterSrcRect.height() * (1.0f - rate);

      canvas.drawBitmap(waterBitmap, waterSrcRect, waterDestRect, null);

      if (showPlus) {
        if (plusBitmap != null && !plusBitmap.isRecycled()) {

          plusDestRect.set(plusSrcRect);
          //居中显示
          int left = (int) (waterDestRect.left + (((waterDestRect.width() * plusScale) - plusDestRect.width()) / 2f));

          int top = (waterDestRect.top + (waterDestRect.height() - plusDestRect.height()) / 2);
          plusDestRect.offset(left, top);

          canvas.drawBitmap(plusBitmap, plusSrcRect, plusDestRect, null);
        }
      }
    }

    if (bottleBitmap != null && !bottleBitmap.isRecycled()) {
      // Drawn last so the bottle outline sits over the water and the icon.
      canvas.drawBitmap(bottleBitmap, bitmapBounds, targetRect, null);
    }
  }

}
