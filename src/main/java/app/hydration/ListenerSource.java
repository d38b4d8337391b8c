package app.hydration;

/**
 * A source of events that its listeners register for.
 */
public interface ListenerSource<T> {

    void addListener(T listener);

    void removeListener(T listener);

    /**
     * Runs the action on every registered listener, on the calling thread.
     */
    void notifyListeners(Action<T> action);

    interface Action<T> {
        void run(T listener);
    }
}
