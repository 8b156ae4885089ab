/*
 * Keeps the signed-in account as a single LitePal row. cache turns a login answer into that row by
 * clearing the table and saving a new one, get reads it back, isLogin checks whether it exists,
 * and clear signs the user out by emptying the table.
 */
package com.example.raccoon.dialogwidget.app.db;

import com.example.raccoon.dialogwidget.app.bean.LoginResp;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 当前登录的账户（本地只保留一行）
 */
public class LoginInfo extends LitePalSupport {

    private long id;
    private String token;
    private String userId;
    private String userNick;
    private String userPhone;
    private String wxUserNick;
    private String wxHeadImgUrl;
    /**
     * Milliseconds; the moment the membership ends.
     */
    private long vipExpiry;
    /**
     * Milliseconds; when the account was created on the server.
     */
    private long createTime;
    /**
     * Milliseconds; when this row was last written from a login answer.
     */
    private long updateTime;

    public LoginInfo() {
    }

    /**
     * The latest stored login, or null when nobody is logged in.
     */
    public static LoginInfo get() {
        // Taking the highest id picks the newest row even if more than one row is ever present.
        return LitePal.order("id desc").findFirst(LoginInfo.class);
    }

    /**
     * Replaces the stored login with the data of a successful login answer and stamps
     * updateTime with now. An answer without data leaves the stored login as it is.
     */
    public static void cache(LoginResp resp) {
        // A null answer and an answer without data are both ignored, so a failed login never signs
        // the current user out.
        if (resp == null || resp.getData() == null) return;
        LoginResp.DataBean data = resp.getData();
        LoginInfo info = new LoginInfo();
        info.token = data.getToken();
        info.userId = data.getUserId();
        info.userNick = data.getUserNick();
        info.userPhone = data.getUserPhone();
        info.wxUserNick = data.getWxUserNick();
        info.wxHeadImgUrl = data.getWxHeadImgUrl();
        info.vipExpiry = data.getVipExpiry();
        info.createTime = data.getCreateTime();
        // This is the local time of the write, not a value from the server.
        info.updateTime = System.currentTimeMillis();
        // Every row is removed before the save, which keeps the table at one row after each login.
        LitePal.deleteAll(LoginInfo.class);
        info.save();
    }

    public static void clear() {
        LitePal.deleteAll(LoginInfo.class);
    }

    /**
     * Queries the table on every call; no answer is held in memory.
     */
    public static boolean isLogin() {
        return get() != null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWxUserNick() {
        return wxUserNick;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }

    public long getVipExpiry() {
        return vipExpiry;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
