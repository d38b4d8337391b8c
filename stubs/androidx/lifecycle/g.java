// Stand-in for androidx.lifecycle.Lifecycle under its shrunk name g (the outside library is not served here): a lifecycle's current state and its observers.
package androidx.lifecycle;

public abstract class g {

    /**
     * Returns the current state.
     */
    public abstract b a();

    /**
     * Adds an observer, which is at once told the events that lead up to the current state.
     */
    public abstract void a(i observer);

    /**
     * The events a lifecycle goes through (Lifecycle.Event).
     */
    public enum a {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    /**
     * The states of a lifecycle, in order (Lifecycle.State).
     */
    public enum b {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        /**
         * Whether this state is the given one or a later one (isAtLeast).
         */
        public boolean a(b state) {
            return compareTo(state) >= 0;
        }

        /**
         * Same as {@link #a(b)} for the state under its full name.
         */
        public boolean a(Lifecycle.State state) {
            return a(valueOf(state.name()));
        }
    }
}
