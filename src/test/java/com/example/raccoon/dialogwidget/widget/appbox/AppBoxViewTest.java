/*
 * Tests the app box widget. The grid is filled from the PickApps row stored for the widget, in
 * which package names are joined with "&". setUp clears all picks and installs three launcher
 * apps. The tests store a pick or set one through SortMultipleAppActivity, have the home screen
 * fill the grid through AppBoxService, and compare cell titles. A tapped cell goes through
 * DrawboardActivity, which opens the app and finishes.
 */
package com.example.raccoon.dialogwidget.widget.appbox;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.activity.LauncherApps;
import com.example.raccoon.dialogwidget.app.activity.SortMultipleAppActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.WidgetType;

/** The app box on the home screen: the picked apps in their stored order, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class AppBoxViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every stored pick is deleted, so a widget placed in this test starts with no pick.
        LitePal.deleteAll(PickApps.class);
        host = freshHost(app);
        // These three apps are what the launcher lists, in addition to any app a test installs
        // itself.
        LauncherApps.install(app, "com.example.mail", "Mail", false);
        LauncherApps.install(app, "com.example.maps", "Maps", false);
        LauncherApps.install(app, "com.example.notes", "Notes", false);
    }

    /** Stores the apps picked for the widget, as the sort screen saves them. */
    private static void pick(AppWidget widget, String appList) {
        PickApps pickApps = new PickApps();
        pickApps.setAppWidgetId(widget.getAppWidgetId());
        pickApps.setWidgetType(widget.getAppWidgetType());
        pickApps.setAppList(appList);
        pickApps.save();
    }

    /** The grid as the home screen fills it from AppBoxService. */
    private GridView showRows(int id) throws Exception {
        return host.showRows(id, R.id.grid_view, AppBoxService.class);
    }

    /**
     * Reads the titles of the grid's cells in their on-screen order.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.txv_app_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tappingAnAppOpensItThroughTheTrampoline() throws Exception {
        int id = host.place(WidgetType.APP_BOX, widget -> {
            widget.getWidgetStyle().setAppBoxColNum(4).setAppBoxShowTitle(true);
            // The pick is stored inside the place callback, so it already exists when the widget
            // is first drawn.
            pick(widget, "com.example.notes&com.example.mail");
        });
        GridView grid = showRows(id);
        assertEquals(4, grid.getNumColumns());
        // The order is taken from the pick (notes before mail), not from install order.
        assertEquals(List.of("Notes", "Mail"), titles(grid));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // afterTap lets the cell's click go through, so the next started activity is the
        // trampoline.
        host.afterTap();
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), trampoline.getComponent().getClassName());
        assertEquals("com.example.notes", trampoline.getStringExtra("pkg"));

        // Building DrawboardActivity with the trampoline intent is what starts the picked app and
        // finishes the trampoline.
        DrawboardActivity activity = Robolectric.buildActivity(DrawboardActivity.class, trampoline).setup().get();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.notes", opened.getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    /** The rule: cells follow PickApps' "&" list; apps gone since and a widget with no pick show nothing. */
    @Test
    public void cellsFollowThePickedOrderAndSkipAppsNoLongerInstalled() throws Exception {
        int id = host.place(WidgetType.APP_BOX, widget -> {
            widget.getWidgetStyle().setAppBoxShowTitle(true);
            // com.example.gone is not installed, so its cell is dropped and the other three keep
            // their order.
            pick(widget, "com.example.maps&com.example.gone&com.example.mail&com.example.notes");
        });
        assertEquals(List.of("Maps", "Mail", "Notes"), titles(showRows(id)));

        // A widget that never stored a pick shows the grid's empty view.
        int empty = host.place(WidgetType.APP_BOX, widget -> { });
        assertEquals(View.VISIBLE, showRows(empty).getEmptyView().getVisibility());
    }

    /** The sort screen lists every launcher app (own apps first) for a new box; the dragged order is what the box shows. */
    @Test
    public void sortScreenStoresTheDraggedOrderAndTheBoxRedrawsInIt() throws Exception {
        LauncherApps.install(app, "com.android.settings", "Settings", true);
        int id = host.place(WidgetType.APP_BOX, widget -> widget.getWidgetStyle().setAppBoxShowTitle(true));
        // The new box has no pick yet, so it starts empty.
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());

        Intent open = new Intent(app, SortMultipleAppActivity.class)
                .putExtra("AW_PROVIDER_WIDGET_DATA", AppWidget.findByAppWidgetId(id, true));
        SortMultipleAppActivity sort = Robolectric.buildActivity(SortMultipleAppActivity.class, open).setup().get();
        // The test waits until the app list has loaded and all five rows are laid out before
        // reading the order.
        host.runUntil(() -> sort.appSortedList != null && sort.recyclerView.getChildCount() == 5);
        String self = app.getPackageName();
        assertEquals(List.of("com.example.mail", "com.example.maps", "com.example.notes", self, "com.android.settings"),
                sort.selectedPackages);

        RecyclerView grid = sort.recyclerView;
        SortMultipleAppActivity.DragCallback drag = sort.new DragCallback();
        // Moving the row at position 2 (notes) to position 0 shifts mail and maps down by one, so
        // the order becomes notes, mail, maps.
        drag.onMove(grid, grid.findViewHolderForAdapterPosition(2), grid.findViewHolderForAdapterPosition(0));
        // clearView ends the drag, the same way lifting a finger would.
        drag.clearView(grid, grid.findViewHolderForAdapterPosition(0));
        sort.toolbar.findViewById(R.id.action_done).performClick();
        assertTrue(sort.isFinishing());
        // The done click saves and finishes; the test waits until the host settles so the redraw
        // has happened.
        host.runUntil(host::settled);

        assertEquals("com.example.notes&com.example.mail&com.example.maps&" + self + "&com.android.settings",
                LitePal.where("appWidgetId = ?", "" + id).findFirst(PickApps.class).getAppList());
        // The expected title for this app is read from the package manager rather than written
        // out.
        String selfLabel = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        assertEquals(List.of("Notes", "Mail", "Maps", selfLabel, "Settings"), titles(showRows(id)));
    }
}
