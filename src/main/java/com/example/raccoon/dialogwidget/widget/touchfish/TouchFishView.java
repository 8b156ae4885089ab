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

import unnamed.FishText;

public class TouchFishView extends TextView {
    public TouchFishView(Context context, AppWidget widget) {
        super(context, widget);
    }


    @Override
    public void onManualUpdate(Intent intent) {
        // A manual update only asks the framework to redraw this widget; the new text comes from
        // refreshContent.
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void onBuildPanel() {
        super.onBuildPanel();
    }

    @Override
    public void refreshContent() {
        // The generated text is written to the widget feature and saved before
        // super.refreshContent runs, so the parent draws the new text rather than the previous
        // one.
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        FishText fishText = new FishText();
        widgetFeature.setChatContent(fishText.toString());
        widgetFeature.update(widgetFeature.getId());
        super.refreshContent();

    }

    @Override
    public void onDetach() {
    }


    @Override
    public void onResult(int requestCode, Intent data) {
        refreshView();
    }

    @Override
    public void onSelect(int id, Intent intent) {
        // Only button2 acts; it opens the package named in the "pkg" extra, and a missing or empty
        // name does nothing.
        if (id == R.id.button2) {
            String pkg = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(pkg)) {
                DrawboardActivity.launchPackage(context, pkg);
            }
        }
    }

}
