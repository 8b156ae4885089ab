/*
 * Holds static, non-instantiable date arithmetic.
 */
package unnamed;

/**
 * Calendar arithmetic on Gregorian dates.
 */
public final class Ephemeris {
    private Ephemeris() {
    }

    /** Julian day number of a Gregorian date (month 1..12); consecutive days differ by 1. */
    public static int toDayNumber(int year, int month, int day) {
        // a is 1 for January and February and 0 otherwise. This moves those two months to the end
        // of the previous year, so the leap day falls last.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        // m counts months from March. For month 3, a is 0 and m is 0. For month 1, a is 1, y drops
        // by 1 and m is 10.
        int m = month + 12 * a - 3;
        // (153*m+2)/5 adds the days before month m in the March-based year; for m=10 it gives
        // 1532/5=306. The terms y/4 - y/100 + y/400 add the Gregorian leap days.
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }
}
