/*
 * Pairs an int countdown with the LeaveRecord it counts down to. Both fields are public and are
 * also exposed through getters.
 */
package com.example.raccoon.dialogwidget.app.bean;

import unnamed.LeaveRecord;

/**
 * 放假的倒计时
 */

public class HolidayCountDown {
    public int countDown;

    /**
     * 假期信息
     */
    public LeaveRecord holiday;

    public HolidayCountDown(int countDown, LeaveRecord holiday) {
        this.countDown = countDown;
        this.holiday = holiday;
    }

    public int getCountDown() {
        return countDown;
    }

    public LeaveRecord getHoliday() {
        return holiday;
    }

    /**
     * Reads holiday.name, so holiday must be non-null here, or a NullPointerException is thrown.
     */
    @Override
    public String toString() {
        return "HolidayCountDown{" +
                "countDown=" + countDown +
                ", holiday=" + holiday.name +
                '}';
    }
}
