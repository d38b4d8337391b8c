// Stand-in for androidx.lifecycle.LifecycleEventObserver under its shrunk name i (the outside library is not served here).
package androidx.lifecycle;

public interface i {

    /**
     * Called with each event of the source's lifecycle (onStateChanged).
     */
    void a(k source, g.a event);
}
