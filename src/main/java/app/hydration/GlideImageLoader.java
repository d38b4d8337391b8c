package app.hydration;

import android.content.Context;
import android.widget.ImageView;

public class GlideImageLoader {

    /**
     * Low-priority options, created fresh on each call.
     */
    public static ImageRequestOptions defaultGlideOptions() {
        ImageRequestOptions bitmapTransform = new ImageRequestOptions();
        bitmapTransform = bitmapTransform.priority(ImagePriority.LOW);
        return bitmapTransform;
    }

    public static void loadImage(Context context, ImageView target, int resId) {
        // A null context or target returns without loading anything.
        if (context == null || target == null) {
            return;
        }
        ((ImageRequestBuilder) ImageLoader.with(context).load(Integer.valueOf(resId)).apply(defaultGlideOptions())
            .override(150, 150)).into(target);
    }
}
