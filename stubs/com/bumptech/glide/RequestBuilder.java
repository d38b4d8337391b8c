// Stand-in for Glide's request builder (the outside library is not served here): one load of a drawable resource, done when into(...) is called.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * T is what the target receives: a Drawable, or a Bitmap after asBitmap().
 */
public class RequestBuilder<T> {
    private final Context context;
    private final boolean asBitmap;
    private int resourceId;
    private int width;
    private int height;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * Loads run at once, in the order they are asked for, so the options' priority has nothing to
     * rank.
     */
    public RequestBuilder<T> apply(RequestOptions options) {
        return this;
    }

    /**
     * The size of the bitmap to decode, instead of the drawable's own size.
     */
    public RequestBuilder<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(context.getDrawable(resourceId));
    }

    /**
     * Hands the loaded resource to the target, with no transition.
     */
    @SuppressWarnings("unchecked")
    public <Y extends CustomTarget<T>> Y into(Y target) {
        target.onResourceReady((T) (asBitmap ? decode() : context.getDrawable(resourceId)), null);
        return target;
    }

    private Bitmap decode() {
        String key = resourceId + "@" + width + "x" + height;
        Bitmap bitmap = Glide.BITMAPS.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getDrawable(resourceId);
        if (width <= 0 && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
            int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        Glide.BITMAPS.put(key, bitmap);
        return bitmap;
    }
}
