/*
 * Tests the square and card clocks. setUp pins the system clock to NOW, and shown forces each
 * TextClock to redraw its text for that instant. at formats NOW in a given zone, so expected
 * values follow the default locale. The tests read time, date and weekday, then check the taps:
 * one opens the chosen app through DrawboardActivity, and one with no app chosen shows a hint
 * toast instead.
 */
package com.example.raccoon.dialogwidget.widget.blockclock;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextClock;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/** The square and card clocks on the home screen: time, date and weekday in the chosen zone, and their taps. */
@RunWith(RobolectricTestRunner.class)
public class BlockClockViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
        // Every clock reads this fixed instant, so the expected strings do not depend on when the
        // test runs.
        SystemClock.setCurrentTimeMillis(NOW);
    }

    /** The clock's text as it shows it now (a TextClock writes its text when the time ticks). */
    private String shown(int id, int viewId) {
        TextClock clock = host.view(id).findViewById(viewId);
        // onTimeChanged is called by reflection because it is not public.
        ReflectionHelpers.callInstanceMethod(clock, "onTimeChanged");
        return clock.getText().toString();
    }

    /** 2024-03-07 08:05 UTC, the host's clock in these tests. */
    private static final long NOW = 1709798700000L;

    /**
     * Formats NOW with the given pattern in the named zone, using the default locale, as the clock
     * does.
     */
    private static String at(String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(NOW));
    }

    @Test
    public void blockShowsTheZonesTimeOpensTheTimeAppAndHintsWhenTheDateAppIsUnset() throws Exception {
        int id = host.place(WidgetType.BLOCK_CLOCK, widget -> {
            widget.getWidgetFeature().setTimeZone("Asia/Kolkata");
            widget.getWidgetFeature().setTimeAppPkgName("com.example.clock");
        });
        // the host's clock is in 12-hour mode: 13:35 in Kolkata
        assertEquals("01:35", shown(id, R.id.widget_tv_time));
        // The date is shown as MM/dd in the widget's zone.
        assertEquals("03/07", shown(id, R.id.widget_tv_date));
        // The weekday is computed with at() instead of written out, so it follows the locale's day
        // names.
        assertEquals(at("EEEE", "Asia/Kolkata"), shown(id, R.id.widget_tv_msg));

        host.tap(id, R.id.widget_tv_time);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        // The time app opens through DrawboardActivity, with its package in the "pkg" extra.
        assertEquals("com.example.clock", started.getStringExtra("pkg"));

        host.tap(id, R.id.widget_body_date);
        // No date app is set, so tapping the date starts nothing and shows the hint toast below.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("未指定跳转APP，可双击进入编辑界面设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardFollowsTheSystemZoneReachesItsEdgesAndOpensTheDateApp() throws Exception {
        int id = host.place(WidgetType.CARD_CLOCK, widget -> widget.getWidgetFeature().setDateAppPkgName("com.example.calendar"));
        // With no zone set, the card uses the default zone.
        assertEquals(at("MM/dd", TimeZone.getDefault().getID()), shown(id, R.id.widget_tv_date));
        // shape 0: no padding around the clock
        assertEquals(0, host.view(id).findViewById(R.id.widget_body).getPaddingTop());

        host.tap(id, R.id.widget_body_date);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        // The date app opens the same way, through DrawboardActivity with "pkg".
        assertEquals("com.example.calendar", started.getStringExtra("pkg"));
    }
}
