/*
 * A vertical RecyclerView that, on each scroll, computes a scale for the first, second and last
 * visible rows and passes each one to a registered listener along with a normalized progress
 * value. The edge rows get a value based on how far they are clipped, and the second row always
 * gets the selected scale. The listener decides how to apply these values. Row height is captured
 * once from the first non-null edge child seen.
 */
package com.velmerex.app.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WheelView extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private float selectedScale = 1.0f;
    /**
     * Stays zero until an edge child is found, then holds that child's height as the divisor for
     * every later edge computation.
     */
    private int itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    public void setTextSelectedScale(float scale){
        this.selectedScale = scale;
    }

    public void setOnWheelScrollListener(WheelScrollListener listener){
        scrollListener = listener;
    }

    public LinearLayoutManager getInitialLayoutManager() {
        return layoutManager;
    }

    public ViewHolder getChildHolder(View child) {
        return getChildViewHolder(child);
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // first item
        View firstView = layoutManager.findViewByPosition(first);
        if (firstView != null) {
            int childHeight = firstView.getHeight();
            if (itemHeight <= 0) {
                itemHeight = childHeight;
            }

            // item partly displayed
            float alpha = firstView.getTop() * 1f / itemHeight + 1;

            // getTop() is zero or negative for a row clipped at the top, so a fully visible row
            // gives 1, and a row with top -50 and itemHeight 100 gives 0.5.
            dispatchWheelScroll(firstView, alpha);
        }

        // center item
        dispatchWheelScroll(layoutManager.findViewByPosition(first + 1), selectedScale);

        // last item
        View lastView = layoutManager.findViewByPosition(last);
        if (lastView != null) {
            int childHeight = lastView.getHeight();
            if (itemHeight <= 0) {
                itemHeight = childHeight;
            }

            // Mirrors the top case: a row whose bottom sits 30 pixels below the view's bottom,
            // with itemHeight 100, gives -30/100+1 = 0.7.
            float alpha = (getHeight() - lastView.getBottom()) * 1f / itemHeight + 1;
            dispatchWheelScroll(lastView, alpha);
        }
    }

    private void dispatchWheelScroll(View view, float scale) {
        if (view != null) {
            // Clamps the value so no row exceeds the center row's scale.
            if (scale > selectedScale) {
                scale = selectedScale;
            }

            // With selectedScale 1.2 and scale 1.1, the modifier is 0.1/0.2 = 0.5; at or below 1
            // it falls back to scale minus 1.
            float modifier = selectedScale > 1 ? (scale - 1) / (selectedScale - 1) : scale - 1;

            if (scrollListener != null) {
                scrollListener.onWheelScrolled(view, scale, modifier);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    /**
     * Null until setOnWheelScrollListener is called; until then, computed values are dropped.
     */
    private WheelScrollListener scrollListener;

    public interface WheelScrollListener {
        void onWheelScrolled(View view, float scale, float progress);
    }
}
