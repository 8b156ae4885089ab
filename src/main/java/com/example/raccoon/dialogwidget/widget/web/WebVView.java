/*
 * Remote-view wrapper for the web-page widget. It shows the screenshot that WebDataSource stores
 * in BitmapCache, or a fallback view when there is none. Refreshes and taps become starts of
 * WebDataSource; automatic updates pass false for the toast flag, and user taps pass true.
 */
package com.example.raccoon.dialogwidget.widget.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.web.service.WebDataSource;

import unnamed.BaseWidgetView;
import unnamed.BitmapCache;
import unnamed.WidgetType;

public class WebVView extends BaseWidgetView {

    public WebVView(Context context, AppWidget widget) {
        super(context, R.layout.fm_web_view, widget);
    }

    @Override
    public void init() {
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        //更新数据
        DataSourceService.startDataService(context, WebDataSource.class, widget, false);
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent fillInIntent) {
        // A double tap runs the base class's default action (the design screen).
        refresh();
    }

    @Override
    public void handleClick(Intent intent) {
        // A direct click reloads with the toast flag on.
        DataSourceService.startDataService(context, WebDataSource.class, widget, true);
    }

    @Override
    public void bindData() {
        // The key must match the one WebDataSource writes: the app widget id followed by
        // "_web_widget_img_key".
        Bitmap bitmap = BitmapCache.getBitmap(widget.getAppWidgetId() + "_web_widget_img_key");
        if (bitmap != null) {
            setViewVisibility(R.id.webview, View.VISIBLE);
            setViewVisibility(R.id.web_view_fail, View.GONE);
            setImageViewBitmap(R.id.webview, bitmap);
        } else {
            setViewVisibility(R.id.webview, View.GONE);
            setViewVisibility(R.id.web_view_fail, View.VISIBLE);
        }
        //设置点击跳转
        setServiceClick(context, R.id.go_to_apply, new Intent().putExtras(options));
        // Both views carry the same extras; handleClockClick tells them apart by id.
        setServiceClick(context, R.id.widget_root_view, new Intent().putExtras(options));
    }

    @Override
    public void handleClockClick(int id, Intent fillInIntent) {
        if (id == R.id.go_to_apply) {
            // Dropping the kept WebView makes the next WebDataSource start create a new one and
            // reload the URL, instead of re-capturing the page already loaded.
            WebDataSource.webViews.remove(widget.getAppWidgetId());
        }
        DataSourceService.startDataService(context, WebDataSource.class, widget, true);
    }
}
