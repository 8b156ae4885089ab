/*
 * Tests the counter block and card. The widget shows its title, its summary and its count from the
 * stored feature. A tap on the body adds one, and on the block a tap on the number takes one off.
 * Each change is written back to storage and redrawn. stored reads the saved count, so each test
 * checks both the view and the database.
 */
package com.example.raccoon.dialogwidget.widget.blockcounttool;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The counter block and card: title, summary and count; the body adds one, the number takes one off. */
@RunWith(RobolectricTestRunner.class)
public class BlockCountToolViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    private String text(int id, int viewId) {
        return ((TextView) host.view(id).findViewById(viewId)).getText().toString();
    }

    private int stored(int id) {
        // The count is read from the stored widget, not from the view, to show that the change was
        // saved.
        return AppWidget.findByAppWidgetId(id, true).getWidgetFeature().getCountNum();
    }

    @Test
    public void blockBodyAddsOneAndTheNumberTakesOneOffAndBothAreSaved() throws Exception {
        int id = host.place(WidgetType.BLOCK_COUNT_TOOL, widget -> {
            widget.getWidgetFeature().setChatContent("喝水");
            widget.getWidgetFeature().setSummaryText("每天八杯");
            widget.getWidgetFeature().setCountNum(1);
        });
        assertEquals("喝水", text(id, R.id.widget_tv_content));
        assertEquals("每天八杯", text(id, R.id.widget_tv_summary));
        assertEquals("1", text(id, R.id.widget_body_count));

        host.tap(id, R.id.widget_body);
        // Each tap is followed by a wait for the redraw, so the next tap acts on the value the
        // previous one produced.
        host.runUntil(() -> "2".equals(text(id, R.id.widget_body_count)));
        assertEquals(2, stored(id));

        host.tap(id, R.id.widget_body_count);
        host.runUntil(() -> "1".equals(text(id, R.id.widget_body_count)));
        // A second tap on the number takes the count from 1 to 0.
        host.tap(id, R.id.widget_body_count);
        host.runUntil(() -> "0".equals(text(id, R.id.widget_body_count)));
        assertEquals(0, stored(id));
    }

    @Test
    public void cardHidesAnEmptySummaryAndCountsOnItsBody() throws Exception {
        int id = host.place(WidgetType.CARD_COUNT_TOOL, widget -> widget.getWidgetFeature().setChatContent("俯卧撑"));
        assertEquals("俯卧撑", text(id, R.id.widget_tv_content));
        // The card was given no summary, so the summary view is hidden instead of shown empty.
        assertEquals(View.GONE, host.view(id).findViewById(R.id.widget_tv_summary).getVisibility());
        // With no count set, the card starts at 0.
        assertEquals("0", text(id, R.id.widget_body_count));

        host.tap(id, R.id.widget_body);
        host.runUntil(() -> "1".equals(text(id, R.id.widget_body_count)));
        assertEquals(1, stored(id));
    }
}
