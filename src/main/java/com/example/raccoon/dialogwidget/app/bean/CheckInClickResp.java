/*
 * Holds only code and msg, the fields a check-in reply is read for.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 签到（打卡）的应答。
 */
public class CheckInClickResp {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
