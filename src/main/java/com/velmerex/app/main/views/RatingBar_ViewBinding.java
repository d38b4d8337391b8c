/*
 * Finds the five StarViews in the source by id and type and stores them in RatingBar's fields.
 * unbind clears those fields and the target, and throws if called a second time.
 */
package com.velmerex.app.main.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class RatingBar_ViewBinding implements Unbinder {
    private RatingBar target;

    public RatingBar_ViewBinding(RatingBar target, View source) {
        this.target = target;

        // Fails with the quoted field description when a required star view is missing or has the
        // wrong type.
        target.star0 = Utils.findRequiredViewAsType(source, R.id.star0, "field 'star0'", StarView.class);
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", StarView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", StarView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", StarView.class);
        target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", StarView.class);
    }

    @Override
    public void unbind() {
        RatingBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.star0 = null;
        target.star1 = null;
        target.star2 = null;
        target.star3 = null;
        target.star4 = null;
    }
}
