/*
 * Caches one "today in history" event as a LitePal row, with a creation time that lets the widget
 * tell whether its cached events are from today. The setters return this, so a row can be filled
 * in one chained expression.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

/**
 * "历史上的今天"的一条事件。
 */
public class TodayOnHistory extends LitePalSupport {

    private long id;
    private String eId;
    private String title;
    /**
     * The event's date as text; it is not parsed here.
     */
    private String date;
    /**
     * Set when the object is built; the widget checks that the first row was made today.
     */
    private Date createTime = new Date();

    public TodayOnHistory() {
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public TodayOnHistory setDate(String date) {
        this.date = date;
        return this;
    }

    public TodayOnHistory setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The setter keeps the field's odd capitalisation in its name.
     */
    public TodayOnHistory seteId(String eId) {
        this.eId = eId;
        return this;
    }
}
