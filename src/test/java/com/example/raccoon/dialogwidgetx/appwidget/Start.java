/*
 * Runs the app's start-up in Robolectric and then places one widget on a home screen played by
 * WidgetTestHost. It prints the visible texts of the launcher screen and of the widget, and saves
 * pictures of both when native graphics are on. For a kind other than NULL, it first fills the
 * replacement server and writes a GIF file, so that the configure callback of place() can point
 * the widget at them. It then fetches the widget's data and fills its list rows before reading the
 * widget.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidget.stubs.ContentRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/**
 * The app's start run in its host (not part of the test run): starts App and its core service,
 * opens the launcher screen, places a widget of the kind given by -Dkind=NAME (a WidgetType
 * constant, default NULL), and prints what the screen and the widget show. With Robolectric's
 * native graphics (-Drobolectric.graphicsMode=NATIVE, Linux x86_64 only) it also saves them as
 * pictures under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowHomeScreenWidgets.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // nextStartedService consumes every started intent up to the first one for CoreService, so
        // intents started before it are dropped from the queue.
        System.out.println("Start: " + app.getClass().getName() + " started, core service started: "
                + (WidgetTestHost.nextStartedService(app, CoreService.class) != null));
        // The activity controller is closed when the block ends, so the launcher screen's lifetime
        // ends before the widget is placed.
        try (ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup()) {
            View decor = screen.get().getWindow().getDecorView();
            System.out.println("Start: launcher screen shows " + texts(decor, new StringBuilder()));
            save(decor, "main");
        }

        // valueOf throws IllegalArgumentException for a name that is no WidgetType constant.
        // Without -Dkind the kind is NULL.
        WidgetType kind = WidgetType.valueOf(System.getProperty("kind", "NULL"));
        // The server and the GIF are made before placing, because the configure callback below
        // stores the feed address and the GIF path into the widget's feature and style.
        String feed = fillServer();
        String gif = gif();
        WidgetTestHost home = new WidgetTestHost(app);
        // A NULL kind only places the widget unset, with no kind, style or feature written.
        int id = kind == WidgetType.NULL ? home.placeUnset()
                : home.place(kind, widget -> {
                    // the city and the feed of fillServer, for the weather and RSS kinds; a GIF for the GIF kind
                    widget.getWidgetFeature().setCityId("WX4FBXXFKE4F");
                    widget.getWidgetFeature().setRssLink(feed);
                    widget.getWidgetStyle().setGifPath(gif);
                });
        if (kind != WidgetType.NULL) {
            // what the kind chooser does once the kind is set (the GIF kind loads its GIF)
            FrameWorkWidget.createWidget(app, AppWidget.findByAppWidgetId(id, true)).onDataChanged(WidgetType.NULL);
            // Waits until CoreService has no intent waiting and its workers are idle, then fetches
            // data the way the design screen's apply does.
            home.runUntil(home::settled);
            fetch(home, id);
        }
        else home.runUntil(() -> home.texts(id).contains("未设置(" + id + ")"));
        // view() measures and lays the widget out at 720 x 320 px, which gives save() a non-zero
        // size to draw.
        View host = home.view(id);
        System.out.println("Start: widget " + id + " (" + kind + ") shows " + texts(host, new StringBuilder()));
        save(host, "widget-" + kind);
    }

    /**
     * Fills the replacement server's store: sentences, a city with its weather, today's events and
     * a small RSS feed; returns the feed's address.
     */
    private static String fillServer() throws Exception {
        // The contents added below are what the app's calls to this server will read.
        ReplacementServer server = ReplacementServer.start();
        server.content.sentences.add(new ContentRoutes.Sentence("a", "欲穷千里目，更上一层楼。", "登鹳雀楼"));
        server.content.sentences.add(new ContentRoutes.Sentence("d", "不积跬步，无以至千里。", "劝学"));
        server.content.cities.add(new ContentRoutes.City("WX4FBXXFKE4F", "北京", "北京", "中国", "晴", "0", "25"));
        // The key is today's month and day, for example "07-03". The event's date keeps the
        // literal year 2000 and today's month and day without leading zeros.
        server.content.history.put(new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date()), List.of(
                new ContentRoutes.Event("1", "会话微件示例事件", new SimpleDateFormat("2000年M月d日", Locale.ROOT).format(new Date()))));
        // The item's link points back to the same server. Its description is escaped markup, so a
        // feed parser reads it as text containing a paragraph tag.
        server.files.put("/feeds/start.xml", ("<rss version=\"2.0\"><channel><title>示例订阅</title><item><title>第一篇文章</title>"
                + "<link>" + server.url() + "/start/1.html</link><description>&lt;p&gt;你好&lt;/p&gt;</description></item></channel></rss>")
                .getBytes(StandardCharsets.UTF_8));
        return server.url() + "/feeds/start.xml";
    }

    /** A 64 x 64 GIF of one orange frame, under target/. */
    private static String gif() throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the same colour, which gives a GIF of one frame with a single colour.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0xFF9800);
        File file = new File("target/start.gif");
        ImageIO.write(image, "gif", file);
        // An absolute path is returned because it is stored as the widget style's GIF path and
        // read from another working context.
        return file.getAbsolutePath();
    }

    /**
     * Fetches the widget's data as "apply" in the design screen does (a click update starts its
     * data service, run here against the replacement server), then fills its lists' rows.
     */
    private static void fetch(WidgetTestHost home, int id) throws Exception {
        // Sends the click-update request for this one widget id only. Its handling starts the
        // kind's data service, which runUntil collects into otherServices.
        FrameWorkWidget.requestUpdate(RuntimeEnvironment.getApplication(), "TYPE_CLICK_UPDATE_WIDGET", new int[]{id});
        home.runUntil(home::settled);
        // Loops over a copy, because runDataService clears otherServices.
        for (Intent started : new ArrayList<>(home.otherServices)) {
            Class<?> service = Class.forName(started.getComponent().getClassName());
            if (!DataSourceService.class.isAssignableFrom(service)) continue;
            try {
                home.runDataService(service.asSubclass(DataSourceService.class));
            } catch (Exception e) {
                System.out.println("Start: " + service.getSimpleName() + " stopped: " + e);
            }
            // Only the first data service found is run.
            break;
        }
        rows(home, id, home.view(id));
    }

    private static void rows(WidgetTestHost home, int id, View view) throws Exception {
        // Only a list view bound to a RemoteViewsService has mRemoteAdapter set. Any other view
        // group is searched through its children, so lists at any depth get their rows.
        Object adapter = view instanceof AbsListView ? ReflectionHelpers.getField(view, "mRemoteAdapter") : null;
        if (adapter != null) {
            String service = ((RemoteViewsAdapter) adapter).getRemoteViewsServiceIntent().getComponent().getClassName();
            home.showRows(id, view.getId(), Class.forName(service).asSubclass(RemoteViewsService.class));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(home, id, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty text views add nothing. Each non-empty text is added in brackets, in depth-first
        // layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View view, String name) throws Exception {
        // Without native graphics, Robolectric does not render real pixels, so no picture is
        // written.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("Start: no picture of " + name + " (native graphics are off)");
            return;
        }
        // Needs a laid-out view: createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 makes no difference here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: saved " + png);
    }
}
