/*
 * Turns notification items into rows of the lv_notifications ListView inside a widget card. Items
 * are ordered by NotificationBoxAdapter.sortByTimestamp and bound one by one into
 * NotificationBoxItemView rows. The rows are collected as RemoteViews and handed to a
 * UsageGridAdapter. The live view reads NotificationBoxAdapter's static itemsByKey map, so it
 * shows whatever that map holds at the moment of the call. The preview sets style colours first
 * and fills its own local map.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.notificationbox.NotificationBoxItemView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds widget card views from notification items. createView uses the shared items;
 * createPreview uses two fixed sample entries.
 */
public class NotificationBoxWidgetFactory implements PreviewImages.CardViewCreator {
    @Override
    public View createView(Context context, AppWidget widget) {
        // The card is created before the rows, and the adapter is attached only once every row is
        // bound.
        View view = PreviewImages.createView(context, widget);
        ArrayList<RemoteViews> items = new ArrayList<>();
        ArrayList<NotificationItem> sortList = NotificationBoxAdapter.sortByTimestamp(NotificationBoxAdapter.itemsByKey);
        for (NotificationItem item : sortList) {
            // Every call builds fresh row views, so rows are never shared between cards.
            NotificationBoxItemView itemView = new NotificationBoxItemView(context, widget);
            itemView.value = item;
            // bindItem runs after value is set, because it reads the item to fill in the row.
            itemView.bindItem();
            items.add(itemView);
        }
        ((ListView) view.findViewById(R.id.lv_notifications)).setAdapter(new UsageGridAdapter(items));
        return view;
    }

    @Override
    public View createPreview(Context context) {
        AppWidget widget = PreviewImages.getAppWidget(this);
        WidgetStyle style = widget.getWidgetStyle();
        // The colours are set before the card and rows are built, so both use a red icon tint, a
        // bubble with alpha 00 (fully transparent) and a white font.
        style.setNotificationIconColor("#f44336");
        style.setBubbleColor("#00FFFFFF");
        style.setFontColor("#FFFFFF");
        // A local map keeps the sample entries out of the shared NotificationBoxAdapter.itemsByKey
        // that createView reads.
        ConcurrentHashMap<String, NotificationItem> itemsByKey = new ConcurrentHashMap<>();
        ArrayList<RemoteViews> items = new ArrayList<>();
        Resources res = context.getResources();
        // Each key is the package name plus "/1" or "/2", which keeps the two samples as distinct
        // map entries.
        String key1 = context.getPackageName() + "/1";
        itemsByKey.put(key1, new NotificationItem(key1, context.getPackageName(), "饱了么", "你的外卖正在配送中", IconLoader.toBitmap(res.getDrawable(R.drawable.status_bar_icon_1)), null, TimeUtils.currentTimeMillis()));
        String key2 = context.getPackageName() + "/2";
        itemsByKey.put(key2, new NotificationItem(key2, context.getPackageName(), "短信", "您尾号为43432卡某年某日进账10000...", IconLoader.toBitmap(res.getDrawable(R.drawable.sms)), null, TimeUtils.currentTimeMillis()));

        View view = PreviewImages.createView(context, widget);
        ArrayList<NotificationItem> sortList = NotificationBoxAdapter.sortByTimestamp(itemsByKey);
        for (NotificationItem item : sortList) {
            NotificationBoxItemView itemView = new NotificationBoxItemView(context, widget);
            // The preview flag is set ahead of value and bindItem, so binding already sees the row
            // as a preview.
            itemView.preview = true;
            itemView.value = item;
            itemView.bindItem();
            items.add(itemView);
        }
        ((ListView) view.findViewById(R.id.lv_notifications)).setAdapter(new UsageGridAdapter(items));
        // Both axes shrink to 90% around the view's pivot, which is its centre by default.
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        return view;
    }
}
