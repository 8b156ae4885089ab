/*
 * A stateless holder: one shared TimeZone and a factory that turns date fields into a Calendar in
 * that zone, whatever the device's own zone is.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The time zone of the calendar maths (China Standard Time, GMT+8) and a Calendar for a date and
 * time in it; DateTime uses both.
 */
public final class JulianConverter {
    /**
     * A fixed offset, so no daylight-saving change ever applies.
     */
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT+8");

    /**
     * A calendar in {@link #timeZone} set to the given date and time (month 1 to 12), milliseconds
     * cleared. It stays lenient, so an hour of 24 rolls into the next day.
     */
    public static Calendar toCalendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(timeZone);
        // Calendar counts months from 0, hence month - 1: March, given as 3, is stored as 2.
        calendar.set(year, month - 1, day, hour, minute, second);
        // set leaves the milliseconds from the current time, so they are zeroed to make equal
        // inputs give equal times.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
