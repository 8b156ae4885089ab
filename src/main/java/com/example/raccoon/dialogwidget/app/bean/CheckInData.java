/*
 * Groups the state of one check-in entry: a long day count, the CheckInItem and CheckInLog
 * records, and a flag for whether today is checked in. There is no constructor with arguments, so
 * each field stays at its default (0, null or false) until its setter is called.
 */
package com.example.raccoon.dialogwidget.app.bean;

import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;

/**
 * 签到数据
 */

public class CheckInData {

    private long checkInCountDay;

    private CheckInItem checkInItem;

    private CheckInLog checkInLog;

    private boolean isCheckInToday;

    public long getCheckInCountDay() {
        return checkInCountDay;
    }

    public CheckInItem getCheckInItem() {
        return checkInItem;
    }

    public CheckInLog getCheckInLog() {
        return checkInLog;
    }

    public boolean isCheckInToday() {
        return isCheckInToday;
    }

    public void setCheckInCountDay(long checkInCountDay) {
        this.checkInCountDay = checkInCountDay;
    }

    public void setCheckInItem(CheckInItem checkInItem) {
        this.checkInItem = checkInItem;
    }

    public void setCheckInLog(CheckInLog checkInLog) {
        this.checkInLog = checkInLog;
    }

    public void setCheckInToday(boolean checkInToday) {
        this.isCheckInToday = checkInToday;
    }
}
