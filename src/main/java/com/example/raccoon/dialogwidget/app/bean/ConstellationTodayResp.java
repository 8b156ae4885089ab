/*
 * Reply holding one sign's daily reading, filled only by parsing. Callers check getCode before
 * using getData, whose fields are all text except number.
 */
package com.example.raccoon.dialogwidget.app.bean;

/**
 * 星座今日运势的应答：code 为 0 表示成功。
 */
public class ConstellationTodayResp {

    private int code;
    /**
     * Stays null when the reply has no data object, so a failed reply needs a null check as well
     * as the code check.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The scores (all, health, love, money, work) are percent numbers as text; datetime is
     * "yyyy年MM月dd日".
     */
    public static class Data {

        private String name;
        private String all;
        private String color;
        private String date;
        private String datetime;
        private String health;
        private String love;
        private String money;
        /**
         * The only numeric field; the scores stay text, so a caller converts "80" to 80 before any
         * arithmetic.
         */
        private int number;
        private String qfriend;
        private String summary;
        private String work;

        public String getAll() {
            return all;
        }

        public String getColor() {
            return color;
        }

        public String getDate() {
            return date;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getHealth() {
            return health;
        }

        public String getLove() {
            return love;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getQfriend() {
            return qfriend;
        }

        public String getSummary() {
            return summary;
        }

        public String getWork() {
            return work;
        }
    }
}
