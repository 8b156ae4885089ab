/*
 * Builds the outer target widget: a target list fed by TargetService, an add button and a refresh
 * button. init attaches the list's click template and adapter, and bindData wires both buttons,
 * picks the empty view and aligns the card. The add button's intent is sent on to
 * TargetActionActivity. The refresh button, handleClick and automatic updates all rebuild the
 * widget through FrameWorkWidget.requestUpdateView.
 */
package com.example.raccoon.dialogwidget.widget.target;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.target.activity.TargetActionActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

/**
 * Widget shell for targets; the list and its empty view are bound in init and bindData, so
 * bindEmptyView has nothing to do.
 */
public class TargetView extends BaseWidgetView {

    public TargetView(Context context, AppWidget widget) {
        super(context, R.layout.provider_target_layout, widget);
    }

    @Override
    public void init() {
        // Each row's fill-in intent from TargetItemView.bindItem completes this template, so row
        // taps carry TARGET_ITEM_DATA.
        setServiceTemplate(R.id.title_view, new Intent());
        setRemoteAdapter(R.id.title_view, new Intent(context, TargetService.class));
    }

    @Override
    public void bindData() {
        //发送数据到自定义的PendingIntent中
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        // The placeholder is only built in memory: a goal of 1 with 0 done, handed to
        // TargetActionActivity when the add button is tapped.
        TargetItem defaultTarget = new TargetItem();
        defaultTarget.setEncourage("点我添加");
        defaultTarget.setTargetNum(1);
        defaultTarget.setCurrentNum(0);
        defaultTarget.setTitle("现在添加一个目标");
        defaultTarget.setUnit("个");
        // The add button carries both the widget and the placeholder; handleClockClick forwards
        // this intent as is.
        setServiceClick(context, R.id.widget_left_button, new Intent().putExtra("AW_PROVIDER_WIDGET_DATA", widget).putExtra("TARGET_ITEM_DATA", defaultTarget));
        setServiceClick(context, R.id.widget_refresh, new Intent());
        // While the list has no rows, empty_target is shown in its place.
        setEmptyView(R.id.title_view, R.id.empty_target);
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.shape_view, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.shape_view, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int id, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent data) {
        switch (id) {
            case R.id.widget_left_button:
                // The button's own intent is retargeted, so its two extras reach
                // TargetActionActivity; setFlags replaces any flags it carried.
                data.setClass(context, TargetActionActivity.class);
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(data);
                break;
            case R.id.widget_refresh:
                // Refresh rebuilds the widget without a toast, unlike the RSS card's data fetch.
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
        }
    }

    @Override
    public void handleAutoUpdate(Intent data, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void notifyDataChanged() {
        // Makes the factory of the title_view list run onDataSetChanged, so target rows are
        // rebuilt.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.title_view);
    }

    @Override
    public void handleClick(Intent data) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindEmptyView() {}
}
