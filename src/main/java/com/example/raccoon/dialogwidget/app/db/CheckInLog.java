/*
 * Persists one check-in item's marks for one year as a LitePal row, linked to its item through
 * guid and to the server through uid. The static block builds the empty year that a new row starts
 * from, and callers read and replace the whole log text through getLog and setLog.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 一个签到项目一年的签到记录。
 * <p>
 * log is 12 comma-separated month strings (index = Calendar.MONTH); in each month string the
 * character at index = day of month (1..31) is that day's mark, index 0 is unused. CHECK_IN marks
 * a checked-in day, any other character (initLog uses '0') a missed one.
 */
public class CheckInLog extends LitePalSupport {

    /**
     * Marked ignore so LitePal keeps this constant out of the table; the same holds for initLog.
     */
    @Column(ignore = true)
    public static final char CHECK_IN = '1';

    /**
     * The log of a year without any check-in: 12 months of 32 '0' characters.
     */
    @Column(ignore = true)
    public static final String initLog;

    static {
        // 32 characters per month, so the last day, 31, has an index.
        StringBuilder month = new StringBuilder(32);
        for (int day = 0; day < 32; day++) {
            month.append('0');
        }
        // Capacity 12 * 33 = 396 covers 12 months of 32 characters plus 11 commas, 395 in all.
        StringBuilder year = new StringBuilder(12 * 33);
        for (int m = 0; m < 12; m++) {
            // A comma goes before every month except the first, so there are 11 separators and
            // none at the end.
            if (m > 0) year.append(',');
            year.append(month);
        }
        initLog = year.toString();
    }

    private long id;
    /**
     * The uid of the CheckInItem this log belongs to.
     */
    private String guid;
    /**
     * The server id of this log.
     */
    private String uid;
    /**
     * The calendar year these marks belong to; a different year needs a different row.
     */
    private int year;
    private String log;

    public CheckInLog() {
    }

    public String getLog() {
        return log;
    }

    public int getYear() {
        return year;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
