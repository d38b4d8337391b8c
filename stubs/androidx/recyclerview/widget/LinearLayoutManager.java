// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (the outside library is not served here): lays a RecyclerView's rows out top to bottom and keeps its scroll position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows run from top to bottom, the only way its callers ask for. The scroll position is the first
 * shown row and how far its top lies above the list's top padding.
 */
public class LinearLayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    RecyclerView recyclerView;
    int spanCount = 1;
    int pendingPosition = -1;
    private int anchor;
    private int anchorOffset;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(context);
    }

    public int findFirstVisibleItemPosition() {
        int count = recyclerView.getChildCount();
        return count == 0 ? -1 : positionOf(recyclerView.getChildAt(0));
    }

    public int findLastVisibleItemPosition() {
        int count = recyclerView.getChildCount();
        return count == 0 ? -1 : positionOf(recyclerView.getChildAt(count - 1));
    }

    public View findViewByPosition(int position) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (positionOf(child) == position) {
                return child;
            }
        }
        return null;
    }

    private int positionOf(View child) {
        return recyclerView.getChildViewHolder(child).position;
    }

    void scrollToTop() {
        anchor = 0;
        anchorOffset = 0;
    }

    private int viewport() {
        return recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    private int rowStart(int position) {
        return position - position % spanCount;
    }

    private int columnWidth() {
        int width = recyclerView.getMeasuredWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        return width / spanCount;
    }

    /**
     * Binds and measures the row that starts at the position; returns its height with margins.
     */
    private int rowHeight(int position) {
        int end = Math.min(position + spanCount, recyclerView.itemCount());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int p = position; p < end; p++) {
            View view = recyclerView.holderFor(p).itemView;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, params.leftMargin + params.rightMargin, params.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, params.topMargin + params.bottomMargin, params.height));
            height = Math.max(height, view.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        return height;
    }

    /**
     * Height of the rows from the first on, measured until it passes the limit.
     */
    int contentHeight(int limit) {
        int count = recyclerView.itemCount();
        int height = 0;
        for (int p = 0; p < count && height < limit; p += spanCount) {
            height += rowHeight(p);
        }
        return height;
    }

    /**
     * Places the rows after a layout request, first bringing a row asked for by scrollToPosition
     * into view, and pulling the rows down into any gap that removed rows left at the end.
     */
    void layoutChildren() {
        int count = recyclerView.itemCount();
        if (count == 0) {
            scrollToTop();
            pendingPosition = -1;
            fill();
            return;
        }
        if (pendingPosition >= 0) {
            int target = rowStart(Math.min(pendingPosition, count - 1));
            View shown = findViewByPosition(target);
            int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            if (recyclerView.getChildCount() == 0
                    || (shown == null && target < findFirstVisibleItemPosition())
                    || (shown != null && shown.getTop() < recyclerView.getPaddingTop())) {
                anchor = target;
                anchorOffset = 0;
            } else if (shown == null || shown.getBottom() > bottom) {
                alignBottom(target);
            }
            pendingPosition = -1;
        }
        anchor = rowStart(Math.min(anchor, count - 1));
        int end = anchorOffset;
        for (int p = anchor; p < count && end < viewport(); p += spanCount) {
            end += rowHeight(p);
        }
        scrollVertically(Math.min(0, end - viewport()));
    }

    private void alignBottom(int target) {
        int top = viewport() - rowHeight(target);
        int p = target;
        while (top > 0 && p > 0) {
            p -= spanCount;
            top -= rowHeight(p);
        }
        anchor = p;
        anchorOffset = top;
    }

    /**
     * Moves the rows up by dy pixels (down when negative), no further than the first row's top
     * and the last row's bottom reach; lays them out and returns the distance moved. Long moves
     * go a screen at a time, so that only the rows near the screen stay bound.
     */
    int scrollVertically(int dy) {
        int moved = 0;
        do {
            int step = dy - moved;
            if (viewport() > 0) {
                step = Math.max(-viewport(), Math.min(viewport(), step));
            }
            int done = scrollStep(step);
            moved += done;
            recyclerView.recycleOutside(anchor, lastShown());
            if (done != step) {
                break;
            }
        } while (moved != dy);
        fill();
        return moved;
    }

    private int scrollStep(int dy) {
        int count = recyclerView.itemCount();
        int moved = dy;
        if (dy > 0) {
            int end = anchorOffset;
            for (int p = anchor; p < count && end < viewport() + dy; p += spanCount) {
                end += rowHeight(p);
            }
            moved = Math.max(0, Math.min(dy, end - viewport()));
        }
        anchorOffset -= moved;
        while (anchorOffset > 0 && anchor > 0) {
            anchor -= spanCount;
            anchorOffset -= rowHeight(anchor);
        }
        if (anchorOffset > 0) {
            moved += anchorOffset;
            anchorOffset = 0;
        }
        while (anchor + spanCount < count) {
            int height = rowHeight(anchor);
            if (anchorOffset + height > 0) {
                break;
            }
            anchorOffset += height;
            anchor += spanCount;
        }
        return moved;
    }

    /**
     * The last position of the rows that reach into the list from the scroll position.
     */
    private int lastShown() {
        int count = recyclerView.itemCount();
        int end = anchorOffset;
        int p = anchor;
        for (; p < count && end < viewport(); p += spanCount) {
            end += rowHeight(p);
        }
        return Math.min(p, count) - 1;
    }

    /**
     * Shows the rows from the scroll position down to the list's bottom edge.
     */
    private void fill() {
        int count = recyclerView.itemCount();
        int left = recyclerView.getPaddingLeft();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int columnWidth = columnWidth();
        List<View> rows = new ArrayList<>();
        List<Integer> tops = new ArrayList<>();
        int y = recyclerView.getPaddingTop() + anchorOffset;
        int p = anchor;
        for (; p < count && y < bottom; p += spanCount) {
            int height = rowHeight(p);
            for (int i = p; i < Math.min(p + spanCount, count); i++) {
                rows.add(recyclerView.holderFor(i).itemView);
                tops.add(y);
            }
            y += height;
        }
        recyclerView.showRows(rows);
        for (int i = 0; i < rows.size(); i++) {
            View view = rows.get(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int x = left + (i % spanCount) * columnWidth + params.leftMargin;
            int top = tops.get(i) + params.topMargin;
            view.layout(x, top, x + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        recyclerView.recycleOutside(anchor, p - 1);
    }
}
