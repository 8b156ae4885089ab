package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.example.raccoon.dialogwidget.R;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** A phone's apps and today's usage, as the usage widgets read them: launcher apps, usage events, usage access. */
public final class PhoneUsage {
    private PhoneUsage() {
    }

    /** An app with a launcher page pkg/.Main. */
    public static void install(Context context, String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.icon = R.drawable.ic_app_icon;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.applicationInfo = app;
        main.exported = true;
        pm.addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, main.name), launcher);
    }

    /** One event of the app's main page, at the time given. */
    public static void event(Context context, String pkg, int type, long at) {
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(pkg + ".Main").setEventType(type).setTimeStamp(at).build());
    }

    /** The app's page was in front from one time to the other. */
    public static void used(Context context, String pkg, long from, long to) {
        event(context, pkg, UsageEvents.Event.MOVE_TO_FOREGROUND, from);
        event(context, pkg, UsageEvents.Event.MOVE_TO_BACKGROUND, to);
    }

    /** The user gave (or took back) this app's usage access. */
    public static void access(Context context, boolean given) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), given ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }
}
