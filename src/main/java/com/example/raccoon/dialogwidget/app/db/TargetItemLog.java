/*
 * Records one change in a goal's progress as a LitePal row, and queries all the changes of a goal
 * newest first. The logs link to the goal only through targetGuid, which holds the goal's uid, so
 * deleting a goal leaves its logs in the table unless they are removed by that key.
 */
package com.example.raccoon.dialogwidget.app.db;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 目标的一条进度记录；targetGuid 为所属 TargetItem 的 uid。
 */
public class TargetItemLog extends LitePalSupport {

    private long id;
    private String targetGuid;
    private long addNum;
    private String remark;
    /**
     * Milliseconds, set by the caller; it stays 0 if the caller never sets it, which sorts such
     * rows last.
     */
    private long createTime;

    public TargetItemLog() {
    }

    /**
     * The logs of one target, newest first.
     */
    public static List<TargetItemLog> queryTargetLogs(String targetGuid) {
        // Orders by id as well, so two logs with the same createTime still come out newest first.
        return LitePal.where("targetGuid = ?", targetGuid)
                .order("createTime desc, id desc")
                .find(TargetItemLog.class);
    }

    public long getAddNum() {
        return addNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * May be any long; nothing here stops a negative amount.
     */
    public void setAddNum(long addNum) {
        this.addNum = addNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }
}
