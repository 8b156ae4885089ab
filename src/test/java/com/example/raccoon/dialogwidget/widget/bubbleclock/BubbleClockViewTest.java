/*
 * Places a clock bubble facing direction 2 with its own pattern, zone and date app, forces its
 * TextClock to reformat at a pinned time, and checks the text, the side the bubble points to and
 * the tap. setUp pins SystemClock so that the formatted time is known.
 */
package com.example.raccoon.dialogwidget.widget.bubbleclock;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextClock;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/** The clock bubble on the home screen: its own format and zone in the bubble of its direction, and its tap. */
@RunWith(RobolectricTestRunner.class)
public class BubbleClockViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
        // 2024-03-07 08:05 UTC
        SystemClock.setCurrentTimeMillis(1709798700000L);
    }

    @Test
    public void rightBubbleShowsTheClockInItsFormatAndZoneAndOpensTheDateApp() throws Exception {
        int id = host.place(WidgetType.BUBBLE_CLOCK, widget -> {
            widget.getWidgetStyle().setDirection(2);
            widget.getWidgetFeature().setClockFormat("yyyy-MM-dd HH:mm");
            widget.getWidgetFeature().setTimeZone("Asia/Tokyo");
            widget.getWidgetFeature().setDateAppPkgName("com.example.calendar");
        });
        View shown = host.view(id);
        TextClock clock = shown.findViewById(R.id.chat_clock);
        // TextClock refreshes its text in onTimeChanged, which is not public, so it is called by
        // reflection to format the pinned time.
        ReflectionHelpers.callInstanceMethod(clock, "onTimeChanged");
        // The pinned 08:05 UTC in Asia/Tokyo, nine hours ahead, reads 17:05 in the widget's
        // pattern.
        assertEquals("2024-03-07 17:05", clock.getText().toString());
        // Direction 2 places the mark to the right of the clock, so the mark's left edge lies
        // further right.
        assertTrue(shown.findViewById(R.id.chat_clock_mark).getLeft() > clock.getLeft());

        // Tapping the refresh area starts DrawboardActivity with the date app's package in "pkg"
        // instead of redrawing.
        host.tap(id, R.id.click_refresh);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.calendar", started.getStringExtra("pkg"));
    }
}
