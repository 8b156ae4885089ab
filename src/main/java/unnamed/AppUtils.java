/*
 * Asks the package manager for launcher activities and sorts them by whether their application has
 * the system flag. Each list method starts from queryLauncherActivities and drops entries whose
 * application icon resource id is 0. getLauncherApps returns non-system apps first and system apps
 * after them, each group in query order. A package with several launcher activities yields one
 * entry per activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    @NonNull
    public static List<ResolveInfo> getLauncherApps(Context context) {
        List<ResolveInfo> apps = queryLauncherActivities(context);
        List<ResolveInfo> userApps = new ArrayList<>();
        List<ResolveInfo> systemApps = new ArrayList<>();
        for (ResolveInfo i : apps) {
            ApplicationInfo a = i.activityInfo.applicationInfo;
            // An icon resource id of 0 means no icon is set, so such entries are left out of every
            // list built here.
            if (a.icon == 0) {
                continue;
            }
            if (isSystemApp(a)) {
                systemApps.add(i);
            } else {
                userApps.add(i);
            }
        }
        // Appending puts every system app after the user apps; for example, query order S1, U1,
        // S2, U2 becomes U1, U2, S1, S2.
        userApps.addAll(systemApps);
        return userApps;
    }

    @NonNull
    public static List<ResolveInfo> queryLauncherActivities(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(mainIntent, 0);
    }
    /**
     * Returns an empty string when the package isn't installed, after printing the stack trace.
     */
    public static String getAppLabel(Context context, String packagName) {
        String appName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            appName = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packagName, PackageManager.GET_META_DATA))
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
    @NonNull
    public static List<ResolveInfo> getNonSystemLauncherApps(Context context) {
        List<ResolveInfo> apps = queryLauncherActivities(context);
        List<ResolveInfo> userApps = new ArrayList<>();
        for (ResolveInfo i : apps) {
            ApplicationInfo a = i.activityInfo.applicationInfo;
            if (a.icon != 0) {
                if(!isSystemApp(a)) {
                    userApps.add(i);
                }
            }
        }
        return userApps;
    }

    @NonNull
    public static List<ResolveInfo> getSystemLauncherApps(Context context) {
        List<ResolveInfo> apps = queryLauncherActivities(context);
        List<ResolveInfo> systemApps = new ArrayList<>();
        for (ResolveInfo i : apps) {
            ApplicationInfo a = i.activityInfo.applicationInfo;
            if (a.icon != 0) {
                if(isSystemApp(a)) {
                    systemApps.add(i);
                }
            }
        }
        return systemApps;
    }
    public static boolean isSystemApp(ApplicationInfo info) {
        // True when the FLAG_SYSTEM bit is set in the application's flags.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
