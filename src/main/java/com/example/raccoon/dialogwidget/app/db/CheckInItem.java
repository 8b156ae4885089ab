/*
 * Local row for a check-in item; getList feeds the main list, ordered by the sort column.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 签到项目；uid 为服务器上的项目 id，其签到记录(CheckInLog)以它为 guid。
 */
public class CheckInItem extends LitePalSupport {

    /**
     * Local primary key, separate from uid, which identifies the item on the server.
     */
    private long id;
    private String uid;
    private String title;
    /**
     * 0 active, 1 finished (archived).
     */
    private int status;
    private long createTime;
    private long finishTime;
    /**
     * 1-based position written by the sort screen; 0 until the list is sorted once.
     */
    private int sort;

    public CheckInItem() {
    }

    /**
     * The items not yet archived (status 1 rows are listed by CheckInFinishActivity), in sort
     * order and then by id.
     */
    public static List<CheckInItem> getList() {
        // Ascending sort puts unsorted items (0) first. Items sorted 1 and 2 plus a new item with
        // 0 list the new one first, then 1 and 2; ties fall back to id.
        return LitePal.where("status != 1").order("sort asc, id asc")
                .find(CheckInItem.class);
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Setting 1 removes the item from getList; any other value keeps it there.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
