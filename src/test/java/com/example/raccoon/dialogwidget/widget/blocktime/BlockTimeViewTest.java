/*
 * Renders the countdown block and card through the test host and reads back the name, the
 * days-left number and which progress bar shows. The block case sets a target ten days ahead in a
 * thirty-day span. The card case uses a target already three days past and an empty name. Both
 * targets are taken from System.currentTimeMillis at placement.
 */
package com.example.raccoon.dialogwidget.widget.blocktime;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DateUtils2;
import unnamed.WidgetType;

/** The countdown block and card as the home screen shows them: name, days left, progress, tap. */
@RunWith(RobolectricTestRunner.class)
public class BlockTimeViewTest {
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

    @Test
    public void blockShowsDaysLeftAndElapsedProgressAndRedrawsOnTap() throws Exception {
        int id = host.place(WidgetType.BLOCK_TIME, widget -> {
            widget.getWidgetFeature().setChatContent("考试");
            // Ten days ahead of now, in DateUtils2.DAY_MILLIS, so the days left read 10.
            widget.getWidgetFeature().setTimeTargetDate(System.currentTimeMillis() + 10 * DateUtils2.DAY_MILLIS);
            widget.getWidgetFeature().setTimeDayNum(30);
            // progressBarColor 2 selects progress_bar_2, while progress_bar_0 stays gone.
            widget.getWidgetStyle().setProgressBarColor(2);
        });
        assertEquals("考试", text(id, R.id.timeName));
        assertEquals("10", text(id, R.id.timeDay));
        ProgressBar bar = host.view(id).findViewById(R.id.progress_bar_2);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(30, bar.getMax());
        // Progress is the elapsed part of the span: 30 days minus 10 left gives 20 out of a
        // maximum of 30.
        assertEquals(20, bar.getProgress());
        assertFalse(bar.isIndeterminate());
        assertEquals(View.GONE, host.view(id).findViewById(R.id.progress_bar_0).getVisibility());

        ((TextView) host.view(id).findViewById(R.id.timeDay)).setText("");
        host.tap(id, R.id.click_refresh);
        assertEquals("10", text(id, R.id.timeDay));
    }

    @Test
    public void cardShowsThePlaceholderNameAndOncePassedAnIndeterminateBar() throws Exception {
        int id = host.place(WidgetType.CARD_TIME, widget -> {
            // An empty name makes the card show its placeholder text instead.
            widget.getWidgetFeature().setChatContent("");
            widget.getWidgetFeature().setTimeTargetDate(System.currentTimeMillis() - 3 * DateUtils2.DAY_MILLIS);
            widget.getWidgetFeature().setTimeDayNum(7);
        });
        assertEquals("(未定义)", text(id, R.id.timeName));
        // A passed target gives a negative count: three days ago shows -3, and progress_bar_0
        // shows as an indeterminate bar.
        assertEquals("-3", text(id, R.id.timeDay));
        ProgressBar bar = host.view(id).findViewById(R.id.progress_bar_0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.isIndeterminate());
        // shape 0: the card's content reaches its edges
        assertEquals(0, host.view(id).findViewById(R.id.click_refresh).getPaddingTop());
    }
}
