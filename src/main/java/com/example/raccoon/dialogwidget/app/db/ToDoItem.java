/*
 * Stores one to-do entry of a widget as a LitePal row and lists a widget's entries in the order
 * set by the sort screen. setStatus handles the one LitePal rule this model depends on, so
 * reopening an entry reaches the table when it is updated.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 待办事项；guid 为所属小部件的 WidgetFeature.getTodoId()。
 */
public class ToDoItem extends LitePalSupport {

    private long id;
    private String guid;
    private String title;
    /**
     * 0 open, 1 done.
     */
    private int status;
    /**
     * Set only through setCalendarTime; nothing here reads it back.
     */
    private long calendarTime;
    /**
     * 1-based position written by the sort screen; 0 until the list is sorted once.
     */
    private int sort;

    public ToDoItem() {
    }

    /**
     * The items of one widget in sort order; items never sorted (sort 0) come first, then by id.
     */
    public static List<ToDoItem> getList(String guid) {
        // Items with equal sort, such as all unsorted ones, fall back to id order.
        return LitePal.where("guid = ?", guid).order("sort asc, id asc").find(ToDoItem.class);
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCalendarTime(long calendarTime) {
        this.calendarTime = calendarTime;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * LitePal skips a field holding its Java default on update, so 0 (reopening an item) is
     * registered with setToDefault.
     */
    public void setStatus(int status) {
        if (status == 0) {
            // Must happen before the update that should store the 0; for a non-zero status the
            // plain assignment is enough.
            setToDefault("status");
        }
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
