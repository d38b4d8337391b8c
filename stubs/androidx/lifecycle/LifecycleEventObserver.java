// Stand-in for androidx.lifecycle.LifecycleEventObserver (the outside library is not served here).
package androidx.lifecycle;

public interface LifecycleEventObserver {

    /**
     * Called with each event of the source's lifecycle.
     */
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
