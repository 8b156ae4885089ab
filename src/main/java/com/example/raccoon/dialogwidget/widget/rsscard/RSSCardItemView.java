/*
 * Draws one RSS entry as a row of a widget list and handles taps on that row. bindItem copies the
 * entry's title, feed name and publication time into the row and colors them from the widget's
 * style. It also stores the entry's link in the row's fill-in intent. A single tap reads that link
 * back and opens it through DrawboardActivity or in RssWebActivity, depending on a feature setting
 * reloaded from the LitePal database. A double tap opens WidgetDesignActivity for the widget.
 */
package com.example.raccoon.dialogwidget.widget.rsscard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.rss.activity.RssWebActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

import unnamed.AnalyticsHelper;
import unnamed.BaseItemView;
import unnamed.BitmapCache;
import unnamed.ColorUtils;

public class RSSCardItemView extends BaseItemView<RSSItem> {

    public RSSCardItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.layout_rss_card);
    }

    public void bindItem() {
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        setTextViewText(R.id.item_title, value.getTitle());
        setTextViewText(R.id.item_source, value.getRssTitle());
        // getPubDateTime is used as epoch milliseconds, and the two flags make the text show both
        // date and time in the device's locale format.
        setTextViewText(R.id.item_time, DateUtils.formatDateTime(context, value.getPubDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        setTextColor(R.id.item_title, widgetStyle.getFontColor());
        setTextColor(R.id.item_source, widgetStyle.getFontColor());
        setTextColor(R.id.item_time, widgetStyle.getFontColor());
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        // The fill-in intent carries only the link; handleItemClick reads it back under the same
        // "URL_INTENT_KEY" key, so both must match.
        Intent intent = new Intent();
        intent.putExtra("URL_INTENT_KEY", value.getLink());
        putClickExtras(R.id.root_view, intent);

        Bitmap bitmap = BitmapCache.getBitmap(ColorUtils.cacheDir, value.getPreviewImg());
        // The image shows only when a cached bitmap exists and rssLoadImg is 0; any other setting
        // hides even a cached image, and a cache miss is not fetched here.
        if (bitmap != null && widgetFeature.getRssLoadImg() == 0) {
            setImageViewBitmap(R.id.item_img, bitmap);
            setViewVisibility(R.id.item_img, View.VISIBLE);
        } else {
            setViewVisibility(R.id.item_img, View.GONE);
        }
    }

    @Override
    public void handleItemClick(int id, Intent data) {
        if (data != null) {
            String link = data.getStringExtra("URL_INTENT_KEY");
            if (!TextUtils.isEmpty(link)) {
                // The feature is read again from the database by id instead of using the copy held
                // by widget, so a rssLoadCache value saved after the row was bound still decides
                // the click.
                WidgetFeature widgetFeature = LitePal.find(WidgetFeature.class, widget.getWidgetFeature().getId());
                // A rssLoadCache of 0 hands the link to DrawboardActivity.launchUrl; every other
                // value opens the in-app RssWebActivity.
                if (widgetFeature.getRssLoadCache() == 0) {
                    DrawboardActivity.launchUrl(context, link);
                } else {
                    AnalyticsHelper.logEvent(RssWebActivity.class.getName());
                    Intent intent = new Intent(context, RssWebActivity.class);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("URL_INTENT_KEY", link);
                    intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
                    context.startActivity(intent);
                }
            } else {
                FrameWorkWidget.showToast(context, "不存在链接");
            }
        } else {
            FrameWorkWidget.showToast(context, "数据传递失败");
        }
    }

    @Override
    public void handleItemDoubleClick(int id, Intent data) {
        // With null data the double tap does nothing and shows no toast.
        if (data != null) {
            // Any exception while starting the design screen is printed and dropped, so the double
            // tap then does nothing visible.
            try {
                AnalyticsHelper.logEvent(WidgetDesignActivity.class.getName());
                Intent intent = new Intent().setClassName(context, WidgetDesignActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
