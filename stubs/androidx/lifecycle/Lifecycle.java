// Stand-in for androidx.lifecycle.Lifecycle under its full name (the outside library is not served here): only its State, which g.b compares against.
package androidx.lifecycle;

public abstract class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
