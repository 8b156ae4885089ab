/*
 * Estimates how long each of a set of packages was in the foreground by replaying
 * UsageStatsManager events, by default from the start of today until now. queryUsage keeps one
 * UsageSession per activity class name. A foreground event opens a session and a stop records its
 * end. A background event, or another foreground event for the same class, closes the session and
 * adds the elapsed time to that package's AppUsage. The other entry points build the package list,
 * from one package or from launcher apps. They return the per-package list, the entry for one
 * package, or the sum of all.
 */
package unnamed;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsageStatsUtils {

    /**
     * The packageName passed to the constructor isn't stored; sessions are found by activity class
     * name instead.
     */
    public static class UsageSession {
        public Long startTime;
        public Long endTime;
        // 1: session open; 100: activity stopped, endTime recorded
        public int state;

        public UsageSession(Long startTime, Long endTime, String packageName, int state) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.state = state;
        }

    }
    /**
     * Linear search by package name returning -1 when nothing matches. Callers use it to choose
     * between adding a new AppUsage and adding time to an existing one.
     */
    public static int indexOfPackage(List<AppUsage> usages, String pkg) {
        for (int j = 0; j < usages.size(); ++j) {
            AppUsage a = usages.get(j);
            if (a.packageName.equals(pkg)) {
                return j;
            }
        }
        return -1;
    }
    public static class AppUsage  {
        public long totalTime;
        public String packageName;

        /**
         * The appName argument isn't kept, so the label callers look up is discarded.
         */
        public AppUsage(long totalTime, String appName, String packageName) {
            this.totalTime = totalTime;
            this.packageName = packageName;
        }

        /**
         * Adds time in place and returns the new total; for example, 4000 plus 1500 gives 5500.
         */
        public static long addTime(AppUsage a1, long time) {

            a1.totalTime += time;

            return a1.totalTime;
        }
    }
    /**
     * Returns an empty string when the package can't be found, after printing the stack trace.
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
    /**
     * Events from packages outside the list are skipped. The result holds one AppUsage per
     * package, in the order each first had time credited.
     */
    public static List<AppUsage> queryUsage(Context context, Long startTime, Long endTime, List<String> packages) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);

        List<AppUsage> usages = new ArrayList<>();

        Map<String, UsageSession> usageSessions = new HashMap<>();
        // Counts every background event from the listed packages; it equals 1 only while the first
        // one is handled.
        int foreground = 0;
        while (usageEvents.hasNextEvent()) {
            android.app.usage.UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);

            if (!packages.contains(event.getPackageName())) {
                continue;
            }

            switch (event.getEventType()) {
                case UsageEvents.Event.MOVE_TO_BACKGROUND:
                    foreground++;
                    if (usageSessions.containsKey(event.getClassName())) {
                        UsageSession session = usageSessions.get(event.getClassName());
                        // Closes the session from its start to this event's timestamp, even if a
                        // stop already recorded an earlier endTime. For example, foreground at
                        // 2000, stopped at 5000, background at 6000 credits 4000.
                        if (session.state == 1 || session.state == 100) {
                            int index = indexOfPackage(usages, event.getPackageName());
                            if (index == -1) {
                                usages.add(new AppUsage(event.getTimeStamp() - session.startTime, getAppLabel(context, event.getPackageName()), event.getPackageName()));
                            } else {
                                AppUsage.addTime(usages.get(index), event.getTimeStamp() - session.startTime);
                            }
                        }
                        usageSessions.remove(event.getClassName());
                    } else {
                        // An unmatched background event is credited from startTime only if it is
                        // the first background event seen, as an activity already in front when
                        // the window began. For example, startTime 1000 and an event at 1500 give
                        // 500; later unmatched ones add nothing.
                        if (foreground == 1) {
                            int index = indexOfPackage(usages, event.getPackageName());
                            if (index == -1) {
                                usages.add(new AppUsage(event.getTimeStamp() - startTime, getAppLabel(context, event.getPackageName()), event.getPackageName()));
                            } else {
                                AppUsage u = usages.get(index);
                                AppUsage.addTime(u, event.getTimeStamp() - startTime);
                            }
                        }
                    }
                    break;
                case UsageEvents.Event.MOVE_TO_FOREGROUND: {
                    if (usageSessions.containsKey(event.getClassName())) {
                        UsageSession session = usageSessions.get(event.getClassName());
                        // A repeat foreground event for a class closes the old session first. An
                        // open session is credited up to this event, and a stopped one up to its
                        // endTime. For example, foreground at 2000, stop at 5000, foreground at
                        // 9000 credits 3000 and opens a new session at 9000.
                        if (session.state == 1) {
                            int index = indexOfPackage(usages, event.getPackageName());
                            if (index == -1) {
                                usages.add(new AppUsage(event.getTimeStamp() - session.startTime, getAppLabel(context, event.getPackageName()), event.getPackageName()));
                            } else {
                                AppUsage.addTime(usages.get(index), event.getTimeStamp() - session.startTime);
                            }
                        } else if (session.state == 100) {
                            int index = indexOfPackage(usages, event.getPackageName());
                            if (index == -1) {
                                usages.add(new AppUsage(session.endTime - session.startTime, getAppLabel(context, event.getPackageName()), event.getPackageName()));
                            } else {
                                AppUsage.addTime(usages.get(index), session.endTime - session.startTime);
                            }
                        }
                        usageSessions.remove(event.getClassName());

                        UsageSession newSession = new UsageSession(event.getTimeStamp(), 0L, event.getPackageName(), 1);
                        usageSessions.put(event.getClassName(), newSession);
                    } else {
                        UsageSession session = new UsageSession(event.getTimeStamp(), 0L, event.getPackageName(), 1);
                        usageSessions.remove(event.getClassName());
                        usageSessions.put(event.getClassName(), session);
                    }
                    break;
                }
                case UsageEvents.Event.ACTIVITY_STOPPED: {
                    if (usageSessions.containsKey(event.getClassName())) {
                        UsageSession session = usageSessions.get(event.getClassName());
                        // Only an open session is marked stopped; a stop with no session, or a
                        // second stop, changes nothing.
                        if (session.state == 1) {
                            session.endTime = event.getTimeStamp();
                            session.state = 100;
                        }
                    }
                    break;
                }
            }
        }
        // Sessions still open when the events run out are dropped, so an activity still in front
        // at endTime adds nothing for its current session.
        return usages;
    }
    /**
     * Sums today's usage over all launcher apps into one AppUsage with empty label and package;
     * the total is 0 when nothing was credited.
     */
    public static AppUsage getTotalUsage(Context context) {
        List<ResolveInfo> apps = AppUtils.getLauncherApps(context);
        List<UsageStatsUtils.AppUsage> usageList = UsageStatsUtils.queryUsageForApps(context, apps);
        long totalTime = 0;
        for (AppUsage u : usageList) {
            totalTime = totalTime + u.totalTime;
        }
        return new AppUsage(totalTime, "", "");
    }

    /**
     * Queries from the start of today to now for one package and returns null when that package
     * had no time credited.
     */
    public static AppUsage getUsageForPackage(Context context, String packageName) {
        Long startTime = DateUtils2.getStartOfToday();
        Long endTime = System.currentTimeMillis();
        ArrayList<String> pkgList = new ArrayList<>(1);
        pkgList.add(packageName);

        List<UsageStatsUtils.AppUsage> data = queryUsage(context, startTime, endTime, pkgList);
        AppUsage usage = null;
        if (!data.isEmpty()) {
            usage = data.get(0);
        }
        return usage;
    }
    public static List<AppUsage> queryUsageForApps(Context context,  List<ResolveInfo> apps) {

        Long startTime = DateUtils2.getStartOfToday();
        Long endTime = System.currentTimeMillis();

        ArrayList<String> pkgList = new ArrayList<>();
        // Packages with several launcher activities are added more than once, which doesn't change
        // the result since queryUsage only checks membership.
        for (ResolveInfo appInfo : apps) {
            ActivityInfo activityInfo = appInfo.activityInfo;
            String pkg = activityInfo.applicationInfo.packageName;
            pkgList.add(pkg);
        }

        List<AppUsage> data = queryUsage(context, startTime, endTime, pkgList);
        return data;
    }
}
