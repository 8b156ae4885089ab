/*
 * Drives the widget framework through a WidgetTestHost and Robolectric's AppWidgetManager shadow.
 * Widgets are created with createWidget, and CoreService's work is advanced with runUntil until
 * the expected state appears. System events arrive as broadcasts, delete intents or configuration
 * changes. Each test checks a visible outcome: text in the widget's view, the stored AppWidget
 * record, CommonService.manifestItems, started activities or services, or static values such as
 * BlockBatteryView.batteryInfo and the AppConfig colors.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.App;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidget.widget.blockbattery.BlockBatteryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AppConfig;
import unnamed.WidgetType;

/** The widget framework as the host drives it: start-up, placing, drawing, taps, system events, removal. */
@RunWith(RobolectricTestRunner.class)
public class FrameWorkWidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    private WidgetTestHost core;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        core = freshHost(app);
    }

    /**
     * Returns null when the widget has no view yet or the view has no such TextView, so runUntil
     * can poll it before the first draw.
     */
    private String shownText(int appWidgetId, int viewId) {
        View view = widgets.getViewFor(appWidgetId);
        TextView text = view == null ? null : view.findViewById(viewId);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void appStartsCoreServiceAndTheLauncherScreenOpens() {
        assertTrue(app instanceof App);
        // Starting the app must already have requested CoreService.
        assertNotNull(WidgetTestHost.nextStartedService(app, CoreService.class));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The color capture button on the launcher screen must start ColorCaptureActivity.
            controller.get().findViewById(R.id.main_color_capture).performClick();
            assertEquals("com.example.raccoon.dialogwidget.app.activity.ColorCaptureActivity",
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void placedWidgetShowsNotSetAndLeavesTheManifestWhenRemoved() throws Exception {
        // The widget starts with widget_config; CoreService then stores a record and draws 未设置
        // with the id in parentheses, e.g. 未设置(1) for id 1.
        int id = widgets.createWidget(FrameWorkWidget.class, R.layout.widget_config);
        core.runUntil(() -> ("未设置(" + id + ")").equals(shownText(id, R.id.tv_config_type)));
        AppWidget stored = AppWidget.findByAppWidgetId(id, true);
        assertNotNull(stored);
        // One placed widget gives one manifest entry.
        assertEquals(1, CommonService.manifestItems.size());

        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The delete broadcast goes straight to the provider, which must drop the manifest entry.
        new FrameWorkWidget().onReceive(app, deleted);
        assertTrue(CommonService.manifestItems.isEmpty());
        // the record stays, so the widget's design can be restored later
        assertNotNull(AppWidget.findByAppWidgetId(id, false));
    }

    @Test
    public void singleTapOpensTheEditDialogAndDoubleTapTheDesignScreen() throws Exception {
        int id = widgets.createWidget(FrameWorkWidget.class, R.layout.widget_config);
        core.runUntil(() -> AppWidget.findByAppWidgetId(id, false) != null);
        AppWidget widget = AppWidget.findByAppWidgetId(id, true);
        // Setting the type to TEXT and saving it gives the tap a widget whose text_admin_bg view
        // opens the edit dialog.
        widget.setAppWidgetType(WidgetType.TEXT.type);
        widget.update(widget.getId());
        // Built as the widget's click arrives at CoreService: the clicked view id and the widget
        // record travel as extras.
        Intent tap = new Intent(app, CoreService.class).setAction("ACTION_WIDGET_CLOCK")
                .putExtra("AW_PROVIDER_CLICK_VIEW_ID", R.id.text_admin_bg)
                .putExtra("AW_PROVIDER_WIDGET_DATA", widget);

        // A lone tap opens DialogActivity once the wait for a second tap has passed, after which
        // clickPending must be clear again.
        core.service.onStartCommand(tap, 0, 1);
        core.runUntil(() -> opened(DialogActivity.class));
        core.runUntil(() -> !core.service.clickPending);

        // Two taps close together: the first leaves clickPending set, and the second, arriving
        // while it is set, opens the design screen. new Intent(tap) gives each delivery its own
        // copy.
        core.service.onStartCommand(new Intent(tap), 0, 1);
        core.runUntil(() -> core.service.clickPending);
        core.service.onStartCommand(new Intent(tap), 0, 1);
        core.runUntil(() -> opened(WidgetDesignActivity.class));
    }

    private boolean opened(Class<?> activity) {
        // Advances the main looper by 300 ms so delayed click work can run; each call then
        // consumes one recorded activity start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && activity.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void batteryBroadcastIsStoredForTheBatteryWidgets() throws Exception {
        // Voltage 4100 must be stored as 4.1 and level 57 as the string 57.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
        // The receiver runs on the main looper, so it must be idled before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57", BlockBatteryView.batteryInfo.getBatCapacity());
        assertEquals("4.1", BlockBatteryView.batteryInfo.getVoltage());
    }

    @Test
    public void darkModeChangeRecolorsAndRedrawsEveryWidget() {
        // The test enables dark mode in the settings and applies the night qualifier before
        // delivering the configuration change.
        app.getSharedPreferences("setting", 0).edit().putBoolean("enable_dark_mode", true).commit();
        RuntimeEnvironment.setQualifiers("+night");
        core.service.onConfigurationChanged(app.getResources().getConfiguration());

        assertEquals(Configuration.UI_MODE_NIGHT_YES, AppConfig.uiNightMode);
        assertEquals("#1E3A5F", AppConfig.firstColorHex);
        Intent redraw = shadowOf(app).getNextStartedService();
        // Started services are consumed in order until the redraw-all action appears; null means
        // none was started.
        while (redraw != null && !"ACTION_UPDATE_ALL_WIDGET_VIEW".equals(redraw.getAction())) {
            redraw = shadowOf(app).getNextStartedService();
        }
        assertNotNull(redraw);
    }
}
