/*
 * Shows a sentence in a bubble whose text comes from SentenceDataService, which this view starts
 * on each auto update, on a plain click and on a tap on the content area. Click targets are
 * registered in init with intents whose extras come back to handleClockClick, keyed by the tapped
 * view id. The icon's intent carries the feature's package name so that a tap there can open that
 * app.
 */
package com.example.raccoon.dialogwidget.widget.bubblesentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.cardsentence.datasource.SentenceDataService;
import com.example.raccoon.dialogwidget.widget.text.TextView;

import unnamed.WidgetType;

public class BubbleSentenceView extends TextView {

    public BubbleSentenceView(Context context, AppWidget appWidget) {
        super(context, appWidget);
    }

    @Override
    public void handleAutoUpdate(Intent data, WidgetType type) {
        //更新类型为 2 时不更新数据
        if(widget.getWidgetFeature().getUpdateType() == 2){
            return;
        }else{
            DataSourceService.startDataService(context, SentenceDataService.class,
                    widget, false);
        }
    }

    @Override
    public void handleClick(Intent data) {
        // A plain click refetches the same way as an auto update, but without the update-type
        // check, so a widget with type 2 still refreshes on click.
        DataSourceService.startDataService(context, SentenceDataService.class,
                widget, false);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();

        //点击头像，打开到对应应用
        setServiceClick(context, R.id.text_admin_icon,
                new Intent().putExtra("pkg", feature.getAppPkgName()));

        //点击内容，刷新
        setServiceClick(context, R.id.text_admin_content,
                new Intent());

        // The whole bubble gets an empty intent, but handleClockClick has no case for it, so a tap
        // there does nothing.
        setServiceClick(context, R.id.text_admin_bg,
                new Intent());

    }

    @Override
    public void handleClockClick(int resId, Intent extra) {
        switch (resId) {
            case R.id.text_admin_icon:
                // The "pkg" key must match the extra put in init; TextUtils.isEmpty treats a
                // missing and an empty name alike, and either one skips the launch.
                String pkg = extra.getStringExtra("pkg");
                if (!TextUtils.isEmpty(pkg)) {
                    DrawboardActivity.launchPackage(context, pkg);
                }
                break;
            case R.id.text_admin_content:
                DataSourceService.startDataService(context, SentenceDataService.class,
                        widget, false);
                break;
            default:

                break;
        }
    }

}
