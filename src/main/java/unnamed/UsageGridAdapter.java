/*
 * Wraps a list of RemoteViews so an ordinary ListView or GridView can show them; each row is
 * produced by applying its RemoteViews to the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import java.util.List;

/**
 * Shows ready-made item RemoteViews in a ListView or GridView of a widget preview.
 */
public class UsageGridAdapter extends ListRowsAdapter<RemoteViews> {

    public UsageGridAdapter(List<? extends RemoteViews> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a different RemoteViews, so rows are inflated anew rather than recycled.
        return items.get(position).apply(parent.getContext(), parent);
    }
}
