/*
 * Counter widget whose number lives in the widget feature record. Each tap on the count text or
 * the body changes the stored count by one, saves the feature and requests a redraw. bindData then
 * shows the new count along with the content text and an optional summary. Auto-updates and plain
 * clicks only request a redraw, and a double-click calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.blockcounttool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.BaseWidgetView;

/**
 * 方格 计数器工具
 */

public class BlockCountToolView extends BaseWidgetView {

    public BlockCountToolView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_block_tool_02, mAppWidget);
    }

    public BlockCountToolView(Context mContext, int layoutId, AppWidget mAppWidget) {
        super(mContext, layoutId, mAppWidget);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleAutoUpdate(Intent extras, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent extras) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    /**
     * Both the count text and the body are clickable. handleClockClick tells them apart by view id.
     */
    @Override
    public void init() {
        setServiceClick(context, R.id.widget_body_count, new Intent());
        setServiceClick(context, R.id.widget_body, new Intent());
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        // The count text case negates step and then falls through into the body case on purpose,
        // so both share one update: with a count of 5, tapping the count gives 4 and tapping the
        // body gives 6.
        int step = 1;
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        switch (viewId) {
            case R.id.widget_body_count:
                step = -step;
            case R.id.widget_body:
                widgetFeature.setCountNum(widgetFeature.getCountNum() + step);
                break;
        }
        // Saving and the redraw run after the switch for every view id, so even a tap that changed
        // nothing is saved and redrawn.
        widgetFeature.update(widgetFeature.getId());
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        //气泡
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        // The summary view is hidden entirely when the text is null or empty, so it takes no
        // space; otherwise it is shown and filled.
        if (TextUtils.isEmpty(widgetFeature.getSummaryText())) {
            setViewVisibility(R.id.widget_tv_summary, View.GONE);
        } else {
            setViewVisibility(R.id.widget_tv_summary, View.VISIBLE);
            setTextViewText(R.id.widget_tv_summary, widgetFeature.getSummaryText());
        }
        setTextViewText(R.id.widget_tv_content, widgetFeature.getChatContent());
        setTextViewText(R.id.widget_body_count, "" + widgetFeature.getCountNum());
        //字体
        setTextColor(R.id.widget_tv_content, widgetStyle.getFontColor());
        setTextColor(R.id.widget_tv_summary, widgetStyle.getFontColor());
        setTextColor(R.id.widget_body_count, widgetStyle.getFontColor());
    }
}
