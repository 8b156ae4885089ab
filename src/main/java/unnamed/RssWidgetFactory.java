/*
 * Builds the card view for an RSS widget. createView fills the layout's app_list ListView with one
 * RSSItemView per feed item loaded from the widget's feature. createPreview does the same with two
 * fixed sample items, fixed bubble and font colours and a 0.9 scale. Each item view is given its
 * item and bound before being added. The collected RemoteViews are shown through a
 * UsageGridAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.rss.RSSItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RssWidgetFactory implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        View view = PreviewImages.createView(context, appWidget);
        ArrayList<RemoteViews> rssRemoteViews = new ArrayList<>();
        // The raw ArrayList cast reinterprets the loader's list as RSSItem elements. An element of
        // another type would fail only when it is read in the loop below.
        List<RSSItem> rssItems = (ArrayList<RSSItem>) (ArrayList) RssRemoteViewsFactory.loadRssItems(appWidget.getWidgetFeature());
        Iterator<RSSItem> iterator = rssItems.iterator();
        while (iterator.hasNext()) {
            // Each view gets its item before bindViews runs and is added in feed order. An empty
            // feed leaves the list with no rows.
            RSSItemView rssItemView = new RSSItemView(context, appWidget);
            rssItemView.value = iterator.next();
            rssItemView.bindViews();
            rssRemoteViews.add(rssItemView);
        }
        UsageGridAdapter usageGridAdapter = new UsageGridAdapter(rssRemoteViews);
        view.<ListView>findViewById(R.id.app_list).setAdapter(usageGridAdapter);
        return view;
    }

    @Override
    public View createPreview(Context context) {
        // The colours are set on the AppWidget returned for this factory before createView builds
        // from it. widgetStyle1 and widgetStyle refer to the same style object.
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetStyle widgetStyle = appWidget.getWidgetStyle();
        WidgetStyle widgetStyle1 = widgetStyle;
        widgetStyle1.setBubbleColor("#795548");
        widgetStyle.setFontColor("#FFFFFF");
        View view = PreviewImages.createView(context, appWidget);
        ArrayList<RemoteViews> rssRemoteViews = new ArrayList<>();
        List<RSSItem> rssItems = new ArrayList<>();
        ListView listView = view.findViewById(R.id.app_list);
        // Both sample items are stamped with the current time when the preview is built.
        rssItems.add(new RSSItem()
                .setTitle("会话微件V3.9.6_20200422发布更新")
                .setPubDateTime(new Date().getTime())
                .setRssTitle("会话微件"));
        rssItems.add(new RSSItem()
                .setTitle("会话微件V3.9.5_20200401发布更新")
                .setPubDateTime(new Date().getTime())
                .setRssTitle("会话微件"));
        Iterator<RSSItem> iterator = rssItems.iterator();
        while (iterator.hasNext()) {
            RSSItemView rssItemView = new RSSItemView(context, appWidget);
            // preview is set before bindViews so that binding sees the preview flag.
            rssItemView.preview = true;
            rssItemView.value = iterator.next();
            rssItemView.bindViews();
            rssRemoteViews.add(rssItemView);
        }
        UsageGridAdapter usageGridAdapter = new UsageGridAdapter(rssRemoteViews);
        listView.setAdapter(usageGridAdapter);
        // Shrinks the preview to 90% on both axes.
        view.setScaleY(0.9F);
        view.setScaleX(0.9F);
        return view;
    }
}
