/*
 * Supplies the rows of the usage-statistics widget. loadItems calls loadUsageList, which picks
 * launcher apps by the saved list type, narrows them to the widget's saved app pick and passes
 * them to buildUsageList. buildUsageList joins each app with its usage time, label and icon, sorts
 * the rows and puts a total row at the front. getViewAt wraps the row at a position in a
 * CardUsageStatusItemView, and UsageCardFactory also calls both static methods directly for
 * previews.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.AppUsageInfo;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidget.widget.cardusagestats.CardUsageStatusItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class UsageRemoteViewsFactory extends BaseRemoteViewsFactory<AppUsageInfo> {

    public UsageRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent);
    }

    public static List<AppUsageInfo> buildUsageList(Context context, AppWidget appWidget, List<ResolveInfo> list) {
        LinkedList<AppUsageInfo> usageList = new LinkedList<>();
        // Usage is queried once for the whole list and then searched for each app.
        List<UsageStatsUtils.AppUsage> usages = UsageStatsUtils.queryUsageForApps(context, list);
        String iconPkgName = appWidget.getWidgetStyle().getIconPkgName();
        Map<String, AppIconLoader.AppIconEntry> icons = new AppIconLoader(context).loadIcons(iconPkgName, list);
        // This is a running total of usage time over all listed apps, so an app listed twice is
        // counted twice.
        long j = 0;
        for (ResolveInfo resolveInfo : list) {
            String str = resolveInfo.activityInfo.applicationInfo.packageName;
            UsageStatsUtils.AppUsage appUsage = null;
            // A linear search by package name, where the first match wins.
            for (int i = 0; i < usages.size(); i++) {
                if (usages.get(i).packageName.equals(str)) {
                    appUsage = usages.get(i);
                    break;
                }
            }
            if (appUsage == null) {
                // Apps without usage data get a zero-time entry, so every listed app still gets a
                // row.
                appUsage = new UsageStatsUtils.AppUsage(0L, "", "");
            }
            j += appUsage.totalTime;
            AppIconLoader.AppIconEntry appIconEntry = icons.get(str);
            String label = AppUtils.getAppLabel(context, str);
            Bitmap icon = appIconEntry.getIcon();
            usageList.add(new AppUsageInfo(label, str, icon, appUsage.totalTime));
        }
        // Rows are ordered by AppUsageInfo's own comparison, and sorting runs before the total row
        // is inserted, so that row is not ordered with the apps.
        Collections.sort(usageList);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_android_black_24dp);
        // Without the drawable, the total row has a null icon.
        Bitmap bitmap = drawable == null ? null : IconLoader.toBitmap(drawable);
        // The total of all apps goes first.
        usageList.add(0, new AppUsageInfo("使用总计", "", bitmap, j));
        return usageList;
    }

    public static List<AppUsageInfo> loadUsageList(Context context, AppWidget appWidget) {
        int appListShowType = appWidget.getWidgetStyle().getAppListShowType();
        // List type 1 takes the system launcher apps, 2 takes all launcher apps, and any other
        // value takes the non-system ones.
        List<ResolveInfo> launcherApps = appListShowType != 1 ? appListShowType != 2 ? AppUtils.getNonSystemLauncherApps(context) : AppUtils.getLauncherApps(context) : AppUtils.getSystemLauncherApps(context);
        // Only the first saved pick matching this appWidgetId is read.
        PickApps pickApps = LitePal.where("appWidgetId = ?", "" + appWidget.getAppWidgetId()).findFirst(PickApps.class);
        // A missing or empty pick leaves the launcher list unfiltered.
        if (pickApps != null && !TextUtils.isEmpty(pickApps.getAppList())) {
            ArrayList<ResolveInfo> arrayList = new ArrayList<>();
            // The pick is package names joined by '&'; for example, "a&b" keeps only apps whose
            // package is a or b.
            HashSet<String> hashSet = new HashSet<>(Arrays.asList(pickApps.getAppList().split("&")));
            // Filtering keeps the launcher order rather than the saved order, and buildUsageList
            // sorts the rows anyway.
            for (ResolveInfo resolveInfo : launcherApps) {
                if (hashSet.contains(resolveInfo.activityInfo.packageName)) {
                    arrayList.add(resolveInfo);
                }
            }
            launcherApps = arrayList;
        }
        return buildUsageList(context, appWidget, launcherApps);
    }

    @Override
    public RemoteViews getViewAt(int i) {
        CardUsageStatusItemView cardUsageStatusItemView = new CardUsageStatusItemView(this.context, this.widget);
        // When items come from loadUsageList, position 0 holds the total row.
        cardUsageStatusItemView.value = this.items.get(i);
        cardUsageStatusItemView.populateAppInfo();
        return cardUsageStatusItemView;
    }

    @Override
    public List<AppUsageInfo> loadItems() {
        return loadUsageList(this.context, this.widget);
    }
}
