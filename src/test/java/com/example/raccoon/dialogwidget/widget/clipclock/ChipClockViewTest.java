/*
 * Fixes the system clock and places a clock chip set to a named time zone, then makes the
 * TextClock format the current time. It checks the text, that the icon sits to the left of the
 * clock, and that a tap with no app set starts no activity.
 */
package com.example.raccoon.dialogwidget.widget.clipclock;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextClock;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/** The clock chip on the home screen: the default format in the chosen zone, and a tap with no app set. */
@RunWith(RobolectricTestRunner.class)
public class ChipClockViewTest {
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
    public void leftChipShowsMonthDayAndTimeInTheZoneAndATapWithNoAppOpensNothing() throws Exception {
        int id = host.place(WidgetType.CHIP_CLOCK, widget -> widget.getWidgetFeature().setTimeZone("America/New_York"));
        View shown = host.view(id);
        TextClock clock = shown.findViewById(R.id.cp_content);
        // onTimeChanged is called by reflection so the TextClock formats the fixed time now,
        // instead of waiting for a tick.
        ReflectionHelpers.callInstanceMethod(clock, "onTimeChanged");
        // New York is five hours behind UTC at that instant, so 08:05 UTC is drawn as 03:05 in the
        // default month/day hour:minute form.
        assertEquals("03/07 03:05", clock.getText().toString());
        assertTrue(shown.findViewById(R.id.cp_icon).getLeft() < clock.getLeft());

        host.tap(id, R.id.cp_root);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
