/*
 * Holds the reply to finishing a check-in: an int code, a message and the finish time as a long.
 * Each value stays at 0 or null until it is set.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 完成签到的bean
 */

public class CheckInFinishResp {

    private int code;
    private long finishTime;
    private String msg;

    public int getCode() {
        return code;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
