package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;

import java.util.List;

/**
 * Shows ready-made item RemoteViews in a ListView or GridView of a widget preview.
 */
public class UsageGridAdapter extends BaseAdapter {
    public final List<? extends RemoteViews> items;

    public UsageGridAdapter(List<? extends RemoteViews> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a different RemoteViews, so rows are inflated anew rather than recycled.
        return items.get(position).apply(parent.getContext(), parent);
    }
}
