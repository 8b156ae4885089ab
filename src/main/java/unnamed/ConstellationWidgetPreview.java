/*
 * Builds constellation widget views in two ways: from a real widget, whose constellation is looked
 * up from its feature data, and as a sample preview with fixed style and made-up constellation
 * values. Both paths bind one ConstellationItemView, a RemoteViews stored in a one-element list,
 * and hand that list through an adapter to the ListView inside the base widget view. The preview
 * is also shrunk to 90 percent.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Constellation;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.constellation.ConstellationItemView;

import java.util.ArrayList;

public class ConstellationWidgetPreview implements PreviewImages.CardViewCreator {

    @Override
    public View createView(Context context, AppWidget appWidget) {
        ArrayList<RemoteViews> views = new ArrayList<>();
        // The constellation comes from the widget's feature settings; the item view draws it once
        // bindConstellation runs.
        Constellation constellation = CalendarRemoteViewsFactory.getConstellation(appWidget.getWidgetFeature());
        ConstellationItemView constellationItemView = new ConstellationItemView(context, appWidget);
        constellationItemView.value = constellation;
        constellationItemView.bindConstellation();
        views.add(constellationItemView);

        // The base view must contain a ListView with id constellation_lv to host the item.
        View view = PreviewImages.createView(context, appWidget);
        ListView listView = view.findViewById(R.id.constellation_lv);
        // The adapter gets a single-element list, so the list shows exactly one row.
        UsageGridAdapter adapter = new UsageGridAdapter(views);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public View createPreview(Context context) {
        // Starts from a widget template obtained for this creator and overwrites its feature and
        // style with sample values.
        AppWidget appWidget = PreviewImages.getAppWidget(this);
        WidgetFeature feature = appWidget.getWidgetFeature();
        feature.setConstellation("水瓶座");
        feature.setConstellationToday("");
        WidgetStyle style = appWidget.getWidgetStyle();
        style.setBubbleColor("#9c27b0");
        style.setFontColor("#FFFFFF");
        style.setRoundRadius(12);

        // The style edits above happen before createView receives this widget.
        View view = PreviewImages.createView(context, appWidget);
        ArrayList<RemoteViews> views = new ArrayList<>();
        // Sample data is filled in directly instead of being looked up, so the preview needs no
        // stored constellation.
        Constellation constellation = new Constellation();
        constellation.setName("水瓶座");
        constellation.setAll("100");
        constellation.setColor("淡蓝色");
        constellation.setHealth("100");
        constellation.setLove("100");
        constellation.setMoney("100");
        constellation.setNumber(6);
        constellation.setQfriend("狮子座");
        constellation.setWork("100");
        constellation.setSummary("小水瓶今天啥都好");
        ConstellationItemView constellationItemView = new ConstellationItemView(context, appWidget);
        constellationItemView.value = constellation;
        // bindConstellation must follow setting value, since the view is drawn from that field.
        constellationItemView.bindConstellation();
        views.add(constellationItemView);
        ListView listView = view.findViewById(R.id.constellation_lv);
        UsageGridAdapter adapter = new UsageGridAdapter(views);
        listView.setAdapter(adapter);


        // Scaling to 0.9 shrinks the view around its pivot, which defaults to its center.
        view.setScaleX(.9f);
        view.setScaleY(.9f);
        return view;
    }
}
