/*
 * Builds the time-list widget card. createView turns the items that TimeListData derives from the
 * widget feature into TimeListItemViews and feeds them to the card's grid. createPreview uses the
 * default widget with a white font and two sample countdown items flagged as preview, then scales
 * the card to 90%. Both build the card through PreviewImages.createView first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidget.widget.timelist.TimeListItemView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Renders the time-list widget as an ordinary view by feeding the per-item RemoteViews to a
 * GridView adapter.
 */
public class TimeListWidgetBuilder implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        View view = PreviewImages.createView(context,appWidget);
        ArrayList<RemoteViews> mChildren = new ArrayList<>();
        // The items come from the feature's data, so the grid shows nothing when TimeListData
        // returns no items.
        for (TimeListItem item : TimeListData.getTimeItems(appWidget.getWidgetFeature())) {
            TimeListItemView itemView = new TimeListItemView(context,appWidget);
            itemView.value = item;
            itemView.updateView();
            mChildren.add(itemView);
        }
        // The card layout must contain appWidgetGridView, or setAdapter throws on the null result.
        GridView listView = view.findViewById(R.id.appWidgetGridView);

        listView.setAdapter(new UsageGridAdapter(mChildren));
        return view;
    }

    @Override
    public View createPreview(Context context) {
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        appWidget.getWidgetStyle().setFontColor("#FFFFFF");
        View view = PreviewImages.createView(context,appWidget);
        Calendar calendar = Calendar.getInstance();
        // The target is the start of next year. When the current year is Y, year becomes Y + 1 and
        // the calendar is set to 00:00:00 on 1 January of Y + 1.
        int year = calendar.get(Calendar.YEAR) + 1;
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        ArrayList<RemoteViews> mChildren = new ArrayList<>();
        ArrayList<TimeListItem> mPreviewItems = new ArrayList<>();
        // The title embeds the same year as the target, so the label and countdown stay
        // consistent.
        mPreviewItems.add(new TimeListItem().setTitle("距离" + year + "年").setTarget(calendar.getTimeInMillis()));
        // The second sample uses a fixed epoch-millisecond target.
        mPreviewItems.add(new TimeListItem().setTitle("在一起").setTarget(1570723200000L));
        for (TimeListItem item : mPreviewItems) {
            TimeListItemView itemView = new TimeListItemView(context,appWidget);
            // Preview items are always flagged as preview, unlike createView.
            itemView.preview = true;
            itemView.value = item;
            itemView.updateView();
            mChildren.add(itemView);
        }
        GridView listView = view.findViewById(R.id.appWidgetGridView);
        listView.setAdapter(new UsageGridAdapter(mChildren));
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
