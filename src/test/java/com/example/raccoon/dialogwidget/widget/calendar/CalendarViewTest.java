/*
 * Checks the month calendar widget end to end and its month-building helpers directly. To-dos are
 * saved with LitePal under a to-do id that the widget's feature also carries, and that is how the
 * day cells and the header count find them. setUp clears them so that tests don't see each other's
 * rows. The header and buttons live in the widget's own view, while the day cells come from
 * CalendarCardService rows shown through the host, which must be fetched again after every month
 * move. Cell taps go through the grid's item click and then host.afterTap.
 */
package com.example.raccoon.dialogwidget.widget.calendar;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.CalendarItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.calendar.activity.CalendarAllTodoActivity;
import com.example.raccoon.dialogwidget.widget.calendar.activity.CalendarTodoActivity;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.CalendarRemoteViewsFactory;
import unnamed.WidgetType;

/** The month calendar on the home screen: week header, day cells with lunar days and to-do dots, month moves, taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class CalendarViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(ToDoItem.class);
        host = freshHost(app);
    }

    /**
     * month0 is zero-based as Calendar expects, so day(2024, 1, 14, 12) is noon on 14 February
     * 2024 in local time. clear() first drops the current time's minutes, seconds and
     * milliseconds, so equal arguments always give equal values.
     */
    private static long day(int year, int month0, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    private static void todo(String guid, String title, long time) {
        ToDoItem item = new ToDoItem();
        item.setGuid(guid);
        item.setTitle(title);
        item.setCalendarTime(time);
        item.save();
    }

    /** The home screen's grid: the rows of the bound CalendarCardService, reloaded when told. */
    private GridView showCells(int id) throws Exception {
        return host.showRows(id, R.id.list_card, CalendarCardService.class);
    }

    /** The cell at a position, as the grid shows it (scrolled to when out of view). */
    private static View cell(GridView grid, int position) {
        // Passing null as convertView makes the adapter build a fresh cell, which works for any
        // position whether or not it is on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    private void tapCell(GridView grid, int position) throws Exception {
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        host.afterTap();
    }

    @Test
    public void monthFromMondayWithLunarDaysAndToDoDotsMovesByMonthAndOpensTheToDoScreens() throws Exception {
        todo("cal", "情人节", day(2024, 1, 14, 12));
        todo("cal", "交房租", day(2024, 2, 1, 9));
        int id = host.place(WidgetType.CALENDAR, widget -> {
            WidgetFeature feature = widget.getWidgetFeature();
            feature.setTodoId("cal");
            feature.setCalendarYear(2024);
            // calendarMonth is zero-based: 1 is February, shown as "2024 / 2". calendarFirstDay 1
            // starts the weeks on Monday, as the first and last header labels show.
            feature.setCalendarMonth(1);
            feature.setCalendarFirstDay(1);
        });
        View shown = host.view(id);
        assertEquals("一", text(shown, R.id.week_day_0));
        assertEquals("日", text(shown, R.id.week_day_6));
        assertEquals("2024 / 2", text(shown, R.id.calendar_month_text));
        // The count covers every to-do under the id, including the March one, not only February's.
        assertEquals("2 待办", text(shown, R.id.todo_empty));

        // 1 February 2024 is a Thursday: the grid starts on Monday 29 January
        GridView grid = showCells(id);
        // Six weeks of seven days make 42 cells whatever the month.
        assertEquals(42, grid.getCount());
        assertEquals("29", text(cell(grid, 0), R.id.item_text_title));
        // Cell 12 is 10 February, counted from 29 January at cell 0; that day opens a lunar month,
        // so it shows the month name instead of a day.
        assertEquals("正月", text(cell(grid, 12), R.id.item_text_day));
        // Cell 16 is 14 February, the fifth lunar day, which has a to-do, so its dot shows; cell
        // 15 is 13 February, which has none.
        View valentine = cell(grid, 16);
        assertEquals("14", text(valentine, R.id.item_text_title));
        assertEquals("初五", text(valentine, R.id.item_text_day));
        assertEquals(View.VISIBLE, valentine.findViewById(R.id.todo_dot).getVisibility());
        assertEquals(View.GONE, cell(grid, 15).findViewById(R.id.todo_dot).getVisibility());

        host.tap(id, R.id.btn_goto_next_month);
        assertEquals("2024 / 3", text(host.view(id), R.id.calendar_month_text));
        // Going back twice from March lands on January, after which the grid has to be fetched
        // again.
        host.tap(id, R.id.btn_goto_last_month);
        host.tap(id, R.id.btn_goto_last_month);
        assertEquals("2024 / 1", text(host.view(id), R.id.calendar_month_text));
        // 1 January 2024 is a Monday
        grid = showCells(id);
        assertEquals("1", text(cell(grid, 0), R.id.item_text_title));

        // Cell 9 is 10 January, and its tap starts the day's to-do screen with that day's local
        // midnight.
        tapCell(grid, 9);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarTodoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(day(2024, 0, 10, 0), started.getLongExtra("CALENDAR_DAY_INTENT", 0));

        // The count label opens the list of all to-dos, carrying this widget, which is matched by
        // its id.
        host.tap(id, R.id.todo_empty);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarAllTodoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, ((AppWidget) started.getParcelableExtra("AW_PROVIDER_WIDGET_DATA")).getAppWidgetId());

        // Tapping the header jumps back to the current month and confirms this with a toast, so
        // the expected text is built from today's date.
        host.tap(id, R.id.calendar_month_text);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + " / " + (now.get(Calendar.MONTH) + 1), text(host.view(id), R.id.calendar_month_text));
        assertEquals("已定位到当前月份", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lunarLabelsNameTheMonthOnItsFirstDayAndTheDayOtherwise() {
        // The lunar new year fell on 10 February 2024, so that day shows the month name, and the
        // day before closes the old month on its thirtieth day.
        assertEquals("正月", CalendarRemoteViewsFactory.lunarDay(day(2024, 1, 10, 12)));
        assertEquals("三十", CalendarRemoteViewsFactory.lunarDay(day(2024, 1, 9, 12)));
        assertEquals("初二", CalendarRemoteViewsFactory.lunarDay(day(2024, 1, 11, 12)));
        assertEquals("十五", CalendarRemoteViewsFactory.lunarDay(day(2024, 1, 24, 12)));
        assertEquals("二十", CalendarRemoteViewsFactory.lunarDay(day(2024, 1, 29, 12)));
        assertEquals("廿一", CalendarRemoteViewsFactory.lunarDay(day(2024, 2, 1, 12)));
        // In 2023 a leap second month began on 22 March, so its first day is named as that leap
        // month.
        assertEquals("闰二月", CalendarRemoteViewsFactory.lunarDay(day(2023, 2, 22, 12)));
        // 11 January 2024 begins the twelfth lunar month, so it shows that month's name.
        assertEquals("腊月", CalendarRemoteViewsFactory.lunarDay(day(2024, 0, 11, 12)));
    }

    @Test
    public void monthGridIsSixWeeksFromTheChosenFirstWeekdayWithTheDaysAroundFlagged() {
        WidgetFeature feature = new WidgetFeature();
        feature.setCalendarYear(2024);
        // Zero-based, so 8 is September.
        feature.setCalendarMonth(8);
        feature.setTodoId("grid");
        // The two to-dos on 30 September fall at different hours and both count on that day's
        // cell; the third sits at midnight on 1 October.
        todo("grid", "体检", day(2024, 8, 30, 23));
        todo("grid", "复查", day(2024, 8, 30, 8));
        todo("grid", "取报告", day(2024, 9, 1, 0));
        // 1 September 2024 is a Sunday
        List<CalendarItem> fromSunday = CalendarRemoteViewsFactory.buildMonth(feature.setCalendarFirstDay(0));
        assertEquals(42, fromSunday.size());
        assertEquals("1", fromSunday.get(0).getDay());
        assertTrue(fromSunday.get(0).isCurrentMonth());
        assertEquals(day(2024, 8, 1, 0), fromSunday.get(0).getTime());
        assertEquals(2, fromSunday.get(29).getTodoCount());
        assertEquals("1", fromSunday.get(30).getDay());
        assertFalse(fromSunday.get(30).isCurrentMonth());
        assertEquals(1, fromSunday.get(30).getTodoCount());

        // A Monday start begins six days earlier, on 26 August, which puts 1 September at cell 6.
        List<CalendarItem> fromMonday = CalendarRemoteViewsFactory.buildMonth(feature.setCalendarFirstDay(1));
        assertEquals("26", fromMonday.get(0).getDay());
        assertFalse(fromMonday.get(0).isCurrentMonth());
        assertEquals("1", fromMonday.get(6).getDay());
        assertTrue(fromMonday.get(6).isCurrentMonth());
    }
}
