/*
 * Lists one widget's to-dos for a single calendar day, using the same window as the calendar
 * grid's counts: from the day's local midnight to the next one. The constructor and loadItems both
 * go through findItems, so they always agree on which rows belong to a day.
 */
package unnamed;

import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import org.litepal.LitePal;

import java.util.Calendar;
import java.util.List;

/**
 * The to-dos of one widget on one calendar day, shown like TodoListAdapter's (done items struck
 * through, emptyView while there is none). loadItems reloads after an add (the caller then calls
 * notifyDataSetChanged).
 */
public class CalendarTodoAdapter extends TodoListAdapter {

    public CalendarTodoAdapter(ListView listView, TextView emptyView, AppWidget widget, long day) {
        // day may be any time within the day, because findItems rounds it down to that day's
        // start.
        super(listView, emptyView, findItems(widget.getWidgetFeature().getTodoId(), day));
    }

    /** Replaces the rows with the to-dos of guid on the day of day (see findItems). */
    public void loadItems(String guid, long day) {
        items = findItems(guid, day);
    }

    /**
     * The to-dos of guid whose calendarTime falls on the same local day as day (from that day's
     * midnight to the next), in the order they were added.
     */
    private static List<ToDoItem> findItems(String guid, long day) {
        long start = DateUtils2.getStartOfDay(day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        // Adding a calendar day, not 24 hours, keeps the end at the next local midnight even on a
        // daylight saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return LitePal.where("guid = ? and calendarTime >= ? and calendarTime < ?",
                guid, String.valueOf(start), String.valueOf(calendar.getTimeInMillis()))
                .order("id asc").find(ToDoItem.class);
    }
}
