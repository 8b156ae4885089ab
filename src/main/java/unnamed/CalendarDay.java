/*
 * Holds one day's year, month and day plus a Calendar set to that day's start. The Calendar is
 * built after clear(), so no current time of day leaks in.
 */
package unnamed;

import java.util.Calendar;

/**
 * One day cell of a month grid (CalendarHelper.buildMonth; padding cells are null). month counts
 * from 1; calendar is that day's local midnight.
 */
public class CalendarDay {
    public int year;
    public int month;
    public int day;
    public Calendar calendar;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from 0, hence month - 1; (2024, 3, 1) sets March 1 at 00:00.
        calendar.set(year, month - 1, day);
    }
}
