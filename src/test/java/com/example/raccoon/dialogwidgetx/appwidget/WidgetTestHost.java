/*
 * Drives widgets the way a launcher and the system would. Widgets are created on Robolectric's
 * AppWidgetManager shadow, and started-service intents are pulled from the application shadow:
 * those for CoreService are fed straight to one CoreService instance built here, and all others
 * are queued in otherServices until a test runs them with runDataService. Most methods end in
 * runUntil with settled() as the condition, which is how a test knows every draw it triggered has
 * been pushed before it reads views. The tap helpers add the main-looper clock advance that
 * CoreService's double-tap wait needs.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.internal.widget.IRemoteViewsFactory;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/**
 * Plays the home screen and the system for the widget tests: places widgets on Robolectric's
 * AppWidgetManager, hands every intent started for CoreService to it, and taps views.
 */
public class WidgetTestHost {
    /**
     * A single CoreService, created once per host. Every CoreService intent goes to its
     * onStartCommand, and settled() reads its executor.
     */
    public final CoreService service = Robolectric.buildService(CoreService.class).create().get();
    /**
     * Robolectric's shadow of the app's AppWidgetManager. showRows casts it to
     * ShadowHomeScreenWidgets, which the test configuration registers.
     */
    public final ShadowAppWidgetManager widgets;
    /** Intents started for the other services (data services), in order; a test runs them. */
    public final List<Intent> otherServices = new CopyOnWriteArrayList<>();
    private final Application app;

