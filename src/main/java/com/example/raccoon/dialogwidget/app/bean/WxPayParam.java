/*
 * Holds WeChat Pay order parameters parsed from the data text of PayOrderResp. The fields are read
 * only through getters, with no setters.
 */
package com.example.raccoon.dialogwidget.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数（PayOrderResp.data 中的 JSON），对应微信 SDK 的 PayReq。
 */
public class WxPayParam {

    /**
     * appid, partnerid and prepayid stay null when the JSON text leaves them out.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * JSON key "package", which is a Java keyword.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as text, like every other field here.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
