// Stand-in for Glide's request manager (the outside library is not served here): starts loads of drawable resources into image views and bitmap targets, done on the calling (main) thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<Drawable>(context, false).load(resourceId);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true);
    }

    /**
     * Takes away what an earlier load put into the view.
     */
    public void clear(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
