/*
 * Gathers small calendar and display helpers whose only state is the default first weekday used by
 * buildMonth. The grid is built from the weekday of the month's first day and the month's length.
 * The pixel helpers read the current resources, and countCheckedDays scans a log string mark by
 * mark.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.example.raccoon.dialogwidget.app.db.CheckInLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * dp to pixel conversion of the widget views (the style stores sizes, paddings and radii in dp),
 * the status bar height, the check-in day count of a year's log, and the month grid of the
 * check-in detail page (buildMonth).
 */
public final class CalendarHelper {
    /** The grid's first weekday (Calendar.SUNDAY..SATURDAY) when buildMonth is given none. */
    public final int weekStart;

    public CalendarHelper(int weekStart) {
        this.weekStart = weekStart;
    }

    /**
     * The days of a month as whole weeks: null cells pad the first week up to the 1st and the last
     * week after the month's last day, so the list size is a multiple of 7. weekStart is the
     * weekday of the first column (Calendar.SUNDAY..SATURDAY); any other value uses this helper's
     * own weekStart.
     */
    public List<CalendarDay> buildMonth(int year, int month1to12, int weekStart) {
        int firstColumn = weekStart >= Calendar.SUNDAY && weekStart <= Calendar.SATURDAY
                ? weekStart : this.weekStart;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month1to12 - 1, 1);
        // March 2024 starts on a Friday (6), so with Sunday first (1) there are (6 - 1 + 7) % 7 =
        // 5 blank cells, and with Monday first (2) there are 4. The +7 keeps the value
        // non-negative before the modulo.
        int leading = (calendar.get(Calendar.DAY_OF_WEEK) - firstColumn + 7) % 7;
        // getActualMaximum gives 28 or 29 for February, as the year requires.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<CalendarDay> days = new ArrayList<>();
        for (int i = 0; i < leading; i++) {
            days.add(null);
        }
        for (int day = 1; day <= daysInMonth; day++) {
            days.add(new CalendarDay(year, month1to12, day));
        }
        // With Sunday first, March 2024 has 5 + 31 = 36 cells and is padded to 42.
        while (days.size() % 7 != 0) {
            days.add(null);
        }
        return days;
    }

    /**
     * Height in pixels of the status bar the window draws under: the system status_bar_height
     * dimension, or the top of the visible frame where the system has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is unknown, so only a resource that exists is
        // read.
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /** dp to whole pixels with the display density, rounded. */
    public static int dpToPx(Context context, float dp) {
        // At density 2.75, 8 dp is 22 px, and rounding instead of truncating turns 8.5 dp (23.375
        // px) into 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Checked-in days in a CheckInLog log string (every CHECK_IN mark; null counts none). */
    public static long countCheckedDays(String log) {
        long count = 0;
        if (log != null) {
            for (int i = 0; i < log.length(); i++) {
                // Marks are counted anywhere in the string, whatever day each stands for.
                if (log.charAt(i) == CheckInLog.CHECK_IN) {
                    count++;
                }
            }
        }
        return count;
    }
}
