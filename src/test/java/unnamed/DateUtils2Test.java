/*
 * Checks that DateUtils2 counts days in whole calendar days from the start of today, whatever the
 * time of day. daysUntil is signed, and toMillis gives the same count before and after the date.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The day counts of the countdown and timer widgets. */
public class DateUtils2Test {
    private static final long HOUR = 3600000L;

    @Test
    public void daysAreCountedInWholeCalendarDaysFromToday() {
        long today = DateUtils2.getStartOfToday();
        // Noon today is still day 0.
        assertEquals(0, DateUtils2.daysUntil(today + 12 * HOUR));
        // a minute after the next midnight is a day away, however few hours are left
        assertEquals(1, DateUtils2.daysUntil(today + DateUtils2.DAY_MILLIS + 60000));
        // One millisecond before the start of today already belongs to yesterday, so the count is
        // -1.
        assertEquals(-1, DateUtils2.daysUntil(today - 1));
        assertEquals(10, DateUtils2.daysUntil(today + 10 * DateUtils2.DAY_MILLIS + HOUR));
        // the timer sentences count the same way before and after the date
        assertEquals(3, DateUtils2.toMillis(today + 3 * DateUtils2.DAY_MILLIS + HOUR));
        // Three days before the start of today, plus one hour, falls on the third calendar day
        // back, and the count is 3 with no sign.
        assertEquals(3, DateUtils2.toMillis(today - 3 * DateUtils2.DAY_MILLIS + HOUR));
    }
}
