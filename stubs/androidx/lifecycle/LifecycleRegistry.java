// Stand-in for androidx.lifecycle.LifecycleRegistry (the outside library is not served here): the lifecycle that activities and fragments move through, telling each event to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private final List<LifecycleEventObserver> mObservers = new ArrayList<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        mOwner = owner;
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    /**
     * Ignored once destroyed. A new observer is told ON_CREATE, ON_START and ON_RESUME as far as
     * the current state goes.
     */
    @Override
    public void addObserver(LifecycleEventObserver observer) {
        if (mState == State.DESTROYED || mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
        Event[] upEvents = {Event.ON_CREATE, Event.ON_START, Event.ON_RESUME};
        for (int n = 0; n < mState.ordinal() - State.INITIALIZED.ordinal(); n++) {
            observer.onStateChanged(mOwner, upEvents[n]);
        }
    }

    /**
     * Moves to the state the event leads to, then tells every observer. After ON_DESTROY the
     * observers are dropped.
     */
    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                mState = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                mState = State.STARTED;
                break;
            case ON_RESUME:
                mState = State.RESUMED;
                break;
            default:
                mState = State.DESTROYED;
                break;
        }
        for (LifecycleEventObserver observer : new ArrayList<>(mObservers)) {
            observer.onStateChanged(mOwner, event);
        }
        if (mState == State.DESTROYED) {
            mObservers.clear();
        }
    }
}
