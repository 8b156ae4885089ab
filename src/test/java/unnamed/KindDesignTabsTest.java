/*
 * Exercises the last design-screen tab, titled 功能, for many widget kinds through DesignScreen. A
 * test places a widget of one kind and opens its design screen from one of the widget's views. It
 * then acts on that tab's controls or on a titled item. Finally it checks the stored AppWidget
 * feature or style, the redrawn widget view, a started activity, a dialog or toast, or a service
 * the host recorded. Some options refuse with a 请先登录 toast until signIn(nextYear()) is called.
 * Shared static state and LitePal tables are cleared by the tests that read them, since they
 * outlive a single test.
 */
package unnamed;

import static com.example.raccoon.dialogwidget.app.activity.DesignScreen.nextYear;
import static com.example.raccoon.dialogwidget.app.activity.DesignScreen.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DesignScreen;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.activity.LauncherApps;
import com.example.raccoon.dialogwidget.app.activity.SortMultipleAppActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Constellation;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.service.widget.NotificationBoxListenerService;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.appbox.AppBoxService;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInFinishActivity;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckSortActivity;
import com.example.raccoon.dialogwidget.widget.checkin.datasource.CheckInDataService;
import com.example.raccoon.dialogwidget.widget.constellation.ConstellationService;
import com.example.raccoon.dialogwidget.widget.constellation.datasource.ConstellationDataService;
import com.example.raccoon.dialogwidget.widget.expresslist.activity.ExpressSortActivity;
import com.example.raccoon.dialogwidget.widget.notificationbox.NotificationBoxService;
import com.example.raccoon.dialogwidget.widget.rss.RSSService;
import com.example.raccoon.dialogwidget.widget.rsscard.RSSCardService;
import com.example.raccoon.dialogwidget.widget.rss.datasource.RSSDataService;
import com.example.raccoon.dialogwidget.widget.web.service.WebDataSource;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.TestSupport;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The kinds' own items on the one more tab their design screen shows, each writing what the
 * kind's widget reads or opening the kind's screen (member gates kept).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class KindDesignTabsTest {
    /**
     * Each test gets the application and a new DesignScreen built from it in setUp, and tearDown
     * closes that screen.
     */
    private Application app;
    private DesignScreen screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        screen = new DesignScreen(app);
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    /** The kind's tab: the last one, titled 功能. */
    private ViewGroup kindTab() {
        ViewPager pager = screen.design.findViewById(R.id.view_pager);
        int last = pager.getAdapter().getCount() - 1;
        // Asserting the title makes a test fail here, with a clear message, if the last tab is not
        // the kind's own, rather than later on a missing view.
        assertEquals("功能", ((WidgetPagerAdapter) pager.getAdapter()).tabs[last].info.title.toString());
        return screen.tab(last);
    }

    /**
     * Reads the widget's AppWidget row back from the database, so tests check what was persisted
     * and not only what the view shows.
     */
    private static AppWidget stored(int id) {
        return AppWidget.findByAppWidgetId(id, true);
    }

    /**
     * The latest dialog Robolectric recorded, cast so the positive button and the custom input
     * views can be reached.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkInTabOpensTheFinishedItemsTheSortAndTheCloudSync() throws Exception {
        signIn(nextYear());
        int id = screen.place(WidgetType.CHECK_IN, widget -> { });
        screen.open(id, R.id.wd_id_check_in_add);
        ViewGroup tab = kindTab();

        tab.findViewById(R.id.show_selected_city).performClick();
        // getNextStartedActivity consumes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        Intent finished = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckInFinishActivity.class.getName(), finished.getComponent().getClassName());

        tab.findViewById(R.id.layout).performClick();
        Intent sort = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckSortActivity.class.getName(), sort.getComponent().getClassName());
        // The sort screen is given the widget's AppWidget as a parcelable extra, and its id must
        // match the placed widget.
        assertEquals(id, ((AppWidget) sort.getParcelableExtra("AW_PROVIDER_WIDGET_DATA")).getAppWidgetId());

        // the sync asks first, then starts the check-in download
        tab.findViewById(R.id.sync).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Loops the host until an intent for CheckInDataService appears among the services it
        // recorded. The test passes simply by returning.
        screen.host.runUntil(() -> screen.host.otherServices.stream().anyMatch(
                i -> CheckInDataService.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void rssTitleRowAndRssCardLoadModeAreWrittenForTheirKinds() throws Exception {
        int rss = screen.place(WidgetType.RSS, widget -> { });
        screen.open(rss, R.id.rss_bubble);
        // Before any change, the title row container is visible.
        assertEquals(View.VISIBLE, screen.host.view(rss).findViewById(R.id.msg_container).getVisibility());
        ((MaterialButtonToggleGroup) kindTab().findViewById(R.id.material_large_rss_title_radio_button_group))
                .check(R.id.material_large_rss_title_radio_button_bottom);
        screen.redrawn(rss);
        // Checking the bottom button stores rssTitleShow 1, and the redrawn widget hides
        // msg_container.
        assertEquals(1, stored(rss).getWidgetFeature().getRssTitleShow());
        assertEquals(View.GONE, screen.host.view(rss).findViewById(R.id.msg_container).getVisibility());

        // the card's load mode is a member option
        int card = screen.place(WidgetType.RSS_CARD, widget -> { });
        screen.open(card, R.id.refresh_button);
        MaterialButtonToggleGroup mode = kindTab().findViewById(R.id.controller_auto_load);
        mode.check(R.id.button_in_widget_title);
        // Without sign-in the check is refused with the login toast, and the stored loadCache
        // stays 0.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(card).getWidgetFeature().getRssLoadCache());
        signIn(nextYear());
        // Checking realtime first makes the next check of the in-widget-title button a switch from
        // another button. After that switch, loadCache reads 1.
        mode.check(R.id.button_realtime);
        mode.check(R.id.button_in_widget_title);
        screen.redrawn(card);
        assertEquals(1, stored(card).getWidgetFeature().getRssLoadCache());
    }

    @Test
    public void webUrlIsSavedAndThePageLoadedAgain() throws Exception {
        int id = screen.place(WidgetType.WEB, widget -> { });
        screen.open(id, R.id.widget_root_view);
        // Clearing the recorded services means the wait below can only be satisfied by a
        // WebDataSource start that this save caused.
        screen.host.otherServices.clear();
        kindTab().findViewById(R.id.web_url_edit).performClick();
        EditText input = dialog().findViewById(R.id.dialog_input);
        input.setText("http://127.0.0.1/page.html");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The URL is stored exactly as typed, and saving also starts WebDataSource so the page
        // loads again.
        assertEquals("http://127.0.0.1/page.html", stored(id).getWidgetFeature().getWebViewUrl());
        screen.host.runUntil(() -> screen.host.otherServices.stream().anyMatch(
                i -> WebDataSource.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void expressSortOpensForMembersOnly() throws Exception {
        int id = screen.place(WidgetType.EXPRESS, widget -> { });
        screen.open(id, R.id.view_shadow);
        View sort = kindTab().findViewById(R.id.express_sort_edit);
        sort.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // assertNull proves the refused click queued no activity start, so the next check sees
        // only the member's start.
        assertNull(shadowOf(app).getNextStartedActivity());

        signIn(nextYear());
        sort.performClick();
        assertEquals(ExpressSortActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationBoxHistoryIsClearedAndAccessSettingsOpen() throws Exception {
        // itemsByKey is static, so it is emptied first; the non-empty check below can then only
        // come from this notification.
        NotificationBoxAdapter.itemsByKey.clear();
        // no apps picked for the box: every app's notifications pass (an earlier test may have picked some)
        NotificationBoxListenerService.allowedPackages.clear();
        // A bare Notification carrying only a title extra is posted through a freshly created
        // listener service under this process's uid and user handle.
        Notification posted = new Notification();
        posted.extras.putString(Notification.EXTRA_TITLE, "小明");
        int id = screen.place(WidgetType.NOTIFICATION_BOX, widget -> { });
        Robolectric.buildService(NotificationBoxListenerService.class).create().get().onNotificationPosted(
                new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null, Process.myUid(), 0, posted,
                        Process.myUserHandle(), null, System.currentTimeMillis()));
        screen.open(id, R.id.bubble);
        assertTrue(!NotificationBoxAdapter.itemsByKey.isEmpty());

        ViewGroup tab = kindTab();
        tab.findViewById(R.id.clear_push_history).performClick();
        // After clearing and redrawing, no items remain, so the rows NotificationBoxService serves
        // leave the list's empty view visible.
        screen.redrawn(id);
        assertTrue(NotificationBoxAdapter.itemsByKey.isEmpty());
        ListView list = screen.host.showRows(id, R.id.lv_notifications, NotificationBoxService.class);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        tab.findViewById(R.id.config_noti_access).performClick();
        // The access item is checked by intent action, the system notification-listener settings
        // screen, rather than by component.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void dayCountRuleIsWrittenAndShown() throws Exception {
        // The target date is placed 8 days ahead, so the redrawn content fills the rule's %d with
        // 8.
        int id = screen.place(WidgetType.CHIP_TIME, widget ->
                widget.getWidgetFeature().setTimeTargetDate(System.currentTimeMillis() + 8 * DateUtils2.DAY_MILLIS));
        screen.open(id, R.id.bubble_layout);
        kindTab().findViewById(R.id.set_birthday_show_rule).performClick();
        EditText input = dialog().findViewById(R.id.dialog_input);
        input.setText("还有%d天过生日");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.redrawn(id);
        // The rule is stored verbatim with its %d placeholder; only the drawn text substitutes the
        // count.
        assertEquals("还有%d天过生日", stored(id).getWidgetFeature().getTimeFormatText());
        assertEquals("还有8天过生日", ((TextView) screen.host.view(id).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void randomRangeIsWrittenAndDrawn() throws Exception {
        int id = screen.place(WidgetType.CARD_RANDOM, widget -> { });
        screen.open(id, R.id.widget_body);
        kindTab().findViewById(R.id.btnSetting).performClick();
        ((EditText) dialog().findViewById(R.id.editXStart)).setText("42");
        ((EditText) dialog().findViewById(R.id.editYEnd)).setText("42");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.redrawn(id);
        assertEquals(42, stored(id).getWidgetFeature().getRandomStart());
        assertEquals("42", ((TextView) screen.host.view(id).findViewById(R.id.widget_tv_random)).getText().toString());

        kindTab().findViewById(R.id.btnSetting).performClick();
        ((EditText) dialog().findViewById(R.id.editYEnd)).setText("99999999999");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the save run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        assertEquals(42, stored(id).getWidgetFeature().getRandomEnd());
    }

    @Test
    public void dateTimeCardClockFormatAndDoraemonPaddingAreWritten() throws Exception {
        int card = screen.place(WidgetType.TIME_CLOCK_CARD, widget -> { });
        screen.open(card, R.id.bottomViewContainer);
        ((MaterialButtonToggleGroup) kindTab().findViewById(R.id.sticker_shape_button_group)).check(R.id.clock_format_second);
        screen.redrawn(card);
        assertEquals("HH:mm:ss", stored(card).getWidgetStyle().getClockFormat());
        assertEquals("HH:mm:ss", ((TextClock) screen.host.view(card).findViewById(R.id.timeTextClock)).getFormat24Hour().toString());

        int doraemon = screen.place(WidgetType.DORAEMON, widget -> { });
        screen.open(doraemon, R.id.rdm_layout_root);
        SeekBar padding = kindTab().findViewById(R.id.progress);
        padding.setProgress(20);
        // After setProgress(20), the stop-tracking callback is called by hand, as a finished drag
        // would. The test then expects 20 stored and 20 dp, converted to pixels, as the image's
        // left padding.
        shadowOf(padding).getOnSeekBarChangeListener().onStopTrackingTouch(padding);
        screen.redrawn(doraemon);
        assertEquals(20, stored(doraemon).getWidgetStyle().getDoraemonPadding());
        assertEquals(CalendarHelper.dpToPx(app, 20), screen.host.view(doraemon).findViewById(R.id.rdm_rdmimg_rdm).getPaddingLeft());
    }

    /** An RSS 2.0 feed at path on the replacement server, of one article titled title. */
    private static String feed(ReplacementServer server, String path, String title) {
        // The feed is stored as UTF-8 bytes under path, and its one item links back to the same
        // server at path plus .html. The returned URL is what the widget is given.
        server.files.put(path, ("<rss version=\"2.0\"><channel><title>小站</title><item><title>" + title + "</title>"
                + "<link>" + server.url() + path + ".html</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
        return server.url() + path;
    }

    /** The titles of the rows that the kind's widget lists after its feeds were typed on its design screen. */
    private Set<String> feedRows(WidgetType kind, int tapped, int listId, Class<? extends RemoteViewsService> rows,
                                 int titleId, String feeds, String stored) throws Exception {
        // Places a widget of kind and opens its design screen from the tapped view. It types feeds
        // into the RSS source dialog and checks that the stored link equals stored. It then
        // redraws, runs RSSDataService, and collects the titleId text of every row that rows
        // served for listId.
        int id = screen.place(kind, widget -> { });
        screen.open(id, tapped);
        // The source item is found by its title, RSS源地址, rather than by an id inside kindTab.
        screen.item("RSS源地址").findViewById(R.id.item_button).performClick();
        ((EditText) dialog().findViewById(R.id.dialog_input)).setText(feeds);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(stored, stored(id).getWidgetFeature().getRssLink());

        screen.redrawn(id);
        screen.host.runDataService(RSSDataService.class);
        ListView list = screen.host.showRows(id, listId, rows);
        // Collecting into a set makes the comparison ignore the order in which rows come back.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    @Test
    public void rssFeedsTypedOnePerLineAreFetchedIntoTheListAndTheCards() throws Exception {
        // Stored RSSItem rows are deleted first so articles from earlier tests cannot appear among
        // the rows.
        LitePal.deleteAll(RSSItem.class);
        ReplacementServer server = ReplacementServer.start();
        String first = feed(server, "/feeds/one.xml", "第一篇");
        String second = feed(server, "/feeds/two.xml", "第二篇");
        // Two URLs typed on separate lines are stored joined by /#,,#/, and the list widget shows
        // one article from each feed.
        assertEquals(Set.of("第一篇", "第二篇"), feedRows(WidgetType.RSS, R.id.rss_bubble, R.id.app_list, RSSService.class,
                R.id.rss_title, first + "\n" + second, first + "/#,,#/" + second));
        // The card widget is given only the second feed, stored unchanged, and its rows hold only
        // that feed's article.
        assertEquals(Set.of("第二篇"), feedRows(WidgetType.RSS_CARD, R.id.refresh_button, R.id.list_view, RSSCardService.class,
                R.id.item_title, second, second));
    }

    @Test
    public void parcelChipNumberIsTheLinkItsTapOpens() throws Exception {
        int id = screen.place(WidgetType.CHIP_EXPRESS, widget -> { });
        screen.open(id, R.id.bubble_bg);
        // The number typed into the chip item is saved. Tapping the widget's bubble then opens
        // DrawboardActivity with a tracking page URL whose nu parameter is that number.
        kindTab().findViewById(R.id.item_button).performClick();
        ((EditText) dialog().findViewById(R.id.dialog_input)).setText("YT9876543210");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.redrawn(id);

        screen.host.tap(id, R.id.bubble_bg);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.kuaidi100.com/app/query/?nu=YT9876543210&coname=xxx", page.getStringExtra("url"));
    }

    @Test
    public void theChosenSignsHoroscopeIsFetchedAndShown() throws Exception {
        // Constellation rows are cleared and a session is signed in on the server. A fortune for
        // 双鱼座 with an all score of 80 is registered, so the data service has something to fetch.
        LitePal.deleteAll(Constellation.class);
        ReplacementServer server = ReplacementServer.start();
        TestSupport.signIn(server, "token-17", "user-17");
        Map<String, Object> fortune = new HashMap<>();
        fortune.put("name", "双鱼座");
        fortune.put("datetime", "2000年01月01日");
        fortune.put("all", "80");
        server.checkIn.horoscopes.put("双鱼座", fortune);
        int id = screen.place(WidgetType.CONSTELLATION, widget -> { });
        screen.open(id, R.id.layout_root);
        kindTab().findViewById(R.id.item_button).performClick();
        // Picking an item in the list dialog stores its sign name, and the assertion checks that
        // the pick stored 双鱼座.
        dialog().getListView().performItemClick(null, 11, 11);
        assertEquals("双鱼座", stored(id).getWidgetFeature().getConstellation());

        screen.redrawn(id);
        screen.host.runDataService(ConstellationDataService.class);
        assertEquals("双鱼座", ((TextView) screen.host.view(id).findViewById(R.id.constellation_tv_lable)).getText().toString());
        ListView list = screen.host.showRows(id, R.id.constellation_lv, ConstellationService.class);
        // The all score 80 from the server is drawn in the first row with a percent sign.
        assertEquals("80%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_constellation_all)).getText().toString());
    }

    /** Opens the kind's app sort screen from its item and saves the order it lists. */
    private void pickApps(int id) throws Exception {
        // Replays the intent the item started into a real SortMultipleAppActivity. runUntil waits
        // until its app list has loaded, and the done action saves that order before the widget is
        // redrawn.
        screen.item("选取并排序显示的APP").findViewById(R.id.item_button).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        SortMultipleAppActivity sort = Robolectric.buildActivity(SortMultipleAppActivity.class, open).setup().get();
        screen.host.runUntil(() -> sort.appSortedList != null);
        sort.toolbar.findViewById(R.id.action_done).performClick();
        screen.redrawn(id);
    }

    @Test
    public void appBoxAppsAndTheNotificationBoxFilterArePickedOnTheSortScreen() throws Exception {
        // PickApps is emptied and one launcher app is installed, so Mail is the app the grid shows
        // at position 0.
        LitePal.deleteAll(PickApps.class);
        LauncherApps.install(app, "com.example.mail", "Mail", false);
        // The box is placed with titles shown, so each cell's txv_app_title carries the app name.
        int box = screen.place(WidgetType.APP_BOX, widget -> widget.getWidgetStyle().setAppBoxShowTitle(true));
        screen.open(box, R.id.rl_item);
        pickApps(box);
        GridView grid = screen.host.showRows(box, R.id.grid_view, AppBoxService.class);
        assertEquals("Mail", ((TextView) grid.getChildAt(0).findViewById(R.id.txv_app_title)).getText().toString());

        int notifications = screen.place(WidgetType.NOTIFICATION_BOX, widget -> { });
        screen.open(notifications, R.id.bubble);
        pickApps(notifications);
        // The saved PickApps row for the notification box holds its packages joined by &. The
        // listener's allowedPackages must equal exactly that set.
        PickApps filter = LitePal.where("appWidgetId = ? and widgetType = ?", "" + notifications, "28").findFirst(PickApps.class);
        assertEquals(new HashSet<>(Arrays.asList(filter.getAppList().split("&"))), NotificationBoxListenerService.allowedPackages);
        assertTrue(NotificationBoxListenerService.allowedPackages.contains("com.example.mail"));
        // allowedPackages is static, so it is cleared here; otherwise it would filter
        // notifications in other tests.
        NotificationBoxListenerService.allowedPackages.clear();
    }

    @Test
    public void dateTimeCardWeekdayFollowsTheChosenTimeZone() throws Exception {
        int card = screen.place(WidgetType.TIME_CLOCK_CARD, widget -> { });
        screen.open(card, R.id.bottomViewContainer);
        screen.item("时区").findViewById(R.id.item_button).performClick();
        // The time-zone item starts an activity for result. The test answers it on the design
        // activity with RESULT_OK and TIMEZONE_ID Asia/Kolkata, and the redrawn weekday clock
        // takes that zone.
        Intent asked = shadowOf(screen.design).getNextStartedActivityForResult().intent;
        shadowOf(screen.design).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("TIMEZONE_ID", "Asia/Kolkata"));
        screen.redrawn(card);
        assertEquals("Asia/Kolkata", ((TextClock) screen.host.view(card).findViewById(R.id.clock_week_text)).getTimeZone());
    }
}
