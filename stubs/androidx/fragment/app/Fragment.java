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
                        onDestroyView();
                        if (mView != null) {
                            mContainer.removeView(mView);
                            mView = null;
                        }
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                        onDestroy();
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
                        mView = onCreateView(mHost.getLayoutInflater(), mContainer, null);
                        if (mView != null) {
                            mContainer.addView(mView);
                            onViewCreated(mView, null);
                        }
                        break;
                    case CREATED:
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                        break;
                    default:
                        onResume();
                        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        break;
                }
            }
        }
    }

    public void onAttach(Context context) {
    }

    /**
     * The fragment's view, added to its container; null for none.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * The lifecycle reaches RESUMED after this returns.
     */
    public void onResume() {
    }

    /**
     * Called before the view leaves its container.
     */
    public void onDestroyView() {
    }

    /**
     * Called after the lifecycle's ON_DESTROY.
     */
    public void onDestroy() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * The host, null while detached.
     */
    public FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public Resources getResources() {
        return mHost.getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }
}
