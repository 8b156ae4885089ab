/*
 * Acts as the home-screen widget provider and as the static toolkit the rest of the app uses to
 * build and refresh widgets. System callbacks such as onUpdate, options changes and deletion
 * become intents for CoreService through the request helpers, and every broadcast first makes sure
 * CoreService is running. Widget views are built by reflection from the class a WidgetType names,
 * with ConfigView as the fallback, and registerWidget records each built widget in CommonService's
 * manifest. Toasts from anywhere in the app come back to this provider as a broadcast, and it
 * keeps one shared Toast so each new message replaces the previous one.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidget.widget.config.ConfigView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BaseItemView;
import unnamed.BaseWidgetView;
import unnamed.WidgetType;

/**
 * 主部件类
 */
public class FrameWorkWidget extends AppWidgetProvider {

    // 所有Widget都必须注册进来
    public static Class[] widgetClasses = {
            FrameWorkWidget.class,
            ExtraAWidget.class,
            ExtraBWidget.class,
            ExtraCWidget.class,
            ExtraDWidget.class,
            ExtraEWidget.class,
            ExtraFWidget.class,
            ExtraGWidget.class,
            ExtraHWidget.class,
            ExtraIWidget.class,
            ExtraJWidget.class,
            ExtraKWidget.class,
            ExtraLWidget.class,
            ExtraMWidget.class,
            ExtraNWidget.class,
            ExtraOWidget.class,
            ExtraPWidget.class,
            ExtraQWidget.class,
            ExtraRWidget.class,
            ExtraSWidget.class,
            ExtraTWidget.class,
            ExtraUWidget.class,
            ExtraVWidget.class,
            ExtraWWidget.class,
            ExtraXWidget.class,
            ExtraYWidget.class,
            ExtraZWidget.class
    };

    /**
     * Shared across receives so that the next ACTION_TOAST_MESSAGE can cancel the toast still
     * showing.
     */
    public static Toast toast;

