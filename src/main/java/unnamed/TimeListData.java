/*
 * RemoteViews factory for the count-down/count-up list. loadItems fetches the TimeListItem rows in
 * the order set by the widget's feature, and getViewAt wraps one of them in a TimeListItemView.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.timelist.TimeListItemView;

import org.litepal.LitePal;

import java.util.List;

/**
 * Rows of the count-down/count-up list widget (TimeListService): every saved TimeListItem.
 */
public class TimeListData extends BaseRemoteViewsFactory<TimeListItem> {

    public TimeListData(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public List<TimeListItem> loadItems() {
        return getTimeItems(widget.getWidgetFeature());
    }

    @Override
    public RemoteViews getViewAt(int position) {
        TimeListItemView itemView = new TimeListItemView(context, widget);
        // position indexes items as last loaded, and each call builds a new view for that row.
        itemView.value = items.get(position);
        itemView.updateView();
        return itemView;
    }

    /** The items by target time: earliest first, or latest first when timeListSort is 1. */
    public static List<TimeListItem> getTimeItems(WidgetFeature feature) {
        // Only timeListSort 1 sorts by target descending; 0 or any other value sorts ascending.
        // The query has no filter, so every saved item is listed.
        return LitePal.order(feature.getTimeListSort() == 1 ? "target desc" : "target asc").find(TimeListItem.class);
    }
}
