/*
 * Login reply read through getters; the nested DataBean carries the account, and code decides
 * whether data is present.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 登录应答：code 0 成功（data 为账户数据），9 表示已退出登录。
 */
public class LoginResp {

    private int code;
    private String msg;
    /**
     * Meant for code 0; for other codes, such as 9, data may be null and should not be read.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The account data that LoginInfo.cache stores. vipExpiry and createTime are epoch
     * milliseconds.
     */
    public static class DataBean {

        /**
         * Kept as text exactly as received; nothing here checks it or its expiry.
         */
        private String token;
        private String userId;
        private String userNick;
        private String userPhone;
        private String wxUserNick;
        private String wxHeadImgUrl;
        /**
         * Compared with the current time in milliseconds; a value below System.currentTimeMillis()
         * means the VIP period has ended.
         */
        private long vipExpiry;
        private long createTime;

        public long getCreateTime() {
            return createTime;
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

        public long getVipExpiry() {
            return vipExpiry;
        }

        public String getWxHeadImgUrl() {
            return wxHeadImgUrl;
        }

        public String getWxUserNick() {
            return wxUserNick;
        }
    }
}
