/*
 * Holds one cell of a month calendar: the day-of-month text, the lunar day text, the day's time in
 * milliseconds, an int count and a flag for whether the day belongs to the displayed month. The
 * constructor sets all five values, and the setters return void rather than this.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 日历的item
 */

public class CalendarItem {
    /**
     * 月份中的日,"13"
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
     * 次数
     */
    private int todoCount;
    /**
     * 日期是否是当前月
     */
    private boolean currentMonth;

    /**
     * Arguments follow the field order. No value is checked, so null strings and negative counts
     * are stored as given.
     */
    public CalendarItem(String day, String lunarDay, long time, int todoCount,
                        boolean currentMonth) {
        super();
        this.day = day;
        this.lunarDay = lunarDay;
        this.time = time;
        this.todoCount = todoCount;
        this.currentMonth = currentMonth;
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

    public int getTodoCount() {
        return todoCount;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

}
