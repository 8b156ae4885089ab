/*
 * Finds the public holidays of a month by walking its days one at a time and naming each through
 * holidayName. Fixed Gregorian dates are tried first, then Qingming by the solar-term formula,
 * then the lunar festivals through ICU's ChineseCalendar. getLeaveList returns the holidays as
 * LeaveRecord rows carrying their ISO date, and formatMonth builds the month part of its key.
 */
package unnamed;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The public holidays of the touch-fish countdown (HolidayCountdownText). Each holiday is its
 * festival day: the fixed-date ones, Qingming from the solar-term rule, and the lunar ones from
 * the Chinese calendar (Android 7 and later). The yearly bridge days announced by the State
 * Council are not known here.
 */
public final class AppSettings {
    private AppSettings() {
    }

    /** Two-digit month (1..12), the MM of getLeaveList's "yyyyMM" key. */
    public static String formatMonth(int month) {
        // Locale.ROOT keeps ASCII digits whatever the device locale, so 3 gives "03".
        return String.format(Locale.ROOT, "%02d", month);
    }

    /** The holidays falling in the month "yyyyMM", in date order. */
    public static ArrayList<LeaveRecord> getLeaveList(String yearMonth) {
        // The key must start with four year digits and two month digits, such as "202410"; shorter
        // or non-numeric keys throw here.
        int year = Integer.parseInt(yearMonth.substring(0, 4));
        int month = Integer.parseInt(yearMonth.substring(4, 6));
        ArrayList<LeaveRecord> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // clear() drops the current time and other fields, so the walk starts at midnight of the
        // 1st.
        day.clear();
        day.set(year, month - 1, 1);
        // The loop stops when adding a day rolls into the next month, so 28 to 31 days are
        // checked.
        while (day.get(Calendar.MONTH) == month - 1) {
            String name = holidayName(day);
            if (name != null) {
                String date = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day.get(Calendar.DAY_OF_MONTH));
                list.add(new LeaveRecord(date, name, false, date));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    // The holiday on that day, or null.
    private static String holidayName(Calendar day) {
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) + 1;
        int date = day.get(Calendar.DAY_OF_MONTH);
        if (month == 1 && date == 1) {
            return "元旦";
        } else if (month == 5 && date == 1) {
            return "劳动节";
        } else if (month == 10 && date == 1) {
            return "国庆节";
        } else if (month == 4 && date == qingmingDay(year)) {
            return "清明节";
        }
        // ChineseCalendar exists only from Android 7, so on older devices the three lunar
        // festivals are never found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ChineseCalendar lunar = new ChineseCalendar();
            // Converts the same instant, so the lunar date is that of the Gregorian day in the
            // default time zone.
            lunar.setTimeInMillis(day.getTimeInMillis());
            // Days of a leap month reuse the numbers of the regular month, and skipping them
            // limits each festival to the regular month's day.
            if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
                // ChineseCalendar months count from 0, as in Calendar, hence the +1.
                int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
                int lunarDate = lunar.get(ChineseCalendar.DAY_OF_MONTH);
                if (lunarMonth == 1 && lunarDate == 1) {
                    return "春节";
                } else if (lunarMonth == 5 && lunarDate == 5) {
                    return "端午节";
                } else if (lunarMonth == 8 && lunarDate == 15) {
                    return "中秋节";
                }
            }
        }
        return null;
    }

    /** April day of the Qingming solar term: [Y*0.2422 + C] - [Y/4], Y the year in its century. */
    private static int qingmingDay(int year) {
        int y = year % 100;
        double c = year >= 2000 ? 4.81 : 5.59;
        // For 2024, y = 24 and 24 × 0.2422 + 4.81 = 10.62, which truncates to 10; subtracting 24 /
        // 4 = 6 gives April 4. Years before 2000 use the constant 5.59 instead.
        return (int) (y * 0.2422 + c) - y / 4;
    }
}
