/*
 * Base fragment that inflates getLayoutResId, binds views with ButterKnife unless shouldBindViews
 * says not to, and unbinds in onDestroyView. onViewCreated and onResume each set a flag and call
 * tryLoadData, which fires onViewReady the first time both flags are true.
 */
package com.velmerex.app.main.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private View view;
    private Unbinder unbinder;

    /**
     * Both flags are only ever set, never cleared, so a later pause or view teardown does not hold
     * back or repeat onViewReady.
     */
    private boolean viewCreated = false;
    private boolean started = false;
    private boolean initialized = false;
    /**
     * Set in onAttach and null before the fragment is attached.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutResId(), container, false);
        // When shouldBindViews() returns false, unbinder stays null and onDestroyView() skips unbinding.
        if (shouldBindViews()) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        started = true;
        tryLoadData();
    }

    /**
     * onViewReady runs at most once per instance, only after both onViewCreated and onResume have
     * run, in either order. initialized never resets, so a new view does not trigger it again.
     */
    private void tryLoadData() {
        if (initialized) {
            return;
        }
        if (viewCreated && started) {
            onViewReady();
            initialized = true;
        }
    }

    /**
     * Searches the view returned by onCreateView, not the activity, and returns null before
     * onCreateView. The cast is unchecked, so a wrong T fails with ClassCastException at the
     * caller's assignment.
     */
    public final <T extends View> T findViewById(int id) {
        if (null == view) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutResId();

    protected boolean shouldBindViews(){
        return true;
    }

    protected void onViewReady(){}
}
