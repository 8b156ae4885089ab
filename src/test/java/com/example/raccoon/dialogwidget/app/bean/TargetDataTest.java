/*
 * Checks how TargetData turns a goal into a whole-number percentage. Each case builds a goal from
 * a target, a starting count and logged amounts, saves the logs, and reads getProgress. The cases
 * show that the count and logs are added together, that the result is cut down rather than
 * rounded, that it is capped at 100, and that a zero target gives 0.
 */
package com.example.raccoon.dialogwidget.app.bean;

import static org.junit.Assert.assertEquals;

import com.example.raccoon.dialogwidget.app.db.TargetItem;
import com.example.raccoon.dialogwidget.app.db.TargetItemLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** A goal's progress: its own count plus its logged amounts, as a whole percentage of the target. */
@RunWith(RobolectricTestRunner.class)
public class TargetDataTest {

    private static TargetData goal(long targetNum, long currentNum, long... logged) {
        // Every log row is removed first, so the only logs stored are the ones this call saves.
        LitePal.deleteAll(TargetItemLog.class);
        TargetItem item = new TargetItem();
        item.setTargetNum(targetNum);
        item.setCurrentNum(currentNum);
        for (long addNum : logged) {
            TargetItemLog log = new TargetItemLog();
            // Each log is tied to the item by its uid, the same value the item carries into
            // TargetData below.
            log.setTargetGuid(item.getUid());
            log.setAddNum(addNum);
            log.save();
        }
        TargetData data = new TargetData();
        data.setTargetItem(item);
        // The logs are saved before this call, so any list it builds from the stored logs includes
        // them.
        data.setTargetItemLogList();
        return data;
    }

    @Test
    public void progressIsTheWholePercentOfTheTargetFromZeroToHundred() {
        assertEquals(0, goal(10, 0).getProgress());
        // The count of 0 plus the logs 1 and 2 gives 3 of 10, which is 30.
        assertEquals(30, goal(10, 0, 1, 2).getProgress());
        assertEquals(3, goal(10, 3).getCurrentNum());
        // 1 of 3 is 33.3, shown as 33.
        assertEquals(33, goal(3, 1).getProgress());
        // 2 of 3 is 66.6, shown as 66, so the value is cut down, not rounded.
        assertEquals(66, goal(3, 0, 2).getProgress());
        assertEquals(100, goal(3, 0, 3).getProgress());
        // 1 plus 5 gives 6 of 3, which is 200, capped at 100.
        assertEquals(100, goal(3, 1, 5).getProgress());
        // With a target of 0 the progress is 0.
        assertEquals(0, goal(0, 4).getProgress());
    }
}
