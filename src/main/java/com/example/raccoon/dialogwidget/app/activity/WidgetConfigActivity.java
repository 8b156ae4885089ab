/*
 * Handles the configuration step after a widget is placed. It checks the widget id, makes sure a
 * stored AppWidget record exists, opens the type chooser with that record, and returns OK with the
 * id. When the extras or the id are missing, it finishes with the cancelled result.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * 小部件配置活动
 */
public class WidgetConfigActivity extends AppBaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        // Set first so that any early finish reports cancelled to the widget host.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Without a valid id there is no widget to configure, so the screen closes as cancelled.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // A widget just placed has no stored record yet (the host sends no update before it is
        // configured), so an empty one is saved here, as CommonService does for unknown ids.
        AppWidget appWidget = AppWidget.findByAppWidgetId(appWidgetId, true);
        if (appWidget == null) {
            appWidget = new AppWidget();
            appWidget.setAppWidgetId(appWidgetId);
            appWidget.save();
        }
        // Passes the record under the key that the next screens read.
        startActivity(new Intent(this, WidgetTypeActivity.class)
                .putExtra("AW_PROVIDER_WIDGET_DATA", appWidget));
        Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Returning OK with the id tells the host that configuration succeeded and the widget
        // should be kept.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBtnClick(View view) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getToolbarId() {
        return 0;
    }
}
