/*
 * Base RecyclerView adapter that keeps a list of items and can show one optional header view at
 * adapter position 0. While a header is set, every item position is shifted by one in change
 * notifications, view types and binding. Subclasses supply the layouts, holders and binding for
 * the content rows. onBindViewHolder casts every holder to DrinkViewHolder, which
 * createItemViewHolder's return type guarantees.
 */
package app.hydration;

import android.database.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class DrinkRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * This view type is kept for the header; while a header exists, content types are shifted up
     * by one so they never clash with it.
     */
    private int headerViewType = 0;
    private View headerView = null;
    private boolean headerVisible = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DrinkViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    private class HeaderObserver extends Observable<Object> {
    }

    private HeaderObserver mHeaderObserver = new HeaderObserver();

    private List<T> items = null;

    public DrinkRecyclerAdapter() {
        this.items = new ArrayList<>();
    }

    protected abstract void bindHeader(DrinkViewHolder headerView);

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Only a non-null header view counts as having a header.
     */
    public boolean hasHeader() {
        return null != headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh is needed, because adding or removing the header shifts every position.
        this.notifyDataSetChanged();
    }

    protected abstract DrinkViewHolder createHeaderViewHolder(View headerView);

    public List<T> getItems() {
        return items;
    }

    /**
     * This does not notify the RecyclerView, so the caller must trigger a refresh; null is
     * ignored.
     */
    public void addAll(List<T> itemBeanList) {
        if (null != itemBeanList)
            items.addAll(itemBeanList);
    }

    public void setAll(Collection<T> dataSet) {
        items.clear();
        items.addAll(dataSet);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        items.remove(position);
        // The adapter position is one higher than the list index while a header is shown, so index
        // 2 becomes position 3.
        notifyItemRemoved(hasHeader() ? position + 1 : position);
    }

    public boolean remove(T item) {
        // indexOf uses equals, so the first equal item is removed; the method returns false when
        // the item is absent.
        int index = items.indexOf(item);
        if (index < 0 || index >= items.size()) {
            return false;
        } else {
            removeAt(index);
            return true;
        }
    }

    public boolean update(T item) {
        int index = items.indexOf(item);
        if (index < 0 || index >= items.size()) {
            return false;
        } else {
            // Replaces the first stored element equal to item, so a changed copy that is still
            // equal takes its place.
            items.set(index, item);
            notifyItemChanged(hasHeader() ? index + 1 : index);
            return true;
        }

    }

    public void insert(int position, T item) {
        items.add(position, item);
        notifyItemInserted(hasHeader() ? position + 1 : position);
    }

    public DrinkViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The header type gets a holder wrapping the header view itself; other types inflate the
        // subclass layout and pass it to createHeaderViewHolder.
        if (hasHeader() && viewType == headerViewType) {
            return new DrinkViewHolder(headerView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false);
            return createHeaderViewHolder(v);
        }
    }

    protected abstract void bindContent(DrinkViewHolder holder, int contentPosition);

    public void bindItem(DrinkViewHolder holder, int position) {
        if (!hasHeader()) {
            bindContent(holder, position);
        } else {
            // Position 0 is the header, and the content index is the position minus one.
            if (0 == position) {
                bindHeader(holder);
            } else {
                bindContent(holder, position - 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (0 == position) {
                return headerViewType;
            } else {
                // The base type is shifted by one, so with the default type 0 the content rows
                // become type 1.
                int itemType = super.getItemViewType(position);
                return itemType + 1;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    protected abstract int getItemLayoutRes(int itemType);

    @Override
    public int getItemCount() {
        int itemCount = items.size();
        // Adds one extra slot for the header.
        return hasHeader() ? itemCount + 1 : itemCount;
    }
}
