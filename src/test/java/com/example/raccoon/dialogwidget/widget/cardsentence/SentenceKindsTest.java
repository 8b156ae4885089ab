/*
 * Checks that each of the four sentence widget kinds fetches a sentence when its content view is
 * tapped. The tap starts SentenceDataService, which asks ReplacementServer for the widget's
 * configured type, and the widget then shows the returned text. setUp gives every test a fresh
 * WidgetTestHost and a server holding exactly two sentences of different types, so the shown text
 * proves the type was honoured. fetchOnTap is the path all four tests share: place the widget, tap
 * it, run the service and check the request line.
 */
package com.example.raccoon.dialogwidget.widget.cardsentence;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertTrue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.stubs.ContentRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.cardsentence.datasource.SentenceDataService;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/**
 * The four sentence kinds on the home screen: a tap on the content fetches a sentence of the
 * widget's type from the sentence service, and the widget shows it; the card throttles its
 * refresh to once in 5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceKindsTest {
    private WidgetTestHost host;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        host = freshHost(RuntimeEnvironment.getApplication());
        server = ReplacementServer.start();
        // Clearing first makes the two sentences below the whole list, so a shown type "a"
        // sentence cannot come from data left by an earlier test.
        server.content.sentences.clear();
        server.content.sentences.add(new ContentRoutes.Sentence("a", "人生若只如初见", "木兰花令"));
        server.content.sentences.add(new ContentRoutes.Sentence("b", "山不在高，有仙则名", "陋室铭"));
    }

    /** Places the kind for sentences of type "a", taps viewId and runs the data service it started. */
    private int fetchOnTap(WidgetType kind, int viewId) throws Exception {
        int id = host.place(kind, widget -> widget.getWidgetFeature().setHitokotoType("a"));
        // Emptied before the tap so that otherServices afterwards holds only what this tap
        // started; the card test relies on this to prove its second tap starts nothing.
        host.otherServices.clear();
        host.tap(id, viewId);
        host.runDataService(SentenceDataService.class);
        // The query c=a shows the widget's configured type "a" reached the request.
        assertTrue(server.received.contains("GET /?c=a"));
        return id;
    }

    @Test
    public void cardShowsTheFetchedSentenceAndItsSourceAndThrottlesTheNextRefresh() throws Exception {
        int id = fetchOnTap(WidgetType.CARD_SENTENCE, R.id.umob_widget_container);
        List<String> shown = host.texts(id);
        assertTrue(shown.toString(), shown.contains("人生若只如初见"));
        assertTrue(shown.toString(), shown.contains("—— 木兰花令"));

        // This second tap comes right after the first, inside the card's throttle window, so only
        // the waiting toast should appear and no data service is started.
        host.tap(id, R.id.umob_widget_container);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("数据已经刷新,请等待"));
        assertTrue(host.otherServices.stream().noneMatch(
                started -> SentenceDataService.class.getName().equals(started.getComponent().getClassName())));
    }

    @Test
    public void blockShowsTheSentenceFetchedOnAContentTap() throws Exception {
        assertTrue(host.texts(fetchOnTap(WidgetType.BLOCK_SENTENCE, R.id.chat_content)).contains("人生若只如初见"));
    }

    @Test
    public void bubbleShowsTheSentenceFetchedOnAContentTap() throws Exception {
        assertTrue(host.texts(fetchOnTap(WidgetType.BUBBLE_SENTENCE, R.id.text_admin_content)).contains("人生若只如初见"));
    }

    @Test
    public void chipShowsTheSentenceFetchedOnAContentTap() throws Exception {
        assertTrue(host.texts(fetchOnTap(WidgetType.CHIP_SENTENCE, R.id.content)).contains("人生若只如初见"));
    }
}
