// Stand-in for androidx.lifecycle.Lifecycle (the outside library is not served here): a lifecycle's current state and its observers.
package androidx.lifecycle;

public abstract class Lifecycle {

    public abstract State getCurrentState();

    /**
     * Adds an observer, which is at once told the events that lead up to the current state.
     */
    public abstract void addObserver(LifecycleEventObserver observer);

    /**
     * The events a lifecycle goes through.
     */
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    /**
     * The states of a lifecycle, in order.
     */
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        /**
         * Whether this state is the given one or a later one.
         */
        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
