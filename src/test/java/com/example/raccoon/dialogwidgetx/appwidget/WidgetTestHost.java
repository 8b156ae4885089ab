package com.example.raccoon.dialogwidgetx.appwidget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.WidgetType;

/**
 * Plays the home screen and the system for the widget tests: places widgets on Robolectric's
 * AppWidgetManager, hands every intent started for CoreService to it, and taps views.
 */
public class WidgetTestHost {
    public final CoreService service = Robolectric.buildService(CoreService.class).create().get();
    public final ShadowAppWidgetManager widgets;
    private final Application app;

    public WidgetTestHost(Application app) {
        this.app = app;
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Runs the started intents (and the main looper) until done() holds, at most 5 s. */
    public void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && CoreService.class.getName().equals(next.getComponent().getClassName())) {
                service.onStartCommand(next, 0, 1);
            } else {
                Thread.sleep(20);
            }
        }
    }

    /** Places a widget, gives it the kind, lets configure set its style and feature, and draws it. */
    public int place(WidgetType kind, Consumer<AppWidget> configure) throws Exception {
        int id = widgets.createWidget(FrameWorkWidget.class, R.layout.widget_config);
        runUntil(() -> AppWidget.findByAppWidgetId(id, false) != null && widgets.getViewFor(id) != null);
        AppWidget widget = AppWidget.findByAppWidgetId(id, true);
        widget.setAppWidgetType(kind.type);
        widget.update(widget.getId());
        configure.accept(widget);
        widget.getWidgetStyle().update(widget.getWidgetStyle().getId());
        widget.getWidgetFeature().update(widget.getWidgetFeature().getId());
        FrameWorkWidget.requestUpdateView(app, AppWidget.findByAppWidgetId(id, true));
        runUntil(() -> widgets.getViewFor(id).findViewById(R.id.tv_config_type) == null);
        return id;
    }

    /** The widget as the home screen shows it, laid out at 720 x 320 px. */
    public View view(int id) {
        View host = widgets.getViewFor(id);
        host.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 720, 320);
        return host;
    }

    /** Taps a view of the widget: its PendingIntent reaches CoreService, which handles it. */
    public void tap(int id, int viewId) throws Exception {
        view(id).findViewById(viewId).performClick();
        runUntil(() -> !service.clickPending && shadowOf(app).peekNextStartedService() == null);
    }
}
