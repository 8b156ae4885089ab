/*
 * Covers CheckInDetailActivity as opened from a widget row: a month's calendar grid, the toolbar's
 * month navigation, and renaming, finishing and deleting the item through ReplacementServer. Each
 * test seeds one item, "run", both on the server and in LitePal, with marks on the 2nd and 3rd of
 * last month and on today. openFromRow builds the activity from the intent the row's calendar icon
 * starts, then waits for the month summary, because the settings fragment fills in after setup.
 * settings, summary and menu read and drive that fragment; menu waits for a replacement fragment
 * only when the month actually changes.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;
import com.example.raccoon.dialogwidget.stubs.CheckInRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.checkin.CheckInService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CalendarRemoteViewsFactory;
import unnamed.WidgetType;

/** A check-in item's page, opened from its row's calendar icon: the month grid, renaming, archiving, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class CheckInDetailActivityTest {
    private Application app;
    private WidgetTestHost host;
    private ReplacementServer server;
    /**
     * Read once per test instance, so the seeding and every expected date use the same moment.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start();
        server.checkIn.clear();
        signOut(server);
        LitePal.deleteAll(CheckInItem.class);
        LitePal.deleteAll(CheckInLog.class);
        host = freshHost(app);
        // Signed in after the state is cleared, so the server accepts the rename, finish and
        // delete calls.
        signIn(server, "token-13", "user-13");
    }

    /**
     * An item of the signed-in user created at the start of last month, with last month's 2nd and
     * 3rd and today checked, as the server keeps it and as a download stored it.
     */
    private CheckInItem item() {
        // The clone keeps today unchanged. For example, today 15 May gives a creation date of 1
        // April.
        Calendar created = (Calendar) today.clone();
        created.add(Calendar.MONTH, -1);
        created.set(Calendar.DAY_OF_MONTH, 1);
        CheckInRoutes.Item stored = new CheckInRoutes.Item();
        stored.userId = "user-13";
        stored.checkInItemId = "run";
        stored.checkInTitle = "跑步";
        stored.checkInCreateTime = created.getTimeInMillis();
        server.checkIn.items.add(stored);
        CheckInItem item = new CheckInItem();
        item.setUid("run");
        item.setTitle("跑步");
        item.setCreateTime(created.getTimeInMillis());
        item.save();
        // Days index the month string directly, so 2 and 3 are the 2nd and 3rd of the creation
        // month.
        mark(created.get(Calendar.YEAR), created.get(Calendar.MONTH), 2);
        mark(created.get(Calendar.YEAR), created.get(Calendar.MONTH), 3);
        mark(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return item;
    }

    private static void mark(int year, int month, int day) {
        // Reuses the year's log when one exists, so marks in the same year add up; a year with no
        // log starts from CheckInLog.initLog.
        CheckInLog log = LitePal.where("guid = ? and year = ?", "run", String.valueOf(year)).findFirst(CheckInLog.class);
        if (log == null) {
            log = new CheckInLog();
            log.setGuid("run");
            log.setYear(year);
            log.setLog(CheckInLog.initLog);
        }
        String[] months = log.getLog().split(",");
        char[] days = months[month].toCharArray();
        days[day] = CheckInLog.CHECK_IN;
        months[month] = new String(days);
        log.setLog(String.join(",", months));
        log.save();
    }

    /** Places the widget, taps the row's calendar icon and opens the page it starts. */
    private CheckInDetailActivity openFromRow() throws Exception {
        int id = host.place(WidgetType.CHECK_IN, widget -> { });
        ListView list = host.showRows(id, R.id.wd_id_check_in_list, CheckInService.class);
        // The calendar icon, not the mark image, starts the detail page; afterTap lets that start
        // go through.
        list.getChildAt(0).findViewById(R.id.wd_id_check_in_item_calendar).performClick();
        host.afterTap();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckInDetailActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the activity up to resumed, but the summaries are filled in later, hence the
        // wait.
        CheckInDetailActivity page = Robolectric.buildActivity(CheckInDetailActivity.class, started).setup().get();
        host.runUntil(() -> summary(page, "check_month_in_detail") != null);
        return page;
    }

    private static CheckInDetailActivity.CheckInSettingsFragment settings(CheckInDetailActivity page) {
        return (CheckInDetailActivity.CheckInSettingsFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String summary(CheckInDetailActivity page, String key) {
        CheckInDetailActivity.CheckInSettingsFragment settings = settings(page);
        // Returns null until both the fragment and the preference exist, which is the condition
        // the waits poll.
        if (settings == null || settings.findPreference(key) == null) return null;
        CharSequence summary = settings.findPreference(key).getSummary();
        return summary == null ? null : summary.toString();
    }

    /** Clicks a toolbar button; when it moves, waits for the month it shows. */
    private void menu(CheckInDetailActivity page, int itemId) throws Exception {
        CheckInDetailActivity.CheckInSettingsFragment before = settings(page);
        // Reset so the wait below sees only the toast this click produces.
        ShadowToast.reset();
        page.toolbar.getMenu().performIdentifierAction(itemId, 0);
        host.runUntil(() -> ShadowToast.getLatestToast() != null);
        // The no-records toast means the month did not move and no new fragment comes. Otherwise
        // the code waits for a fragment instance other than before that already has its month
        // summary.
        if (!ShadowToast.getTextOfLatestToast().contains("没有打卡记录")) {
            host.runUntil(() -> settings(page) != before && summary(page, "check_month_in_detail") != null);
        }
    }

    @Test
    public void showsTheMonthWithLunarDaysAndMarksAndTheTotals() throws Exception {
        item();
        CheckInDetailActivity page = openFromRow();
        assertEquals(today.get(Calendar.YEAR) + " 年 " + (today.get(Calendar.MONTH) + 1) + " 月", page.toolbar.getTitle().toString());
        GridView grid = page.gridView;
        int days = 0;
        // Cells with empty day text pad the grid before or after the month; only the filled cells
        // are counted and checked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            String day = ((TextView) cell.findViewById(R.id.calendar_day)).getText().toString();
            if (day.isEmpty()) continue;
            days++;
            Calendar date = (Calendar) today.clone();
            date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            // Each day's lunar label must match CalendarRemoteViewsFactory.lunarDay for that date
            // in the current month.
            assertEquals(CalendarRemoteViewsFactory.lunarDay(date.getTimeInMillis()),
                    ((TextView) cell.findViewById(R.id.calendar_lunar)).getText().toString());
            boolean isToday = Integer.parseInt(day) == today.get(Calendar.DAY_OF_MONTH);
            // In the current month only today is marked, so every other cell keeps its check
            // invisible and is not activated.
            assertEquals(isToday ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.calendar_check).getVisibility());
            assertEquals(isToday, cell.isActivated());
        }
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), days);
        // The padding makes the grid a whole number of 7-day weeks.
        assertEquals(0, grid.getAdapter().getCount() % 7);

        Calendar created = (Calendar) today.clone();
        created.add(Calendar.MONTH, -1);
        created.set(Calendar.DAY_OF_MONTH, 1);
        // Days from creation to today, counted inclusively. Created 1 April and today 15 May are
        // 44 days apart, so span is 45 and 45 − 3 = 42 days are missed. Rounding absorbs an hour's
        // shift across a daylight-saving change.
        long span = Math.round((today.getTimeInMillis() - created.getTimeInMillis()) / 86400000.0) + 1;
        assertEquals(String.format("打卡：3次 ｜ 缺卡：%d次", span - 3), summary(page, "check_in_detail"));
        // Only today's mark falls in the shown month.
        assertEquals("打卡：1次 ", summary(page, "check_month_in_detail"));
        assertEquals("跑步", summary(page, "check_in_name"));
    }

    /** The month buttons stop at the item's creation month and at this month. */
    @Test
    public void monthsMoveBetweenTheCreationMonthAndThisMonth() throws Exception {
        item();
        CheckInDetailActivity page = openFromRow();
        // The first of last month; only its year and month are used, for the expected title.
        Calendar last = (Calendar) today.clone();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        String thisMonth = today.get(Calendar.YEAR) + " 年 " + (today.get(Calendar.MONTH) + 1) + " 月";
        String lastMonth = last.get(Calendar.YEAR) + " 年 " + (last.get(Calendar.MONTH) + 1) + " 月";

        // There is no month after the current one, so the page refuses and the title stays.
        menu(page, R.id.menu_next_month);
        assertEquals("下一月没有打卡记录", ShadowToast.getTextOfLatestToast());
        assertEquals(thisMonth, page.toolbar.getTitle().toString());

        menu(page, R.id.menu_last_month);
        assertEquals(lastMonth, page.toolbar.getTitle().toString());
        // Last month holds the two seeded marks, on the 2nd and 3rd.
        assertEquals("打卡：2次 ", summary(page, "check_month_in_detail"));
        // Last month is the creation month, so going further back is refused.
        menu(page, R.id.menu_last_month);
        assertEquals("上个月没有打卡记录", ShadowToast.getTextOfLatestToast());
        assertEquals(lastMonth, page.toolbar.getTitle().toString());

        // menu_today_month returns to the current month, which has only today's mark.
        menu(page, R.id.menu_today_month);
        assertEquals(thisMonth, page.toolbar.getTitle().toString());
        assertEquals("打卡：1次 ", summary(page, "check_month_in_detail"));
    }

    @Test
    public void renameArchiveAndDeleteGoThroughTheServer() throws Exception {
        CheckInItem item = item();
        CheckInDetailActivity page = openFromRow();
        CheckInDetailActivity.CheckInSettingsFragment settings = settings(page);

        // The rename dialog opens prefilled with the current title.
        settings.findPreference("check_in_name").performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.dialog_input);
        assertEquals("跑步", input.getText().toString());
        input.setText("夜跑");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the server confirms, the summary, the server's item and the LitePal row all carry
        // the new title.
        host.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("夜跑", summary(page, "check_in_name"));
        assertEquals("夜跑", server.checkIn.items.get(0).checkInTitle);
        assertEquals("夜跑", LitePal.find(CheckInItem.class, item.getId()).getTitle());

        // Finishing sets status 1 on the server and stores the server's finish time locally, so
        // the summary no longer reads as unfinished.
        settings.findPreference("finish_time").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "已结束打卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.checkIn.items.get(0).checkInStatus);
        assertEquals(server.checkIn.items.get(0).checkInFinishTime, LitePal.find(CheckInItem.class, item.getId()).getFinishTime());
        assertFalse("（未结束）".equals(summary(page, "finish_time")));
        // getList is empty because the only item is now finished.
        assertTrue(CheckInItem.getList().isEmpty());

        Preference delete = settings.findPreference("del_check_in");
        // Deleting removes the item and its logs on both sides, then closes the page.
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until the page ends itself after the delete succeeds.
        host.runUntil(page::isFinishing);
        assertTrue(server.checkIn.items.isEmpty());
        assertTrue(server.checkIn.logs.isEmpty());
        assertEquals(0, LitePal.count(CheckInItem.class));
        assertEquals(0, LitePal.count(CheckInLog.class));
    }
}
