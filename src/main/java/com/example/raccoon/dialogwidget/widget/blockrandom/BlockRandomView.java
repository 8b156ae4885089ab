/*
 * Random-number widget: each time bindData runs, it picks a whole number between the feature's two
 * bounds and shows it over the style's bubble background. Tapping the bottom area requests a
 * redraw, which rolls again; the body is also registered for clicks but has no case of its own.
 * Auto-updates and plain clicks also request redraws, so they too change the number.
 */
package com.example.raccoon.dialogwidget.widget.blockrandom;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.BaseWidgetView;

/**
 * 随机数 方格2
 */

public class BlockRandomView extends BaseWidgetView {

    public BlockRandomView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_block_random_02, mAppWidget);
    }

    public BlockRandomView(Context mContext, int layoutId, AppWidget mAppWidget) {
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

    @Override
    public void init() {
        setServiceClick(context, R.id.widget_body_bottom, new Intent());
        setServiceClick(context, R.id.widget_body, new Intent());
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    /**
     * Tapping the bottom area asks for a redraw. Because bindData rolls a new number on every
     * draw, this is what produces a fresh value.
     */
    @Override
    public void handleClockClick(int viewId, Intent intent) {
        switch (viewId) {
            case R.id.widget_body_bottom:
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
        }
    }

    @Override
    public void bindData() {
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        //气泡
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        int start, end;
        // Bounds may be stored in either order; swapping makes start the smaller, so 10 and 3
        // become start 3, end 10.
        if (widgetFeature.getRandomStart() > widgetFeature.getRandomEnd()) {
            start = widgetFeature.getRandomEnd();
            end = widgetFeature.getRandomStart();
        } else {
            start = widgetFeature.getRandomStart();
            end = widgetFeature.getRandomEnd();
        }
        // When both bounds are 0, the range becomes 0 to 20.
        if (end == start && end == 0) {
            end = 20;
        }
        // Math.random() is in [0, 1), so scaling by the range width plus one and truncating gives
        // 0 to end - start, both ends included. For 3 and 7 it yields 0 to 4, then 3 to 7 after
        // adding start. Equal non-zero bounds always show that value.
        setTextViewText(R.id.widget_tv_random, (start + (int) (Math.random() * (end - start + 1))) + "");
    }
}
