/*
 * Reply to creating a check-in item, read through getters only; data holds the created item's id,
 * title and creation time.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 新建签到项目的应答：data 为服务器创建的项目。
 */
public class CheckInAddResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Stays 0 when the reply omits it, as do code and any other missing number.
         */
        private long checkInCreateTime;
        private String checkInItemId;
        private String checkInTitle;

        public long getCheckInCreateTime() {
            return checkInCreateTime;
        }

        public String getCheckInItemId() {
            return checkInItemId;
        }

        public String getCheckInTitle() {
            return checkInTitle;
        }
    }
}
