// Stand-in for androidx.lifecycle.LifecycleOwner under its shrunk name k (the outside library is not served here).
package androidx.lifecycle;

public interface k {

    /**
     * Returns the owner's lifecycle (getLifecycle).
     */
    g b();
}
