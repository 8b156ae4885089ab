package com.example.raccoon.dialogwidget.widget.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/** The calendar's to-do screens: one day's to-dos with adding, and all the widget's to-dos. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTodoActivityTest {
    private Application app;
    private AppWidget widget;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(ToDoItem.class);
        widget = new AppWidget();
        widget.setAppWidgetId(31);
        widget.setAppWidgetType(WidgetType.CALENDAR.type);
        widget.getWidgetFeature().setTodoId("month");
        widget.save();
    }

    private static long day(int year, int month0, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the saved item so that a test can change it and write it back.
     */
    private static ToDoItem todo(String title, long time) {
        ToDoItem item = new ToDoItem();
        item.setGuid("month");
        item.setTitle(title);
        item.setCalendarTime(time);
        item.save();
        return item;
    }

    private static TextView row(ListView list, int position) {
        // Builds a fresh row through the adapter and reads its text1 view.
        return list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1);
    }

    @Test
    public void dayScreenListsThatDaysToDosAndAddsOneToIt() throws Exception {
        todo("情人节", day(2024, 1, 14, 12));
        // 15 February lies outside the day shown, so only the 14th's to-do is listed.
        todo("交房租", day(2024, 1, 15, 9));
        Intent intent = new Intent(app, CalendarTodoActivity.class)
                .putExtra("AW_PROVIDER_WIDGET_DATA", widget)
                .putExtra("CALENDAR_DAY_INTENT", day(2024, 1, 14, 0));
        try (ActivityController<CalendarTodoActivity> controller = Robolectric.buildActivity(CalendarTodoActivity.class, intent).setup()) {
            CalendarTodoActivity activity = controller.get();
            assertEquals("2024年02月14", activity.toolbar.getTitle().toString());
            ListView list = activity.findViewById(R.id.lv_todo);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("情人节", row(list, 0).getText().toString());

            // Runs pending main-thread work before clicking the insert action, so the screen has
            // finished setting up.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.action_insert).performClick();
            AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText input = add.findViewById(R.id.dialog_input);
            input.setText("买花");
            // The positive button saves the entered text as a new to-do for the shown day.
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
            // After saving, the input is cleared and the dialog stays open for the next entry.
            assertEquals("", input.getText().toString());
            assertTrue(add.isShowing());
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("买花", row(list, 1).getText().toString());
            // The new row is stored with the day's midnight as its calendar time and under the
            // widget's to-do id.
            assertEquals(1, LitePal.where("guid = ? and title = ? and calendarTime = ?", "month", "买花",
                    String.valueOf(day(2024, 1, 14, 0))).count(ToDoItem.class));
            Intent redraw = null;
            // Drains every started service and keeps the last redraw request, because other
            // services may be started alongside it.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if ("ACTION_UPDATE_WIDGET_VIEW".equals(next.getAction())) redraw = next;
            }
            assertNotNull(redraw);
        }
    }

    @Test
    public void allScreenListsEveryToDoWithTheDoneOnesStruckThrough() {
        todo("情人节", day(2024, 1, 14, 12));
        ToDoItem done = todo("交房租", day(2024, 2, 1, 9));
        // Status 1 marks a to-do as done, and update by id writes the change back before the
        // screen opens.
        done.setStatus(1);
        done.update(done.getId());
        Intent intent = new Intent(app, CalendarAllTodoActivity.class).putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        try (ActivityController<CalendarAllTodoActivity> controller = Robolectric.buildActivity(CalendarAllTodoActivity.class, intent).setup()) {
            CalendarAllTodoActivity activity = controller.get();
            assertEquals("全部待办", activity.toolbar.getTitle().toString());
            ListView list = activity.findViewById(R.id.lv_todo);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("情人节", row(list, 0).getText().toString());
            // Masking with STRIKE_THRU_TEXT_FLAG isolates that one flag from the row's other paint
            // flags.
            assertEquals(0, row(list, 0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            assertEquals("交房租", row(list, 1).getText().toString());
            assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, row(list, 1).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            // tv_empty is hidden once the list has rows.
            assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        }
    }
}
