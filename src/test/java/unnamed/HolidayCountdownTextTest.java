/*
 * Checks the per-month holiday table from AppSettings.getLeaveList and the countdown text
 * HolidayCountdownText builds from it. The holidays helper turns one month's LeaveRecord list into
 * "date name" strings. The first test compares fixed months with those strings. The second test
 * rebuilds the expected countdown by stepping a Calendar one day at a time from tomorrow to the
 * end of the current year. It then compares the result with the rendered text, so it passes on any
 * day it runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The holiday table of the slacker widgets and the countdown lines drawn from it. */
@RunWith(RobolectricTestRunner.class)
public class HolidayCountdownTextTest {

    /**
     * Takes a "yyyyMM" key such as "202410" and keeps the table's order. startDate is ten
     * characters ("2024-10-01"), so the name always begins at index 11 of each string, which the
     * countdown test relies on.
     */
    private static List<String> holidays(String yearMonth) {
        List<String> shown = new ArrayList<>();
        for (LeaveRecord record : AppSettings.getLeaveList(yearMonth)) {
            shown.add(record.startDate + " " + record.name);
        }
        return shown;
    }

    @Test
    public void theTableHoldsTheFixedSolarAndLunarHolidays() {
        assertEquals(List.of("2024-01-01 元旦"), holidays("202401"));
        assertEquals(List.of("2024-02-10 春节"), holidays("202402"));
        // A month with no entry gives an empty list, not null.
        assertEquals(List.of(), holidays("202403"));
        assertEquals(List.of("2024-04-04 清明节"), holidays("202404"));
        // Qingming falls on the 4th in 2024 and the 5th in 2026, so the table gives each year its
        // own date rather than a fixed month and day.
        assertEquals(List.of("2026-04-05 清明节"), holidays("202604"));
        assertEquals(List.of("2024-06-10 端午节"), holidays("202406"));
        assertEquals(List.of("2024-09-17 中秋节"), holidays("202409"));
        assertEquals(List.of("2024-10-01 国庆节"), holidays("202410"));
    }

    /** Depends on today: from mid-December on, it is the year-end line. */
    @Test
    public void countsDownToTheNextTwoHolidaysOfTheYear() {
        // the holidays after today, in this year, from the table
        Calendar day = Calendar.getInstance();
        int year = day.get(Calendar.YEAR);
        List<String> expected = new ArrayList<>();
        // days is 1 for tomorrow and grows with each step. Example: run on Sep 30, 2024, the first
        // step lands on 2024-10-01 and gives "还有 1 天" for 国庆节. The loop ends once two lines are
        // found.
        for (int days = 1; expected.size() < 2; days++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // Stopping at the year change means next year's holidays are never counted. After the
            // last holiday of the year, expected stays empty and the year-end line is asserted.
            if (day.get(Calendar.YEAR) != year) break;
            // Calendar.MONTH is zero-based, hence the +1. Zero padding makes the string match
            // startDate exactly.
            String date = String.format("%04d-%02d-%02d", year, day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            // Cuts "2024-10-01" down to the "202410" month key.
            for (String holiday : holidays(date.substring(0, 4) + date.substring(5, 7))) {
                // The prefix match picks only the record starting on this day; substring(11) drops
                // the date and the space.
                if (holiday.startsWith(date)) expected.add("🐟 距离「" + holiday.substring(11) + "」还有 " + days + " 天");
            }
        }
        String text = new HolidayCountdownText().toString();
        if (expected.isEmpty()) {
            assertEquals("今年已没有其他假期，明年还是摸鱼人！🐟", text);
        } else {
            // At most two lines, joined by newlines in date order.
            assertEquals(String.join("\n", expected), text);
        }
    }
}
