/*
 * Shows app usage in a card widget as either a single-column list or a grid, with the rows
 * supplied through CardUsageStatusService. The column count chooses which collection view is
 * active. init, bindEmptyView, bindData and notifyDataChanged each derive that view again from the
 * current style, so they agree only while the setting is unchanged. Clicks and auto updates
 * request a redraw, and notifyDataChanged asks the widget host to reload the rows of the active
 * collection.
 */
package com.example.raccoon.dialogwidget.widget.cardusagestats;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class CardUsageStatusView extends BaseWidgetView {

    public CardUsageStatusView(Context context, AppWidget appWidget) {
        super(context, R.layout.activity_card_usage_stats, appWidget);
    }

    /**
     * A column count of 0 selects the list view and any other value selects the grid, so 1 and 3
     * both use the grid.
     */
    public static int getUsageLayoutId(int colNum) {
        return colNum == 0 ? R.id.lv_umob_widget_usage_list : R.id.gv_umob_widget_usage_list;
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();

        // The adapter and click template must target the same view that bindData makes visible.
        Intent usageIntent = new Intent(this.context, CardUsageStatusService.class);
        int listId = getUsageLayoutId(widgetStyle.getUsageColNum());
        // The adapter intent names CardUsageStatusService, which supplies the row factory. On a
        // click, the empty template intent below is merged with that row's fill-in extras.
        setRemoteAdapter(listId, usageIntent);
        setServiceTemplate(listId, new Intent());
        setServiceClick(this.context, R.id.umob_widget_container, new Intent());
    }

    @Override
    public void bindEmptyView() {
        int listId = getUsageLayoutId(widget.getWidgetStyle().getUsageColNum());
        // The host shows the empty-text view while the active collection has no rows.
        setEmptyView(listId, R.id.tv_umob_widget_usage_empty);
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        // Both collections are hidden before the active one is shown, so switching between list
        // and grid never leaves both visible.
        setViewVisibility(R.id.gv_umob_widget_usage_list, View.GONE);
        setViewVisibility(R.id.lv_umob_widget_usage_list, View.GONE);
        int listId = getUsageLayoutId(widgetStyle.getUsageColNum());
        setViewVisibility(listId, View.VISIBLE);
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.umob_widget_container, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.umob_widget_container, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int widgetType, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int widgetType, Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void notifyDataChanged() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        int listId = getUsageLayoutId(widgetStyle.getUsageColNum());
        // Tells the host the collection's data changed, which leads to onDataSetChanged on the
        // factory serving it.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), listId);
    }
}
