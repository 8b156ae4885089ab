/*
 * Drives the RSS widget's outer frame. init wires the bubble, the list row template and the
 * refresh button to service clicks and binds the list to RSSService. bindData applies the stored
 * style and feature settings. Every data refresh goes through RSSDataService: quietly on automatic
 * updates, and with a toast on clicks. After new data is saved, notifyDataChanged tells the
 * launcher to rebuild the list rows.
 */
package com.example.raccoon.dialogwidget.widget.rss;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.rss.datasource.RSSDataService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class RSSView extends BaseWidgetView {

    public RSSView(Context context, AppWidget widget) {
        super(context, R.layout.rss_view_template, widget);
    }

    @Override
    public void handleAutoUpdate(Intent broadcastIntent, WidgetType widgetType) {
        // The false flag starts a background refresh, unlike the click paths, which pass true
        // after showing a toast.
        DataSourceService.startDataService(context, RSSDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent broadcastIntent) {
        FrameWorkWidget.showToast(context, "正在更新数据...");
        DataSourceService.startDataService(context, RSSDataService.class, widget, true);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void init() {
        setServiceClick(context, R.id.rss_bubble, new Intent());
        setServiceTemplate(R.id.app_list, new Intent());

        Intent refreshIntent = new Intent();
        // Unlike the bubble and the list template, the refresh button's click carries this
        // widget's id in the standard app-widget ids extra.
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget.getAppWidgetId()});
        setServiceClick(context, R.id.refresh_img, refreshIntent);

        Intent rssIntent = new Intent(context, RSSService.class);
        // Binds the list view to RSSService, whose factory produces the rows; notifyDataChanged
        // later targets this same list id.
        setRemoteAdapter(R.id.app_list, rssIntent);
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();

        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());

        setTextOrDefault(R.id.rss_title, widgetFeature.getChatContent(), "RSS订阅");

        // 0 shows the header; any other value hides the message container and the head image
        // together.
        if (widgetFeature.getRssTitleShow() == 0) {
            setViewVisibility(R.id.msg_container, View.VISIBLE);
            setViewVisibility(R.id.rss_head_img, View.VISIBLE);
        } else {
            setViewVisibility(R.id.msg_container, View.GONE);
            setViewVisibility(R.id.rss_head_img, View.GONE);
        }

        setTextColor(R.id.rss_title, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.imageView, R.drawable.ic_camera_alt_black_24dp, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.refresh_img, R.drawable.ic_refresh_black_24dp, widgetStyle.getFontColor());

        // A non-zero shape places the bubble by the style's gravity; shape 0 instead removes all
        // padding from the bubble.
        if(widgetStyle.getShape()!=0){
            setGravity(R.id.rss_bubble, widgetStyle.getShapeGravity());
        }else {
            setViewPadding(R.id.rss_bubble,0,0,0,0);
        }
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent fillIntent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent fillIntent) {
        // Only the refresh button reacts to a single click here; clicks on other view ids are
        // ignored.
        if (viewId == R.id.refresh_img) {
            FrameWorkWidget.showToast(context, "正在更新数据...");
            DataSourceService.startDataService(context, RSSDataService.class, widget, true);
        }
    }

    @Override
    public void notifyDataChanged() {
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.app_list);// 更新列表
    }
}
