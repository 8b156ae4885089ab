/*
 * Draws a clock widget and routes its taps. init registers click intents on the time and date
 * views, each carrying its chosen app's package in a "pkg" extra, and handleClockClick reads that
 * extra back by view id to launch the app. bindData applies the style's bubble colour, corner
 * radius and font colour, and the feature's time zone, to the time, date and message text views.
 * Auto-updates and plain clicks only request a redraw, and a double-click calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.blockclock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.BaseWidgetView;

/**
 * 方格 时钟 2
 */

public class BlockClockView extends BaseWidgetView {

    /**
     * Uses the default block layout; the second constructor lets subclasses such as the card
     * variant pass their own layout.
     */
    public BlockClockView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_block_normal_02, mAppWidget);
    }

    public BlockClockView(Context mContext, int layoutId, AppWidget mAppWidget) {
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
        // The package names are copied into the intents when init runs; handleClockClick reads
        // them from the intent, not from the feature.
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        setServiceClick(context, R.id.widget_tv_time, new Intent()
                .putExtra("pkg", widgetFeature.getTimeAppPkgName()));
        setServiceClick(context, R.id.widget_body_date, new Intent()
                .putExtra("pkg", widgetFeature.getDateAppPkgName()));
        // The body gets an empty intent and has no case in handleClockClick, so clicking it does
        // nothing here.
        setServiceClick(context, R.id.widget_body, new Intent());
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        switch (viewId) {
            case R.id.widget_tv_time:
            case R.id.widget_body_date:
                // The time and date views share one branch because each carries its own package in
                // the same extra; a null or empty value shows a toast instead of launching
                // anything.
                String pkgName = intent.getStringExtra("pkg");
                if (TextUtils.isEmpty(pkgName)) {
                    FrameWorkWidget.showToast(context, "未指定跳转APP，可双击进入编辑界面设置");
                } else {
                    DrawboardActivity.launchPackage(context, pkgName);
                }
                break;
        }
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        //气泡
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        //字体
        setTextColor(R.id.widget_tv_time, widgetStyle.getFontColor());
        setTextColor(R.id.widget_tv_date, widgetStyle.getFontColor());
        setTextColor(R.id.widget_tv_msg, widgetStyle.getFontColor());
        //时区
        setTimeZone(R.id.widget_tv_time, widgetFeature.getTimeZone());
        setTimeZone(R.id.widget_tv_date, widgetFeature.getTimeZone());
        setTimeZone(R.id.widget_tv_msg, widgetFeature.getTimeZone());
    }
}
