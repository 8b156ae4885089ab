/*
 * Sets up usage data on Robolectric's UsageStatsManager and AppOpsManager shadows, for tests of
 * the usage widgets. Events are added to the shadow's list, and used adds a pair of foreground and
 * background events. access sets the usage-stats op mode for this app.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import org.robolectric.shadows.ShadowUsageStatsManager;

/** Today's usage on a phone, as the usage widgets read it: usage events, usage access (apps: LauncherApps). */
public final class PhoneUsage {
    /**
     * Holds static helpers only; it is never instantiated.
     */
    private PhoneUsage() {
    }

    /** One event of the app's main page, at the time given. */
    public static void event(Context context, String pkg, int type, long at) {
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        // Every event names the class pkg + ".Main" for the app given.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(pkg + ".Main").setEventType(type).setTimeStamp(at).build());
    }

    /** The app's page was in front from one time to the other. */
    public static void used(Context context, String pkg, long from, long to) {
        // Foreground at from, background at to; a reader that pairs them sees the app in front for
        // to − from milliseconds.
        event(context, pkg, UsageEvents.Event.MOVE_TO_FOREGROUND, from);
        event(context, pkg, UsageEvents.Event.MOVE_TO_BACKGROUND, to);
    }

    /** The user gave (or took back) this app's usage access. */
    public static void access(Context context, boolean given) {
        // A withdrawn grant sets MODE_IGNORED for this app's own uid and package, not a default
        // mode.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), given ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }
}
