/*
 * Checks the usage time UsageStatsUtils sums from usage events that PhoneUsage records, under
 * Robolectric, for apps installed through LauncherApps. The usage helper runs one query over a
 * time window and keys the answer by package name, so a package the query leaves out reads as null
 * rather than zero. The first test uses a fixed time base and one event case per app. The second
 * works from the start of today and checks the total and the per-package lookup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.usage.UsageEvents;

import com.example.raccoon.dialogwidget.app.activity.LauncherApps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Usage time summed from the usage events, as the usage widgets show it. */
@RunWith(RobolectricTestRunner.class)
public class UsageStatsUtilsTest {
    /**
     * One minute in milliseconds, so every offset below reads as a count of minutes.
     */
    private static final long MIN = 60000L;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Turns queryUsage's list into a map by package name; a package missing from the list gives
     * null, and a second entry for the same package would replace the first.
     */
    private Map<String, Long> usage(long from, long to, String... packages) {
        Map<String, Long> byPackage = new HashMap<>();
        List<UsageStatsUtils.AppUsage> usages = UsageStatsUtils.queryUsage(app, from, to, Arrays.asList(packages));
        for (UsageStatsUtils.AppUsage u : usages) {
            byPackage.put(u.packageName, u.totalTime);
        }
        return byPackage;
    }

    @Test
    public void foregroundTimesAreSummedPerAppWithinTheWindow() {
        // A fixed base instant in milliseconds, so the window from t to t + 100 min does not
        // depend on the clock.
        long t = 1_700_000_000_000L;
        LauncherApps.install(app, "com.tencent.mm", "微信", false);
        LauncherApps.install(app, "com.sina.weibo", "微博", false);
        // in front already when the window opens: counted from its start
        PhoneUsage.event(app, "com.tencent.mm", UsageEvents.Event.MOVE_TO_BACKGROUND, t + 5 * MIN);
        PhoneUsage.used(app, "com.tencent.mm", t + 10 * MIN, t + 40 * MIN);
        PhoneUsage.used(app, "com.tencent.mm", t + 50 * MIN, t + 65 * MIN);
        // stopped without a background event: counted up to the stop
        PhoneUsage.event(app, "com.sina.weibo", UsageEvents.Event.MOVE_TO_FOREGROUND, t + 20 * MIN);
        PhoneUsage.event(app, "com.sina.weibo", UsageEvents.Event.ACTIVITY_STOPPED, t + 32 * MIN);
        PhoneUsage.event(app, "com.sina.weibo", UsageEvents.Event.MOVE_TO_FOREGROUND, t + 70 * MIN);
        // still in front when the window closes: not counted yet
        PhoneUsage.event(app, "com.taobao.taobao", UsageEvents.Event.MOVE_TO_FOREGROUND, t + 80 * MIN);
        // an app not asked about
        PhoneUsage.used(app, "com.ss.android.ugc.aweme", t + 1 * MIN, t + 90 * MIN);

        Map<String, Long> usage = usage(t, t + 100 * MIN, "com.tencent.mm", "com.sina.weibo", "com.taobao.taobao");
        // Expected for com.tencent.mm: 5 min from the window start to its background event, plus
        // 30 min (10 to 40) and 15 min (50 to 65), is 50 min.
        assertEquals(Long.valueOf(50 * MIN), usage.get("com.tencent.mm"));
        // Expected for com.sina.weibo: 20 to 32 min is 12 min; its second foreground at 70 min
        // never ends inside the window, so it adds nothing.
        assertEquals(Long.valueOf(12 * MIN), usage.get("com.sina.weibo"));
        assertNull(usage.get("com.taobao.taobao"));
        // Only two entries are expected: com.taobao.taobao has no finished span, and
        // com.ss.android.ugc.aweme was not asked about despite its 89 minutes.
        assertEquals(2, usage.size());
        // 50 minutes is expected to format as "50分钟".
        assertEquals("50分钟", DateUtils2.formatDuration(usage.get("com.tencent.mm")));
    }

    @Test
    public void theTotalOfTodayAddsUpEveryLauncherApp() {
        // Every event below is an offset in milliseconds from the start of today.
        long today = DateUtils2.getStartOfToday();
        LauncherApps.install(app, "com.tencent.mm", "微信", false);
        LauncherApps.install(app, "com.sina.weibo", "微博", false);
        PhoneUsage.used(app, "com.tencent.mm", today + 1000, today + 21000);
        PhoneUsage.used(app, "com.sina.weibo", today + 22000, today + 27000);
        PhoneUsage.used(app, "com.not.installed", today + 1000, today + 9000);
        // Expected total: 20000 ms of com.tencent.mm plus 5000 ms of com.sina.weibo is 25000; the
        // 8000 ms of com.not.installed, which was never installed, is expected to be left out.
        assertEquals(25000, UsageStatsUtils.getTotalUsage(app).totalTime);
        assertEquals(20000, UsageStatsUtils.getUsageForPackage(app, "com.tencent.mm").totalTime);
        // An installed package with no use today is expected to give null, not a zero entry.
        assertNull(UsageStatsUtils.getUsageForPackage(app, "com.taobao.taobao"));
    }
}
