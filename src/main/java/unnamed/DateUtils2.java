/*
 * Converts times to local calendar days for the count-down widgets and formats usage durations.
 * All day math compares local midnights, so the time of day never changes a count. The permission
 * helpers check and request usage access for the widgets that query UsageStatsManager.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import java.util.Calendar;

/**
 * Day arithmetic of the count-down widgets and the usage-access permission of the usage widgets.
 */
public final class DateUtils2 {
    /**
     * This is the nominal day length; real local days can be 23 or 25 hours long.
     */
    public static final long DAY_MILLIS = 86400000L;

    private DateUtils2() {
    }

    /** Local midnight that starts the day of the given time, in milliseconds. */
    public static long getStartOfDay(long millis) {
        // Uses the default time zone, so day boundaries follow the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Local midnight that started today (UsageStatsUtils queries usage from it). */
    public static long getStartOfToday() {
        // Uses the same midnight rule as for targets, so both ends of a difference line up.
        return getStartOfDay(TimeUtils.currentTimeMillis());
    }

    /** Whole days from today to the target's day: positive ahead, negative once it has passed. */
    public static long daysUntil(long target) {
        // Rounded, since a day across a daylight-saving change is an hour short or long.
        return Math.round((getStartOfDay(target) - getStartOfToday()) / (double) DAY_MILLIS);
    }

    /**
     * The day count that the time widgets put into their "%d" format ("在一起已有%d天"): whole
     * days between the target's day and today, counted the same way before and after it.
     */
    public static long toMillis(long target) {
        // Example: a target three days ago and one three days ahead both give 3.
        return Math.abs(daysUntil(target));
    }

    /** A usage time as "X小时Y分钟", "Y分钟" or, under a minute, "Z秒". */
    public static String formatDuration(long millis) {
        // Integer division truncates, so 59999 ms is 59 s and gives "59秒", while 0 ms gives "0秒".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        // Example: 5400000 ms is 5400 s, which gives "1小时30分钟"; 3600000 ms still gives "1小时0分钟".
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes > 0 ? minutes + "分钟" : seconds + "秒";
    }

    /** True when the user gave this app usage access (needed by UsageStatsManager queries). */
    public static boolean hasUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The check uses this app's uid and package, and any mode other than MODE_ALLOWED,
        // MODE_DEFAULT included, counts as not granted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the system screen where usage access is granted (from a widget, so in a new task). */
    public static void requestUsagePermission(Context context) {
        // Nothing here waits for the user; the grant is seen the next time hasUsagePermission
        // runs.
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
