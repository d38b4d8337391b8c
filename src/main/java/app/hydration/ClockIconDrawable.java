/*
 * Draws a black outline clock face: a circle and two equal-length hands from the centre, one
 * pointing straight up and one turned 120 degrees. The radius field is updated from the bounds
 * width whenever the bounds change, so bounds must be set before drawing.
 */
package app.hydration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ClockIconDrawable extends Drawable {

    private final Paint paint;
    
    private float strokeWidth;
    private float radius;

    public ClockIconDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
    }

    /**
     * The circle and both hands share this paint, so one stroke width applies to all three.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();
        
        // radius holds 0.62 of the width, so the circle actually drawn has a radius of 0.31 of the
        // width; a 100px width gives 31px.
        canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, radius / 2, paint);

        float centerX = bounds.width() / 2f;
        float centerY = bounds.height() / 2f;
        // Each hand is a third of radius; a 100px width gives 62 / 3, about 20.7px.
        float handLength = radius / 3;
        canvas.drawLine(centerX, centerY, centerX, centerY - handLength, paint);

        // The rotation is wrapped in save/restore so that it does not carry over into later
        // drawing on the same canvas.
        canvas.save();
        canvas.rotate(360f / 3, bounds.width() / 2f, bounds.height() / 2f);
        canvas.drawLine(centerX, centerY, centerX, centerY - handLength, paint);
        
        canvas.restore();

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

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        radius = bounds.width() * .62f;
    }
}
