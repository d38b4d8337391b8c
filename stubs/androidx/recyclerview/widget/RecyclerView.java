// Stand-in for androidx.recyclerview.widget.RecyclerView (the outside library is not served here): a vertical list that creates, binds and reuses view holders for the rows it shows, and scrolls by drag, scrollBy and scrollToPosition.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;
    public static final int VERTICAL = 1;

    LinearLayoutManager layout;
    private Adapter adapter;
    private final SimpleItemAnimator itemAnimator = new SimpleItemAnimator();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /** Holders bound in the current layout, by adapter position. */
    private final Map<Integer, ViewHolder> bound = new HashMap<>();
    /** Holders not in use, by view type. */
    private final Map<Integer, List<ViewHolder>> pool = new HashMap<>();
    /** Every holder created, by its item view. */
    private final Map<View, ViewHolder> holders = new HashMap<>();
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebindAll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebindAll();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebindAll();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebindAll();
        }
    };
    private int scrollState = SCROLL_STATE_IDLE;
    private int firstShown = -1;
    private int lastShown = -1;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        layout = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    /**
     * Drops the rows of the previous adapter; the list starts again at its top.
     */
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        removeAllViews();
        bound.clear();
        pool.clear();
        holders.clear();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        if (layout != null) {
            layout.scrollToTop();
        }
        requestLayout();
    }

    /**
     * Rows change without animation.
     */
    public SimpleItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * The holder of one of the list's rows.
     */
    public ViewHolder getChildViewHolder(View child) {
        return holders.get(child);
    }

    /**
     * At the next layout the row is brought into view, at the top when it lies
     * above the shown rows and at the bottom when it lies below them.
     */
    public void scrollToPosition(int position) {
        if (layout != null) {
            layout.pendingPosition = position;
            requestLayout();
        }
    }

    /**
     * Scrolls the rows up by y pixels (down when negative) as far as they reach; x is ignored, the
     * list being vertical.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (layout == null || getChildCount() == 0) {
            return;
        }
        int moved = layout.scrollVertically(y);
        if (moved != 0) {
            dispatchOnScrolled(0, moved);
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    public void onScrollStateChanged(int state) {
    }

    void smoothScrollBy(final int dy) {
        setScrollState(SCROLL_STATE_SETTLING);
        post(() -> {
            if (scrollState == SCROLL_STATE_SETTLING) {
                scrollBy(0, dy);
                setScrollState(SCROLL_STATE_IDLE);
            }
        });
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        onScrollStateChanged(state);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    private void dispatchOnScrolled(int dx, int dy) {
        firstShown = layout.findFirstVisibleItemPosition();
        lastShown = layout.findLastVisibleItemPosition();
        onScrolled(dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        return true;
    }

    /**
     * A vertical move past the touch slop starts a drag that scrolls the rows with the finger;
     * lifting it ends the drag. Returns whether a drag is going on.
     */
    private boolean trackDrag(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(y - downY) > touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dy = (int) (lastY - y);
                    lastY -= dy;
                    scrollBy(0, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    /**
     * Takes the width it is given; a height that is not exact follows the rows, up to the limit.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        int mode = MeasureSpec.getMode(heightSpec);
        if (mode != MeasureSpec.EXACTLY && layout != null) {
            setMeasuredDimension(width, height);
            int limit = mode == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE;
            int rows = layout.contentHeight(limit - getPaddingTop() - getPaddingBottom());
            height = Math.min(limit, getPaddingTop() + rows + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        layout.layoutChildren();
        if (layout.findFirstVisibleItemPosition() != firstShown
                || layout.findLastVisibleItemPosition() != lastShown) {
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) params) : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * The holder for a position in this layout: the one already bound to it, else a free one of
     * its view type, else a new one, bound to the position.
     */
    @SuppressWarnings("unchecked")
    ViewHolder holderFor(int position) {
        ViewHolder holder = bound.get(position);
        if (holder != null) {
            return holder;
        }
        int type = adapter.getItemViewType(position);
        List<ViewHolder> free = pool.get(type);
        if (free != null && !free.isEmpty()) {
            holder = free.remove(free.size() - 1);
        } else {
            holder = adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
            LayoutParams params = holder.itemView.getLayoutParams();
            if (!checkLayoutParams(params)) {
                holder.itemView.setLayoutParams(params == null
                        ? generateDefaultLayoutParams() : generateLayoutParams(params));
            }
            holders.put(holder.itemView, holder);
        }
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        bound.put(position, holder);
        return holder;
    }

    /**
     * Makes the given views the rows, in this order, keeping attached those that stay.
     */
    void showRows(List<View> rows) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!rows.contains(getChildAt(i))) {
                removeViewInLayout(getChildAt(i));
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            if (i < getChildCount() && getChildAt(i) == row) {
                continue;
            }
            if (row.getParent() == this) {
                removeViewInLayout(row);
            }
            addViewInLayout(row, i, row.getLayoutParams(), true);
        }
        invalidate();
    }

    /**
     * Frees the holders bound outside the positions first..last.
     */
    void recycleOutside(int first, int last) {
        for (Iterator<Map.Entry<Integer, ViewHolder>> it = bound.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, ViewHolder> entry = it.next();
            if (entry.getKey() < first || entry.getKey() > last) {
                free(entry.getValue());
                it.remove();
            }
        }
    }

    private void free(ViewHolder holder) {
        List<ViewHolder> free = pool.get(holder.viewType);
        if (free == null) {
            free = new ArrayList<>();
            pool.put(holder.viewType, free);
        }
        free.add(holder);
    }

    /**
     * After a data change every row is bound again at the next layout.
     */
    private void rebindAll() {
        for (ViewHolder holder : bound.values()) {
            free(holder);
        }
        bound.clear();
        requestLayout();
    }

    /**
     * Adapter: makes and binds the holders of the rows, and tells its observers of changes.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        // Observers are walked from the last one, so one may unregister itself while notified.

        public final void notifyDataSetChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemInserted(int position) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeInserted(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeRemoved(position, 1);
            }
        }
    }

    /**
     * ViewHolder: one row's view, with the position it was last bound to.
     */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
