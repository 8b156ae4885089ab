/*
 * Tells AppPickItem which WidgetFeature field receives the picked package; the picking itself
 * happens in AppPickItem.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * The app a tap on the widget opens (WidgetFeature.appPkgName), chosen in AppListActivity.
 */
public class LinkItemView extends AppPickItem {

    public LinkItemView(DesignTab.TabHolder host) {
        super(host, "选取点击小部件跳转的APP");
    }

    @Override
    protected void setPackage(WidgetFeature feature, String pkg) {
        feature.setAppPkgName(pkg);
    }
}
