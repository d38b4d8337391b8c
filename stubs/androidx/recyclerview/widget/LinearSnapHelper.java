// Stand-in for androidx.recyclerview.widget.LinearSnapHelper (the outside library is not served here): when a drag of its list ends, the row nearest the centre is scrolled to the centre.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearSnapHelper {
    private RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView list) {
        recyclerView = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean dragged;

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && dragged) {
                    dragged = false;
                    snap();
                }
            }
        });
    }

    /**
     * The shown row whose centre is nearest the list's centre, or null when none is
     * shown.
     */
    public View findSnapView(LinearLayoutManager layoutManager) {
        RecyclerView list = layoutManager.recyclerView;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int distance = Math.abs(distanceToCentre(list, child));
            if (distance < nearestDistance) {
                nearest = child;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private static int distanceToCentre(RecyclerView list, View child) {
        int centre = list.getPaddingTop() + (list.getHeight() - list.getPaddingTop() - list.getPaddingBottom()) / 2;
        return (child.getTop() + child.getBottom()) / 2 - centre;
    }

    private void snap() {
        View view = findSnapView(recyclerView.layout);
        if (view != null) {
            int distance = distanceToCentre(recyclerView, view);
            if (distance != 0) {
                recyclerView.smoothScrollBy(distance);
            }
        }
    }
}
