/*
 * Adapter base that maps each row to the list element at the same position.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter whose rows are the elements of items, in order; a row's id is its position unless
 * a subclass says otherwise. Subclasses draw the rows in getView.
 */
public abstract class ListRowsAdapter<T> extends BaseAdapter {
    /**
     * Read on every call, so after replacing or changing the list, callers must call
     * notifyDataSetChanged themselves.
     */
    public List<? extends T> items;

    public ListRowsAdapter(List<? extends T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An id is only a position: it shifts when rows are inserted or removed.
        return position;
    }
}
