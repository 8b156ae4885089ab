/*
 * Checks the card-style RSS widget against an Atom feed served locally. A refresh stores the
 * entry, and each card shows the entry title with the feed's title as its source. With
 * setRssLoadCache(1), a card starts RssWebActivity, whose WebView shows the stored HTML and whose
 * fb_share button starts a VIEW intent for the entry's address. Stored RSSItem rows are deleted
 * first, so the single card is this feed's entry.
 */
package com.example.raccoon.dialogwidget.widget.rsscard;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.rss.activity.RssWebActivity;
import com.example.raccoon.dialogwidget.widget.rss.datasource.RSSDataService;
import com.example.raccoon.dialogwidgetx.appwidget.ShadowHomeScreenWidgets;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.WidgetType;

/**
 * The RSS cards: the refresh button reads an Atom feed into cards (title, feed name), and with the
 * in-app reader chosen a card opens the stored article in RssWebActivity, whose button opens the
 * original link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreenWidgets.class)
public class RSSCardViewTest {
    private Application app;
    private WidgetTestHost host;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LitePal.deleteAll(RSSItem.class);
        host = freshHost(app);
        server = ReplacementServer.start();
        // The Atom entry has no link element, so the later VIEW intent can only take the article
        // address from its id. The img src is relative.
        server.files.put("/feeds/atom.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>原子站</title><updated>2024-01-01T00:00:00Z</updated>"
                + "<entry><title>原子一</title><id>" + server.url() + "/b1.html</id><updated>2024-01-01T00:00:00Z</updated>"
                + "<content type=\"html\">&lt;p&gt;原子正文&lt;img src=\"/x.png\"&gt;&lt;/p&gt;</content></entry></feed>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static String text(View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    @Test
    public void refreshReadsTheAtomFeedAndACardOpensTheArticleInTheReader() throws Exception {
        int id = host.place(WidgetType.RSS_CARD, widget -> {
            widget.getWidgetFeature().setRssLink(server.url() + "/feeds/atom.xml");
            // With 1 stored here, the card click starts RssWebActivity, as the test goes on to
            // assert.
            widget.getWidgetFeature().setRssLoadCache(1);
        });
        // Earlier recorded service starts are cleared, so the data service run next comes from
        // this refresh tap.
        host.otherServices.clear();
        host.tap(id, R.id.refresh_button);
        host.runDataService(RSSDataService.class);
        ListView list = host.showRows(id, R.id.list_view, RSSCardService.class);
        assertEquals(1, list.getChildCount());
        View card = list.getChildAt(0);
        assertEquals("原子一", text(card, R.id.item_title));
        assertEquals("原子站", text(card, R.id.item_source));

        card.findViewById(R.id.root_view).performClick();
        host.afterTap();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RssWebActivity.class.getName(), opened.getComponent().getClassName());
        // try-with-resources closes the controller, which tears the reader activity down when the
        // block ends.
        try (ActivityController<RssWebActivity> reader = Robolectric.buildActivity(RssWebActivity.class, opened).setup()) {
            RssWebActivity activity = reader.get();
            assertEquals("原子一", text(activity.getWindow().getDecorView(), R.id.title));
            // getLastLoadDataWithBaseURL returns what the activity passed to loadDataWithBaseURL,
            // so the built HTML is checked directly.
            String page = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("原子正文"));
            // Images must carry the inline max-width style so they fit the view; the page is the
            // assertion message, so a failure prints it.
            assertTrue(page, page.contains("style=\"max-width:100%;height:auto\""));

            activity.findViewById(R.id.fb_share).performClick();
            Intent original = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, original.getAction());
            // The opened address is the entry's id, since the feed gives no other link.
            assertEquals(server.url() + "/b1.html", original.getDataString());
        }
    }
}
