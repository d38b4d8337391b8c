// Stand-in for androidx.lifecycle.LifecycleRegistry (the outside library is not served here): the lifecycle that activities and fragments move through, telling each event to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends g {
    private final k mOwner;
    private final List<i> mObservers = new ArrayList<>();
    private b mState = b.INITIALIZED;

    public LifecycleRegistry(k owner) {
        mOwner = owner;
    }

    @Override
    public b a() {
        return mState;
    }

    /**
     * Ignored once destroyed. A new observer is told ON_CREATE, ON_START and ON_RESUME as far as
     * the current state goes.
     */
    @Override
    public void a(i observer) {
        if (mState == b.DESTROYED || mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
        g.a[] upEvents = {g.a.ON_CREATE, g.a.ON_START, g.a.ON_RESUME};
        for (int n = 0; n < mState.ordinal() - b.INITIALIZED.ordinal(); n++) {
            observer.a(mOwner, upEvents[n]);
        }
    }

    /**
     * Moves to the state the event leads to, then tells every observer. After ON_DESTROY the
     * observers are dropped.
     */
    public void handleLifecycleEvent(g.a event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                mState = b.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                mState = b.STARTED;
                break;
            case ON_RESUME:
                mState = b.RESUMED;
                break;
            default:
                mState = b.DESTROYED;
                break;
        }
        for (i observer : new ArrayList<>(mObservers)) {
            observer.a(mOwner, event);
        }
        if (mState == b.DESTROYED) {
            mObservers.clear();
        }
    }
}
