/*
 * Holds the shared code and msg of a reply; with no setters, only parsing fills them.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 服务器的通用应答：code 为 0 表示成功，否则 msg 为错误信息。
 */
public class BaseResp {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
