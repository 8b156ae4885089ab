/*
 * Runs CheckInFinishActivity under Robolectric against a store that holds one finished and one
 * running check-in item with the same log. It waits for the list to be bound, then checks that
 * only the finished item is listed, with its count of checked days. setUp empties both tables.
 * item writes one item and that year's log, linked through the uid.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The finished check-ins page: archived items with their checked days, the running ones left out. */
@RunWith(RobolectricTestRunner.class)
public class CheckInFinishActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both tables are emptied so that the list and its count hold only the rows this test
        // saves.
        LitePal.deleteAll(CheckInItem.class);
        LitePal.deleteAll(CheckInLog.class);
    }

    private static void item(String uid, String title, int status, String log) {
        CheckInItem item = new CheckInItem();
        item.setUid(uid);
        item.setTitle(title);
        item.setStatus(status);
        item.setCreateTime(1700000000000L);
        item.setFinishTime(status == 1 ? 1710000000000L : 0);
        item.save();
        CheckInLog checkInLog = new CheckInLog();
        checkInLog.setGuid(uid);
        checkInLog.setYear(2023);
        checkInLog.setLog(log);
        checkInLog.save();
    }

    @Test
    public void listsTheArchivedItemsWithTheirCheckedDays() throws Exception {
        // January 1st and 3rd checked.
        char[] log = CheckInLog.initLog.toCharArray();
        log[1] = CheckInLog.CHECK_IN;
        log[3] = CheckInLog.CHECK_IN;
        String twoDays = new String(log);
        // Both items get the same two-day log, so only the status decides which one is listed.
        item("a", "背单词", 1, twoDays);
        item("b", "跑步", 0, twoDays);
        // The design page's "已完成的打卡项" opens it so.
        Intent open = new Intent(app, CheckInFinishActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CheckInFinishActivity page = Robolectric.buildActivity(CheckInFinishActivity.class, open).setup().get();
        RecyclerView list = page.recyclerView;
        // The page fills its list asynchronously. So the loop idles the main looper, then measures
        // and lays out the RecyclerView at 720x1280 so its rows get bound. It sleeps briefly and
        // repeats until the first row's count appears or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (text(list, R.id.value_view).isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            Thread.sleep(20);
        }
        // A timeout is not asserted on its own; it shows up as these assertions failing. Two
        // checked days are drawn as "2次".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("背单词", text(list, R.id.name_view));
        assertEquals("2次", text(list, R.id.value_view));
    }

    private static String text(RecyclerView list, int viewId) {
        // Returning an empty string before any row is bound is what lets the polling loop use this
        // as its wait condition.
        if (list.getChildCount() == 0) return "";
        return ((TextView) list.getChildAt(0).findViewById(viewId)).getText().toString();
    }
}
