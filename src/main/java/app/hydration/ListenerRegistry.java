/*
 * Holds listeners in a copy-on-write list and runs an action on each one, in the order they were
 * added.
 */
package app.hydration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a ListenerSource. A listener may remove itself while it is notified.
 */
public abstract class ListenerRegistry<T> implements ListenerSource<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(T listener) {
        // Null is ignored, and a listener equal to one already held is kept only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public List<T> getListeners() {
        // A copy, so changing it leaves the registry as it was.
        return new ArrayList<>(listeners);
    }

    @Override
    public void notifyListeners(Action<T> action) {
        // Iterates a snapshot, so listeners added or removed here count from the next call.
        for (T listener : listeners) {
            action.run(listener);
        }
    }
}
