// Stand-in for Glide's entry point, renamed into the app package (the outside library is not served here): loads drawable resources into image views and bitmap targets on the calling (main) thread, keeping decoded bitmaps in a memory cache.
package app.hydration;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageLoader {
    /**
     * Decoded bitmaps by resource and size, bounded by their bytes (an eighth of the heap).
     */
    static final LruCache<String, Bitmap> BITMAPS = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequestBuilder<Drawable> load(Integer resourceId) {
        return new ImageRequestBuilder<Drawable>(context, false).load(resourceId);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<>(context, true);
    }

    /**
     * Takes away what an earlier load put into the view.
     */
    public void clear(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    public void onLowMemory() {
        BITMAPS.evictAll();
    }

    /**
     * Empties the cache once the app's screens are hidden, and halves it for lesser levels.
     */
    public void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            BITMAPS.evictAll();
        } else {
            BITMAPS.trimToSize(BITMAPS.maxSize() / 2);
        }
    }
}