    public WidgetTestHost(Application app) {
        this.app = app;
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Runs the started intents (and the main looper) until done() holds, at most 5 s. */
    public void runUntil(Callable<Boolean> done) throws Exception {
        // A 5 s wall-clock limit. Each pass idles the looper, then takes at most one started
        // intent.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && CoreService.class.getName().equals(next.getComponent().getClassName())) {
                // The intent is handed over directly with flags 0 and start id 1, instead of
                // starting the service through the system.
                service.onStartCommand(next, 0, 1);
            } else if (next != null) {
                otherServices.add(next);
            } else {
                // The thread sleeps only when no intent was waiting, so a queue of intents is
                // drained without delay.
                Thread.sleep(20);
            }
        }
    }

    /**
     * Places a widget as a home screen binds it (its provider info, which hasAppWidget reads) and
     * waits until its record is stored and it is drawn, still "not set".
     */
    public int placeUnset() throws Exception {
        // The widget starts with the widget_config layout, which is the placeholder layout.
        int id = widgets.createWidget(FrameWorkWidget.class, R.layout.widget_config);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, FrameWorkWidget.class);
        widgets.putWidgetInfo(id, info);
        // Waits until the widget's record exists, a view has been pushed for it, and CoreService
        // is idle.
        runUntil(() -> AppWidget.findByAppWidgetId(id, false) != null && widgets.getViewFor(id) != null && settled());
        return id;
    }

    /** Places a widget, gives it the kind, lets configure set its style and feature, and draws it. */
    public int place(WidgetType kind, Consumer<AppWidget> configure) throws Exception {
        int id = placeUnset();
        AppWidget widget = AppWidget.findByAppWidgetId(id, true);
        // Writes the kind's type code to the record and saves it before configure runs, so the
        // callback sees a record that already has its kind.
        widget.setAppWidgetType(kind.type);
        widget.update(widget.getId());
        configure.accept(widget);
        // Style and feature are saved after configure, so any changes the callback made are stored
        // before the redraw reads them.
        widget.getWidgetStyle().update(widget.getWidgetStyle().getId());
        widget.getWidgetFeature().update(widget.getWidgetFeature().getId());
        FrameWorkWidget.requestUpdateView(app, AppWidget.findByAppWidgetId(id, true));
        // Done once the redrawn view no longer contains the config placeholder's type text view,
        // which means the kind's own layout has replaced the placeholder.
        runUntil(() -> settled() && widgets.getViewFor(id).findViewById(R.id.tv_config_type) == null);
        return id;
    }

    /**
     * No intent waits for CoreService and its workers are idle: every draw asked for has been
     * pushed (a late draw of the placeholder would otherwise take over the shared click intents).
     */
    public boolean settled() throws InterruptedException {
        ThreadPoolExecutor workers = (ThreadPoolExecutor) service.executor;
        // Two looks, 10 ms apart, must both find nothing pending, so a single empty moment between
        // two tasks is not taken as idle.
        for (int i = 0; i < 2; i++) {
            if (shadowOf(app).peekNextStartedService() != null || workers.getActiveCount() > 0
                    || !workers.getQueue().isEmpty()) return false;
            Thread.sleep(10);
        }
        return true;
    }

    /** The widget as the home screen shows it, laid out at 720 x 320 px. */
    public View view(int id) {
        View host = widgets.getViewFor(id);
        // Laid out again on every call, so views that changed since the last call get measured.
        host.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 720, 320);
        return host;
    }

    /** The texts of the widget's visible text views, in layout order. */
    public List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        addTexts(view(id), texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Unlike Start.texts, empty texts are kept as empty strings, so their positions in the
        // list stay stable.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Taps a view of the widget: its PendingIntent reaches CoreService, which handles it once the
     * double-tap wait (250 ms of the main looper's clock) has passed.
     */
    public void tap(int id, int viewId) throws Exception {
        taps(id, viewId, 1);
    }

    /** Two taps within the double-tap wait. */
    public void doubleTap(int id, int viewId) throws Exception {
        taps(id, viewId, 2);
    }

    private void taps(int id, int viewId, int count) throws Exception {
        // Each click is followed by armed(), so a second click is counted before handled()
        // advances the clock past the wait.
        for (int i = 0; i < count; i++) {
            view(id).findViewById(viewId).performClick();
            armed();
        }
        handled();
    }

    /** Waits, as tap() does, for a tap the test clicked itself (a list row, a view inside a row). */
    public void afterTap() throws Exception {
        armed();
        handled();
    }

    /**
     * The tap reached CoreService, which holds it for the double-tap wait. CoreService counts a tap
     * on its worker threads: a second tap's count is waited for too (settled), or the clock could
     * pass the wait before it is counted and the double tap be handled as a single one.
     */
    private void armed() throws Exception {
        // First lets runUntil hand the tap's intent to CoreService, then waits until CoreService
        // shows the tap as pending and its workers are idle.
        runUntil(() -> shadowOf(app).peekNextStartedService() == null);
        runUntil(() -> service.clickPending && settled());
    }

    /** The main looper's clock passes the double-tap wait and the tap's work is done. */
    private void handled() throws Exception {
        runUntil(() -> {
            // Each pass moves the main looper's clock 300 ms, which is past the 250 ms wait, until
            // the pending tap has been handled and everything is idle.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return !service.clickPending && settled();
        });
    }

    /** The dialog page (DialogActivity showing page) that the last tap started, opened as the system opens it. */
    public DialogActivity openDialogPage(Class<?> page) {
        // Takes the next started activity from the queue. The assertions fail if it is not
        // DialogActivity or if it shows a page other than the one asked for.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page.getName(), started.getStringExtra("DialogFragment"));
        return Robolectric.buildActivity(DialogActivity.class, started).setup().get();
    }

    /** The dialog of the page that the last tap started (see openDialogPage). */
    public AlertDialog openDialog(Class<?> page) {
        openDialogPage(page);
        // The latest dialog shown anywhere, taken to be the one the page just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog and waits for the redraws it asked for. */
    public void press(AlertDialog dialog, int which) throws Exception {
        dialog.getButton(which).performClick();
        runUntil(this::settled);
    }

    /**
     * A list or grid of the widget as the home screen shows it: the rows of the bound service's
     * factory (reloaded when the widget said its data changed), set on the list view.
     */
    @SuppressWarnings("unchecked")
    public <V extends AbsListView> V showRows(int id, int listId, Class<? extends RemoteViewsService> serviceClass)
            throws Exception {
        // view(id) lays the widget out again before the list is looked up.
        V list = view(id).findViewById(listId);
        Intent intent = ((RemoteViewsAdapter) ReflectionHelpers.getField(list, "mRemoteAdapter")).getRemoteViewsServiceIntent();
        // Creates the bound service with the list's intent and turns the binder its onBind returns
        // into the factory interface.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(
                Robolectric.buildService(serviceClass, intent).create().get().onBind(intent));
        // The non-short-circuit | always calls takeDataChanged, so the data-changed flag is
        // consumed even when the factory is new. That keeps a stale flag from forcing a reload
        // later.
        if (!factory.isCreated() | ((ShadowHomeScreenWidgets) widgets).takeDataChanged(id, listId)) {
            factory.onDataSetChanged();
        }
        List<RemoteViews> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            rows.add(factory.getViewAt(i));
        }
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return rows.size(); }
            public Object getItem(int i) { return rows.get(i); }
            public long getItemId(int i) { return i; }
            // Each row is inflated from its RemoteViews into the list whenever the list asks for
            // it.
            public View getView(int i, View old, ViewGroup parent) { return rows.get(i).apply(app, parent); }
        });
        // Lays the widget out again, so the list measures and adds its new rows.
        view(id);
        return list;
    }

    /**
     * Runs the data service the widget started last as the system runs an IntentService (its work
     * on a worker thread), then the redraws it asked for; what the work threw is thrown here.
     */
    public void runDataService(Class<? extends DataSourceService> serviceClass) throws Exception {
        runUntil(this::settled);
        Intent started = null;
        for (Intent intent : otherServices) {
            // Keeps the last matching intent, so only the most recent start of this service is
            // run.
            if (serviceClass.getName().equals(intent.getComponent().getClassName())) started = intent;
        }
        assertNotNull(serviceClass.getSimpleName() + " was not started", started);
        // Every queued intent is dropped, including those for other services.
        otherServices.clear();
        Intent work = started;
        DataSourceService service = Robolectric.buildService(serviceClass, work).create().get();
        // An array lets the worker thread's lambda hand its exception back to this thread.
        Exception[] thrown = new Exception[1];
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(work);
            } catch (Exception e) {
                thrown[0] = e;
            }
        });
        worker.start();
        // The main thread keeps running the looper and CoreService intents while the worker runs,
        // so posts and redraw requests from the work are handled as they come.
        runUntil(() -> !worker.isAlive());
        if (thrown[0] != null) throw thrown[0];
        runUntil(this::settled);
    }

    /**
     * The next started intent for the service class, skipping others (App's start-up task starts
     * its own services 5 s after start, also into a later test).
     */
    public static Intent nextStartedService(Application app, Class<?> serviceClass) {
        // Intents for other services are consumed and lost while searching. The method returns
        // null once the queue is empty.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (serviceClass.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
