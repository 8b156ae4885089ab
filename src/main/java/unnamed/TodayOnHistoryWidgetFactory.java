/*
 * Builds the Today on History widget views. createView lists up to six records stored through
 * LitePal. createPreview instead uses a fixed style and three built-in sample entries, and shrinks
 * the result to 90%. Each entry becomes a TodayOnHistoryItemView bound to the widget, and the
 * views are shown in the list through UsageGridAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TodayOnHistory;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.todayonhistory.TodayOnHistoryItemView;

import java.util.ArrayList;

import org.litepal.LitePal;

public class TodayOnHistoryWidgetFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget widget) {
        View parent = PreviewImages.createView(context, widget);
        // Looks up the list by its numeric id in the view that PreviewImages created.
        ListView listView = parent.findViewById(2131296670);
        ArrayList<RemoteViews> views = new ArrayList<>();
        // limit(6) caps the list at six rows, taken in query order; an empty table leaves the list
        // empty.
        for (TodayOnHistory t : LitePal.limit(6).find(TodayOnHistory.class)) {
            TodayOnHistoryItemView view = new TodayOnHistoryItemView(context, widget);
            // The record is assigned before bindEventContent runs for that item.
            view.value = t;
            view.bindEventContent();
            views.add(view);
        }
        listView.setAdapter(new UsageGridAdapter(views));
        return parent;
    }

    @Override
    public View createPreview(Context context) {
        AppWidget widget = PreviewImages.getAppWidget(this);
        // The style is changed on the widget object before createView receives it, so the preview
        // is drawn with these colors.
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        widgetStyle.setNotificationIconColor("#f44336");
        // Alpha 00 makes the bubble fully transparent, and the font is white.
        widgetStyle.setBubbleColor("#00FFFFFF");
        widgetStyle.setFontColor("#FFFFFF");

        View parent = PreviewImages.createView(context, widget);
        ListView listView = parent.findViewById(2131296670);
        ArrayList<RemoteViews> views = new ArrayList<>();
        ArrayList<TodayOnHistory> todayOnHistories = new ArrayList<>();
        // The entries are built in code, so the preview does not depend on what is stored in the
        // database.
        todayOnHistories.add(new TodayOnHistory().setTitle("全国首张无人机航空运营许可证发放").setDate("2018年3月27日"));
        todayOnHistories.add(new TodayOnHistory().setTitle("中国首届特殊奥运会举行").setDate("1987年3月27日"));
        todayOnHistories.add(new TodayOnHistory().setTitle("普京当选俄联邦第三届总统").setDate("2000年3月27日"));
        for (TodayOnHistory t : todayOnHistories) {
            TodayOnHistoryItemView view = new TodayOnHistoryItemView(context, widget);
            view.value = t;
            view.bindEventContent();
            views.add(view);
        }

        listView.setAdapter(new UsageGridAdapter(views));

        // Shrinks the preview to 90% in both directions.
        parent.setScaleY(0.9f);
        parent.setScaleX(0.9f);
        return parent;
    }
}
