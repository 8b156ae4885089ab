/*
 * Holds the widget and its rows for a collection widget. onCreate takes the widget from the
 * intent. Each onDataSetChanged reloads it from the database and replaces items with loadItems,
 * and the count and ids follow from that list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a widget collection (ListView, GridView...) returned by the widget's RemoteViewsService.
 * The widget comes in the service Intent's "AW_PROVIDER_WIDGET_DATA" extra; each data change
 * re-reads it from the database, because the factory outlives the views that set the adapter and
 * the style, feature or shown month may have changed since.
 */
public abstract class BaseRemoteViewsFactory<T> implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public final Intent intent;
    public AppWidget widget;
    /** The rows, replaced whole by each onDataSetChanged. */
    public List<T> items = new ArrayList<>();

    public BaseRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /** The rows of the current widget; unchanged rows for a factory that fills its own in onDataSetChanged. */
    public List<T> loadItems() {
        return items;
    }

    @Override
    public void onCreate() {
        // onCreate must run before onDataSetChanged, which reads this widget's id.
        widget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
    }

    @Override
    public void onDataSetChanged() {
        // The true argument asks LitePal to load associated records eagerly, so the style and
        // feature arrive with the widget. If the row is gone, the previous widget is kept.
        AppWidget saved = LitePal.find(AppWidget.class, widget.getId(), true);
        if (saved != null) {
            widget = saved;
        }
        // A subclass that fills items itself can keep the default loadItems, which simply
        // reassigns the same list.
        items = loadItems();
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** null: the host shows its default loading row. */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which is why hasStableIds is false: the host cannot keep a row's view
        // when rows move.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
