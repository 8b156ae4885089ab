/*
 * Drives the usage-statistics widget through its list form and its grid form, using three
 * installed launcher apps with recorded use for two of them. setUp installs the apps and records
 * 10 s and 20 s of use inside today, so the rows have known times. showRows has the home-screen
 * host bind the collection through CardUsageStatusService, and row reads one row's name and time.
 * settle lets a tap's pending work run before the started activity is read.
 */
package com.example.raccoon.dialogwidget.widget.cardusagestats;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.activity.LauncherApps;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DateUtils2;
import unnamed.PhoneUsage;
import unnamed.WidgetType;

/** The usage list: the total, then each app by its time today; a row opens its app, or asks for usage access. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class CardUsageStatusViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // PickApps rows stay in the LitePal database across tests, so they are deleted before a
        // widget is placed; a leftover pick would change which apps are shown.
        LitePal.deleteAll(PickApps.class);
        host = freshHost(app);
        LauncherApps.install(app, "com.tencent.mm", "微信", false);
        LauncherApps.install(app, "com.sina.weibo", "微博", false);
        LauncherApps.install(app, "com.taobao.taobao", "淘宝", false);
        // The intervals are offsets from the start of today, so they always count as today's use.
        // 1000 to 11000 ms gives 10 s and 12000 to 32000 ms gives 20 s, 30 s in all.
        long today = DateUtils2.getStartOfToday();
        PhoneUsage.used(app, "com.sina.weibo", today + 1000, today + 11000);
        PhoneUsage.used(app, "com.tencent.mm", today + 12000, today + 32000);
    }

    /** The list as the home screen shows it (see TimeListViewTest). */
    private AbsListView showRows(int id, int listId) throws Exception {
        return host.showRows(id, listId, CardUsageStatusService.class);
    }

    /**
     * getView with a null convertView builds the row fresh from the adapter, whichever children
     * the list has laid out.
     */
    private static String row(AbsListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.umob_widget_usage_item_key)).getText() + " "
                + ((TextView) row.findViewById(R.id.umob_widget_usage_item_time)).getText();
    }

    private void settle() throws Exception {
        host.afterTap();
    }

    @Test
    public void listsTheTotalThenEachAppByTimeAndARowOpensItsApp() throws Exception {
        PhoneUsage.access(app, true);
        int id = host.place(WidgetType.CARD_USAGE_STATUS, widget -> { });
        AbsListView list = showRows(id, R.id.lv_umob_widget_usage_list);
        // With the default column count the grid stays hidden and the list carries the rows.
        assertEquals(View.GONE, host.view(id).findViewById(R.id.gv_umob_widget_usage_list).getVisibility());
        // the user's launcher apps (this one too) below the total
        assertEquals(5, list.getAdapter().getCount());
        // Row 0 is the total of 10 s + 20 s; the apps follow in falling order of time, so 20 s
        // comes before 10 s.
        assertEquals("使用总计 30秒", row(list, 0));
        assertEquals("微信 20秒", row(list, 1));
        assertEquals("微博 10秒", row(list, 2));
        // Row 3 has no recorded use; only its time after the last space is compared, so its name
        // is not asserted.
        assertEquals("0秒", row(list, 3).replaceAll(".* ", ""));

        // Child 2 is the app with 10 s, so the started activity must carry that row's package.
        list.getChildAt(2).findViewById(R.id.umob_widget_usage_container).performClick();
        settle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.sina.weibo", open.getStringExtra("pkg"));
    }

    @Test
    public void pickedAppsInAGridAndWithoutAccessARowAsksForIt() throws Exception {
        // Usage access is denied here, which makes a row's tap open the usage-access settings
        // instead of the app.
        PhoneUsage.access(app, false);
        int id = host.place(WidgetType.CARD_USAGE_STATUS, widget -> widget.getWidgetStyle().setUsageColNum(2));
        PickApps picked = new PickApps();
        // The pick is keyed by this widget's id, so it can only be saved after place returns and
        // must be saved before the rows are bound.
        picked.setAppWidgetId(id);
        picked.setAppList("com.taobao.taobao");
        picked.save();
        AbsListView grid = showRows(id, R.id.gv_umob_widget_usage_list);
        // Two entries: the total and the single picked app, which has no use today.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("淘宝 0秒", row(grid, 1));

        // Goes through the grid's item-click path with position 1 and id 1, the picked app's cell.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
