/*
 * Order reply whose data is plain text, which the caller either passes on directly or parses as
 * WxPayParam.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 下单应答：data 为支付宝的订单串，或微信支付参数(WxPayParam)的 JSON 文本。
 */
public class PayOrderResp {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
