package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

public abstract class BaseWidgetView extends AppConfig {

    public int pendingRequestCode;

    public BaseWidgetView(Context c, int pid, AppWidget w) {
        super(c, w, pid);
        // Request codes count up from appWidgetId * 100. Widget 3 uses 301, 302 and so on, so
        // codes stay distinct across widgets only while each widget creates at most 99
        // PendingIntents.
        pendingRequestCode = w.getAppWidgetId() * 100;
    }

    /** Click PendingIntents and remote adapters. */
    public abstract void init();

    /** Style and data onto the views. */
    public abstract void bindData();

    /** Empty views of the collections. */
    public abstract void bindEmptyView();

    /** notifyAppWidgetViewDataChanged for the collections. */
    public abstract void notifyDataChanged();

    /** Builds the whole view before CommonService pushes it. */
    public void prepare() {
        init();
        bindEmptyView();
        bindData();
        notifyDataChanged();
    }

    /** Click update (TYPE_CLICK_UPDATE_WIDGET). */
    public abstract void handleClick(Intent intent);

    /** Automatic update (TYPE_AUTO_UPDATE_WIDGET). */
    public abstract void handleAutoUpdate(Intent intent, WidgetType type);

    public void onDataChanged(WidgetType widgetType_) {
    }

    public void refresh() {
        refreshWidget(context, widget);
    }

    /** The widget was deleted from the home screen. */
    public void onRemoved() {
        unregister();
    }

    /**
     * Removal uses a new WidgetManifestItem, so it finds the entry only if that type's equality
     * compares the widget type and id.
     */
    public void unregister() {
        WidgetType type = widgetType;
        int appWidgetId = widget.getAppWidgetId();
        CommonService.manifestItems.remove(new WidgetManifestItem(type, appWidgetId));
    }

    public void setServiceTemplate(int viewId, Intent intent) {
        intent.setClass(context, CoreService.class);
        intent.setAction("ACTION_WIDGET_ITEM_CLOCK");
        // From API 26 the service is started as a foreground service. 0x8000000 is
        // FLAG_UPDATE_CURRENT, so new extras replace those of an existing matching PendingIntent.
        setPendingIntentTemplate(viewId, (Build.VERSION.SDK_INT >= 26) ? PendingIntent.getForegroundService(context, ++pendingRequestCode, intent, 0x8000000) : PendingIntent.getService(context, ++pendingRequestCode, intent, 0x8000000));
    }

    /**
     * Uses the passed context c rather than the field, for both the target class and the
     * PendingIntent.
     */
    public void setServiceClick(Context c, int viewId, Intent intent) {
        intent.setClass(c, CoreService.class);
        intent.setAction("ACTION_WIDGET_CLOCK");
        intent.putExtra("AW_PROVIDER_CLICK_VIEW_ID", viewId);
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        setOnClickPendingIntent(viewId, (Build.VERSION.SDK_INT >= 26) ? PendingIntent.getForegroundService(c, ++pendingRequestCode, intent, 0x8000000) : PendingIntent.getService(c, ++pendingRequestCode, intent, 0x8000000));
    }

    /** Single tap on a view bound with setServiceClick. */
    public abstract void handleClockClick(int viewId, Intent intent);

    /** Double tap on a view bound with setServiceClick. */
    public abstract void handleClockDoubleClick(int viewId, Intent intent);
}
