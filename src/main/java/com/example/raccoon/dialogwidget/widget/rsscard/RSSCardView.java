/*
 * Builds the outer RSS card widget: a list whose rows come from RSSCardService, a placeholder card
 * shown when the list is empty, and a refresh button. bindEmptyView fills the placeholder with a
 * fixed "not configured" entry styled like a real row. bindData attaches the list's click template
 * and adapter and aligns the card. Fetching goes through DataSourceService with RSSDataService,
 * and notifyDataChanged makes the list ask its factory for rows again.
 */
package com.example.raccoon.dialogwidget.widget.rsscard;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.rss.datasource.RSSDataService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Date;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class RSSCardView extends BaseWidgetView {

    public RSSCardView(Context context, AppWidget widget) {
        super(context, R.layout.provider_rss_card, widget);
    }

    @Override
    public void init() {
        // An empty intent makes the empty view clickable; a double tap reaches
        // handleClockDoubleClick.
        setServiceClick(context, R.id.empty_view, new Intent());
        // The refresh button reaches handleClockClick, which fetches the feeds again.
        setServiceClick(context, R.id.refresh_button, new Intent());
    }

    @Override
    public void bindEmptyView() {
        // The placeholder entry is only built in memory here; it supplies the same fields a real
        // row shows, so the empty card matches the list's look.
        RSSItem defaultItem = new RSSItem();
        defaultItem.setTitle("当前RSS小部件未配置");
        defaultItem.setPubDateTime(new Date().getTime());
        defaultItem.setRssTitle("会话微件");
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        setTextViewText(R.id.item_title, defaultItem.getTitle());
        setTextViewText(R.id.item_source, defaultItem.getRssTitle());
        setTextViewText(R.id.item_time, DateUtils.formatDateTime(context, defaultItem.getPubDateTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        setTextColor(R.id.item_title, widgetStyle.getFontColor());
        setTextColor(R.id.item_source, widgetStyle.getFontColor());
        setTextColor(R.id.item_time, widgetStyle.getFontColor());
        setViewVisibility(R.id.item_img, View.GONE);
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        // While the adapter has no rows, the list is replaced by empty_view.
        setEmptyView(R.id.list_view, R.id.empty_view);
    }

    @Override
    public void bindData() {
        // The list's template intent is completed by each row's fill-in intent from
        // RSSCardItemView.bindItem.
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        //单项点击intent模板
        setServiceTemplate(R.id.list_view, new Intent());
        //远程服务
        setRemoteAdapter(R.id.list_view, new Intent(context, RSSCardService.class));
        // A shape of 0 drops the card's padding so it fills the widget; any other shape keeps the
        // padding and aligns the card by its shape gravity.
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.shape_view, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.shape_view, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int id, Intent data) {
        // A double tap opens the design screen for this widget (the default action).
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent data) {
        // Only the refresh button is handled here; clicks with any other id, such as a single tap
        // on the empty view, do nothing.
        switch (id) {
            case R.id.refresh_button:
                FrameWorkWidget.showToast(context, "正在更新数据...");
                // The final true marks a user-requested refresh; the periodic update in
                // handleAutoUpdate passes false.
                DataSourceService.startDataService(context, RSSDataService.class, widget, true);
                break;
        }
    }


    @Override
    public void handleAutoUpdate(Intent data, WidgetType type) {
        DataSourceService.startDataService(context, RSSDataService.class, widget, false);
    }

    @Override
    public void notifyDataChanged() {
        // Makes the list's factory run onDataSetChanged, so rows are rebuilt from current data.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.list_view);
    }

    @Override
    public void handleClick(Intent data) {
        // Does the same as the refresh button: a toast, then a user-requested fetch.
        FrameWorkWidget.showToast(context, "正在更新数据...");
        DataSourceService.startDataService(context, RSSDataService.class, widget, true);
    }
}
