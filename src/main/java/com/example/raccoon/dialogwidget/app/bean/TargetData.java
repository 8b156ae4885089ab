/*
 * Pairs a target with its logs and works out the running total and percent done from them. Set the
 * target, then call setTargetItemLogList, before reading the totals.
 */
package com.example.raccoon.dialogwidget.app.bean;

import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.TargetItemLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个目标和它的进度记录。
 */
public class TargetData {

    private TargetItem targetItem;
    /**
     * Empty until setTargetItemLogList loads the logs of targetItem.
     */
    private List<TargetItemLog> targetItemLogList = new ArrayList<>();

    /**
     * The target's own currentNum plus every logged addNum.
     */
    public long getCurrentNum() {
        long num = targetItem == null ? 0 : targetItem.getCurrentNum();
        for (TargetItemLog log : targetItemLogList) {
            num += log.getAddNum();
        }
        return num;
    }

    /**
     * Percent done, 0 to 100 (0 when the target number is not positive).
     */
    public int getProgress() {
        if (targetItem == null || targetItem.getTargetNum() <= 0) return 0;
        // Integer percent, truncated: a base of 30 plus logs of 10 and 15 gives 55, and 55*100/200
        // gives 27.
        long percent = getCurrentNum() * 100 / targetItem.getTargetNum();
        // Clamps an overshoot to 100 and a negative total to 0.
        return (int) Math.max(0, Math.min(100, percent));
    }

    public TargetItem getTargetItem() {
        return targetItem;
    }

    public void setTargetItem(TargetItem targetItem) {
        this.targetItem = targetItem;
    }

    /**
     * Loads the logs of the target set with setTargetItem.
     */
    public void setTargetItemLogList() {
        // Needs setTargetItem first, since a null target fails at getUid. It replaces the list, so
        // calling it again reloads the logs.
        targetItemLogList = TargetItemLog.queryTargetLogs(targetItem.getUid());
    }
}
