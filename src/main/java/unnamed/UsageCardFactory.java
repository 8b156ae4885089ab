/*
 * Builds the usage-statistics card as a plain View for previews. createView shows a real widget's
 * usage list, while createPreview shows a sample widget filled from the device's non-system
 * launcher apps. Both wrap each usage entry in a CardUsageStatusItemView and collect the entries
 * as RemoteViews. They then hand them through a UsageGridAdapter to the list or grid inside a view
 * made by PreviewImages.createView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.AbsListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.bean.AppUsageInfo;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.cardusagestats.CardUsageStatusItemView;
import com.example.raccoon.dialogwidget.widget.cardusagestats.CardUsageStatusView;

import java.util.ArrayList;

public class UsageCardFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget appWidget) {
        // CardUsageStatusItemView instances go into this RemoteViews list, so each one serves as a
        // RemoteViews row.
        ArrayList<RemoteViews> arrayList = new ArrayList<>();
        // This goes through loadUsageList, so the widget's saved list type and app pick are
        // applied, with the total row first.
        for (AppUsageInfo appUsageInfo : UsageRemoteViewsFactory.loadUsageList(context, appWidget)) {
            CardUsageStatusItemView cardUsageStatusItemView = new CardUsageStatusItemView(context, appWidget);
            cardUsageStatusItemView.value = appUsageInfo;
            cardUsageStatusItemView.populateAppInfo();
            arrayList.add(cardUsageStatusItemView);
        }
        View createPreviewView = PreviewImages.createView(context, appWidget);
        // One column is the list view, more are the grid view (CardUsageStatusView.getUsageLayoutId).
        ((AbsListView) createPreviewView.findViewById(CardUsageStatusView.getUsageLayoutId(appWidget.getWidgetStyle().getUsageColNum()))).setAdapter(new UsageGridAdapter(arrayList));
        return createPreviewView;
    }

    @Override
    public View createPreview(Context context) {
        // This sample widget has its style overridden below with a fixed bubble colour and font
        // colour.
        AppWidget createWidget = PreviewImages.getAppWidget(this);
        WidgetStyle widgetStyle = createWidget.getWidgetStyle();
        widgetStyle.setBubbleColor("#FFFFFF");
        widgetStyle.setFontColor("#607d8b");
        ArrayList<RemoteViews> arrayList = new ArrayList<>();
        // Unlike createView, this ignores the saved app pick and list type and always uses the
        // non-system launcher apps.
        for (AppUsageInfo appUsageInfo : UsageRemoteViewsFactory.buildUsageList(context, createWidget, AppUtils.getNonSystemLauncherApps(context))) {
            CardUsageStatusItemView cardUsageStatusItemView = new CardUsageStatusItemView(context, createWidget);
            cardUsageStatusItemView.preview = true;
            cardUsageStatusItemView.value = appUsageInfo;
            cardUsageStatusItemView.populateAppInfo();
            arrayList.add(cardUsageStatusItemView);
        }
        View createPreviewView = PreviewImages.createView(context, createWidget);
        ((AbsListView) createPreviewView.findViewById(CardUsageStatusView.getUsageLayoutId(widgetStyle.getUsageColNum()))).setAdapter(new UsageGridAdapter(arrayList));
        // The preview is drawn at 90% of its size on both axes.
        createPreviewView.setScaleY(0.9f);
        createPreviewView.setScaleX(0.9f);
        return createPreviewView;
    }
}
