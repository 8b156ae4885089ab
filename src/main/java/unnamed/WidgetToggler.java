/*
 * Turns the app's widget providers on or off through PackageManager and tells whether any of them
 * has widgets placed. Both methods walk CommonService.widgetProviders and skip the class named
 * FrameWorkWidget, so that class is never toggled or counted.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.example.raccoon.dialogwidget.app.service.widget.CommonService;

import java.util.HashSet;
import java.util.Set;

/**
 * 小部件组件启用状态管理
 * */
public class WidgetToggler {
    public static Set<String> oemBrands = new HashSet<>();

    static {
        oemBrands.add("OPPO");
        oemBrands.add("REALME");
    }

    public void setWidgetsEnabled(Context context, boolean enabled) {
        for (Class widgetProvider : CommonService.widgetProviders) {
            if ("FrameWorkWidget".equals(widgetProvider.getSimpleName())) continue;
            // Enabling restores the manifest default state rather than forcing ENABLED;
            // DONT_KILL_APP keeps the app process alive after the change.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, widgetProvider.getName()), enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public boolean hasWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class widgetProvider : CommonService.widgetProviders) {
            if ("FrameWorkWidget".equals(widgetProvider.getSimpleName())) continue;
            // Returns at the first provider with at least one placed widget; an empty provider
            // list gives false.
            if (manager.getAppWidgetIds(new ComponentName(context, widgetProvider.getName())).length > 0) {
                return true;
            }
        }
        return false;
    }
}
