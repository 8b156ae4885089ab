/*
 * Reply listing events for today's date, filled only by parsing; check getCode and a null data
 * list before use.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.List;

/**
 * "历史上的今天"的应答：code 为 0 表示成功。
 */
public class TodayOnHistoryResp {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One event: eid, title and date, all kept as text exactly as received.
     */
    public static class DataDTO {

        private String eid;
        private String title;
        private String date;

        public String getDate() {
            return date;
        }

        public String getEid() {
            return eid;
        }

        public String getTitle() {
            return title;
        }
    }
}
