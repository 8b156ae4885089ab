/*
 * Starts a local replacement server, places a horoscope widget for one sign and taps it. It then
 * runs the data service the tap starts, so the fortune is fetched and stored, and reads the list
 * the home-screen shadow fills from ConstellationService. The server holds each sign's canned
 * fortune and records every request, so fetches counts how often the widget actually asked. setUp
 * clears the server's data, signs out, forgets recorded requests and deletes stored fortunes, so
 * no test sees another's login or data.
 */
package com.example.raccoon.dialogwidget.widget.constellation;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signIn;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.signOut;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.Constellation;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.constellation.datasource.ConstellationDataService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/** The daily horoscope widget: a tap fetches the chosen sign's fortune once a day for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class ConstellationViewTest {
    private static final String PATH = "/dialogwidget/juhe/constellation";
    private Application app;
    private WidgetTestHost host;
    private ReplacementServer server;
    /**
     * Today is formatted the way the server's datetime field is written, so a fortune marked with
     * it counts as today's.
     */
    private final String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start();
        server.checkIn.clear();
        signOut(server);
        server.received.clear();
        LitePal.deleteAll(Constellation.class);
        host = freshHost(app);
    }

    /** The server's fortune of a sign for the day datetime. */
    private void horoscope(String sign, String datetime, String all, int number) {
        Map<String, Object> data = new HashMap<>();
        data.put("name", sign);
        data.put("datetime", datetime);
        data.put("all", all);
        data.put("health", "70");
        data.put("love", "60");
        data.put("money", "50");
        data.put("work", "40");
        data.put("color", "蓝色");
        data.put("number", number);
        data.put("qfriend", "双子座");
        data.put("summary", "宜出门走走。");
        // A later call for the same sign replaces what the server answers for that sign.
        server.checkIn.horoscopes.put(sign, data);
    }

    /** Taps the widget and runs the data service it starts, as the system would. */
    private void tapAndFetch(int id) throws Exception {
        // Earlier service intents are cleared so that only the one this tap starts is searched.
        host.otherServices.clear();
        host.tap(id, R.id.layout_root);
        Intent fetch = host.otherServices.stream()
                .filter(i -> ConstellationDataService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        // onHandleIntent is called directly, so the fetch runs synchronously on the test thread;
        // the host then waits until everything settles.
        Robolectric.buildService(ConstellationDataService.class, fetch).create().get().onHandleIntent(fetch);
        host.runUntil(host::settled);
    }

    private long fetches() {
        // Each recorded request starts with its method and path, so only the fortune GETs are
        // counted.
        return server.received.stream().filter(r -> r.startsWith("GET " + PATH)).count();
    }

    private static String text(ListView list, int viewId) {
        return ((TextView) list.getChildAt(0).findViewById(viewId)).getText().toString();
    }

    @Test
    public void aTapFetchesTheSignsFortuneAndTheRowShowsIt() throws Exception {
        signIn(server, "token-13", "user-13");
        horoscope("水瓶座", today, "80", 7);
        int id = host.place(WidgetType.CONSTELLATION, widget -> widget.getWidgetFeature().setConstellation("水瓶座"));
        assertEquals("水瓶座", ((TextView) host.view(id).findViewById(R.id.constellation_tv_lable)).getText().toString());

        tapAndFetch(id);
        assertEquals("星座数据更新成功", ShadowToast.getTextOfLatestToast());
        ListView list = host.showRows(id, R.id.constellation_lv, ConstellationService.class);
        assertEquals(1, list.getChildCount());
        // Scores are shown with a percent sign added, and the lucky number as its plain digits.
        assertEquals("80%", text(list, R.id.tv_constellation_all));
        assertEquals("70%", text(list, R.id.tv_constellation_health));
        assertEquals("蓝色", text(list, R.id.tv_constellation_color));
        assertEquals("7", text(list, R.id.tv_constellation_number));
        assertEquals("双子座", text(list, R.id.tv_constellation_qfriend));
        assertEquals("宜出门走走。", text(list, R.id.tv_content));
    }

    @Test
    public void withoutALoginNothingIsFetched() throws Exception {
        horoscope("水瓶座", today, "80", 7);
        int id = host.place(WidgetType.CONSTELLATION, widget -> widget.getWidgetFeature().setConstellation("水瓶座"));
        tapAndFetch(id);
        assertEquals("请登录账户", ShadowToast.getTextOfLatestToast());
        // Without a login the tap only shows a toast: no request reaches the server and nothing is
        // stored.
        assertEquals(0, fetches());
        assertEquals(0, LitePal.count(Constellation.class));
    }

    /** A sign is fetched once a day: today's stored fortune is kept, yesterday's is fetched again. */
    @Test
    public void eachSignIsFetchedOnceADay() throws Exception {
        signIn(server, "token-13", "user-13");
        // The first answer is dated a past day, so the stored fortune counts as stale.
        horoscope("白羊座", "2000年01月01日", "10", 1);
        int id = host.place(WidgetType.CONSTELLATION, widget -> widget.getWidgetFeature().setConstellation("白羊座"));
        tapAndFetch(id);
        assertEquals(1, fetches());

        horoscope("白羊座", today, "90", 9);
        // The stored day is not today, so the second tap fetches again and the list shows the new
        // 90%.
        tapAndFetch(id);
        assertEquals("the stored day is not today", 2, fetches());
        assertEquals("90%", text(host.showRows(id, R.id.constellation_lv, ConstellationService.class), R.id.tv_constellation_all));

        // New server data for today is not fetched. The third tap only shows a toast, keeps 90%
        // and makes no request.
        horoscope("白羊座", today, "20", 2);
        tapAndFetch(id);
        assertEquals("今天星座运势已更新", ShadowToast.getTextOfLatestToast());
        assertEquals(2, fetches());
        assertEquals("90%", text(host.showRows(id, R.id.constellation_lv, ConstellationService.class), R.id.tv_constellation_all));
        // One row remains after two fetches, so a refetch replaces the sign's stored fortune
        // rather than adding a second one.
        assertEquals(1, LitePal.count(Constellation.class));
    }
}
