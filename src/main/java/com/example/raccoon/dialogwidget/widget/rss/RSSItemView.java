/*
 * Renders one saved RSS item as a row in the widget's list. bindViews sets the title in the
 * widget's font size and colour, attaches the item link as a click extra, and shows the cached
 * preview bitmap only when image loading is on and a bitmap is found. Single and double clicks on
 * a row are not handled here; they go to an RSSCardItemView built for the same widget.
 */
package com.example.raccoon.dialogwidget.widget.rss;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.rsscard.RSSCardItemView;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseItemView;
import unnamed.BitmapCache;
import unnamed.ColorUtils;

public class RSSItemView extends BaseItemView<RSSItem> {
    public RSSItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.rss_item_view_template);
    }

    @Override
    public void handleItemClick(int viewId,Intent fillIntent) {
        // The click is handed off only if instantiateWidget returns a handler; when it returns
        // null the click is dropped.
        BaseItemView viewHandler = FrameWorkWidget.instantiateWidget(context, widget, RSSCardItemView.class.getName());
        if (viewHandler != null) viewHandler.handleItemClick(viewId,fillIntent);
    }

    @Override
    public void handleItemDoubleClick(int viewId,Intent fillIntent) {
        BaseItemView viewHandler = FrameWorkWidget.instantiateWidget(context, widget, RSSCardItemView.class.getName());
        if (viewHandler != null) viewHandler.handleItemDoubleClick(viewId,fillIntent);
    }

    public void bindViews() {
        WidgetFeature wf = widget.getWidgetFeature();
        WidgetStyle ws = widget.getWidgetStyle();
        setTextViewTextSize(R.id.rss_title, TypedValue.COMPLEX_UNIT_SP, ws.getFontSize());
        setTextViewText(R.id.rss_title, value.getTitle());
        setTextColor(R.id.rss_title, ws.getFontColor());
        Intent clickIntent = new Intent();
        // RssWebActivity reads the link back under this same key and looks up the stored item by
        // it, so the key and the saved link must match.
        clickIntent.putExtra("URL_INTENT_KEY", value.getLink());
        putClickExtras(R.id.rss_item_root, clickIntent);
        Bitmap previewBmp = BitmapCache.getBitmap(ColorUtils.cacheDir, value.getPreviewImg());
        // 0 is the same setting under which RSSDataService.cachePreviewImages downloads previews;
        // any other value hides the image even when a cached bitmap exists.
        if (previewBmp != null&&wf.getRssLoadImg()==0) {
            setViewVisibility(R.id.imageView,View.VISIBLE);
            setImageViewBitmap(R.id.imageView,previewBmp);
        } else {
            setViewVisibility(R.id.imageView, View.GONE);
        }
    }
}
