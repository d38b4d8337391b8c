// Stand-in for androidx.lifecycle.MutableLiveData (the outside library is not served here): a value whose observers get it while their owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MutableLiveData<T> {
    private final Map<Observer<? super T>, OwnedObserver> mObservers = new LinkedHashMap<>();
    private T mValue;
    private int mVersion = -1;

    public MutableLiveData() {
    }

    /**
     * Observes while the owner is at least STARTED. The latest value is delivered when
     * the owner becomes started, and the observer is removed when the owner is destroyed.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        OwnedObserver ownedObserver = new OwnedObserver(owner, observer);
        mObservers.put(observer, ownedObserver);
        owner.getLifecycle().addObserver(ownedObserver);
    }

    /**
     * Sets the value on the main thread and hands it to the active observers.
     */
    public void setValue(T value) {
        mValue = value;
        mVersion++;
        for (OwnedObserver ownedObserver : new ArrayList<>(mObservers.values())) {
            ownedObserver.deliver();
        }
    }

    /**
     * Sets the value from any thread, through a task on the main looper.
     */
    public void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    private class OwnedObserver implements LifecycleEventObserver {
        private final LifecycleOwner mOwner;
        private final Observer<? super T> mObserver;
        private int mLastVersion = -1;

        OwnedObserver(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mObservers.remove(mObserver);
            } else {
                deliver();
            }
        }

        void deliver() {
            if (mLastVersion < mVersion && mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mLastVersion = mVersion;
                mObserver.onChanged(mValue);
            }
        }
    }
}
