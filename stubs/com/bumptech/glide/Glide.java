// Stand-in for Glide's entry point (the outside library is not served here): hands out request managers and keeps decoded bitmaps in a memory cache.
package com.bumptech.glide;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class Glide {
    /**
     * Decoded bitmaps by resource and size, bounded by their bytes (an eighth of the heap).
     */
    static final LruCache<String, Bitmap> BITMAPS = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private static final Glide INSTANCE = new Glide();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static Glide get(Context context) {
        return INSTANCE;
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
