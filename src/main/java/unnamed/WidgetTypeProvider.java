/*
 * Supplies the three design tabs for this widget type. Each tab gets a TabContentCreator whose
 * createContent fills the tab's ViewGroup when it is called. The item views are therefore built at
 * that point, not when createViews returns.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class WidgetTypeProvider implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(final Context context, AppWidget entity) {
        // Three sections in display order. The first holds the image, scale-type and corner-radius
        // items. The second holds the click-target picker. The third is filled by
        // DesignItems.addCommonItems.
        return new DesignTab[]{
                DesignTab.createTitledTab(context, 2, "\u56fe\u7247", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder host) {
                        // addView appends, so these three items appear in this order within the
                        // group.
                        group.addView(new ImagePlayModePage(host).inflateView());
                        group.addView(new ImageScaleTypeItem(host).inflateView());
                        group.addView(new RoundRadiusOptionPage(host).inflateView());
                    }
                }),

                DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder host) {
                        // One link item is inflated with its prompt text as the only content of
                        // this tab.
                        group.addView(new LinkItemView(host).inflateViewWithText("\u8bbe\u7f6e\u70b9\u51fb\u56fe\u7247\u8df3\u8f6c\u7684APP"));
                    }
                }),

                DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder host) {
                        // The same TabHolder is passed both as the host and as the third argument
                        // of addCommonItems.
                        DesignItems.addCommonItems(host, group, host);
                    }
                })

        };
    }
}
