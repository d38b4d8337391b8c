/*
 * Binds the begin button to GuideActivity.onViewClicked through a debouncing click listener.
 * unbind detaches the listener and drops both references, and a second unbind throws.
 */
package com.velmerex.app.main.guide.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class GuideActivity_ViewBinding implements Unbinder {

    private GuideActivity target;
    private View beginView;

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails if the layout has no btn_begin, and the description string names
        // the bound method in that error.
        view = Utils.findRequiredView(source, R.id.btn_begin, "method 'onViewClicked'");
        beginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        beginView.setOnClickListener(null);
        beginView = null;
    }
}
