// Stand-in for androidx.lifecycle.MutableLiveData under its shrunk name q (the outside library is not served here): a value whose observers get it while their owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class q<T> {
    private final Map<Observer<? super T>, OwnedObserver> mObservers = new LinkedHashMap<>();
    private T mValue;
    private int mVersion = -1;

    public q() {
    }

    /**
     * Observes while the owner is at least STARTED (observe). The latest value is delivered when
     * the owner becomes started, and the observer is removed when the owner is destroyed.
     */
    public void a(k owner, Observer<? super T> observer) {
        if (owner.b().a() == g.b.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        OwnedObserver ownedObserver = new OwnedObserver(owner, observer);
        mObservers.put(observer, ownedObserver);
        owner.b().a(ownedObserver);
    }

    /**
     * Sets the value on the main thread and hands it to the active observers (setValue).
     */
    public void a(T value) {
        mValue = value;
        mVersion++;
        for (OwnedObserver ownedObserver : new ArrayList<>(mObservers.values())) {
            ownedObserver.deliver();
        }
    }

    /**
     * Sets the value from any thread, through a task on the main looper (postValue).
     */
    public void b(T value) {
        new Handler(Looper.getMainLooper()).post(() -> a(value));
    }

    private class OwnedObserver implements i {
        private final k mOwner;
        private final Observer<? super T> mObserver;
        private int mLastVersion = -1;

        OwnedObserver(k owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        @Override
        public void a(k source, g.a event) {
            if (event == g.a.ON_DESTROY) {
                mObservers.remove(mObserver);
            } else {
                deliver();
            }
        }

        void deliver() {
            if (mLastVersion < mVersion && mOwner.b().a().a(g.b.STARTED)) {
                mLastVersion = mVersion;
                mObserver.onChanged(mValue);
            }
        }
    }
}
