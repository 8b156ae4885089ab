/*
 * City search reply: a list of ids with city, province and country names. Unlike the reply-only
 * beans it has setters, so a list converted from another source can be built and stored in it.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.List;

/**
 * 城市查询的应答；心知天气的结果也被转换成这个结构，两种来源共用同一个列表。
 */
public class QueryCityResp {

    private int code;
    private String msg;
    /**
     * Null until parsed or set; callers check for null before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String cityzh;
        private String provincezh;
        private String countryzh;

        public String getCityzh() {
            return cityzh;
        }

        public String getCountryzh() {
            return countryzh;
        }

        public String getId() {
            return id;
        }

        public String getProvincezh() {
            return provincezh;
        }

        /**
         * The setters let converted entries be built field by field.
         */
        public void setCityzh(String cityzh) {
            this.cityzh = cityzh;
        }

        public void setCountryzh(String countryzh) {
            this.countryzh = countryzh;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProvincezh(String provincezh) {
            this.provincezh = provincezh;
        }
    }
}
