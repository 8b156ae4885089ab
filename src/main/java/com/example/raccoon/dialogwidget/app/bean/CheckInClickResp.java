package com.example.raccoon.dialogwidget.app.bean;

/**
 * 签到（打卡）的应答。
 */
public class CheckInClickResp {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