    /**
     * Converts dp to pixels with the system density, rounding to the nearest value: at density
     * 2.75, x = 110 gives 302.5 + 0.5 = 303.0, so 303.
     */
    public static Point scalePoint(Point point) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return new Point((int) (point.x * density + 0.5f), (int) (point.y * density + 0.5f));
    }

    /**
     *  根据已经注册到 manifest 中的widget类，获取AppWidgetHosts的ID
     */
    public static List<Integer> getAllWidgetIds(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        List<Integer> appWidgetIds = new ArrayList<>(10);
        // Ids are gathered per provider class in widgetClasses order. A provider missing from that
        // array contributes nothing, and the list is empty when no widget is placed.
        for (Class widgetClass : widgetClasses) {
            ComponentName name = new ComponentName(context, widgetClass.getName());
            for (int id : manager.getAppWidgetIds(name))
                appWidgetIds.add(id);
        }
        return appWidgetIds;
    }

    /**
     * 从 AppWidget 的视图绑定配置项获取部件的真实长宽
     */
    public static Point getWidgetSizeFromOptions(Bundle options) {
        // Width and height come from different option keys depending on orientation: portrait
        // pairs min width with max height, landscape pairs max width with min height. The values
        // are in dp, and getWidgetPixelSize turns them into pixels.
        boolean portrait = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return portrait ? new Point(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
                : new Point(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));
    }

    public static Point getWidgetPixelSize(Bundle options) {
        return scalePoint(getWidgetSizeFromOptions(options));
    }

    public static boolean hasAppWidget(Context context, int AppWidgetId) {
        // getAppWidgetInfo returns null for an id that is not bound, so this returns false once
        // the widget is gone.
        return AppWidgetManager.getInstance(context).getAppWidgetInfo(AppWidgetId) != null;
    }


    public static BaseItemView instantiateWidget(Context context, AppWidget widget, String widgetClass) {
        BaseItemView instance = null;
        try {
            Class<?> clazz = Class.forName(widgetClass);
            Class<?>[] argsClass = new Class<?>[]{Context.class, AppWidget.class};
            Constructor<?> constructor = clazz.getDeclaredConstructor(argsClass);
            instance = (BaseItemView) constructor.newInstance(context, widget);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static BaseWidgetView requireWidget(Context context, AppWidget data){
        // Returns the same object createWidget builds, without registering it in the manifest or
        // calling prepare().
        return Objects.requireNonNull(createWidget(context, data));
    }

    /**
     * Builds the widget's views ready to push (prepare) and lists it in the widget manifest, so
     * that updates by type (battery, music, notification box, GIF) reach it.
     */
    public static BaseWidgetView registerWidget(Context context, AppWidget data){
        BaseWidgetView widget = createWidget(context, data);
        // 检测到新的widget，加入部件清单
        WidgetType type = widget.widgetType;
        int appWidgetId = widget.widget.getAppWidgetId();
        // The manifest entry is added before prepare(), so it stays listed even if prepare()
        // throws.
        CommonService.manifestItems.add(new WidgetManifestItem(type, appWidgetId));
        widget.prepare();
        return widget;
    }

    public static BaseWidgetView createWidget(Context context, AppWidget data){
        // The stored type id selects the WidgetType. Its widgetClass must declare a (Context,
        // AppWidget) constructor to be built.
        WidgetType type = WidgetType.of(data.getAppWidgetType());
        try {
            final Class<?> clazz = Class.forName(type.widgetClass.getName());
            final Class<?>[] argsClass = new Class<?>[] { Context.class, AppWidget.class };
            final Constructor<?> constructor = clazz.getDeclaredConstructor(argsClass);
            return (BaseWidgetView)constructor.newInstance(context, data);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Any exception in lookup, construction or the cast to BaseWidgetView ends here, so the
        // result is never null and falls back to a ConfigView for the same data.
        return new ConfigView(context, data);
    }

    /** 通知 CoreService 全局刷新 */
    public static void requestUpdateAll(Context context) {
        Intent service = new Intent();
        service.setAction("ACTION_UPDATE_ALL_WIDGET");
        CoreService.startCoreService(context, service);
    }

    /** 要求刷新特定类型的 Widget */
    public static void requestUpdateType(Context ctx, WidgetType type){
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_TYPE_WIDGET");
        // The type is carried by its type field under AW_PROVIDER_WIDGET_TYPE_ID, not as the
        // WidgetType object.
        intent.putExtra("AW_PROVIDER_WIDGET_TYPE_ID", type.type);
        CoreService.startCoreService(ctx, intent);
    }

    public static void showToast(Context context, String msg){
        // The explicit component sends the broadcast only to this provider, so any context can
        // show a toast, including a service or the pay activity. onReceive then displays it.
        Intent intent = new Intent(context , FrameWorkWidget.class);
        intent.setAction("ACTION_TOAST_MESSAGE");
        intent.putExtra("INTENT_KEY_TOAST_MSG", msg);
        context.sendBroadcast(intent);
    }


    public static void requestUpdate(Context context, String widgetType, int[] appWidgetIds) {
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_WIDGET");

        Bundle bundle = new Bundle();
        // The ids travel in a Bundle under "appWidgetIds", and the update kind travels as a
        // separate string extra.
        bundle.putIntArray("appWidgetIds", appWidgetIds);
        intent.putExtras(bundle);
        intent.putExtra("INTENT_UPDATE_WIDGET_TYPE", widgetType);
        CoreService.startCoreService(context, intent);
    }

    /** 请求重新创建 widgetData 对应的 widget */
    public static void requestUpdateView(Context ctx, AppWidget widgetData) {
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_WIDGET_VIEW");
        // The whole AppWidget record is put as an extra, so it has to be Parcelable or
        // Serializable for the intent to carry it.
        intent.putExtra("AW_PROVIDER_WIDGET_DATA", widgetData);
        CoreService.startCoreService(ctx, intent);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Any resize or options change rebuilds the widget's view. Ids without a stored record are
        // ignored.
        AppWidget awc = AppWidget.findByAppWidgetId(appWidgetId, true);
        if (awc != null) {
            requestUpdateView(context, awc);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            AppWidget data = AppWidget.findByAppWidgetId(appWidgetId, false);
            // A widget without a stored record has nothing to clean up; the others still do.
            if (data == null)
                continue;
            // A widget object is built here only to run its onRemoved cleanup. Because of
            // createWidget's fallback, a ConfigView may be the one that runs it.
            Objects.requireNonNull(FrameWorkWidget.createWidget(context, data)).onRemoved();
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) return;

        Intent service;
        service = new Intent(context, CoreService.class);
        // Every broadcast, toasts and clipboard writes included, first starts CoreService. On API
        // 26 and above it must be started as a foreground service, which then has to call
        // startForeground promptly.
        if(Build.VERSION.SDK_INT >= 26){
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }

        // A null action becomes "" because a switch on a null String throws NullPointerException;
        // "" then falls to the default branch.
        final String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "ACTION_TOAST_MESSAGE":
                if(toast != null){
                    toast.cancel();
                }
                toast = Toast.makeText(context, intent.getStringExtra("INTENT_KEY_TOAST_MSG"), Toast.LENGTH_LONG);
                toast.show();
                break;
            case "ACTION_WRITE_CLIPBOARD":
                String text = intent.getStringExtra("INTENT_CLIPBOARD_CONTEXT");
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the INTENT_CLIPBOARD_CONTEXT text on the clipboard as plain text, replacing
                // the current primary clip.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            break;
            default:
                // Other actions go to AppWidgetProvider, which dispatches the standard widget
                // broadcasts to onUpdate, onDeleted, onAppWidgetOptionsChanged and the other
                // callbacks.
                super.onReceive(context, intent);
                break;
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Widgets are not drawn here. The ids are handed to CoreService tagged
        // TYPE_AUTO_UPDATE_WIDGET.
        requestUpdate(context, "TYPE_AUTO_UPDATE_WIDGET", appWidgetIds);
    }

}
