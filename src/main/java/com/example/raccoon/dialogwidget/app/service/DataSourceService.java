/*
 * Base for intent services that fetch data for one widget. startDataService packs the widget and a
 * toast flag into the intent, and onHandleIntent unpacks them into fields before calling the
 * subclass's onHandleData. IntentService handles intents one at a time on a single worker thread,
 * so during onHandleData the fields hold the current intent's values.
 */
package com.example.raccoon.dialogwidget.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public abstract class DataSourceService extends IntentService {

    public AppWidget widget;
    public WidgetFeature widgetFeature;
    public boolean showToast;

    public DataSourceService(String name) {
        super(name);
    }

    /**
     * The extra keys written here are the ones onHandleIntent reads back; cls picks which subclass
     * receives them.
     */
    public static void startDataService(Context context, Class<?> cls,
                                        AppWidget appWidget, boolean showToast) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("INTENT_SHOE_UPDATE_TOAST", showToast);
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", appWidget);
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (null == intent) return;
        widget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        // Without a widget in the intent, onHandleData never runs.
        if (null == widget) return;
        widgetFeature = widget.getWidgetFeature();
        widget.getWidgetStyle();

        // The flag defaults to false, so an intent built without this extra shows no toasts
        // through showMessage.
        showToast = intent.getBooleanExtra("INTENT_SHOE_UPDATE_TOAST", false);
        onHandleData(intent);
    }

    public abstract void onHandleData(Intent intent);

    public void showMessage(String msg) {
        if (showToast) {
            FrameWorkWidget.showToast(this, msg);
        }
    }

}
