/*
 * Base for a foreground service that keeps every placed widget of this app's providers up to date.
 * onCreate reads settings, posts the persistent "CoreServer" notification through startForeground,
 * and registers a receiver that forwards date, battery and screen events to abstract hooks.
 * refreshAllWidgets gathers every widget id from widgetProviders and makes sure each has a stored
 * AppWidget record. Where the type needs it, it preloads GIFs or starts the chat socket, then
 * renders each widget with updateWidget. Taps pass through scheduleClickHandling, which counts
 * them within a delay to choose the single-click or double-click hooks. The static fields are
 * shared across the whole process.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraAWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraBWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraCWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraDWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraEWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraFWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraGWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraHWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraIWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraJWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraKWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraLWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraMWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraNWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraOWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraPWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraQWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraRWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraSWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraTWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraUWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraVWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraWWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraXWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraYWidget;
import com.example.raccoon.dialogwidgetx.appwidget.ExtraZWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseWidgetView;
import unnamed.GifLoader;
import unnamed.NotificationHelper;
import unnamed.WidgetType;

public abstract class CommonService extends Service {


    // 已安装的小部件信息
    public static final CopyOnWriteArraySet<WidgetManifestItem> manifestItems = new CopyOnWriteArraySet<>();
    public static boolean serviceReady = false;
    public static boolean enabled = true;
    public static boolean debugMode = false;
    /**
     * getAllWidgetIds collects widgets only from these provider classes, so a provider left out of
     * this array is never refreshed by refreshAllWidgets.
     */
    public static Class[] widgetProviders = new Class[]{
            FrameWorkWidget.class,
            ExtraAWidget.class, ExtraBWidget.class, ExtraCWidget.class, ExtraDWidget.class,
            ExtraEWidget.class, ExtraFWidget.class, ExtraGWidget.class, ExtraHWidget.class,
            ExtraIWidget.class, ExtraJWidget.class, ExtraKWidget.class, ExtraLWidget.class,
            ExtraMWidget.class, ExtraNWidget.class, ExtraOWidget.class, ExtraPWidget.class,
            ExtraQWidget.class, ExtraRWidget.class, ExtraSWidget.class, ExtraTWidget.class,
            ExtraUWidget.class, ExtraVWidget.class, ExtraWWidget.class, ExtraXWidget.class,
            ExtraYWidget.class, ExtraZWidget.class,
    };
    /**
     * This is reloaded from the "setting" preferences in every onCreate. When it is false, a burst
     * of taps is always handled as one single click.
     */
    public static boolean doubleClickEnabled = true;
    /**
     * Loaders are keyed by GIF path, so widgets that show the same file share one loader;
     * gifPathByWidgetId maps a widget id to that key.
     */
    public static Map<String, GifLoader> gifCache = new ConcurrentHashMap<>();
    public static Map<Integer, String> gifPathByWidgetId = new ConcurrentHashMap<>();
    /**
     * When true, each handled click vibrates for 50 ms before its hook runs.
     */
    public static boolean vibrateOnClick = false;
    public PendingIntent settingsIntent;
    public Vibrator vibrator;
    /**
     * Click hooks run on these four worker threads. The handlers are created while the service is
     * constructed, which happens on the main thread, so delayed click tasks are posted there.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final Handler handler = new Handler();
    public SystemEventReceiver eventReceiver;
    public Handler uiHandler = new Handler();
    /**
     * The main thread raises clickCount on each tap, and the executor task resets it. clickPending
     * is true from the first tap until that reset.
     */
    public int clickCount = 0;
    public boolean clickPending;

    /**
     * This is a linear scan over the installed manifest items and returns false when the set is
     * empty.
     */
    public static boolean hasWidgetOfType(WidgetType widgetType) {
        for (WidgetManifestItem item : manifestItems) {
            if (item.getWidgetTypeEnum() == widgetType) return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A missing "double_click" key counts as enabled.
        SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        doubleClickEnabled = sp.getBoolean("double_click", true);

        int appUid = getApplicationInfo().uid;
        String appPkg = getPackageName();
        // Tapping the service notification opens the system notification settings for this app.
        Intent intent = new Intent()
                .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, appPkg)
                .putExtra(Settings.EXTRA_CHANNEL_ID, appUid)
                .putExtra("app_package", appPkg)
                .putExtra("app_uid", appUid);
        // Request code 1 with FLAG_UPDATE_CURRENT means a later onCreate refreshes the extras of
        // the same PendingIntent instead of adding another one.
        settingsIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 创建渠道
        NotificationHelper helper = new NotificationHelper(this);
        NotificationChannel channel = null;
        // Notification channels exist only from API 26. channel stays null below that level, and
        // the second check keeps it from being passed to createNotificationChannel there;
        // NotificationCompat ignores the channel id on older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            channel = new NotificationChannel("CoreServer", "会话微件·核心服务",
                    NotificationManager.IMPORTANCE_MIN);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            helper.manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CoreServer");
        builder.setContentTitle("会话微件·核心服务");
        builder.setContentText("智能管理各类小部件更新任务");
        builder.setContentIntent(settingsIntent);
        builder.setColor(getResources().getColor(R.color.color_service_notification));
        builder.setSmallIcon(R.mipmap.day_load_icon);
        // Id 110 is the same one onDestroy cancels; startForeground runs the service in the
        // foreground with this notification.
        startForeground(110, builder.build());

        //=== 注册系统事件接收器 ===
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Battery and screen broadcasts reach only receivers registered at runtime like this one.
        // Because the battery broadcast is sticky, its current value is delivered as soon as the
        // receiver is registered.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        eventReceiver = new SystemEventReceiver();
        registerReceiver(eventReceiver, filter);
        helper = new NotificationHelper(this);
        helper.ensureChannel("KeepServer");
        helper.ensureChannel("RealTimeServer");
        helper.ensureChannel("DwServer");
        helper.ensureChannel("DwClickServer");
        helper.ensureChannel("DwVersionServer");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationHelper helper = new NotificationHelper(this);
        helper.manager.cancel(null, 110);
        // This drops delayed click runnables that have not fired yet; a click whose task has
        // already reached the executor still runs.
        handler.removeCallbacksAndMessages(null);
        settingsIntent = null;
        // This pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(eventReceiver);
        stopForeground(true);
    }


    /**
     * Ids are gathered provider by provider in widgetProviders order, and 15 is only the list's
     * starting capacity. The result is an empty array when no widget is placed.
     */
    public int[] getAllWidgetIds() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        final ArrayList<Integer> ids = new ArrayList<>(15);
        for (Class cls : widgetProviders) {
            ComponentName component = new ComponentName(this, cls.getName());
            int[] appWidgetIds = manager.getAppWidgetIds(component);
            for (int i = 0; i < appWidgetIds.length; i++) {
                ids.add(appWidgetIds[i]);
            }
        }
        int size = ids.size();
        int[] wIds = new int[size];
        for (int i = 0; i < size; i++) {
            wIds[i] = ids.get(i);
        }
        return wIds;
    }


    /**
     * The first tap sets clickCount to 1, marks a click pending and posts a task after delay ms;
     * taps before the task runs only raise the count. For example, with double click enabled, two
     * taps with "ACTION_WIDGET_CLOCK" inside the delay give a count of 2 and call
     * onClockDoubleClick, while one tap calls onClockClick. Only the first tap's intent and action
     * are used. Any other action calls no hook but still resets the state.
     */
    public void scheduleClickHandling(final Intent intent,
                                      final String action, int delay) {
        clickCount++;
        if (clickPending) return;
        clickPending = true;

        // 延迟处理单次点击（等待可能的双击）
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 震动反馈（可选）
                        if (vibrateOnClick) vibrator.vibrate(50);
                        // 单击逻辑
                        if ((clickCount < 2 || !doubleClickEnabled) &&
                                "ACTION_WIDGET_CLOCK".equals(action)) {
                            onClockClick(intent);
                        }
                        // 单击逻辑
                        else if ((clickCount < 2 || !doubleClickEnabled) &&
                                "ACTION_WIDGET_ITEM_CLOCK".equals(action)) {
                            onItemClick(intent);
                        }
                        // 双击逻辑
                        else if (clickCount >= 2 &&
                                "ACTION_WIDGET_CLOCK".equals(action)
                                && doubleClickEnabled) {
                            onClockDoubleClick(intent);
                        }
                        // 双击逻辑
                        else if (clickCount >= 2 &&
                                "ACTION_WIDGET_ITEM_CLOCK".equals(action)
                                && doubleClickEnabled) {
                            onItemDoubleClick(intent);
                        }
                        // 重置点击状态
                        clickCount = 0;
                        clickPending = false;
                    }
                });
            }
        }, delay);
    }


    /**
     * SystemEventReceiver calls the four event hooks on the main thread.
     */
    public abstract void onDateChanged(Intent eventIntent);

    public abstract void onBatteryChanged(Intent eventIntent);

    public abstract void onScreenOff(Intent eventIntent);

    public abstract void onScreenOn(Intent eventIntent);

    /**
     * scheduleClickHandling calls the four click hooks on executor threads, not on the main
     * thread.
     */
    public abstract void onItemDoubleClick(Intent intent);

    public abstract void onItemClick(Intent intent);

    public abstract void onClockDoubleClick(Intent intent);

    public abstract void onClockClick(Intent intent);


    /**
     * 刷新所有的小部件
     */
    public void refreshAllWidgets() {
        int[] widgetIds = getAllWidgetIds();
        for (int appWidgetId : widgetIds) {
            AppWidget appWidget = AppWidget.findByAppWidgetId(appWidgetId, true);
            // A widget with no stored record gets a new one, saved with just its id, so later
            // lookups find it; its type then comes from a freshly created AppWidget.
            if (null == appWidget) {
                appWidget = new AppWidget();
                appWidget.setAppWidgetId(appWidgetId);
                appWidget.save();
            }
            WidgetType widgetType = WidgetType.of(appWidget.getAppWidgetType());
            if (widgetType == WidgetType.CHAT) {
                // Chat widgets start the core service with the WebSocket action on every refresh.
                CoreService.startCoreService(this, new Intent().setAction("ACTION_START_WEB_SOCKET_SERVICE")
                        .putExtra("AW_PROVIDER_WIDGET_DATA", appWidget));
            }
            if (widgetType == WidgetType.GIF_IMAGE) {
                WidgetStyle ws = appWidget.getWidgetStyle();
                GifLoader gifLoader = new GifLoader(this);
                // A loader is cached only when loading succeeds. The widget-to-path entry is
                // written either way, so it may name a path that is missing from gifCache.
                if (gifLoader.load(ws.getGifPath())) {
                    gifCache.put(gifLoader.path, gifLoader);
                }
                gifPathByWidgetId.put(appWidget.getAppWidgetId(), gifLoader.path);
            }
            // Every widget is rendered after its type-specific preparation.
            updateWidget(appWidget, widgetType);
        }
    }


    /**
     * The bitmap-memory error gets one retry without the image, after a toast. Any other exception
     * is only logged.
     */
    public void updateWidget(AppWidget appWidget, WidgetType widgetType) {
        // Built and listed in the widget manifest, so updates by type find it.
        BaseWidgetView frameWidget = FrameWorkWidget.registerWidget(this, appWidget);
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        try {
            widgetManager.updateAppWidget(appWidget.getAppWidgetId(), frameWidget);
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() != null && e.getMessage().contains(
                    "RemoteViews for widget update exceeds maximum bitmap memory usage")) {
                FrameWorkWidget.showToast(this, widgetType.name + "小部件加载的图片依旧过大，请重新选取压缩");
                // This empties the style's image path so the retry builds views without the
                // oversized image.
                appWidget.getWidgetStyle().setImgPath("");
                try {
                    BaseWidgetView frameWidgetRetry = FrameWorkWidget.registerWidget(this, appWidget);
                    widgetManager.updateAppWidget(appWidget.getAppWidgetId(), frameWidgetRetry);
                } catch (Exception retryException) {
                    retryException.printStackTrace();
                }
            }
        }
        // The finish broadcast goes out whether or not the update succeeded.
        Intent updateFinishIntent = new Intent();
        updateFinishIntent.setAction("ACTION_APPWIDGET_UPDATE_FINISH");
        updateFinishIntent.putExtra("AW_PROVIDER_WIDGET_DATA", appWidget);
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateFinishIntent);
    }


    /**
     * Missing records are created here the same way as in refreshAllWidgets. A null from
     * createWidget throws and ends the loop, so later ids are skipped. A receiveAction matching
     * neither constant builds the view but calls nothing on it.
     */
    public void dispatchWidgetUpdate(Intent intent, String receiveAction, int[] widgetIds) {
        for (int appWidgetId : widgetIds) {
            AppWidget appWidget = AppWidget.findByAppWidgetId(appWidgetId, true);
            if (null == appWidget) {
                appWidget = new AppWidget();
                appWidget.setAppWidgetId(appWidgetId);
                appWidget.save();
            }
            WidgetType widgetType = WidgetType.of(appWidget.getAppWidgetType());
            BaseWidgetView widgetView = FrameWorkWidget.createWidget(this, appWidget);
            Objects.requireNonNull(widgetView);
            if ("TYPE_CLICK_UPDATE_WIDGET".equals(receiveAction)) {
                widgetView.handleClick(intent);
            } else if ("TYPE_AUTO_UPDATE_WIDGET".equals(receiveAction)) {
                widgetView.handleAutoUpdate(intent, widgetType);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 系统事件接收器
     */
    public class SystemEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) return;
            String action = intent.getAction();
            // Switching on a null String throws, so a null action becomes "", which matches no
            // case and is ignored.
            if (null == action) action = "";
            switch (action) {
                case Intent.ACTION_DATE_CHANGED:
                    onDateChanged(intent);
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    onBatteryChanged(intent);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    onScreenOff(intent);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    onScreenOn(intent);
                    break;
            }
        }
    }
}
