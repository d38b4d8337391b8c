// Stand-in for androidx.lifecycle.ViewModel (the outside library is not served here).
package androidx.lifecycle;

public abstract class ViewModel {

    /**
     * Called once, when the owner the model was obtained for is destroyed.
     */
    protected void onCleared() {
    }
}
