// Stand-in for Glide's custom target, renamed into the app package (the outside library is not served here): receives a loaded resource.
package app.hydration;

import android.graphics.drawable.Drawable;

public abstract class BitmapTarget<T> {

    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public abstract void onLoadCleared(Drawable placeholder);
}
