/*
 * Supplies the row views for three widget collections, picked by kind: a 42-cell month grid with
 * lunar labels and per-day to-do counts, the quick start entries named in the feature, or the
 * single stored constellation row. loadItems builds the list from the widget's feature, and
 * getViewAt casts each item back to the type that the same kind produced, so both switches must
 * keep the same kind mapping. buildMonth and lunarDay are static and only read the feature, the
 * database and the clock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.icu.util.ChineseCalendar;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.bean.CalendarItem;
import com.example.raccoon.dialogwidget.app.db.Constellation;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.calendar.CalendarItemView;
import com.example.raccoon.dialogwidget.widget.constellation.ConstellationItemView;
import com.example.raccoon.dialogwidget.widget.quickstart.QuickStartItemView;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Rows of three widgets chosen by kind: 0 the calendar card's day cells (CalendarCardService),
 * 1 the quick start grid (QuickStartService), 2 the constellation of the day (ConstellationService).
 */
public class CalendarRemoteViewsFactory extends BaseRemoteViewsFactory<Object> {
    /**
     * Indexed by ChineseCalendar.MONTH, which counts from 0, so index 0 is the first lunar month.
     */
    public static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * LUNAR_DIGITS[n - 1] is the numeral for n from 1 to 10; lunarDay puts a prefix before it for
     * days above 10.
     */
    public static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Chooses the row type in both loadItems and getViewAt: 0 calendar days, 1 quick start, any
     * other value the constellation.
     */
    public final int kind;

    public CalendarRemoteViewsFactory(Context context, Intent intent, int kind) {
        super(context, intent);
        this.kind = kind;
    }

    @Override
    public List<Object> loadItems() {
        // The widget's feature holds the month, the quick start ids and the sign that each kind
        // reads.
        WidgetFeature feature = widget.getWidgetFeature();
        switch (kind) {
            case 0:
                // Always 42 cells, six full weeks, whatever the month's length.
                return new ArrayList<Object>(buildMonth(feature));
            case 1:
                // getQuickStartItems must not be null here, since split is called on it; the ids
                // are passed on in their stored order.
                return new ArrayList<Object>(DrawableRegistry.findByIds(feature.getQuickStartItems().split(",")));
            default:
                List<Object> rows = new ArrayList<>();
                Constellation constellation = getConstellation(feature);
                // Nothing is stored before ConstellationDataService first fetched the sign.
                if (constellation != null) {
                    rows.add(constellation);
                }
                return rows;
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        switch (kind) {
            case 0:
                CalendarItemView dayView = new CalendarItemView(context, widget);
                // The cast holds because loadItems filled items with CalendarItem for this kind.
                dayView.value = (CalendarItem) items.get(position);
                dayView.bindDayContent();
                return dayView;
            case 1:
                QuickStartItemView quickView = new QuickStartItemView(context, widget);
                quickView.value = (DrawableEntry) items.get(position);
                quickView.updateUI();
                return quickView;
            default:
                ConstellationItemView starView = new ConstellationItemView(context, widget);
                starView.value = (Constellation) items.get(position);
                starView.bindConstellation();
                return starView;
        }
    }

    /** The stored horoscope of the widget's sign, or null (also while no sign is chosen). */
    public static Constellation getConstellation(WidgetFeature feature) {
        String sign = feature.getConstellation();
        // An empty or null sign returns null without running a query.
        return TextUtils.isEmpty(sign) ? null : LitePal.where("name = ?", sign).findFirst(Constellation.class);
    }

    /**
     * Six weeks of day cells around the feature's month (calendarMonth counts from 0), starting on
     * Sunday (calendarFirstDay 0) or Monday (1); days of the months around it are flagged as such.
     * Each cell's time is its local midnight, the value CalendarTodoActivity stores in a to-do.
     */
    public static List<CalendarItem> buildMonth(WidgetFeature feature) {
        int month = feature.getCalendarMonth();
        Calendar day = Calendar.getInstance();
        // clear drops the current time of day, so the first of the month is at local midnight, and
        // so is every cell reached by stepping whole days.
        day.clear();
        day.set(feature.getCalendarYear(), month, 1);
        // Days of the previous month shown before day 1. Example: a month starting on Wednesday
        // (DAY_OF_WEEK 4) with calendarFirstDay 1 gives (4 - 1 - 1 + 7) % 7 = 2, so the grid
        // starts on the Monday two days before; with calendarFirstDay 0 it gives 3, the Sunday.
        // The + 7 keeps the value non-negative when a Sunday-start month meets Monday weeks: (1 -
        // 1 - 1 + 7) % 7 = 6.
        int lead = (day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - feature.getCalendarFirstDay() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        List<CalendarItem> cells = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            long start = day.getTimeInMillis();
            // Adding a calendar day instead of 24 hours keeps every start at midnight across
            // daylight saving changes; the advanced day is also the exclusive end of this cell's
            // query.
            day.add(Calendar.DAY_OF_MONTH, 1);
            // One count query per cell, 42 per build, matching the widget's to-do guid and a
            // calendarTime from start up to the next midnight.
            int todoCount = LitePal.where("guid = ? and calendarTime >= ? and calendarTime < ?",
                    feature.getTodoId(), String.valueOf(start), String.valueOf(day.getTimeInMillis())).count(ToDoItem.class);
            Calendar cell = Calendar.getInstance();
            cell.setTimeInMillis(start);
            // The last flag is true only for days of the requested month, so leading and trailing
            // cells are marked as outside it.
            cells.add(new CalendarItem(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)), lunarDay(start), start,
                    todoCount, cell.get(Calendar.MONTH) == month));
        }
        return cells;
    }

    /**
     * The lunar date of a day as a calendar shows it: the month name on its first day ("正月",
     * "闰四月"), the day name otherwise ("初二", "十五", "廿三"). Empty below Android 7, which has
     * no Chinese calendar.
     */
    public static String lunarDay(long millis) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(millis);
        int d = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (d == 1) {
            // An IS_LEAP_MONTH of 1 puts 闰 before the repeated month's name.
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        if (d <= 10) {
            return "初" + LUNAR_DIGITS[d - 1];
        }
        // Days 20 and 30 are written as tens alone; day 10 was already returned above as 初十.
        if (d % 10 == 0) {
            return (d == 20 ? "二" : "三") + "十";
        }
        // Example: day 15 gives 十 + LUNAR_DIGITS[4] = 十五, and day 23 gives 廿 + LUNAR_DIGITS[2] =
        // 廿三.
        return (d < 20 ? "十" : "廿") + LUNAR_DIGITS[d % 10 - 1];
    }
}
