/*
 * Loads a drawable resource into an ImageView through Glide at low priority, resized to 150 by 150
 * pixels; a null context or target makes the call do nothing.
 */
package app.hydration;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    public static RequestOptions defaultGlideOptions() {
        return new RequestOptions().priority(Priority.LOW);
    }

    public static void loadImage(Context context, ImageView target, int resId) {
        if (context == null || target == null) {
            return;
        }
        Glide.with(context).load(Integer.valueOf(resId)).apply(defaultGlideOptions())
            .override(150, 150).into(target);
    }
}
