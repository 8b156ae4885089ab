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

    /**
     * Uses the square counter layout. Subclasses supply their own layout through the
     * three-argument constructor.
     */
    public BlockCountToolView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_block_tool_02, mAppWidget);
    }

    public BlockCountToolView(Context mContext, int layoutId, AppWidget mAppWidget) {
        super(mContext, layoutId, mAppWidget);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onUpdate(Intent extras, WidgetType type) {
        FrameWorkWidget.requestUpdateView(mContext, mAppWidget);
    }

    @Override
    public void onUpdate(Intent extras) {
        FrameWorkWidget.requestUpdateView(mContext, mAppWidget);
    }

    /**
     * Both the count text and the body are clickable. onClick tells them apart by view id.
     */
    @Override
    public void bindClickListeners() {
        setClickIntent(mContext, R.id.widget_body_count, new Intent());
        setClickIntent(mContext, R.id.widget_body, new Intent());
    }

    @Override
    public void onDataChanged(int viewId, Intent intent) {
        refreshWidget();
    }

    @Override
    public void onClick(int viewId, Intent intent) {
        // The case for the count view intentionally falls through. It negates the step and then
        // shares the add, so tapping the number subtracts 1 and tapping the body adds 1. For
        // example, 5 becomes 4 or 6.
        int step = 1;
        WidgetFeature widgetFeature = mAppWidget.getWidgetFeature();
        switch (viewId) {
            case R.id.widget_body_count:
                step = -step;
            case R.id.widget_body:
                widgetFeature.setCountNum(widgetFeature.getCountNum() + step);
                break;
        }
        // The count is saved and a redraw requested after any click, including an id with no case,
        // where the value is unchanged.
        widgetFeature.update(widgetFeature.getId());
        FrameWorkWidget.requestUpdateView(mContext, mAppWidget);
    }

    @Override
    public void updateViews() {
        WidgetStyle widgetStyle = mAppWidget.getWidgetStyle();
        WidgetFeature widgetFeature = mAppWidget.getWidgetFeature();
        //气泡
        setBubbleStyle(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        // An empty summary hides its view entirely, so no blank line takes up space.
        if (TextUtils.isEmpty(widgetFeature.getSummaryText())) {
            setViewVisibility(R.id.widget_tv_summary, View.GONE);
        } else {
            setViewVisibility(R.id.widget_tv_summary, View.VISIBLE);
            setTextViewText(R.id.widget_tv_summary, widgetFeature.getSummaryText());
        }
        setTextViewText(R.id.widget_tv_content, widgetFeature.getChatContent());
        // Concatenating with "" turns the number into text for the view.
        setTextViewText(R.id.widget_body_count, "" + widgetFeature.getCountNum());
        //字体
        setTextColor(R.id.widget_tv_content, widgetStyle.getFontColor());
        setTextColor(R.id.widget_tv_summary, widgetStyle.getFontColor());
        setTextColor(R.id.widget_body_count, widgetStyle.getFontColor());
    }
}
