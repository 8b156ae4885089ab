/*
 * Shows a placeholder widget that has no type chosen yet, labelled with its app-widget id. Both
 * single and double clicks go to openTypeSelector, which re-reads the widget row and only then
 * opens the type picker.
 */
package com.example.raccoon.dialogwidget.widget.config;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetTypeActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class ConfigView extends BaseWidgetView {
    public ConfigView(Context context, AppWidget widget) {
        super(context, R.layout.widget_config, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
    }

    @Override
    public void bindData() {
        Intent intent = new Intent(context, WidgetTypeActivity.class);
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        // For app-widget id 42 the label reads "未设置(42)".
        setTextViewText(R.id.tv_config_type, String.format("%s(%d)", "未设置", widget.getAppWidgetId()));
        setServiceClick(context, R.id.layout_root, intent);
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        openTypeSelector(intent);
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        openTypeSelector(intent);
    }

    @Override
    public void bindEmptyView() {

    }


    /**
     * 点进编辑
     */
    public void openTypeSelector(Intent intent) {
        // The type is read fresh from the LitePal row by database id rather than from the
        // in-memory widget, so a type saved since binding is seen here.
        int widgetType = LitePal.find(AppWidget.class, widget.getId()).getAppWidgetType();
        // Type 0 means the widget is still unconfigured, so only then is the picker opened; any
        // other stored type shows the restart toast instead.
        if (widgetType == 0) {
            // The incoming click intent is reused as the launch intent, so whatever extras it
            // carries reach WidgetTypeActivity.
            intent.setClass(context, WidgetTypeActivity.class);
            // The context here is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            FrameWorkWidget.showToast(context, "检查到当前小部件加载出现异常，尝试重启系统解决。");
        }
    }


    @Override
    public void notifyDataChanged() {

    }
}
