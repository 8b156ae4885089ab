/*
 * Drives the usage bubble through the test host with a fake installed app and recorded usage.
 * setUp installs the app and logs two sessions for today. Each test then sets whether usage access
 * is granted before tapping. The tap checks access first, and only with access computes today's
 * time and formats it into the user's pattern.
 */
package com.example.raccoon.dialogwidget.widget.bubbleusagestats;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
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
import org.robolectric.shadows.ShadowToast;

import unnamed.DateUtils2;
import unnamed.PhoneUsage;
import unnamed.WidgetType;

/** The usage bubble: today's time of the picked app in the user's sentence, the access prompt, the icon's launch. */
@RunWith(RobolectricTestRunner.class)
public class BubbleUsageStatsViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
        LauncherApps.install(app, "com.tencent.mm", "微信", false);
        long today = DateUtils2.getStartOfToday();
        // Two sessions from the start of today, of 20 s and 25 s, make 45 s in all, which the
        // formatted text shows.
        PhoneUsage.used(app, "com.tencent.mm", today + 1000, today + 21000);
        PhoneUsage.used(app, "com.tencent.mm", today + 30000, today + 55000);
    }

    private String shown(int id) {
        return ((TextView) host.view(id).findViewById(R.id.chat_content)).getText().toString();
    }

    @Test
    public void bubbleTapAsksForUsageAccessThenShowsTodaysTime() throws Exception {
        // Without access, the bubble tap opens the usage access settings screen and shows a toast
        // instead of reading data.
        PhoneUsage.access(app, false);
        int id = host.place(WidgetType.BUBBLE_USAGE_STATS, widget -> {
            widget.getWidgetFeature().setPackageName("com.tencent.mm");
            widget.getWidgetFeature().setAppUsageFormat("今天刷了%s微信");
        });
        host.tap(id, R.id.bubble_layout);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("请允许会话微件获取【使用情况访问权限】", ShadowToast.getTextOfLatestToast());

        PhoneUsage.access(app, true);
        host.tap(id, R.id.bubble_layout);
        // The refresh completes after the tap returns, so the check waits until the host has
        // nothing pending.
        host.runUntil(host::settled);
        // The 45 s fill the pattern's %s as a seconds string, and a second toast confirms the
        // refresh.
        assertEquals("今天刷了45秒微信", shown(id));
        assertEquals("数据已刷新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormatThatTakesNoTextShowsTheErrorForAnAppNotUsedToday() throws Exception {
        PhoneUsage.access(app, true);
        int id = host.place(WidgetType.BUBBLE_USAGE_STATS, widget -> {
            // This package was never installed or given usage in setUp.
            widget.getWidgetFeature().setPackageName("com.sina.weibo");
            // A %d pattern cannot take the text value the widget formats, so the bubble shows the
            // error text instead.
            widget.getWidgetFeature().setAppUsageFormat("今天刷了%d分钟");
        });
        host.tap(id, R.id.bubble_layout);
        host.runUntil(host::settled);
        assertEquals("表达式填写错误", shown(id));
    }

    @Test
    public void iconOpensTheApp() throws Exception {
        // Tapping chat_avatar opens DrawboardActivity with the app's package rather than
        // refreshing.
        int id = host.place(WidgetType.BUBBLE_USAGE_STATS, widget -> widget.getWidgetFeature().setPackageName("com.tencent.mm"));
        host.tap(id, R.id.chat_avatar);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.tencent.mm", open.getStringExtra("pkg"));
    }
}
