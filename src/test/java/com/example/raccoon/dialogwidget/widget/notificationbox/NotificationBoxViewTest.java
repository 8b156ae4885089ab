/*
 * Drives the notification box widget through its listener service. Notifications are handed
 * straight to onNotificationPosted, kept in the static NotificationBoxAdapter.itemsByKey map, and
 * show up as list rows once the delayed redraw runs. The tests cover the empty-state test row and
 * a row tap that fires the notification's content intent. Without listener access, the same tap
 * opens the access settings instead. They also cover the row's delete icon and which posts the
 * listener keeps. The static maps and the PickApps table persist across tests, so setUp clears all
 * three before building a host.
 */
package com.example.raccoon.dialogwidget.widget.notificationbox;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidget.app.service.widget.NotificationBoxListenerService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.NotificationBoxAdapter;
import unnamed.WidgetType;

/** The notification box: the test row, notifications caught by the listener, a row's tap and its ×. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class NotificationBoxViewTest {
    private Application app;
    private WidgetTestHost host;
    private NotificationBoxListenerService listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Entries left in these static collections by an earlier test would change row counts and
        // the picked-app filter.
        NotificationBoxAdapter.itemsByKey.clear();
        NotificationBoxListenerService.allowedPackages.clear();
        LitePal.deleteAll(PickApps.class);
        host = freshHost(app);
        // The service is only created, never bound by the system, so notifications reach it only
        // through the direct calls the tests make.
        listener = Robolectric.buildService(NotificationBoxListenerService.class).create().get();
    }

    private StatusBarNotification posted(String pkg, int id, Notification notification) {
        // A notification's key is derived from its user, package, id, tag and uid. Rebuilding one
        // with the same package and id, even around a blank Notification, therefore gives the key
        // to look up in itemsByKey.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private static Notification notification(String title, String text, PendingIntent open) {
        Notification n = new Notification();
        // Title and text are set as plain strings in the extras, the same slots the test
        // notification's title is read from.
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putString(Notification.EXTRA_TEXT, text);
        n.contentIntent = open;
        return n;
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** The list as the home screen shows it (see TimeListViewTest). */
    private ListView showRows(int id) throws Exception {
        return host.showRows(id, R.id.lv_notifications, NotificationBoxService.class);
    }

    private void tapInRow(View view) throws Exception {
        view.performClick();
        host.afterTap();
    }

    private void tapRow(ListView list, int position) throws Exception {
        // The row view, its position and an id equal to the position are passed, as a list click
        // would pass them.
        list.performItemClick(list.getChildAt(position), position, position);
        host.afterTap();
    }

    /** The listener's redraw of the box, 1.5 s after the first notification of a burst. */
    private void deliverBurst() throws Exception {
        // Moving the clock 1.5 s forward runs the redraw the listener schedules after the first
        // notification of a burst. The host then settles so showRows sees the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        host.runUntil(host::settled);
    }

    @Test
    public void testRowPostsTheTestNotificationWhichTheBoxThenLists() throws Exception {
        int id = host.place(WidgetType.NOTIFICATION_BOX, widget -> { });
        ListView list = showRows(id);
        // With nothing caught yet, the empty view is itself the row that sends the test
        // notification.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("点击此处，发送测试通知", text(list.getEmptyView(), R.id.tv_item_title));

        host.tap(id, R.id.item_testNotification);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The test row posts its notification under id 119 on the "notificationTestServer"
        // channel, and the same id is used to pass it to the listener below.
        Notification test = shadowOf(manager).getNotification(119);
        assertEquals("notificationTestServer", test.getChannelId());
        assertEquals("会话微件 - 测试通知", test.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Nothing forwards posted notifications to the listener here, so the test hands the one
        // just posted over by hand.
        listener.onNotificationPosted(posted(app.getPackageName(), 119, test));
        deliverBurst();
        list = showRows(id);
        assertEquals(1, list.getChildCount());
        assertEquals("会话微件 - 测试通知", text(list.getChildAt(0), R.id.tv_item_title));
        assertEquals("通知盒子小部件正常运作中...", text(list.getChildAt(0), R.id.tv_item_text));
    }

    @Test
    public void rowTapOpensTheNotificationAndItsCrossRemovesIt() throws Exception {
        // Listing the listener's component in this secure setting is the access that the row tap
        // checks for before firing the content intent.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationBoxListenerService.class).flattenToString());
        PendingIntent open = PendingIntent.getActivity(app, 0,
                new Intent("com.tencent.mm.OPEN_CHAT").setPackage("com.tencent.mm"), PendingIntent.FLAG_IMMUTABLE);
        int id = host.place(WidgetType.NOTIFICATION_BOX, widget -> { });
        listener.onNotificationPosted(posted("com.tencent.mm", 7, notification("小明", "晚上吃什么？", open)));
        deliverBurst();

        ListView list = showRows(id);
        assertEquals("小明", text(list.getChildAt(0), R.id.tv_item_title));
        tapRow(list, 0);
        assertEquals("com.tencent.mm.OPEN_CHAT", shadowOf(app).getNextStartedActivity().getAction());

        tapInRow(list.getChildAt(0).findViewById(R.id.iv_delete));
        // The delete icon removes the entry from the shared map, and the rebuilt list then falls
        // back to its empty view.
        assertTrue(NotificationBoxAdapter.itemsByKey.isEmpty());
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());
    }

    @Test
    public void withoutNotificationAccessARowTapOpensTheAccessSettings() throws Exception {
        // An empty setting means no listener has access, so the row tap goes to the access
        // settings and leaves the entry in the map.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        int id = host.place(WidgetType.NOTIFICATION_BOX, widget -> { });
        listener.onNotificationPosted(posted("com.tencent.mm", 7, notification("小明", "在吗", null)));
        deliverBurst();

        tapRow(showRows(id), 0);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(NotificationBoxAdapter.itemsByKey.isEmpty());
    }

    @Test
    public void listenerKeepsOnlyTheNotificationsTheBoxShows() throws Exception {
        String own = app.getPackageName();
        listener.onNotificationPosted(posted(own, 1, notification("会话微件正在运行", "", null)));
        listener.onNotificationPosted(posted(own, 2, notification("会话微件 - 测试通知", "", null)));
        listener.onNotificationPosted(posted("com.tencent.mm", 3, notification("", "", null)));
        listener.onNotificationPosted(posted("com.android.systemui", 4, notification("USB 调试正在运行", "点按即可关闭", null)));
        listener.onNotificationPosted(posted("com.samsung.android.edgelightingplus", 5, notification("Edge lighting", "on", null)));
        listener.onNotificationPosted(posted("com.tencent.mm", 6, notification("", "[图片]", null)));
        // Of the six posts only two are kept, and one of them is the own package's id 2. This
        // shows the listener drops posts rather than storing everything it is given.
        assertEquals(2, NotificationBoxAdapter.itemsByKey.size());
        assertTrue(NotificationBoxAdapter.itemsByKey.containsKey(posted(own, 2, new Notification()).getKey()));

        // apps picked for the box (widgetType 28), loaded when it draws: only those pass
        NotificationBoxAdapter.itemsByKey.clear();
        PickApps picked = new PickApps();
        picked.setWidgetType(28);
        // Package names are joined with '&'. The list is loaded when the box draws, so the record
        // has to be saved before the widget is placed.
        picked.setAppList("com.tencent.mobileqq&com.sina.weibo");
        picked.save();
        host.place(WidgetType.NOTIFICATION_BOX, widget -> { });
        listener.onNotificationPosted(posted("com.tencent.mm", 7, notification("小明", "在吗", null)));
        listener.onNotificationPosted(posted("com.tencent.mobileqq", 8, notification("小红", "在", null)));
        assertEquals(1, NotificationBoxAdapter.itemsByKey.size());
        // The kept item's label holds the notification's title, and only the picked package's post
        // got in.
        assertEquals("小红", NotificationBoxAdapter.itemsByKey.values().iterator().next().label);
        assertNull(NotificationBoxAdapter.itemsByKey.get(posted("com.tencent.mm", 7, new Notification()).getKey()));
    }
}
