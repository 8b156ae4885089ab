/*
 * Sets up fake launcher apps and usage records and grants usage access. It then places usage chips
 * and taps them so they recount today's time, using runUntil with settled to wait for the recount
 * to be drawn. One chip totals every app. Another is tied to a single app, and its icon opens that
 * app. A third has a format that does not fit, and it shows the error text.
 */
package com.example.raccoon.dialogwidget.widget.chipusagestats;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.activity.LauncherApps;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DateUtils2;
import unnamed.PhoneUsage;
import unnamed.WidgetType;

/** The usage chip: a tap recounts today's time (here of all apps together); its icon opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ChipUsageStatsViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    private String shown(int id) {
        return ((TextView) host.view(id).findViewById(R.id.chip_text)).getText().toString();
    }

    @Test
    public void tapShowsTheTimeOfAllAppsTodayAndTheIconOpensTheApp() throws Exception {
        LauncherApps.install(app, "com.tencent.mm", "微信", false);
        LauncherApps.install(app, "com.sina.weibo", "微博", false);
        long today = DateUtils2.getStartOfToday();
        // The two sessions last 20 s and 10 s, both after the start of today. So the all-apps
        // total is 30 s, drawn as 30秒.
        PhoneUsage.used(app, "com.tencent.mm", today + 1000, today + 21000);
        PhoneUsage.used(app, "com.sina.weibo", today + 22000, today + 32000);
        PhoneUsage.access(app, true);
        int id = host.place(WidgetType.CHIP_USAGE_STATS, widget -> {
            // This package name selects the all-apps total, not an installed app.
            widget.getWidgetFeature().setPackageName("com.example.raccoon.dialogwidget.all_usage");
            widget.getWidgetFeature().setAppUsageFormat("今日屏幕使用 %s");
        });

        // The count is redone on each tap, so the text is read only after the host settles.
        host.tap(id, R.id.widget_container);
        host.runUntil(host::settled);
        assertEquals("今日屏幕使用 30秒", shown(id));

        // a chip for one app: its icon opens that app
        int one = host.place(WidgetType.CHIP_USAGE_STATS, widget -> widget.getWidgetFeature().setPackageName("com.sina.weibo"));
        // The icon of a one-app chip starts DrawboardActivity with that app's package.
        host.tap(one, R.id.chip_icon);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.sina.weibo", open.getStringExtra("pkg"));
    }

    @Test
    public void aFormatThatTakesNoTextShowsTheErrorForAnAppNotUsedToday() throws Exception {
        PhoneUsage.access(app, true);
        int id = host.place(WidgetType.CHIP_USAGE_STATS, widget -> {
            widget.getWidgetFeature().setPackageName("com.sina.weibo");
            // No usage is recorded in this test, and a %d format cannot take the text the chip
            // makes, so the error is shown.
            widget.getWidgetFeature().setAppUsageFormat("今日刷了%d分钟");
        });
        host.tap(id, R.id.widget_container);
        host.runUntil(host::settled);
        assertEquals("表达式填写错误", shown(id));
    }
}
