/*
 * Builds row Views for a list of stored AppWidgets lazily through AsyncListUtil. WidgetLoader
 * renders each record on a background thread, and WidgetProvider.VisibleRows reports which rows
 * are on screen. A RangeListener on the RecyclerView asks for that range again after every scroll.
 * The list passed in is shared with the loader, so its size at each refresh is the row count.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import java.util.List;

/**
 * Stored widgets drawn as Views (through their kind's preview card), built off the main thread
 * in tiles of tileSize for the rows in sight; getItem is null until a row is built.
 */
public class WidgetAdapter extends AsyncListUtil<View> {
    public final List<AppWidget> appWidgets;

    public WidgetAdapter(Context context, int tileSize, RecyclerView recyclerView, LinearLayoutManager manager, List<AppWidget> appWidgets) {
        super(View.class, tileSize, new WidgetLoader(context, appWidgets), new WidgetProvider.VisibleRows(recyclerView, manager));
        this.appWidgets = appWidgets;
        // attach replaces any RangeListener an earlier list left on this RecyclerView, so only
        // this list receives the scroll calls.
        WidgetProvider.RangeListener.attach(recyclerView, this);
    }

    static class WidgetLoader extends DataCallback<View> {
        final Context context;
        final List<AppWidget> appWidgets;

        WidgetLoader(Context context, List<AppWidget> appWidgets) {
            this.context = context;
            this.appWidgets = appWidgets;
        }

        @Override
        public int refreshData() {
            return appWidgets.size();
        }

        @Override
        public void fillData(@NonNull View[] data, int startPosition, int itemCount) {
            // data[i] is row startPosition + i; the last tile may be shorter than tileSize, and
            // itemCount already gives its length.
            for (int i = 0; i < itemCount; i++) {
                try {
                    data[i] = PreviewImages.renderWidget(context, appWidgets.get(startPosition + i));
                } catch (RuntimeException e) {
                    // A record that cannot be drawn shows why instead of ending the list.
                    e.printStackTrace();
                    data[i] = WidgetProvider.failureView(context, e.toString());
                }
            }
        }
    }
}
