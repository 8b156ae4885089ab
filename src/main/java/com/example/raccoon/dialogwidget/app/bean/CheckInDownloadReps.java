/*
 * Holds a downloaded check-in response: an int status code, a message, a list of item records
 * (DataBean) and a list of log records (LogBean). The two nested classes are static, so they hold
 * no reference to an outer instance and can be created on their own. When the class is filled by
 * Gson, each field is matched to the JSON key with the same name, so renaming a field changes
 * which key it reads. A missing key leaves its field at the default, so getData() and getLog() can
 * return null.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.List;

public class CheckInDownloadReps {

    /**
     * A plain int with no meaning attached in this class; callers decide how each value is read.
     */
    private int code;
    private String msg;
    private List<DataBean> data;
    private List<LogBean> log;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<LogBean> getLog() {
        return log;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }

    /**
     * One check-in item record: creation and finish times as longs, an item id, an int status, a
     * title and a user id. Every value is stored and returned exactly as set, with no checks.
     */
    public static class DataBean {

        private long checkInCreateTime;
        private long checkInFinishTime;
        private String checkInItemId;
        private int checkInStatus;
        private String checkInTitle;
        private String userId;

        public long getCheckInCreateTime() {
            return checkInCreateTime;
        }

        public long getCheckInFinishTime() {
            return checkInFinishTime;
        }

        public String getCheckInItemId() {
            return checkInItemId;
        }

        public int getCheckInStatus() {
            return checkInStatus;
        }

        public String getCheckInTitle() {
            return checkInTitle;
        }

        public String getUserId() {
            return userId;
        }

        public void setCheckInCreateTime(long checkInCreateTime) {
            this.checkInCreateTime = checkInCreateTime;
        }

        public void setCheckInFinishTime(long checkInFinishTime) {
            this.checkInFinishTime = checkInFinishTime;
        }

        public void setCheckInItemId(String checkInItemId) {
            this.checkInItemId = checkInItemId;
        }

        public void setCheckInStatus(int checkInStatus) {
            this.checkInStatus = checkInStatus;
        }

        public void setCheckInTitle(String checkInTitle) {
            this.checkInTitle = checkInTitle;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One log record: it carries a checkInItemId field just as DataBean does, plus a log id, the
     * log content as a single String and the year as an int.
     */
    public static class LogBean {

        private String checkInItemId;
        private String checkInLog;
        private String checkInLogId;
        private int checkInYear;

        public String getCheckInItemId() {
            return checkInItemId;
        }

        public String getCheckInLog() {
            return checkInLog;
        }

        public String getCheckInLogId() {
            return checkInLogId;
        }

        public int getCheckInYear() {
            return checkInYear;
        }

        public void setCheckInItemId(String checkInItemId) {
            this.checkInItemId = checkInItemId;
        }

        public void setCheckInLog(String checkInLog) {
            this.checkInLog = checkInLog;
        }

        public void setCheckInLogId(String checkInLogId) {
            this.checkInLogId = checkInLogId;
        }

        public void setCheckInYear(int checkInYear) {
            this.checkInYear = checkInYear;
        }
    }
}
