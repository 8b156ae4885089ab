package com.example.raccoon.dialogwidget.widget.touchfish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.text.TextView;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.HolidayCountdownText;

public class TouchFishView extends TextView {
    public TouchFishView(Context context, AppWidget widget) {
        super(context, widget);
    }


    @Override
    public void handleClick(Intent intent) {
        // A manual update only asks the framework to redraw this widget; the new text comes from
        // bindData.
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void bindData() {
        // The generated text is written to the widget feature and saved before
        // super.bindData runs, so the parent draws the new text rather than the previous
        // one.
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        HolidayCountdownText fishText = new HolidayCountdownText();
        widgetFeature.setChatContent(fishText.toString());
        widgetFeature.update(widgetFeature.getId());
        super.bindData();

    }

    @Override
    public void bindEmptyView() {
    }


    @Override
    public void handleClockDoubleClick(int requestCode, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {
        // Only the icon acts; it opens the package named in the "pkg" extra, and a missing or
        // empty name does nothing.
        if (id == R.id.text_admin_icon) {
            String pkg = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(pkg)) {
                DrawboardActivity.launchPackage(context, pkg);
            }
        }
    }

}
