/*
 * Holds one day cell of a check-in calendar: day text, lunar day text, the day's time in
 * milliseconds, and three independent boolean flags, isCheckIn, isStart and isEnd. The constructor
 * sets all six values, and the setters can change them later.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 签到日历的item
 */

public class CheckInCalendarItem {
    /**
     * 月份中的日
     */
    private String day;
    /**
     * 农历名,"3月6"
     */
    private String lunarDay;
    /**
     * 日的毫秒数
     */
    private long time;

    /**
     * The boolean fields carry an is prefix that the getters keep and the setters drop
     * (setCheckIn, setStart, setEnd). Any tool that maps properties by accessor name sees the
     * names checkIn, start and end.
     */
    private boolean isCheckIn;

    private boolean isStart;

    private boolean isEnd;

    public CheckInCalendarItem(String day, String lunarDay, long time,
                               boolean isCheckIn, boolean isStart, boolean isEnd) {
        super();
        this.day = day;
        this.lunarDay = lunarDay;
        this.time = time;
        this.isCheckIn = isCheckIn;
        this.isStart = isStart;
        this.isEnd = isEnd;
    }

    public String getDay() {
        return day;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public long getTime() {
        return time;
    }

    public boolean isCheckIn() {
        return isCheckIn;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setCheckIn(boolean checkIn) {
        this.isCheckIn = checkIn;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEnd(boolean end) {
        this.isEnd = end;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public void setStart(boolean start) {
        this.isStart = start;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
