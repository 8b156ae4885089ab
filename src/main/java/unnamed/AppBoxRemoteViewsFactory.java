/*
 * loadItems reads the widget's PickApps row, splits it into packages, loads all their icons in one
 * batch, and builds one AppBoxItem for each app that is still installed. getViewAt then turns the
 * item at a position into an AppBoxItemView.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.bean.AppBoxItem;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.appbox.AppBoxItemView;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Cells of the app box grid (AppBoxService): the apps picked for the widget (PickApps, packages
 * joined by "&" in the picked order), with icons from the style's icon pack when it has them.
 */
public class AppBoxRemoteViewsFactory extends BaseRemoteViewsFactory<AppBoxItem> {

    public AppBoxRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public List<AppBoxItem> loadItems() {
        List<AppBoxItem> apps = new ArrayList<>();
        // The row is found by appWidgetId, so each widget keeps its own app list.
        PickApps pickApps = LitePal.where("appWidgetId = ?", "" + widget.getAppWidgetId()).findFirst(PickApps.class);
        // No row, or an empty list, gives an empty grid rather than an error.
        if (pickApps == null || TextUtils.isEmpty(pickApps.getAppList())) {
            return apps;
        }
        WidgetStyle style = widget.getWidgetStyle();
        // split keeps the picked order, and a package listed twice makes two cells.
        List<String> pkgs = Arrays.asList(pickApps.getAppList().split("&"));
        // Icons are loaded once for all packages, from the style's icon pack.
        Map<String, AppIconLoader.AppIconEntry> icons = new AppIconLoader(context).loadPackages(style.getIconPkgName(), pkgs);
        for (String pkg : pkgs) {
            String label = AppUtils.getAppLabel(context, pkg);
            // An app uninstalled since it was picked has no label and is left out.
            if (!TextUtils.isEmpty(label)) {
                apps.add(new AppBoxItem(label, pkg, icons.get(pkg).getIcon(), style.isAppBoxShowTitle()));
            }
        }
        return apps;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        AppBoxItemView itemView = new AppBoxItemView(context, widget);
        // items holds the list loadItems returned, so position indexes the picked order with
        // uninstalled apps removed.
        itemView.value = items.get(position);
        itemView.setupItemView();
        return itemView;
    }
}
