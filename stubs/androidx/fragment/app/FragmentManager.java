// Stand-in for androidx.fragment.app.FragmentManager (the outside library is not served here): keeps one FragmentActivity's fragments at their host's state, or at their own maximum when that is lower.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mHost;
    private final List<Fragment> mFragments = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    /**
     * Adds the fragment; its view goes into the container when it is created. It moves on the
     * next {@link #moveToHostState()}.
     */
    void add(Fragment fragment, ViewGroup container) {
        fragment.mHost = mHost;
        fragment.mContainer = container;
        mFragments.add(fragment);
    }

    void moveToHostState() {
        Lifecycle.State hostState = mHost.getLifecycle().getCurrentState();
        for (Fragment fragment : new ArrayList<>(mFragments)) {
            fragment.moveTo(hostState.isAtLeast(fragment.mMaxState) ? fragment.mMaxState : hostState);
        }
        if (hostState == Lifecycle.State.DESTROYED) {
            mFragments.clear();
        }
    }
}
