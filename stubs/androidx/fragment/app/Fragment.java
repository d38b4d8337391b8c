// Stand-in for androidx.fragment.app.Fragment (the outside library is not served here): a part of a FragmentActivity's screen whose lifecycle follows its host, moved by the FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    FragmentActivity mHost;
    ViewGroup mContainer;
    View mView;
    /**
     * The furthest state the host may move this fragment to.
     */
    Lifecycle.State mMaxState = Lifecycle.State.RESUMED;

    public Fragment() {
    }

    /**
     * Steps through the states one at a time until the target is reached, calling the callbacks
     * of each step. A fragment that was never created is left as it is.
     */
    void moveTo(Lifecycle.State target) {
        Lifecycle.State state;
        while ((state = mLifecycle.getCurrentState()) != target && state != Lifecycle.State.DESTROYED) {
            if (state.isAtLeast(target)) {
                switch (state) {
                    case RESUMED:
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                        break;
                    case STARTED:
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        break;
                    case CREATED:
                        F();
                        if (mView != null) {
                            mContainer.removeView(mView);
                            mView = null;
                        }
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                        i();
                        mHost = null;
                        break;
                    default:
                        return;
                }
            } else {
                switch (state) {
                    case INITIALIZED:
                        onAttach(mHost);
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                        mView = a(mHost.getLayoutInflater(), mContainer, null);
                        if (mView != null) {
                            mContainer.addView(mView);
                            onViewCreated(mView, null);
                        }
                        break;
                    case CREATED:
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                        break;
                    default:
                        D();
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        break;
                }
            }
        }
    }

    /**
     * onAttach under its full name; it goes on to {@link #a(Context)}.
     */
    public void onAttach(Context context) {
        a(context);
    }

    /**
     * onAttach under its shrunk name, reached through {@link #onAttach(Context)}.
     */
    public void a(Context context) {
    }

    /**
     * onCreateView: the fragment's view, added to its container; null for none.
     */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * onViewCreated under its full name; it goes on to {@link #a(View, Bundle)}.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    /**
     * onViewCreated under its shrunk name, reached through {@link #onViewCreated(View, Bundle)}.
     */
    public void a(View view, Bundle savedInstanceState) {
    }

    /**
     * onResume. The lifecycle reaches RESUMED after this returns.
     */
    public void D() {
    }

    /**
     * onDestroyView, before the view leaves its container.
     */
    public void F() {
    }

    /**
     * onDestroy, after the lifecycle's ON_DESTROY.
     */
    public void i() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * getActivity under its shrunk name: the host, null while detached.
     */
    public FragmentActivity o() {
        return mHost;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    /**
     * getContext under its shrunk name.
     */
    public Context m() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    /**
     * getResources under its shrunk name.
     */
    public Resources r() {
        return mHost.getResources();
    }

    public Resources getResources() {
        return mHost.getResources();
    }

    /**
     * getString.
     */
    public String a(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }
}
