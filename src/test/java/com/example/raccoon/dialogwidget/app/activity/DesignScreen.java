/*
 * Test helper that drives the widget design screen for widget tests. place puts a widget on a
 * fresh test host, binds it to FrameWorkWidget at a fixed size and waits for it to draw; open
 * double-taps that widget and builds the design screen from the started intent. tab and item find
 * the screen's controls, and redrawn waits for the redraws they trigger. close must run after each
 * test that called open, because the screens' receivers are global to the sandbox.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.example.raccoon.dialogwidgetx.appwidget.TestSupport;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AsyncTaskRunner;

import unnamed.WidgetPagerAdapter;
import unnamed.WidgetType;

/**
 * The design screen as the tests reach it: a widget held by the home screen as a launcher holds
 * it, the screen its double tap opens, the screen's tabs and items, and the redraws they ask for.
 */
public class DesignScreen {
    public final WidgetTestHost host;
    private final Application app;
    /**
     * The screen from the most recent open call; tab and item always read this one.
     */
    public WidgetDesignActivity design;
    /**
     * Every controller built by open, kept so close can end them all, not just the latest.
     */
    private final List<ActivityController<WidgetDesignActivity>> opened = new ArrayList<>();

    /** A fresh host (TestSupport.freshHost) and nobody signed in. */
    public DesignScreen(Application app) {
        this.app = app;
        host = TestSupport.freshHost(app);
        LoginInfo.clear();
    }

    /**
     * A widget placed and bound to the app's provider, 250 x 110 dp, drawn (binding starts the
     * home screen's record of it anew, so it is drawn again).
     */
    public int place(WidgetType kind, Consumer<AppWidget> configure) throws Exception {
        int id = host.place(kind, configure);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, FrameWorkWidget.class);
        // Binding the id to FrameWorkWidget on the shadow AppWidgetManager is what makes the host
        // treat it as one of this app's widgets.
        host.widgets.addBoundWidget(id, info);
        // Minimum and maximum are equal, so the widget has a single fixed size of 250 x 110 dp
        // whatever bound the code reads.
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 110);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
        FrameWorkWidget.requestUpdateView(app, AppWidget.findByAppWidgetId(id, true));
        redrawn(id);
        return id;
    }

    /** The design screen that a double tap on the widget's view viewId opens. */
    public WidgetDesignActivity open(int id, int viewId) throws Exception {
        host.doubleTap(id, viewId);
        // The double tap starts the screen through the application context, so the intent is read
        // from the application's shadow, not from an activity.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetDesignActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<WidgetDesignActivity> screen = Robolectric.buildActivity(WidgetDesignActivity.class, open).setup();
        opened.add(screen);
        design = screen.get();
        // Lets the screen's first posted work, such as building its tabs, finish before the test
        // touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return design;
    }

    /**
     * Ends the design screens opened, as the system ends a screen that is left, once their preview
     * drawings are done. Their receivers sit in LocalBroadcastManager, one for the whole sandbox:
     * left open, they would answer a later test's draws with previews drawn for their own
     * context, whose click intents take over the widget's (same request codes).
     */
    public void close() throws Exception {
        // AsyncTaskRunner's static WORKERS pool draws the previews; waiting until it has no active
        // task means no preview finishes after its screen is destroyed.
        ThreadPoolExecutor previews = ReflectionHelpers.getStaticField(AsyncTaskRunner.class, "WORKERS");
        host.runUntil(() -> previews.getActiveCount() == 0);
        for (ActivityController<WidgetDesignActivity> screen : opened) {
            // The lifecycle is run in the system's order, pause, stop, destroy, so each screen
            // goes through its normal teardown.
            screen.pause().stop().destroy();
        }
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The broadcasts of the design items are delivered and the redraws they asked for are done. */
    public void redrawn(int id) throws Exception {
        // The main looper runs first so queued broadcasts reach the widget; then the host runs
        // until nothing is pending and the widget has a view again.
        shadowOf(Looper.getMainLooper()).idle();
        host.runUntil(() -> host.settled() && host.widgets.getViewFor(id) != null);
    }

    /** Shows the tab at index and returns its column of items. */
    public ViewGroup tab(int index) {
        ViewPager pager = design.findViewById(R.id.view_pager);
        // false switches without a scroll animation; idling afterwards lets the pager attach the
        // page before its container is read.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((WidgetPagerAdapter) pager.getAdapter()).tabs[index].container;
    }

    /** The design item whose title starts with title, on whichever tab it is. */
    public View item(String title) {
        // Tabs are searched in order, and the pager is left on the tab where the item was found;
        // if nothing matches, an AssertionError is thrown.
        int tabs = ((ViewPager) design.findViewById(R.id.view_pager)).getAdapter().getCount();
        for (int i = 0; i < tabs; i++) {
            ViewGroup page = tab(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                // Children without a chip_attach view return null here and are skipped.
                TextView chip = page.getChildAt(j).findViewById(R.id.chip_attach);
                if (chip != null && chip.getText().toString().startsWith(title)) return page.getChildAt(j);
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The account as a sign-in answer stores it, with membership until vipExpiry. */
    public static void signIn(long vipExpiry) {
        TestSupport.storeLogin("\"token\":\"t1\",\"userId\":\"u1\",\"vipExpiry\":" + vipExpiry);
    }

    /** A moment a year from now. */
    public static long nextYear() {
        // 365 x 24 x 3600 x 1000 is 31,536,000,000 ms, which exceeds the int range; the long
        // literal 365L keeps the product from overflowing.
        return System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
    }
}
