/*
 * Exercises the CHECK_IN widget against ReplacementServer and the LitePal tables CheckInItem and
 * CheckInLog. setUp empties the server's check-in data, signs out and deletes both tables, so
 * every test starts with no session and no items; tests that need the server to accept calls sign
 * in first. add drives the "+" dialog and showRows binds the list through CheckInService. Each
 * action is followed by runUntil on the expected toast plus host.settled, because the server reply
 * and the refreshed list arrive after the click. The tests cover creating an item and checking in,
 * the year log's layout, refusal without a login, and the cloud download.
 */
package com.example.raccoon.dialogwidget.widget.checkin;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signOut;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;
import com.example.raccoon.dialogwidget.stubs.CheckInRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.checkin.datasource.CheckInDataService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddPunchItemPreference;
import unnamed.CheckInItemDialogFragment;
import unnamed.WidgetType;

/** The daily check-in widget: "+" creates an item on the server, a row's mark checks in today, the empty list downloads the cloud copy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class CheckInViewTest {
    private Application app;
    private WidgetTestHost host;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start();
        server.checkIn.clear();
        // Signing out here gives the logged-out state the refusal test depends on; the other tests
        // opt in with signIn.
        signOut(server);
        LitePal.deleteAll(CheckInItem.class);
        LitePal.deleteAll(CheckInLog.class);
        host = freshHost(app);
    }

    /**
     * Binds fresh rows each time it is called; call it again after a change rather than reusing an
     * older ListView.
     */
    private ListView showRows(int id) throws Exception {
        return host.showRows(id, R.id.wd_id_check_in_list, CheckInService.class);
    }

    private static String text(ListView list, int position, int viewId) {
        return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
    }

    /** Adds an item through "+" and waits for the server's answer to be shown. */
    private void add(int id, String title) throws Exception {
        host.tap(id, R.id.wd_id_check_in_add);
        // openDialog returns the dialog raised by the tap; the positive button sends the typed
        // title. The method returns before the server answers, so callers must wait for the toast.
        AlertDialog add = host.openDialog(AddPunchItemPreference.class);
        ((EditText) add.findViewById(R.id.dialog_input)).setText(title);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void plusCreatesAnItemAndItsMarkChecksInToday() throws Exception {
        signIn(server, "token-13", "user-13");
        int id = host.place(WidgetType.CHECK_IN, widget -> { });
        assertEquals("今日打卡", ((TextView) host.view(id).findViewById(R.id.wd_id_check_in_title)).getText().toString());

        add(id, "跑步");
        // The toast alone is not enough: settled is also required so the work queued after the
        // reply has run before the rows are read.
        host.runUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()) && host.settled());
        assertEquals("跑步", server.checkIn.items.get(0).checkInTitle);
        ListView list = showRows(id);
        assertEquals(1, list.getChildCount());
        assertEquals("跑步", text(list, 0, R.id.wd_id_check_in_item_name));
        // A new item starts with zero check-ins.
        assertEquals("打卡：0次", text(list, 0, R.id.wd_id_check_in_item_count));

        // The mark image, followed by afterTap, raises CheckInItemDialogFragment; confirming it
        // checks in for today.
        list.getChildAt(0).findViewById(R.id.wd_id_check_in_item_image).performClick();
        host.afterTap();
        host.openDialog(CheckInItemDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()) && host.settled());
        // showRows is called again so the count comes from rows bound after the check-in, not from
        // the earlier list.
        assertEquals("打卡：1次", text(showRows(id), 0, R.id.wd_id_check_in_item_count));
    }

    /** The year's log: twelve month strings, the character at the day of month marks that day. */
    @Test
    public void checkingInMarksTodayInTheYearLogLikeTheServer() throws Exception {
        signIn(server, "token-13", "user-13");
        int id = host.place(WidgetType.CHECK_IN, widget -> { });
        add(id, "读书");
        host.runUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()) && host.settled());
        showRows(id).getChildAt(0).findViewById(R.id.wd_id_check_in_item_image).performClick();
        host.afterTap();
        host.openDialog(CheckInItemDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()) && host.settled());

        Calendar today = Calendar.getInstance();
        CheckInLog log = LitePal.findFirst(CheckInLog.class);
        assertEquals(today.get(Calendar.YEAR), log.getYear());
        // With limit -1, split keeps trailing empty strings, so an empty last month would show up
        // as a wrong length instead of being dropped.
        String[] months = log.getLog().split(",", -1);
        assertEquals(12, months.length);
        for (int m = 0; m < 12; m++) {
            // Each month string has 32 characters indexed directly by DAY_OF_MONTH, which starts
            // at 1, so index 0 is never a day. MONTH is 0-based, so a check-in on 15 March sets
            // months[2].charAt(15).
            assertEquals(32, months[m].length());
            for (int d = 0; d < 32; d++) {
                boolean marked = m == today.get(Calendar.MONTH) && d == today.get(Calendar.DAY_OF_MONTH);
                assertEquals(marked ? '1' : '0', months[m].charAt(d));
            }
        }
        // The local log string must equal the server's character for character.
        assertEquals(server.checkIn.logs.get(0).checkInLog, log.getLog());
    }

    @Test
    public void withoutALoginTheServerRefusesAndNothingIsStored() throws Exception {
        // Stored locally with no login, so the later mark tap has a row to act on.
        CheckInItem kept = new CheckInItem();
        kept.setUid("kept");
        kept.setTitle("喝水");
        kept.save();
        int id = host.place(WidgetType.CHECK_IN, widget -> { });
        add(id, "跑步");
        host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && host.settled());
        // Still only the kept item: the refused create wrote nothing locally or on the server.
        assertEquals(1, LitePal.count(CheckInItem.class));
        assertEquals(0, server.checkIn.items.size());

        // Cleared so the wait below cannot match the same refusal text left by the create attempt.
        ShadowToast.reset();
        showRows(id).getChildAt(0).findViewById(R.id.wd_id_check_in_item_image).performClick();
        host.afterTap();
        host.openDialog(CheckInItemDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && host.settled());
        assertEquals(0, LitePal.count(CheckInLog.class));
        assertEquals("打卡：0次", text(showRows(id), 0, R.id.wd_id_check_in_item_count));
    }

    /** The empty list's tap downloads the user's items and logs; a row counts the checked days of every year. */
    @Test
    public void emptyListDownloadsTheCloudCopyAndCountsEveryYear() throws Exception {
        signIn(server, "token-13", "user-13");
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Two items belong to the signed-in user and one to another user, which must not be
        // downloaded. Status 1 makes the second item the finished one that the list leaves out.
        CheckInRoutes.Item item = item("user-13", "a", "喝水", 0);
        item("user-13", "b", "早起", 1);
        item("someone-else", "c", "别人的", 0);
        // Item a gets two marks last year and one today, so its row's count of 3 spans two years.
        mark(server.checkIn.logOf("a", year - 1), 0, 5);
        mark(server.checkIn.logOf("a", year - 1), 11, 31);
        mark(server.checkIn.logOf("a", year), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        int id = host.place(WidgetType.CHECK_IN, widget -> { });
        // The list is empty before the download, which is why the empty view is the tap target.
        assertEquals(0, showRows(id).getChildCount());
        host.tap(id, R.id.wd_id_check_in_empty);
        // The tap only starts CheckInDataService; the test picks that intent out of otherServices
        // and runs onHandleIntent itself.
        Intent download = host.otherServices.stream()
                .filter(i -> CheckInDataService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        Robolectric.buildService(CheckInDataService.class, download).create().get().onHandleIntent(download);
        host.runUntil(host::settled);
        // Two records synced: the signed-in user's two items, with the other user's item excluded.
        assertEquals("已从服务器同步2条数据", ShadowToast.getTextOfLatestToast());

        ListView list = showRows(id);
        assertEquals("the finished item is not listed", 1, list.getChildCount());
        assertEquals(item.checkInTitle, text(list, 0, R.id.wd_id_check_in_item_name));
        assertEquals("打卡：3次", text(list, 0, R.id.wd_id_check_in_item_count));
        // Both downloaded items are stored, the finished one included, even though only one is
        // listed.
        assertEquals(2, LitePal.count(CheckInItem.class));
        assertEquals(2, LitePal.count(CheckInLog.class));
    }

    private CheckInRoutes.Item item(String user, String uid, String title, int status) {
        CheckInRoutes.Item item = new CheckInRoutes.Item();
        item.userId = user;
        item.checkInItemId = uid;
        item.checkInTitle = title;
        // 400 days ago is 400 × 86400000 ms; the long literal keeps the product, 34,560,000,000,
        // from overflowing int.
        item.checkInCreateTime = System.currentTimeMillis() - 400L * 86400000L;
        item.checkInStatus = status;
        server.checkIn.items.add(item);
        return item;
    }

    private static void mark(CheckInRoutes.Log log, int month, int day) {
        // Months are 0-based and days index the characters directly, so mark(log, 11, 31) sets
        // index 31 of the last month, 31 December.
        String[] months = log.checkInLog.split(",");
        char[] days = months[month].toCharArray();
        days[day] = '1';
        months[month] = new String(days);
        log.checkInLog = String.join(",", months);
    }
}
