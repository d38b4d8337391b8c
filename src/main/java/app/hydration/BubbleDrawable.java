/*
 * Draws a white speech-bubble shape: a rounded rectangle that fills the bounds except for a strip
 * at the bottom, and a triangular pointer that hangs from the middle of its bottom edge into that
 * strip. The constructor fixes the sizes from screen density, and each draw works out the geometry
 * again from the current bounds.
 */
package app.hydration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {
    private Paint fillPaint;
    private RectF bubbleRect;
    private Path bubbleArrow;
    private float radius;
    private float arrowHeight;
    private float arrowHalfWidth;

    public BubbleDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // This is a corner radius of 4dp in pixels, kept as a float; at density 2 it is 8.5.
        radius = density * 4 + .5f;

        // The pointer is 16dp tall and 16dp wide at its base; at density 3 that is 48.5 px tall
        // with a 24.25 px half-width.
        arrowHeight = density * 16 + .5f;
        arrowHalfWidth = arrowHeight * .5f;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        bubbleRect = new RectF();
        bubbleArrow = new Path();
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();
        
        // The rounded body stops arrowHeight above the bottom so that the pointer fits below it.
        bubbleRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom - arrowHeight);

        canvas.drawRoundRect(bubbleRect, radius, radius, fillPaint);

        // This is half the body width, measured from bubbleRect.left; bounds from 0 to 200 give
        // 100, so the pointer tip sits at x=100.
        float circleCenterX = bubbleRect.width() / 2;
        
        // The path is reused across draws, so it is cleared before the new triangle is added.
        bubbleArrow.reset();
        // The base starts one pixel above the body's bottom edge, so the triangle overlaps the
        // body and no gap shows at the join.
        bubbleArrow.moveTo(bubbleRect.left + circleCenterX - arrowHalfWidth, bubbleRect.bottom - 1);
        bubbleArrow.lineTo(bubbleRect.left + circleCenterX, bounds.bottom);
        bubbleArrow.lineTo(bubbleRect.right - circleCenterX + arrowHalfWidth, bubbleRect.bottom - 1);
        bubbleArrow.close();
        
        canvas.drawPath(bubbleArrow, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
