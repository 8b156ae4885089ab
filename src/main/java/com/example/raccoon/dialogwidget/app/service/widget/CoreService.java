/*
 * Runs the app's widget work as a service. Callers send it an Intent whose action names a job, and
 * onStartCommand passes each job to the shared executor, so widget updates, GIF loading and click
 * scheduling run off the calling thread. The overridden callbacks for configuration, battery,
 * date, screen and click events turn those events into update requests through FrameWorkWidget, or
 * send a new action back into this service. The serviceReady flag, set on screen-off and cleared
 * on screen-on, decides whether battery changes request a widget redraw.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidget.widget.blockbattery.BlockBatteryView;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.GifLoader;
import unnamed.MediaDirs;
import unnamed.UserSession;
import unnamed.WidgetRefreshTask;
import unnamed.WidgetType;

public class CoreService extends CommonService {

    /**
     * Entry point for every action handled below. It points the caller's Intent at this service.
     * From Android O onward it must use startForegroundService, and the platform then expects the
     * started service to call startForeground promptly.
     */
    public static void startCoreService(Context context, Intent intent) {
        intent.setClass(context, CoreService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //更新颜色与夜间模式
        AppConfig.firstColorHex = String.format("#%06X", 0xFFFFFF & getResources().getColor(2131100178));
        AppConfig.secondColorHex = String.format("#%06X", 0xFFFFFF & getResources().getColor(2131100177));
        // With the dark-mode setting on, uiNightMode keeps only the night bits of uiMode, either
        // UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO. With it off, uiNightMode is forced to 0.
        if (getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("enable_dark_mode", false)) {
            AppConfig.uiNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        } else {
            AppConfig.uiNightMode = 0;
        }

        // The redraw goes through this service's own action, so the widget views are rebuilt on
        // the executor rather than inside the configuration callback.
        startCoreService(this, new Intent().setAction("ACTION_UPDATE_ALL_WIDGET_VIEW"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An Intent with no action is acknowledged as sticky and returns before
        // super.onStartCommand is reached.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return START_STICKY;
        }
        final String action = intent.getAction();

        // All work for the action runs on the executor thread. The Intent is captured by the
        // Runnable and read there.
        executor.execute(new Runnable() {
            @Override
            public void run() {
            // The action is already known to be non-empty here, so this fallback only keeps the
            // switch from receiving null.
            String fixedAction = action != null ? action : "";

            switch (fixedAction) {
                case "ACTION_UPDATE_ALL_WIDGET":
                    //组件全局更新
                    dispatchWidgetUpdate(null, "TYPE_CLICK_UPDATE_WIDGET", CoreService.this.getAllWidgetIds());
                    break;
                case "ACTION_UPDATE_ALL_WIDGET_VIEW":
                    //刷新全局视图，参数切换等
                    LoginInfo loginInfo = LoginInfo.get();
                    if (loginInfo != null) {
                        UserSession.onUserChanged(loginInfo.getUserId());
                    }

                    refreshAllWidgets();
                    break;
                case "ACTION_UPDATE_WIDGET":
                    //更新组件
                    int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
                    String extra = intent.getStringExtra("INTENT_UPDATE_WIDGET_TYPE");
                    // A missing or empty id array skips the dispatch entirely.
                    if (appWidgetIds == null || appWidgetIds.length == 0) {
                        break;
                    }

                    dispatchWidgetUpdate(intent, extra, appWidgetIds);
                    break;
                case "ACTION_UPDATE_WIDGET_VIEW":
                    //更新组件视图
                    AppWidget appWidget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
                    if (appWidget != null) {
                        updateWidget(appWidget, WidgetType.of(appWidget.getAppWidgetType()));
                    }
                    break;
                case "ACTION_UPDATE_TYPE_WIDGET":
                    //按组件类型更新组件视图
                    int typeId = intent.getIntExtra("AW_PROVIDER_WIDGET_TYPE_ID", -1);

                    // Collects the ids of every manifest entry whose type number equals typeId.
                    // For example, entries typed 3, 5 and 3 with typeId 3 give the first and third
                    // widget ids. If nothing matches, an empty array is still dispatched.
                    ArrayList<Integer> widgetIds = new ArrayList<>(manifestItems.size());
                    for (WidgetManifestItem manifestItem : manifestItems) {
                        if (manifestItem.getWidgetTypeEnum().type == typeId) {
                            widgetIds.add(manifestItem.getAppWidgetId());
                        }
                    }

                    int[] widgetIdSet = new int[widgetIds.size()];
                    for (int i = 0, length = widgetIds.size(); i < length; i++) {
                        widgetIdSet[i] = widgetIds.get(i);
                    }

                    dispatchWidgetUpdate(intent, "TYPE_CLICK_UPDATE_WIDGET", widgetIdSet);
                    break;
                case "ACTION_SEND_WEB_SOCKET_MESSAGE":
                case "ACTION_START_WEB_SOCKET_SERVICE":
                    // Both socket actions are forwarded unchanged, with the same action and
                    // extras, to RealTimeService.
                    startService(intent.setClass(CoreService.this, RealTimeService.class));
                    break;
                case "ACTION_GIF_MESSAGE":
                    AppWidget aw = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
                    if (aw == null) {
                        MediaDirs.log("aw null");
                        // This return only leaves the Runnable, so the effect is the same as
                        // break.
                        return;
                    }

                    WidgetStyle style = aw.getWidgetStyle();
                    GifLoader loader = new GifLoader(CoreService.this);
                    // The loader reads the GIF at the path stored in the widget's style.
                    if (loader.load(style.getGifPath())) {
                        // A loader is cached only if it loaded, but the widget is mapped to its
                        // path in either case.
                        gifCache.put(loader.path, loader);
                    }
                    gifPathByWidgetId.put(aw.getAppWidgetId(), loader.path);

                    break;
                case "ACTION_WIDGET_CLOCK":
                    // The clock click and the item click are scheduled with different delays, 250
                    // ms and 500 ms, and the action string is passed along with them.
                    scheduleClickHandling(intent, fixedAction, 250);
                    break;
                case "ACTION_WIDGET_ITEM_CLOCK":
                    scheduleClickHandling(intent, fixedAction, 500);
                    break;
                case "UPGRADE_REFRESH_ALL_WIDGET":
                    // The refresh task is queued as a separate job on the same executor instead of
                    // running inside this one.
                    executor.execute(new WidgetRefreshTask(CoreService.this));
                    break;
                case "CHECK_OPEN_ACTIVITY":
                    // debugMode marks a check as in progress, so repeats are ignored during the
                    // 2000 ms window. enabled is cleared here and must become true before the
                    // delayed check runs, or the toast is shown.
                    if (!debugMode) {
                        debugMode = true;
                        enabled = false;

                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!enabled) {
                                    FrameWorkWidget.showToast(CoreService.this, "检查到无法正常打开UI界面，请检查是否开启「后台弹出界面」设置。");
                                }

                                // Both flags are reset after each check, so the next
                                // CHECK_OPEN_ACTIVITY starts a fresh window.
                                enabled = false;
                                debugMode = false;
                            }
                        }, 2000);
                    }
                    break;
                default:
                    break;
                }
            }
        });


        // Runs right after queuing, without waiting for the job. The start mode comes from the
        // superclass.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        // The extras are the standard battery-changed keys, and a missing int extra reads as 0.
        // The platform reports temperature in tenths of a degree Celsius and voltage in
        // millivolts.
        int batLevel = intent.getIntExtra("level", 0);
        String technology = intent.getStringExtra("technology");
        int voltage = intent.getIntExtra("voltage", 0);
        int temperature = intent.getIntExtra("temperature", 0);

        BlockBatteryView.batteryInfo.setTechnology(technology);
        // Capacity is stored as text; for example, a level of 87 becomes "87".
        BlockBatteryView.batteryInfo.setBatCapacity(batLevel + "");
        BlockBatteryView.batteryInfo.setVoltage(voltage);
        BlockBatteryView.batteryInfo.setTemperature(temperature);


        BlockBatteryView.batteryInfo.setBatCapacity(batLevel + "");

        // A redraw is requested only while serviceReady is false, which onScreenOn sets and
        // onScreenOff clears. Otherwise the new values wait in batteryInfo until a later update.
        if (hasWidgetOfType(WidgetType.BLOCK_BATTERY) && !serviceReady) {
            FrameWorkWidget.requestUpdateType(this, WidgetType.BLOCK_BATTERY);
        }
        if (hasWidgetOfType(WidgetType.CARD_BATTERY) && !serviceReady) {
            FrameWorkWidget.requestUpdateType(this, WidgetType.CARD_BATTERY);
        }
    }

    @Override
    public void onDateChanged(Intent intent) {
        FrameWorkWidget.requestUpdateAll(this);
        // On a date change, every widget is redrawn and an automatic account update is started.
        AccountUpdateService.startUpdate(this, "ACTION_AUTO_UPDATE");
    }

    @Override
    public void onScreenOff(Intent intent) {
        serviceReady = true;
    }

    @Override
    public void onScreenOn(Intent intent) {
        // Clearing the flag lets battery and notification-box updates resume. The battery and GIF
        // widgets are refreshed at once instead of waiting for the next event.
        serviceReady = false;

        if (hasWidgetOfType(WidgetType.BLOCK_BATTERY)) {
            FrameWorkWidget.requestUpdateType(this, WidgetType.BLOCK_BATTERY);
        }
        if (hasWidgetOfType(WidgetType.CARD_BATTERY)) {
            FrameWorkWidget.requestUpdateType(this, WidgetType.CARD_BATTERY);
        }
        FrameWorkWidget.requestUpdateType(this, WidgetType.GIF_IMAGE);
    }

    @Override
    public void onClockDoubleClick(Intent intent) {
        AppWidget appWidget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        int viewId = intent.getIntExtra("AW_PROVIDER_CLICK_VIEW_ID", 0);
        // Clock clicks resolve the widget from the AppWidget alone. Item clicks instead build the
        // handler from the class name carried in the Intent. A missing view id reads as 0.
        FrameWorkWidget.requireWidget(this, appWidget).handleClockDoubleClick(viewId, intent);
    }

    @Override
    public void onItemDoubleClick(Intent intent) {
        AppWidget appWidget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        int viewId = intent.getIntExtra("AW_PROVIDER_CLICK_VIEW_ID", 0);
        String className = intent.getStringExtra("BASE_WIDGET_ITEM_VIEW_CLASS_NAME");
        FrameWorkWidget.instantiateWidget(this, appWidget, className).handleItemDoubleClick(viewId, intent);
    }

    @Override
    public void onItemClick(Intent intent) {
        AppWidget appWidget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        int viewId = intent.getIntExtra("AW_PROVIDER_CLICK_VIEW_ID", 0);
        String className = intent.getStringExtra("BASE_WIDGET_ITEM_VIEW_CLASS_NAME");
        FrameWorkWidget.instantiateWidget(this, appWidget, className).handleItemClick(viewId, intent);
    }

    @Override
    public void onClockClick(Intent intent) {
        AppWidget appWidget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        int viewId = intent.getIntExtra("AW_PROVIDER_CLICK_VIEW_ID", 0);
        FrameWorkWidget.requireWidget(this, appWidget).handleClockClick(viewId, intent);
    }
}
