// Stand-in for androidx.lifecycle.LifecycleOwner (the outside library is not served here).
package androidx.lifecycle;

public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
