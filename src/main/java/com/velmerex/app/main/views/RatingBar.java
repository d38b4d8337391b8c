package com.velmerex.app.main.views;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.velmerex.reminder.perfect.R;

/**
 * The star fields are assigned by RatingBar_ViewBinding and cleared by its unbind.
 */
public class RatingBar extends FrameLayout {
    @BindView(R.id.star0)
    StarView star0;
    @BindView(R.id.star1)
    StarView star1;
    @BindView(R.id.star2)
    StarView star2;
    @BindView(R.id.star3)
    StarView star3;
    @BindView(R.id.star4)
    StarView star4;

    private OnRatingChangedListener listener;

    public void setListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    protected RatingBar() {
        super(null);
    }

    public interface OnRatingChangedListener {

    }
}
