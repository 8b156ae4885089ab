/*
 * Serves an RSS 2.0 feed and two PNG pictures from a local ReplacementServer, points the RSS
 * widget at it, and refreshes as the home screen would: tap the refresh icon, run RSSDataService,
 * then fill the list from RSSService. Stored RSSItem rows are deleted before each test, so counts
 * start at zero. Pictures are looked up in the cache directory under the MD5 of their full
 * address. This lets the second test see the old picture removed and the new one written when the
 * feed's item changes.
 */
package com.example.raccoon.dialogwidget.widget.rss;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.utils.MD5Utils;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.rss.datasource.RSSDataService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ColorUtils;
import unnamed.WidgetType;

/**
 * The RSS list: the refresh icon reads an RSS 2.0 feed into rows with their preview pictures
 * (downloaded and cached by the address's MD5), and a row opens its article; a picture that is no
 * longer in the feed is removed from the cache on the next read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class RSSViewTest {
    private Application app;
    private WidgetTestHost host;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(RSSItem.class);
        host = freshHost(app);
        server = ReplacementServer.start();
        // Both paths serve the same bytes; only a decodable PNG is needed, not distinct content.
        server.files.put("/pics/a.png", png());
        server.files.put("/pics/b.png", png());
    }

    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40 by 30 RGB image is enough to encode as a valid PNG.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** An RSS 2.0 feed of one article whose description shows the picture. */
    private void feed(String title, String picture) {
        // The picture address sits inside an HTML-escaped description, so the reader must unescape
        // it and find the img tag. The guid stays a1 on every call, so a changed title updates the
        // same article.
        server.files.put("/feeds/news.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
                + "<title>小站</title><link>" + server.url() + "</link><item><title>" + title + "</title>"
                + "<link>" + server.url() + "/a1.html</link><guid>a1</guid>"
                + "<description>&lt;p&gt;正文&lt;img src=\"" + server.url() + picture + "\"&gt;&lt;/p&gt;</description>"
                + "<pubDate>Mon, 01 Jan 2024 08:00:00 GMT</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
    }

    private File cached(String picture) {
        // The cache file name is the MD5 of the picture's full URL bytes, taken in the platform
        // default charset.
        return new File(ColorUtils.cacheDir, MD5Utils.encryptionMD5((server.url() + picture).getBytes()));
    }

    private ListView refresh(int id) throws Exception {
        // Earlier recorded service starts are cleared, so the data service run next comes from
        // this refresh tap.
        host.otherServices.clear();
        host.tap(id, R.id.refresh_img);
        host.runDataService(RSSDataService.class);
        return host.showRows(id, R.id.app_list, RSSService.class);
    }

    @Test
    public void refreshReadsTheFeedIntoRowsWithTheirPictureAndARowOpensTheArticle() throws Exception {
        feed("第一篇", "/pics/a.png");
        int id = host.place(WidgetType.RSS, widget -> widget.getWidgetFeature().setRssLink(server.url() + "/feeds/news.xml"));
        ListView list = refresh(id);

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("第一篇", ((TextView) row.findViewById(R.id.rss_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView).getVisibility());
        assertTrue(cached("/pics/a.png").exists());
        RSSItem item = LitePal.findFirst(RSSItem.class);
        assertEquals("小站", item.getRssTitle());
        assertEquals("a1", item.getGuid());
        // The pubDate text is stored parsed as epoch milliseconds, with its GMT zone applied.
        assertEquals(1704096000000L, item.getPubDateTime());

        // The row click goes through DrawboardActivity and passes the item's link in the url
        // extra.
        list.performItemClick(row, 0, 0);
        host.afterTap();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/a1.html", opened.getStringExtra("url"));
    }

    @Test
    public void aPictureNoLongerInTheFeedIsRemovedFromTheCache() throws Exception {
        feed("第一篇", "/pics/a.png");
        int id = host.place(WidgetType.RSS, widget -> widget.getWidgetFeature().setRssLink(server.url() + "/feeds/news.xml"));
        refresh(id);
        assertTrue(cached("/pics/a.png").exists());

        feed("第一篇（更新）", "/pics/b.png");
        ListView list = refresh(id);
        assertEquals("第一篇（更新）", ((TextView) list.getChildAt(0).findViewById(R.id.rss_title)).getText().toString());
        assertFalse(cached("/pics/a.png").exists());
        assertTrue(cached("/pics/b.png").exists());
        // Only one RSSItem remains, so the updated article replaced the stored row instead of
        // adding a second one.
        assertEquals(1, LitePal.count(RSSItem.class));
    }
}
