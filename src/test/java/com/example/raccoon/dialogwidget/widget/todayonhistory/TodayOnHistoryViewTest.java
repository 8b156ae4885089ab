/*
 * Checks the today-in-history widget against a ReplacementServer whose history content is keyed by
 * today's MM-dd. Setup empties the TodayOnHistory table, aligns Robolectric's clock with the JVM's
 * and loads two events for today. Each test taps the widget, runs the HistoryDataService that the
 * tap started, and reads the rows through showRows, which binds TodayOnHistoryService. The second
 * test also proves that a second tap on the same day neither starts the service nor sends a
 * request.
 */
package com.example.raccoon.dialogwidget.widget.todayonhistory;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.TodayOnHistory;
import com.example.raccoon.dialogwidget.stubs.ContentRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.todayonhistory.datasource.HistoryDataService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/** Today in history: the events of today's date fetched from the app server, at most once a day. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class TodayOnHistoryViewTest {
    private WidgetTestHost host;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The table is emptied so the first test starts from the empty hint and every row shown
        // comes from a fetch made in that test.
        LitePal.deleteAll(TodayOnHistory.class);
        host = freshHost(app);
        // the app stamps its rows with the JVM's clock; the framework's "today" is Robolectric's
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server = ReplacementServer.start();
        server.content.history.clear();
        // Locale.ROOT keeps the MM-dd key in ASCII digits whatever the default locale is.
        server.content.history.put(new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date()), List.of(
                new ContentRoutes.Event("1", "第一次工业革命开始", "1765年1月1日"),
                new ContentRoutes.Event("2", "人类首次登月", "1969年1月1日")));
    }

    private ListView showRows(int id) throws Exception {
        return host.showRows(id, R.id.today_on_history_list, TodayOnHistoryService.class);
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /**
     * The rows shown, title to date. Their order (newest first) is not checked: the service keeps
     * its saves 1 ms apart with SystemClock.sleep, which Robolectric's clock passes without
     * waiting, so rows of one fetch may share their creation time.
     */
    private Map<String, String> events(int id) throws Exception {
        ListView list = showRows(id);
        Map<String, String> events = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row maps its title view to its date view, so a repeated title would keep only
            // the last date.
            events.put(text(list.getChildAt(i), R.id.today_on_history_title), text(list.getChildAt(i), R.id.today_on_history_date));
        }
        return events;
    }

    private void tapRow(ListView list) throws Exception {
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.afterTap();
    }

    @Test
    public void tapOnTheEmptyHintFetchesTodaysEvents() throws Exception {
        int id = host.place(WidgetType.TODAY_ON_HISTORY, widget -> { });
        assertEquals(View.VISIBLE, showRows(id).getEmptyView().getVisibility());
        // Services recorded before the tap are dropped, so what follows concerns only the services
        // the tap starts.
        host.otherServices.clear();
        host.tap(id, R.id.today_on_history_empty);
        host.runDataService(HistoryDataService.class);

        // The dates come back with a line break after the year, as the date view draws them. The
        // map's order is not part of the check.
        assertEquals(Map.of("人类首次登月", "1969年\n1月1日", "第一次工业革命开始", "1765年\n1月1日"), events(id));
    }

    @Test
    public void eventsFetchedYesterdayAreFetchedAgainOnceAndNotTwiceToday() throws Exception {
        TodayOnHistory old = new TodayOnHistory().setTitle("昨天的事件").setDate("2000年1月1日");
        // createTime is set by reflection to one day back, so the saved row looks as if it was
        // fetched yesterday.
        ReflectionHelpers.setField(old, "createTime", new Date(System.currentTimeMillis() - 86_400_000L));
        old.save();
        int id = host.place(WidgetType.TODAY_ON_HISTORY, widget -> { });
        host.otherServices.clear();
        tapRow(showRows(id));
        host.runDataService(HistoryDataService.class);
        // Only the two fetched titles remain, so yesterday's row is no longer shown after today's
        // fetch.
        assertEquals(Set.of("人类首次登月", "第一次工业革命开始"), events(id).keySet());

        // This is the request count before the second tap, and it must not grow.
        int requests = server.received.size();
        tapRow(showRows(id));
        // The second tap on the same day only shows a toast: no HistoryDataService is among the
        // started services and the server receives no further request.
        assertEquals("今日的「历史上的今天」数据已经获取", ShadowToast.getTextOfLatestToast());
        assertTrue(host.otherServices.stream().noneMatch(
                started -> HistoryDataService.class.getName().equals(started.getComponent().getClassName())));
        assertEquals(requests, server.received.size());
    }
}
