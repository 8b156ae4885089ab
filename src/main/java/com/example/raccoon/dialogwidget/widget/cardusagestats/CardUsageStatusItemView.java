/*
 * Fills one row of the usage list with an app's icon, name and usage time, styled from the
 * widget's settings. populateAppInfo reads the current AppUsageInfo value and attaches fill-in
 * intents for two click targets. handleItemClick branches on the clicked view id. The usage row
 * launches the app named in its intent, while the container either recomputes usage or, without
 * usage access, requests that permission.
 */
package com.example.raccoon.dialogwidget.widget.cardusagestats;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.bean.AppUsageInfo;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseItemView;
import unnamed.DateUtils2;

public class CardUsageStatusItemView extends BaseItemView<AppUsageInfo> {

    public CardUsageStatusItemView(Context context, AppWidget appWidget) {
        super(context, appWidget, R.layout.activity_card_usage_stats_item);
    }

    @Override
    public void handleItemDoubleClick(int widgetType, Intent intent) {
        // A double click on a row refreshes the whole widget instead of acting on that row.
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int widgetType, Intent intent) {

        if (widgetType == R.id.umob_widget_usage_container) {
            String pkgName = intent.getStringExtra("packageName");
            DrawboardActivity.launchPackage(context, pkgName);

        } else if (widgetType == R.id.umob_widget_container) {
            // Without usage access the list cannot be recomputed, so the click opens the
            // permission request instead.
            if (DateUtils2.hasUsagePermission(context)) {
                FrameWorkWidget.requestUpdateView(context, widget);
                FrameWorkWidget.showToast(context, "正在重新计算各 APP 使用时间");
            } else {
                DateUtils2.requestUsagePermission(context);
                FrameWorkWidget.showToast(context, "请授权会话微件【APP 使用情况访问】权限");
            }
        }
    }

    public void populateAppInfo() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        //key
        setTextColor(R.id.umob_widget_usage_item_key, widgetStyle.getFontColor());
        //time
        setTextColor(R.id.umob_widget_usage_item_time, widgetStyle.getFontColor());

        // The last argument names the fallback icon passed to setImage alongside the app's bitmap.
        setImage(context, R.id.img_umob_widget_usage_item_icon, value.getBitmap(), R.drawable.dw_launcher_fixed_icon);
        setTextViewText(R.id.umob_widget_usage_item_key, value.getAppName());
        // A time of -1 marks an app with no usage data, so it shows a placeholder instead of a
        // formatted duration.
        if (value.getTime() != -1L) {
            setTextViewText(R.id.umob_widget_usage_item_time, DateUtils2.formatDuration(value.getTime()));
        } else {
            setTextViewText(R.id.umob_widget_usage_item_time, "(无数据)");
        }

        Intent intent = new Intent();
        // The package name travels in the fill-in intent so handleItemClick knows which app to
        // launch.
        intent.putExtra("packageName", value.getPkg());
        putClickExtras(R.id.umob_widget_usage_container, intent);

        // The container gets its own empty fill-in intent, so a click on it reaches the recompute
        // branch of handleItemClick.
        putClickExtras(R.id.umob_widget_container, new Intent());
    }
}
